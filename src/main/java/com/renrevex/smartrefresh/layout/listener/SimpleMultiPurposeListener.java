/*
 * Gives empty default bodies for header drag, header release, footer movement and state changes,
 * so a subclass overrides only the hooks it needs. The drag, release and moving hooks are plain
 * methods of this class. Only onStateChanged comes from OnStateChangedListener.
 */
package com.renrevex.smartrefresh.layout.listener;

import com.renrevex.smartrefresh.layout.api.RefreshFooter;
import com.renrevex.smartrefresh.layout.api.RefreshHeader;
import com.renrevex.smartrefresh.layout.api.RefreshLayout;
import com.renrevex.smartrefresh.layout.constant.RefreshState;

/**
 * 多功能监听: 按需覆写手指拖动头部、松开头部、尾部移动与状态改变
 */
public class SimpleMultiPurposeListener implements OnStateChangedListener {

    /** 手指拖动下拉头部 */
    public void onHeaderFingerMove(RefreshHeader header, float percent, int offset, int headerHeight, int maxDragHeight) {
    }

    /** 手指松开下拉的头部 */
    public void onHeaderFingerRelease(RefreshHeader header, float percent, int offset, int headerHeight, int maxDragHeight) {
    }

    /** 尾部移动 (拖动或动画) */
    public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }
}
