/*
 * Response model for the carrier list; data is a list of name and value pairs read through getters
 * only, and is null if the response omits it.
 */
package com.renrevex.order_module.logistics.bean;

import com.renrevex.net_library.renrevex.base.NetBaseBean;
import java.util.List;

/**
 * 快递公司字典（logisticsType）：name 显示名，value 提交值
 */
public class LogisticsCompanyBean extends NetBaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
