/*
 * A vertical, horizontally centred LinearLayout that inflates uikit_empty_view into itself. It
 * exposes setters for the layout's image, title, hint, button and bottom container. Every
 * constructor calls initView, which binds these children and sends button clicks to an optional
 * OnRefreshListener. Callers then fill the view with initErrorImg, showErrorView and initBtnTxt,
 * and empty hint or button text hides that part.
 */
package com.renrevex.uikit_library.widget.empty;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevex.uikit_library.R;

public class ErrorTipView extends LinearLayout {
    private ImageView commonErrorPageImg;
    private TextView commonErrorPageTv;
    private TextView commonErrorPageHint;
    private TextView commonErrorPageBt;
    private LinearLayout bottomFrame;
    private OnRefreshListener onRefreshListener;

    public ErrorTipView(Context context) {
        super(context);
        initView();
    }

    public ErrorTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ErrorTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        // A clickable view consumes the touch events it receives. Taps on the blank area of this
        // overlay are therefore not passed to views drawn beneath it.
        setClickable(true);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setBackgroundResource(com.renrevex.uikit_library.R.color.uikit_config_color_white);
        // Inflating with this as the root attaches the layout's children to this view. The
        // findViewById calls below depend on that.
        inflate(getContext(), R.layout.uikit_empty_view, this);
        commonErrorPageImg = findViewById(R.id.common_error_page_img);
        commonErrorPageTv = findViewById(R.id.common_error_page_tv);
        commonErrorPageHint = findViewById(R.id.common_error_page_hint);
        commonErrorPageBt = findViewById(R.id.common_error_page_bt);
        bottomFrame = findViewById(R.id.bottom_frame);
        commonErrorPageBt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no listener set, a button tap does nothing.
                if (onRefreshListener != null) {
                    onRefreshListener.onClickRefresh();
                }
            }
        });

    }

    /**
     * The one-argument form always hides the hint, even if an earlier call showed one.
     */
    public void showErrorView(String msg) {
        commonErrorPageTv.setText(msg);
        commonErrorPageHint.setVisibility(GONE);
    }


    /**
     * Replaces the image's layout params with a square of size by size. The size is in pixels, for
     * example 250 gives a 250×250 px image, and any earlier top margin is dropped.
     */
    public void setImgSize(int size) {
        if (commonErrorPageImg != null) {
            LayoutParams layoutParams = new LayoutParams(size, size);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            commonErrorPageImg.setLayoutParams(layoutParams);
        }

    }


    /**
     * Same as the single-argument version, but also keeps a top margin given in pixels.
     */
    public void setImgSize(int size, int topMargin) {
        if (commonErrorPageImg != null) {
            LayoutParams layoutParams = new LayoutParams(size, size);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = topMargin;
            commonErrorPageImg.setLayoutParams(layoutParams);
        }

    }

    public void showErrorView(String msg, String hint) {
        commonErrorPageTv.setText(msg);
        if (!TextUtils.isEmpty(hint)) {
            commonErrorPageHint.setVisibility(VISIBLE);
            commonErrorPageHint.setText(hint);
        } else {
            commonErrorPageHint.setVisibility(GONE);
        }

    }


    public void initErrorImg(int resId) {
        commonErrorPageImg.setImageResource(resId);
    }

    /**
     * Takes a View visibility constant. A later initBtnTxt call overrides it from the button text.
     */
    public void setBtnVisible(int visible) {
        commonErrorPageBt.setVisibility(visible);
    }

    public void initBtnTxt(String btnTxt) {
        if (!TextUtils.isEmpty(btnTxt)) {
            commonErrorPageBt.setText(btnTxt);
            commonErrorPageBt.setVisibility(VISIBLE);
        } else {
            commonErrorPageBt.setVisibility(GONE);
        }
    }

    /**
     * Added views pile up, so call clearBottomView first to replace rather than append.
     */
    public void addBottomView(View view) {
        if (bottomFrame != null) {
            bottomFrame.addView(view);

        }
    }


    public void clearBottomView() {

        if (bottomFrame != null) {
            bottomFrame.removeAllViews();
        }
    }


    /**
     * Passing null disables the button callback.
     */
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }


    public interface OnRefreshListener {
        void onClickRefresh();
    }


}
