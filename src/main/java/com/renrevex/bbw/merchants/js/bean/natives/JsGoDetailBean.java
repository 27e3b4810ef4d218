package com.renrevex.bbw.merchants.js.bean.natives;

/**
 * Params of the goDetail route link: the goods item to open.
 */
public class JsGoDetailBean {

    private long itemId;

    public long getItemId() {
        return itemId;
    }
}
