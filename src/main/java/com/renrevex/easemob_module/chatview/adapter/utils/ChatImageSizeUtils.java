/*
 * Fits an image's pixel size into a display size bounded by screen-relative limits and delivers
 * the result through OnImageSizeCall. The listener must be set before initImageLayout, or the
 * computed size is dropped.
 */
package com.renrevex.easemob_module.chatview.adapter.utils;

import android.content.Context;

import com.renrevex.uikit_library.util.MMHDisplayHelper;

public class ChatImageSizeUtils {
    /**
     * 图片ICON最大宽度
     */
    private float limitWidth;
    /**
     * 图片ICON最大高度
     */
    private float limitHeight;
    /**
     * 图片ICON最小宽度
     */
    private float minWidth;
    /**
     * 图片ICON最小高度
     */
    private float minHeight;
    private Context mContext;
    private float resultWidth;
    private float resultHeight;

    public ChatImageSizeUtils(Context context) {
        this.mContext = context;
        limitWidth = MMHDisplayHelper.getScreenWidth() * 0.4f;//图片ICON最大宽度为屏幕的0.4
        limitHeight = MMHDisplayHelper.getScreenHeight() * 0.3f;//图片ICON最大高度为屏幕的0.3
        minWidth = MMHDisplayHelper.getScreenWidth() * 0.2f;//图片ICON最小宽度为屏幕的0.2
        minHeight = MMHDisplayHelper.getScreenHeight() * 0.1f;//图片ICON最小高度为屏幕的0.1
    }

    /**
     * This scales down, keeping the aspect ratio, first to the width cap and then to the height
     * cap, and then callSize raises small results. On a 1080x1920 screen (caps 432x576, minimums
     * 216x192), a 1000x500 image becomes 432x216 and stays that size.
     */
    public void initImageLayout(int w, int h) {
        if (w > limitWidth) {//如果图片宽度大于限定宽度
            resultWidth = limitWidth;
            resultHeight = (resultWidth / w) * h;
        } else {
            resultWidth = w;
            resultHeight = h;
        }
        if (resultHeight > limitHeight) {//如果图片高度大于限定高度
            resultHeight = limitHeight;
            resultWidth = (resultHeight / h) * w;
        }
        // A zero result, as when w or h is 0, passes the raw size on instead.
        if (resultWidth != 0 && resultHeight != 0) {
            callSize((int) resultWidth, (int) resultHeight);
        } else {
            callSize(w, h);
        }
    }

    private void callSize(int w, int h) {
        float width = w;
        float height = h;
        //如果图片宽度小于限定宽度
        if (width < minWidth) {
            // Widening to minWidth scales the height by the same factor, kept between minHeight
            // and limitHeight. For example, a 100x50 image on that screen gives height
            // max(min(108, 576), 192) = 192 and width 216.
            height = Math.max(Math.min(minWidth / w * h, limitHeight), minHeight);
            width = minWidth;
        }
        //如果调整完宽高之后，高度仍然小于限定高度
        if (height < minHeight) {
            width = Math.max(Math.min(minHeight / h * w, limitWidth), minHeight);
            height = minHeight;
        }
        if (onImageSizeCall != null) {
            onImageSizeCall.callSizeBack((int) width, (int) height);
        }
    }

    private OnImageSizeCall onImageSizeCall;

    public void setOnImageSizeCall(OnImageSizeCall onImageSizeCall) {
        this.onImageSizeCall = onImageSizeCall;
    }

    public interface OnImageSizeCall {
        void callSizeBack(int w, int h);
    }
}
