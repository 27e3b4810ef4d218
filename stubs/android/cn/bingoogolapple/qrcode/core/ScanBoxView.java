/*
 * Stand-in for BGAQRCode's scan box (the library isn't served here): the scan frame's area and
 * tip text. No camera preview is drawn.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

public class ScanBoxView extends View {

    private String tipText = "";

    public ScanBoxView(Context context) {
        super(context);
    }

    /**
     * A centred square of two thirds of the view's width, placed in the given preview height.
     */
    public Rect getScanBoxAreaRect(int previewHeight) {
        int side = getWidth() * 2 / 3;
        int left = (getWidth() - side) / 2;
        int top = (previewHeight - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }
}
