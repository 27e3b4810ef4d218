/*
 * Holds one drop-down or sort choice: the text shown, the key sent with a request, and a selected
 * flag that is false unless given.
 */
package com.renrevex.uikit_library.widget.dropdown;

import java.io.Serializable;

/**
 * 下拉/排序项：显示文字、请求时带上的 key、是否选中。
 */
public class DropDownBean implements Serializable {
    /**
     * These fields are protected, so subclasses can use them directly. Default Java serialization
     * records fields by name, so renaming them changes the serialized form.
     */
    protected String requestKey;
    protected String text;
    protected boolean select;

    public DropDownBean() {
    }

    public DropDownBean(String requestKey, String text) {
        this.requestKey = requestKey;
        this.text = text;
    }

    public DropDownBean(String requestKey, String text, boolean select) {
        this(requestKey, text);
        this.select = select;
    }

    public String getRequestKey() {
        return requestKey;
    }

    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
