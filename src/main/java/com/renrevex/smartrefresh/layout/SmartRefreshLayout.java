/*
 * Lays out a content view with a header above its top edge and a footer below its bottom edge,
 * then moves all children together by one translation, mSpinner. Touch handling decides when a
 * drag starts, and moveSpinner applies the offset and derives the pull states. onReleased either
 * starts a refresh or load and parks at the header or footer height, or animates back to 0.
 * finishRefresh and finishLoadMore end the work after the delay the header or footer asks for.
 * Every state change goes through notifyStateChanged, which informs the header, then the footer,
 * then the multi-purpose listener.
 */
package com.renrevex.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.renrevex.smartrefresh.layout.api.RefreshFooter;
import com.renrevex.smartrefresh.layout.api.RefreshHeader;
import com.renrevex.smartrefresh.layout.api.RefreshInternal;
import com.renrevex.smartrefresh.layout.api.RefreshKernel;
import com.renrevex.smartrefresh.layout.api.RefreshLayout;
import com.renrevex.smartrefresh.layout.constant.RefreshState;
import com.renrevex.smartrefresh.layout.footer.MMHRefreshFooter;
import com.renrevex.smartrefresh.layout.header.MMHRefreshHeader;
import com.renrevex.smartrefresh.layout.listener.OnLoadMoreListener;
import com.renrevex.smartrefresh.layout.listener.OnRefreshListener;
import com.renrevex.smartrefresh.layout.listener.SimpleMultiPurposeListener;

/**
 * 下拉刷新、上拉加载布局. 子视图中的 RefreshHeader/RefreshFooter 作头部/尾部 (没有时用
 * MMHRefreshHeader/MMHRefreshFooter), 其余的第一个子视图是内容. 内容到顶后下拉、到底后上拉,
 * 头部/尾部随内容平移 (偏移为手指移动的一半), 拉过头部/尾部高度后松手即刷新/加载.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    /**
     * Finger movement is halved: 80 px of travel past the anchor gives an offset of 40.
     */
    private static final float DRAG_RATE = 0.5f;
    /** 最大拖动高度与头部/尾部高度之比 */
    private static final float MAX_DRAG_RATE = 2.5f;
    private static final int ANIMATION_DURATION = 250;

    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    /**
     * These are measured heights, 0 until the first layout after a header or footer is set;
     * onLayout refreshes them, and the maximum drag heights are derived from them.
     */
    private int mHeaderHeight;
    private int mFooterHeight;
    /** 当前偏移: 大于 0 露出头部, 小于 0 露出尾部 */
    private int mSpinner;
    /**
     * Any state other than None blocks a new drag, including while the spinner animates back.
     */
    private RefreshState mState = RefreshState.None;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mNoMoreData;
    /**
     * Lets the footer be pulled while mNoMoreData is set; the footer then never reaches
     * ReleaseToLoad.
     */
    private boolean mFooterFollowWhenNoMoreData;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private SimpleMultiPurposeListener mMultiPurposeListener;
    private final int mTouchSlop;
    /**
     * The touch anchor is the down position, shifted by the slop once a drag starts so that the
     * offset begins near zero.
     */
    private float mTouchY;
    private boolean mDragging;
    private boolean mPullDown;
    /**
     * Only this animator's updates and end are acted on; replacing it silences the old one.
     */
    private ValueAnimator mAnimator;

    /**
     * Handed to the header and footer in onInitialized; its setState goes through
     * notifyStateChanged, the same as internal changes.
     */
    private final RefreshKernel mKernel = new RefreshKernel() {
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }

        @Override
        public RefreshKernel setState(RefreshState state) {
            notifyStateChanged(state);
            return this;
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only inflated children are found here; a header or footer missing from the XML gets a
        // default one when the view is attached to a window.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter) {
                mRefreshFooter = (RefreshFooter) child;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRefreshHeader == null) {
            setRefreshHeader(new MMHRefreshHeader(getContext()));
        }
        if (mRefreshFooter == null) {
            setRefreshFooter(new MMHRefreshFooter(getContext()));
        }
    }

    /**
     * The content is the first child that isn't a RefreshInternal; it is null if there is none,
     * and then no drag can start.
     */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof RefreshInternal)) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshInternal) {
                // The header and footer take the full width and their own natural height, because
                // the height spec is unspecified.
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                // The header sits just above the top edge and the footer just below the bottom
                // edge, so both are hidden at spinner 0 and appear as everything is translated by
                // mSpinner.
                child.layout(0, -child.getMeasuredHeight(), width, 0);
            } else if (child instanceof RefreshFooter) {
                child.layout(0, height, width, height + child.getMeasuredHeight());
            } else {
                child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            }
            // Reapplying the translation keeps a relayout from snapping the children back during a
            // drag or while parked.
            child.setTranslationY(mSpinner);
        }
        // onInitialized runs again only when the measured height changes; for example, a height of
        // 100 gives a maximum drag height of 250.
        if (mRefreshHeader != null && mHeaderHeight != mRefreshHeader.getView().getMeasuredHeight()) {
            mHeaderHeight = mRefreshHeader.getView().getMeasuredHeight();
            mRefreshHeader.onInitialized(mKernel, mHeaderHeight, (int) (mHeaderHeight * MAX_DRAG_RATE));
        }
        if (mRefreshFooter != null && mFooterHeight != mRefreshFooter.getView().getMeasuredHeight()) {
            mFooterHeight = mRefreshFooter.getView().getMeasuredHeight();
            mRefreshFooter.onInitialized(mKernel, mFooterHeight, (int) (mFooterHeight * MAX_DRAG_RATE));
        }
    }

    //region 拖动
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Interception starts only once startDragIfNeeded sets mDragging; until then the
            // content child gets the moves.
            mTouchY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDragIfNeeded(ev.getY());
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                mDragging = false;
                // Consuming the down event lets this view receive the moves that follow when no
                // child took the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfNeeded(ev.getY());
                if (mDragging) {
                    // The offset is clamped to the pull direction and to the maximum: with a
                    // header height of 100, a 130 px move past the shifted anchor gives 65, which
                    // is below 250; moving back past the anchor clamps to 0 instead of exposing
                    // the footer.
                    float offset = (ev.getY() - mTouchY) * DRAG_RATE;
                    int max = (int) ((mPullDown ? mHeaderHeight : mFooterHeight) * MAX_DRAG_RATE);
                    moveSpinner((int) (mPullDown ? Math.min(Math.max(offset, 0), max) : Math.max(Math.min(offset, 0), -max)), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    onReleased();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 手指移过 touchSlop 时: 内容已到顶且可刷新则开始下拉, 已到底且可加载则开始上拉
     */
    private void startDragIfNeeded(float y) {
        View content = getContentView();
        // No new drag starts while any state other than None holds, so a refresh, a load or a
        // closing animation must finish first.
        if (mDragging || mState != RefreshState.None || content == null) {
            return;
        }
        float dy = y - mTouchY;
        // canScrollVertically(-1) returning false means the content is at its top;
        // canScrollVertically(1) returning false means it is at its bottom.
        if (dy > mTouchSlop && mEnableRefresh && mRefreshHeader != null && !content.canScrollVertically(-1)) {
            mPullDown = true;
        } else if (dy < -mTouchSlop && mEnableLoadMore && mRefreshFooter != null && (!mNoMoreData || mFooterFollowWhenNoMoreData)
                && !content.canScrollVertically(1)) {
            mPullDown = false;
        } else {
            return;
        }
        mDragging = true;
        // Moving the anchor by the slop makes the first drag offset start near zero instead of
        // jumping by half the slop.
        mTouchY += mPullDown ? mTouchSlop : -mTouchSlop;
        // Keeps ancestors from taking the gesture once this layout owns it.
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    private void moveSpinner(int spinner, boolean isDragging) {
        int old = mSpinner;
        mSpinner = spinner;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
        int headerMax = (int) (mHeaderHeight * MAX_DRAG_RATE);
        int footerMax = (int) (mFooterHeight * MAX_DRAG_RATE);
        // The old value is checked too, so the header still gets a last call when the spinner
        // returns to 0 or crosses to the footer side.
        if (mRefreshHeader != null && (spinner > 0 || old > 0)) {
            // percent is the spinner divided by the header height: 60 of 100 gives 0.6 and
            // PullDownToRefresh, while 100 or more gives ReleaseToRefresh.
            float percent = spinner * 1f / mHeaderHeight;
            mRefreshHeader.onMoving(isDragging, percent, spinner, mHeaderHeight, headerMax);
            if (isDragging) {
                if (mMultiPurposeListener != null) {
                    mMultiPurposeListener.onHeaderFingerMove(mRefreshHeader, percent, spinner, mHeaderHeight, headerMax);
                }
                // States are derived only while dragging; animated moves keep the state set by
                // release or finish.
                notifyStateChanged(spinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            }
        }
        if (mRefreshFooter != null && (spinner < 0 || old < 0)) {
            float percent = -spinner * 1f / mFooterHeight;
            mRefreshFooter.onMoving(isDragging, percent, -spinner, mFooterHeight, footerMax);
            // Unlike the header's finger callback, this footer callback also fires for animated
            // moves.
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onFooterMoving(mRefreshFooter, isDragging, percent, -spinner, mFooterHeight, footerMax);
            }
            if (isDragging) {
                // With no more data, the footer stays in PullUpToLoad however far it is pulled, so
                // a release just closes it.
                notifyStateChanged(-spinner >= mFooterHeight && !mNoMoreData ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            }
        }
    }

    /**
     * 松手: 过了刷新/加载高度就开始刷新/加载并停在头部/尾部高度, 否则收回
     */
    private void onReleased() {
        // The sign of mSpinner picks the side; a drag that ended at 0 goes straight to closing.
        if (mSpinner > 0) {
            int max = (int) (mHeaderHeight * MAX_DRAG_RATE);
            mRefreshHeader.onReleased(this, mHeaderHeight, max);
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onHeaderFingerRelease(mRefreshHeader, mSpinner * 1f / mHeaderHeight, mSpinner, mHeaderHeight, max);
            }
            // The state from the last drag move decides: only a release past the header height
            // starts a refresh.
            if (mState == RefreshState.ReleaseToRefresh) {
                notifyStateChanged(RefreshState.Refreshing);
                mRefreshHeader.onStartAnimator(this, mHeaderHeight, max);
                // Parks at exactly the header height, which keeps the header visible until
                // finishRefresh.
                animateSpinner(mHeaderHeight, null);
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(this);
                }
                return;
            }
        } else if (mSpinner < 0) {
            int max = (int) (mFooterHeight * MAX_DRAG_RATE);
            mRefreshFooter.onReleased(this, mFooterHeight, max);
            if (mState == RefreshState.ReleaseToLoad) {
                notifyStateChanged(RefreshState.Loading);
                mRefreshFooter.onStartAnimator(this, mFooterHeight, max);
                animateSpinner(-mFooterHeight, null);
                if (mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMore(this);
                }
                return;
            }
        }
        // Reached when the release threshold wasn't met; the state returns to None only after the
        // close animation ends.
        closeSpinner();
    }
    //endregion

    private void closeSpinner() {
        // Resetting the state when the animation ends, not now, keeps new drags blocked until the
        // spinner is back at 0.
        animateSpinner(0, new Runnable() {
            @Override
            public void run() {
                notifyStateChanged(RefreshState.None);
            }
        });
    }

    private void animateSpinner(int end, final Runnable onEnd) {
        ValueAnimator old = mAnimator;
        // Cleared before cancel, because cancelling fires the old animator's end listener; since
        // mAnimator no longer equals that animator, its end action is skipped.
        mAnimator = null;
        if (old != null) {
            old.cancel();
        }
        // Starts from the current offset, so an interrupted animation continues from where it
        // stopped.
        final ValueAnimator animator = ValueAnimator.ofInt(mSpinner, end);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mAnimator == animation) {
                    moveSpinner((Integer) animation.getAnimatedValue(), false);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator == animation) {
                    mAnimator = null;
                    if (onEnd != null) {
                        onEnd.run();
                    }
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    private void notifyStateChanged(RefreshState state) {
        RefreshState oldState = mState;
        // Repeated states are dropped, so many moveSpinner calls with the same state produce one
        // notification.
        if (oldState == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, oldState, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, oldState, state);
        }
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onStateChanged(this, oldState, state);
        }
    }

    //region 设置
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        // The height is reset to 0 so the next layout measures the new header and calls its
        // onInitialized.
        mHeaderHeight = 0;
        addView(header.getView());
        return this;
    }

    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        mFooterHeight = 0;
        addView(footer.getView());
        footer.setNoMoreData(mNoMoreData);
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    /**
     * 没有更多数据后是否仍可上拉露出尾部 (显示没有更多数据, 不再加载)
     */
    public RefreshLayout setEnableFooterFollowWhenNoMoreData(boolean enabled) {
        mFooterFollowWhenNoMoreData = enabled;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public RefreshLayout setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        mMultiPurposeListener = listener;
        return this;
    }
    //endregion

    //region 完成
    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    /**
     * 正在刷新时: 头部 onFinish, 在它返回的时长后收回; 同时恢复可加载更多
     */
    @Override
    public RefreshLayout finishRefresh(boolean success) {
        // Ignored unless the state is Refreshing, so a second call does nothing.
        if (mState == RefreshState.Refreshing) {
            // Finishing a refresh clears no-more-data, so loading more works again afterwards.
            resetNoMoreData();
            // The header's return value is the delay in ms before the spinner closes; the state
            // stays RefreshFinish until the close animation ends.
            int delay = mRefreshHeader.onFinish(this, success);
            notifyStateChanged(RefreshState.RefreshFinish);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeSpinner();
                }
            }, delay);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (mState == RefreshState.Loading) {
            int delay = mRefreshFooter.onFinish(this, success);
            notifyStateChanged(RefreshState.LoadFinish);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeSpinner();
                }
            }, delay);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        // The load is finished first, so the footer's onFinish runs before the footer is told
        // there is no more data.
        finishLoadMore(true);
        return setNoMoreData(true);
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mRefreshFooter != null) {
            mRefreshFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    /**
     * 重置加载状态: 清除没有更多数据 (不影响正在进行的刷新)
     */
    public RefreshLayout resetStatus() {
        return resetNoMoreData();
    }

    @Override
    public RefreshLayout closeHeaderOrFooter() {
        // A drag in progress is left alone: the spinner closes only when neither a refresh nor a
        // load is running and no drag is active.
        if (mState == RefreshState.Refreshing) {
            finishRefresh();
        } else if (mState == RefreshState.Loading) {
            finishLoadMore();
        } else if (mSpinner != 0 && !mDragging) {
            closeSpinner();
        }
        return this;
    }

    public RefreshLayout closeHeaderOrFooterWithNoMoreData() {
        closeHeaderOrFooter();
        return setNoMoreData(true);
    }
    //endregion
}
