package com.renrevex.bbw.merchants.js.bean;

/**
 * Params of the switchApi route link: the API base url to switch to.
 */
public class JsSwitchApiBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
