/*
 * Lays out title tabs in a horizontal row with a blank divider view between each pair, tracks the
 * selected tab index and switches the tabs between a white top style and a replaceable normal
 * style. Because addTabView puts a divider before each tab after the first, tab n is child 2n,
 * which getChildTabAt relies on. A tap on a tab and setTabIndex both clear every tab, select one
 * and call the tab-change listeners. setTabIndex also fades the whole row on moves to and from tab
 * 0 and reports the new alpha to its own listeners.
 */
package com.renrevex.goods_module.widget.titlebar.tabs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renrevex.goods_module.R;
import com.renrevex.uikit_library.constants.MMHColorConstant;
import com.renrevex.uikit_library.util.MMHDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class GoodsTitleTabLayout extends LinearLayout {

    private StyleBean mTopStyleBean;//吸顶状态下的样式
    private StyleBean mNormalStyleBean;//非吸顶状态下的样式
    private List<OnTabChangeListener> onTabChangeListeners;
    private List<OnTabTitleAlphaChangeListener> onTabTitleAlphaChangeListeners;//透明度变化监听
    /**
     * True while the top style is applied; setNormalStyleBean leaves the tabs untouched while it
     * is set.
     */
    private boolean isTop;
    /**
     * Index last applied by setTabIndex when a tab existed there; a tap on a tab does not change
     * it.
     */
    private int tabIndex;
    public GoodsTitleTabLayout(Context context) {
        super(context);
        initView();
    }

    public GoodsTitleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GoodsTitleTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public GoodsTitleTabLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }


    private void initView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mTopStyleBean=StyleBean.buildTopStyle(getContext());
        mNormalStyleBean=StyleBean.buildNormalStyle(getContext());
        onTabChangeListeners=new ArrayList<>();
        onTabTitleAlphaChangeListeners=new ArrayList<>();
    }


    public void addTabView(GoodsTitleTabView goodsTitleTabView){

        // The first tab gets position 0; for the second a divider is added first, the child count
        // becomes 2 and the position 1; the third sees 4 children and gets 2, so position equals
        // the tab's ordinal.
        int position=0;
        if (getChildCount()>0){
            DevideView devideView=new DevideView(getContext());
            devideView.setWidth(MMHDisplayHelper.dip2px(20));
            addView(devideView);
            int childCount = getChildCount();
            if (childCount>1){
                position=childCount/2;
            }
        }
        goodsTitleTabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                    if (v instanceof GoodsTitleTabView){
                        // Clearing every tab first leaves exactly the tapped one shown as
                        // selected.
                        clearSelectStatus();
                        GoodsTitleTabView goodsTitleTabView=((GoodsTitleTabView)v);
                        goodsTitleTabView.setSelect(true);
                        if (onTabChangeListeners!=null&&onTabChangeListeners.size()>0) {
                            for (OnTabChangeListener listener : onTabChangeListeners) {
                                listener.onTabChangeListener(goodsTitleTabView);
                            }
                        }
                    }
            }
        });
        goodsTitleTabView.setPosition(position);
        goodsTitleTabView.setLayoutParams( new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT));
        addView(goodsTitleTabView);
    }


    public void setTabIndex(int tabIndex) {
        setTabIndex(tabIndex,true);
    }
    public void setTabIndex(int tabIndex,boolean isNotice){
        // Runs before the tab lookup, so the alpha and its listeners change even when no tab
        // exists at tabIndex.
        changeTitleTabLayout(tabIndex,this.tabIndex);


        GoodsTitleTabView tabView=getChildTabAt(tabIndex);
        if (tabView!=null){
            clearSelectStatus();
            tabView.setSelect(true);
            this.tabIndex=tabIndex;
            // With isNotice false the tab is selected silently.
            if (isNotice&&onTabChangeListeners!=null&&onTabChangeListeners.size()>0) {
                for (OnTabChangeListener listener : onTabChangeListeners) {
                    listener.onTabChangeListener(tabView);
                }
            }
        }
    }
    /**
     * Alpha saved when leaving tab 0 and restored on return; starts at 1.
     */
    private float alpha=1f;
    /**
     * At tab 0 with alpha 0.3, moving to tab 1 saves 0.3 and sets 1; moving back restores 0.3.
     * Moves between other tabs set 1, a move from 0 to 0 reapplies the saved value, and Math.max
     * keeps the result from dropping below 0.
     */
    private void changeTitleTabLayout(int tabIndex,int oldIndex){

        float newAlpha=1f;
        if (tabIndex==0){
            newAlpha= Math.max(0f, alpha);

        }else if (oldIndex==0){
            alpha=getAlpha();
        }

        setAlpha(newAlpha);

        for (OnTabTitleAlphaChangeListener listener:onTabTitleAlphaChangeListeners) {
            if (listener!=null){
                listener.onTabTitleAlphaChange(newAlpha);
            }
        }

    }
    public int getTabIndex(){
        return tabIndex;
    }

    public GoodsTitleTabView newTab(){
        GoodsTitleTabView goodsTitleTabView=new GoodsTitleTabView(getContext());
        // New tabs always start with the normal style, even while isTop is set.
        goodsTitleTabView.setStyleBean(mNormalStyleBean);
        return goodsTitleTabView;
    }

    public void clearSelectStatus(){
        if (getChildCount()>0){

            for (int i =0;i<getChildCount();i++){
                View childAt=getChildAt(i);
                // The instanceof check skips the divider views.
                if (childAt!=null&&childAt instanceof GoodsTitleTabView){
                    ((GoodsTitleTabView) childAt).setSelect(false);
                }
            }

        }
    }

    public void setNormalStyleBean(String bgColor,int index) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse; the
        // underline and selected text both take bgColor, unselected text takes C6.
        this.mNormalStyleBean =new StyleBean(Color.parseColor(bgColor),Color.parseColor(bgColor), MMHColorConstant.getColorC6());
        // While the top style is on, the new style is only stored and is applied by the next
        // changeStyleBeanStatus(false, ...).
        if (!isTop&&getChildCount()>0){
            for (int i =0;i<getChildCount();i++){
                View childAt=getChildAt(i);
                if (childAt!=null&&childAt instanceof GoodsTitleTabView){
                    GoodsTitleTabView titleTabView= (GoodsTitleTabView) childAt;
                    titleTabView.setStyleBean(mNormalStyleBean);
                    // index is compared with the tab's position, its ordinal, not its child index.
                    titleTabView.setSelect(titleTabView.getPosition()==index);
                }
            }
        }
    }

    /**
     * 改变布局tab样式
     * @param isTop
     */
    public void changeStyleBeanStatus(boolean isTop,int index){
        // Acts only when the state actually flips, so repeated calls with the same isTop leave the
        // selection alone; it neither updates tabIndex nor notifies listeners.
        if (this.isTop!=isTop){
            this.isTop=isTop;
            if (getChildCount()>0){

                for (int i =0;i<getChildCount();i++){
                    View childAt=getChildAt(i);
                    if (childAt!=null&&childAt instanceof GoodsTitleTabView){
                        GoodsTitleTabView titleTabView= (GoodsTitleTabView) childAt;
                        titleTabView.setStyleBean(isTop?mTopStyleBean:mNormalStyleBean);
                        titleTabView.setSelect(titleTabView.getPosition()==index);
                    }
                }

            }
        }


    }
    /**
     * Holds the underline colour and the selected and unselected text colours that
     * GoodsTitleTabView reads when styled or selected.
     */
    public static class StyleBean{
        private int lineColor;
        private int selectedTextColor;
        private int unSelectedTextColde;

        StyleBean(int lineColor, int selectedTextColor, int unSelectedTextColde) {
            this.lineColor = lineColor;
            this.selectedTextColor = selectedTextColor;
            this.unSelectedTextColde = unSelectedTextColde;
        }

        StyleBean(Context context) {
            this.lineColor = MMHColorConstant.getColorC21();
            this.selectedTextColor = MMHColorConstant.getColorC21();
            this.unSelectedTextColde = MMHColorConstant.getColorC6();
        }
        public static StyleBean buildNormalStyle(Context context){
            return new StyleBean(context);
        }


        /**
         * 构建吸顶状态下的样式
         * @param context
         * @return
         */
        public static StyleBean buildTopStyle(Context context){
            // Every colour of the top style is white.
            int lineColor=context.getResources().getColor(R.color.white);
            int selectedTextColor=context.getResources().getColor(R.color.white);
            int unSelectedTextColde=context.getResources().getColor(R.color.white);
            return new StyleBean(lineColor,selectedTextColor,unSelectedTextColde);
        }

        //----------------------------------------------------------------------------------------------- get and set

        public int getLineColor() {
            return lineColor;
        }

        public void setLineColor(int lineColor) {
            this.lineColor = lineColor;
        }

        public int getSelectedTextColor() {
            return selectedTextColor;
        }

        public void setSelectedTextColor(int selectedTextColor) {
            this.selectedTextColor = selectedTextColor;
        }

        public int getUnSelectedTextColde() {
            return unSelectedTextColde;
        }

        public void setUnSelectedTextColde(int unSelectedTextColde) {
            this.unSelectedTextColde = unSelectedTextColde;
        }
    }

    /**
     * 用于布局分割线
     */
    class DevideView extends View {
        public DevideView(Context context) {
            super(context);
        }

        public DevideView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public DevideView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public DevideView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        /**
         * Width comes from the argument and height matches the parent; addTabView passes 20 dp.
         */
        public DevideView setWidth(int width){
            LayoutParams layoutParams=new LayoutParams(width,ViewGroup.LayoutParams.MATCH_PARENT);
            setLayoutParams(layoutParams);
            return this;
        }
    }
    /**
     * 当前选择的tab发生改变
     */
    public interface OnTabChangeListener{
        void onTabChangeListener(GoodsTitleTabView currentTabView);
    }
    public void addOnTabChangeListener(OnTabChangeListener listener){
        // There is no duplicate check, so a listener added twice is called twice.
        this.onTabChangeListeners.add(listener);
    }


    /**
     * 将0,1,2,3,4的转点变为下标
     * @param index
     */
    public GoodsTitleTabView getChildTabAt(int index){
        // Tab 1 is child 2 because a divider sits between tabs; an index past the last child, or a
        // child that is not a tab, gives null.
        int targetIndex=index*2;//计算下标

        if (targetIndex<getChildCount()){
            if (index==0){
                View childAt = getChildAt(index);
                if (childAt instanceof GoodsTitleTabView){
                    return (GoodsTitleTabView)childAt;
                }
            }else {
                View childAt = getChildAt(targetIndex);
                if (childAt instanceof GoodsTitleTabView){
                    return (GoodsTitleTabView)childAt;
                }
            }

        }

        return null;
    }

    /**
     * 标题透明度变化监听
     */
    public interface OnTabTitleAlphaChangeListener{

        void onTabTitleAlphaChange(float alpha);
    }

    public void addOnTabTitleAlphaChangeListener(OnTabTitleAlphaChangeListener onTabTitleAlphaChangeListener){
        if (this.onTabTitleAlphaChangeListeners!=null) {
            // Null entries are accepted because changeTitleTabLayout skips them when notifying.
            this.onTabTitleAlphaChangeListeners.add(onTabTitleAlphaChangeListener);
        }
    }


}
