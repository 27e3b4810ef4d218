/*
 * Shows and hides one error tip view over a page, screen or container, created on the first show
 * and reused after that. Each show takes a TipContentBean, either passed in or looked up from the
 * config through getTipContentBean, and applies its image, texts, button text and background to
 * the view. The same show also applies the stored image size, top offset, gravity and padding. The
 * setters only store values, so they take effect on the next show. A refresh click reports the
 * config of the latest show to onTipViewClickListener.
 */
package com.renrevex.uikit_library.widget.empty;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.renrevex.base_library.global.AppGlobal;
import com.renrevex.uikit_library.util.MMHDisplayHelper;

/**
 * Wraps a single lazily created ErrorTipView and applies the stored size, offset, gravity and
 * padding to it each time it is shown.
 */
public class TipViewManager extends BaseTipViewManager {

    /**
     * Image size in pixels; initTipParams sets it to 250dp converted to pixels.
     */
    private int sizeImage;//规定大小
    /**
     * Top offset in pixels, passed to setImgSize together with sizeImage; it is set by
     * setTopModel.
     */
    private int mTopPandding;
    private ErrorTipView errorTipView;
    
    private int paddingTop = 0;
    private int paddingLeft = 0;
    private int paddingRight = 0;
    private int paddingBottom = 0;
    /**
     * -1 means no gravity was set; only values above zero are applied to the view.
     */
    private int gravity = -1;

    public TipViewManager(Activity activity) {
        super(activity);
        initTipParams();
    }

    public TipViewManager(ViewGroup viewGroup) {
        super(viewGroup);
        initTipParams();
    }

    public TipViewManager(Fragment fragment){
        super(fragment);
        initTipParams();
    }

    @Override
    protected void changeViewLayoutParams() {
        // Before the first show errorTipView is null, so this does nothing. Only FrameLayout and
        // RelativeLayout params receive topHeight as their top margin; any other params type is
        // left as it is.
        if (errorTipView!=null && errorTipView.getLayoutParams()!=null){
            if (errorTipView.getLayoutParams() instanceof FrameLayout.LayoutParams){
                ((FrameLayout.LayoutParams)errorTipView.getLayoutParams()).topMargin=topHeight;
            }
            if (errorTipView.getLayoutParams() instanceof RelativeLayout.LayoutParams){
                ((RelativeLayout.LayoutParams)errorTipView.getLayoutParams()).topMargin=topHeight;
            }
        }
    }

    /**
     * [以667为基准高度按屏幕高度换算]
     *
     * @param newMpTopHeight        距离顶部多少单位 默认50单位
     */
    public void setTopModel(int newMpTopHeight) {
        // Scales against a 667-unit reference height; for example, 50 on a 1334px-high screen
        // gives 50/667*1334 = 100px. Zero, negative values, or a null app context store the value
        // without scaling.
        if (newMpTopHeight > 0 && AppGlobal.appContext != null) {
            this.mTopPandding=(int) (newMpTopHeight/667f*MMHDisplayHelper.getScreenHeight());
        }else {
            this.mTopPandding=newMpTopHeight;
        }
    }


    /**
     * Despite the parameter name, any gravity value is accepted; it is applied on the next show,
     * and only if it is above zero.
     */
    public void setGravity( int bottom){
        this.gravity=bottom;
    }

    public void setPadding(int left,int top,int right,int bottom){
        paddingTop = top;paddingBottom = bottom;paddingLeft = left;paddingRight = right;
    }
    /**
     * Every constructor calls this to set the default 250dp image and a 50-unit top offset.
     */
    protected void initTipParams() {
        this.sizeImage = MMHDisplayHelper.dip2px(250);
        setTopModel(50);
    }

    /**
     * 设置图片大小
     */
    public void setSizeImage(int size){
        this.sizeImage = MMHDisplayHelper.dip2px(size);
    }

    @Override
    public void showTipView(final int config) {
        // The view is created once, on the first show. With no context the method returns and
        // nothing becomes visible.
        if (errorTipView==null){
            if (getContext()!=null){
                errorTipView = new ErrorTipView(getContext());
                addContentView(errorTipView);
            }else {
                return;
            }
        }
        if (errorTipView!=null){
            initTipViewConfig(config);
            errorTipView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showTipView(final int config, TipContentBean tipContentBean) {
        if (errorTipView==null){
            if (getContext()!=null){
                errorTipView = new ErrorTipView(getContext());
                addContentView(errorTipView);
            }else {
                return;
            }
        }
        // The passed bean is used as it is, with no lookup by config. If the bean is null, the
        // view is still made visible but keeps its previous content.
        initTipViewConfig(config,tipContentBean);
        errorTipView.setVisibility(View.VISIBLE);
    }

    public boolean isShowing() {
        // A view that was never created counts as not showing.
        return errorTipView!=null && errorTipView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void hideTipView() {
        if (errorTipView!=null){
            errorTipView.setVisibility(View.GONE);
        }
    }

    private void initTipViewConfig(final int config) {
        TipContentBean tipContentBean = getTipContentBean(config);
        initTipViewConfig(config,tipContentBean);
    }

    private void initTipViewConfig(final int config, TipContentBean tipContentBean) {
        if (errorTipView != null && tipContentBean != null) {
            errorTipView.initErrorImg(tipContentBean.getImageRes());
            errorTipView.showErrorView(tipContentBean.getText(), tipContentBean.getTextHint());
            errorTipView.initBtnTxt(tipContentBean.getBtnContent());
            errorTipView.setTag(config);
            errorTipView.setImgSize(sizeImage, mTopPandding);
            errorTipView.setBackgroundColor(tipContentBean.getBackgroundColor());
            if (gravity > 0){
                errorTipView.setGravity(gravity);
            }
            errorTipView.setPadding(paddingLeft,paddingTop,paddingRight,paddingBottom);
            // The listener is replaced on each show, so a click reports the config of the most
            // recent show.
            errorTipView.setOnRefreshListener(new ErrorTipView.OnRefreshListener() {
                @Override
                public void onClickRefresh() {
                    if (onTipViewClickListener != null) {
                        onTipViewClickListener.onClickListener(config);
                    }
                }
            });
        }
    }
}
