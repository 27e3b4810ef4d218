/*
 * Holds what a tip page shows: an image resource, a title, a hint and button text. Only the button
 * text can change after construction. The background colour stays white, because nothing sets it.
 */
package com.renrevex.uikit_library.widget.empty;

import android.graphics.Color;

/**
 * 提示页内容：图片、标题、提示、按钮文字和背景色（默认白色）。
 */
public class TipContentBean {
    private int imageRes;
    private String text;
    private String textHint;
    private String btnContent;
    private int backgroundColor = Color.WHITE;

    public TipContentBean(int imageRes, String text, String textHint, String btnContent) {
        this.imageRes = imageRes;
        this.text = text;
        this.textHint = textHint;
        this.btnContent = btnContent;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getText() {
        return text;
    }

    public String getTextHint() {
        return textHint;
    }

    public String getBtnContent() {
        return btnContent;
    }

    public void setBtnContent(String btnContent) {
        this.btnContent = btnContent;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
