/*
 * Serves as the goods detail page's title bar: it inflates a layout holding a GoodsTitleTabLayout
 * and a back button, adds two tabs titled 商品 and 详情, and forwards index and listener calls to the
 * tab layout. Tapping back runs the registered OnBackBtnClickListener, or else finishes the
 * hosting Activity.
 */
package com.renrevex.goods_module.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renrevex.goods_module.R;
import com.renrevex.goods_module.widget.titlebar.tabs.GoodsTitleTabLayout;
import com.renrevex.goods_module.widget.titlebar.tabs.GoodsTitleTabView;

public class GoodsDetailsTitleBar extends FrameLayout{

    GoodsTitleTabLayout goodsTitleTabs;
    ImageView backBtn;
    /**
     * Every constructor runs initView, so the bar is built the same way from code or from XML.
     */
    public GoodsDetailsTitleBar(Context context) {
        super(context);
        initView();
    }

    public GoodsDetailsTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GoodsDetailsTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public GoodsDetailsTitleBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();

    }


    private void initView() {
        inflate(getContext(), R.layout.goods_layout_goodsdetails_titlebar,this);
        goodsTitleTabs=findViewById(R.id.goods_title_tabs);
        backBtn=findViewById(R.id.goods_title_back);
        // Read from the freshly found tab layout before any tab exists, then reapplied with
        // isChange false so the first selection fires no tab-change event.
        int tabIndex = getTabIndex();
        initAndCreateTabs("商品",true);
        initAndCreateTabs("详情",false);
        goodsTitleTabs.setTabIndex(tabIndex,false);
        // An empty listener makes the bar clickable, so taps on it are consumed and do not reach
        // views beneath.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A registered listener replaces the default finish; with neither a listener nor
                // an Activity context the tap does nothing.
                if (onBackBtnClickListener!=null) {
                    onBackBtnClickListener.onBackBtnClick();
                }else {
                    if (getActivity()!=null) {
                        getActivity().finish();
                    }
                }
            }
        });
    }

    /**
     * 创建标题tab并添加到布局
     * @param title
     */
    private void initAndCreateTabs(String title,boolean isSelected) {
        GoodsTitleTabView goodsTitleTabView=goodsTitleTabs.newTab();
        goodsTitleTabView.setTitle(title);
        goodsTitleTabView.setSelect(isSelected);
        goodsTitleTabs.addTabView(goodsTitleTabView);
    }

    public void setTabIndex(int index,boolean isChange){
        // Any exception from the tab layout is caught and ignored, as in the one-argument
        // overload.
        try {
            if (goodsTitleTabs!=null) {
                goodsTitleTabs.setTabIndex(index,isChange);
            }
        }catch (Exception e){

        }

    }

    public void setTabIndex(int index){
        try {
            if (goodsTitleTabs!=null) {
                goodsTitleTabs.setTabIndex(index);
            }
        }catch (Exception e){

        }

    }

    /**
     * 返回当前导航index
     * @return
     */
    public int getTabIndex(){
       if (goodsTitleTabs!=null){
          return goodsTitleTabs.getTabIndex();
       }
       // Falls back to 0 when the inflated layout holds no tab layout.
       return 0 ;
    }

    public Activity getActivity(){
        // Only a Context that is itself an Activity is returned; a wrapped context yields null.
        if (getContext()!=null&&getContext() instanceof Activity){
            return (Activity) getContext();
        }else {
            return null;
        }
    }

    public void addOnTabChangeListener(GoodsTitleTabLayout.OnTabChangeListener listener){
        if (goodsTitleTabs!=null){
            goodsTitleTabs.addOnTabChangeListener(listener);
        }
    }

    /**
     * 添加后退按钮事件监听
     */
    public interface OnBackBtnClickListener{
        void onBackBtnClick();
    }
    /**
     * Null by default, which keeps the finish behaviour.
     */
    private OnBackBtnClickListener onBackBtnClickListener;
    public void setOnBackBtnClickListener(OnBackBtnClickListener onBackBtnClickListener){
        this.onBackBtnClickListener=onBackBtnClickListener;
    }
}
