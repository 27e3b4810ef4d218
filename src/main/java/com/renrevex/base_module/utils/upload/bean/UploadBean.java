/*
 * Network response model that adds one string data field to the fields it inherits from
 * NetBaseBean.
 */
package com.renrevex.base_module.utils.upload.bean;

import com.renrevex.net_library.renrevex.base.NetBaseBean;

public class UploadBean extends NetBaseBean {
    String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
