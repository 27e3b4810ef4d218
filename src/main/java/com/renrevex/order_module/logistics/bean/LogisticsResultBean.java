/*
 * Holds one package's tracking result: a state code and a list of timeline entries, each with text
 * and a time. Its helpers classify the code: 3 is finished, 2 is error, and 4 or 6 is refused.
 * getStateString groups the codes into three labels.
 */
package com.renrevex.order_module.logistics.bean;

import java.io.Serializable;
import java.util.List;

public class LogisticsResultBean implements Serializable {

    private String com;
    private String nu;
    private int state;
    private List<DataBean> data;

    public String getCom() {
        return com;
    }

    public void setCom(String com) {
        this.com = com;
    }

    public String getNu() {
        return nu;
    }

    public void setNu(String nu) {
        this.nu = nu;
    }

    public int getState() {
        return state;
    }

    public boolean isFinish() {
        return state == 3;
    }

    public boolean isError() {
        return state == 2;
    }

    public boolean isRefused() {
        // Codes 4 and 6 both count here, matching the third label group in getStateString.
        return state == 4||state==6;
    }

    /**
     * Codes 0, 1, 2 and 5 share the first label, 3 gets the second, and 4 and 6 get the third; any
     * other code yields an empty string. Code 2 is therefore both isError and in the first label
     * group.
     */
    public String getStateString() {
        StringBuffer sb = new StringBuffer();
        switch (state) {
            case 0:
            case 1:
            case 2:
            case 5:
                sb.append("运输中");
                break;
            case 3:
                sb.append("已签收");
                break;
            case 4:
            case 6:
                sb.append("签收失败");
                break;
        }
        return sb.toString();
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Entry text shown by LogisticsItemView and, for the first entry, by
         * LogisticsPackageView's summary line.
         */
        private String context;
        private String time;

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
