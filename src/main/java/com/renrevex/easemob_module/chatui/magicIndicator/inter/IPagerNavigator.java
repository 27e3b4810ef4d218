package com.renrevex.easemob_module.chatui.magicIndicator.inter;

/**
 * 导航必须实现的接口Interface
 *
 */
public interface IPagerNavigator {
    /**
     * 页滚动,可以用于本身部分作动画<br/>
     * This method will be invoked when the current page is scrolled, either as part
     * of a programmatically initiated smooth scroll.
     *
     * @param position             当前页面索引
     * @param positionOffset       截止到当前页面,偏移的百分比数, [0,1)
     * @param positionOffsetPixels 截止到当前页面,偏移的像素数
     */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /**
     * 页被选中<br/>
     * This method will be invoked when a new page becomes selected. Animation is not
     * necessarily complete.
     *
     * @param position 当前页面索引
     */
    void onPageSelected(int position);

    /**
     * 页滚动状态改变 <br/>
     * Called when the scroll state changes. Useful for discovering when the user
     * begins dragging, when the pager is automatically settling to the current page,
     * or when it is fully stopped/idle.
     *
     * @param state 改变的状态 可能值为 {@link androidx.viewpager.widget.ViewPager}下的 SCROLL_STATE_IDLE,
     *              SCROLL_STATE_DRAGGING, SCROLL_STATE_SETTLING.
     */
    void onPageScrollStateChanged(int state);

    /**
     * 进行初始化View和数据源
     */
    void notifyDataSetChanged();

    /**
     * 从导航条放到MagicIndicator中
     */
    void onAttachToMagicIndicator();

    /**
     * 从MagicIndicator中移除时
     */
    void onDetachFromMagicIndicator();
}
