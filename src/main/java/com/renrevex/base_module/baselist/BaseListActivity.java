/*
 * Base activity for a paged list screen that wires a RecyclerView, a pull-to-refresh and load-more
 * layout, a tip view and an optional custom title bar or bottom view from one shared layout.
 * Subclasses supply the item layout and binding and start requests in onRequestData. Each loaded
 * page is passed to loadDatas, which fills or extends datas. The adapter shares that same list, so
 * notifyDataSetChanged is enough to show the change. Pull-to-refresh resets mCurrentPage to 1
 * before requesting. Each non-empty page advances mCurrentPage, so load-more always asks for the
 * page after the last one loaded.
 */
package com.renrevex.base_module.baselist;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevex.base_module.R;
import com.renrevex.base_module.base.IMMHBaseView;
import com.renrevex.base_module.base.MMHBasePresenter;
import com.renrevex.base_module.base.MMHBasePresenterActivity;
import com.renrevex.net_library.library.bean.ErrorBean;
import com.renrevex.smartrefresh.layout.SmartRefreshLayout;
import com.renrevex.smartrefresh.layout.api.RefreshFooter;
import com.renrevex.smartrefresh.layout.api.RefreshHeader;
import com.renrevex.smartrefresh.layout.api.RefreshLayout;
import com.renrevex.smartrefresh.layout.footer.MMHRefreshFooter;
import com.renrevex.smartrefresh.layout.header.MMHRefreshHeader;
import com.renrevex.smartrefresh.layout.listener.OnLoadMoreListener;
import com.renrevex.smartrefresh.layout.listener.OnRefreshListener;
import com.renrevex.uikit_library.util.MMHStatusBarHelper;
import com.renrevex.uikit_library.widget.MMHTopBarLayout;
import com.renrevex.uikit_library.widget.empty.OnTipViewClickListener;
import com.renrevex.uikit_library.widget.empty.TipViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述: RecylerView列表基类
 */
public abstract class BaseListActivity<T, V extends IMMHBaseView, P extends MMHBasePresenter<V>> extends MMHBasePresenterActivity<V, P> {
    private RecyclerView recyclerView;
    private MultiLayoutAdapter adapter;
    /**
     * Every loaded item across pages; the adapter built by createAdapter holds this same list
     * object.
     */
    protected List<T> datas = new ArrayList<>();
    //默认加载第一页
    protected int mCurrentPage = 1;
    /**
     * Total page count, never assigned in this class; loadDatas compares it with mCurrentPage, so
     * left at 0 the very first page already turns load-more off.
     */
    protected int mPages = 0;
    protected int mPageSize = 0;
    private SmartRefreshLayout refreshLayout;
    private TipViewManager tipViewManager;
    private FrameLayout topCustomTitleBar;
    private FrameLayout bottomCustomView;
    private MMHTopBarLayout defaultTitleBar;

    @Override
    protected void initView() {
        setImmersiveStatusBar();
        setContentView(R.layout.activity_list_base_layout);
        // Runs before any view is set up, so the hooks called during setup, such as
        // getItemLayoutResId, getMultiType and the title bar hooks, can use bundle values.
        initBundleData();
        recyclerView = findViewById(R.id.recyclerView);
        refreshLayout = findViewById(R.id.refreshLayout);
        defaultTitleBar = findViewById(R.id.topBar);
        topCustomTitleBar = findViewById(R.id.topView);
        bottomCustomView = findViewById(R.id.bottomView);
        addTitleBar();
        addBottomView();
        initRecyclerView();
        initRefreshLayout();
        initTipViewManager();
    }

    /**
     * Each tip-view click is forwarded, with its tip type, to onTipViewClick.
     */
    private void initTipViewManager() {
        tipViewManager = new TipViewManager(this);
        tipViewManager.buildHsionBar();
        tipViewManager.setOnTipViewClickListener(new OnTipViewClickListener() {
            @Override
            public void onClickListener(int tipType) {
                onTipViewClick(tipType);
            }
        });
    }

    /**
     * Shows either the built-in bar, handed to initTitleBar, or the subclass's custom bar inside
     * topView, not both; getCustomTitleBar is called twice, and the view from the second call is
     * the one added.
     */
    private void addTitleBar() {
        if (defaultTitleBar == null || topCustomTitleBar == null)
            return;
        if (isNeedDefaultTitleBar()) {
            defaultTitleBar.setVisibility(View.VISIBLE);
            initTitleBar(defaultTitleBar);
            topCustomTitleBar.setVisibility(View.GONE);
        } else {
            defaultTitleBar.setVisibility(View.GONE);
            if (getCustomTitleBar() != null && topCustomTitleBar != null) {
                topCustomTitleBar.setVisibility(View.VISIBLE);
                topCustomTitleBar.addView(getCustomTitleBar());
            }
        }
    }


    /**
     * The bottom view is added only when both it and the bottomView container exist; here too the
     * view from the second getBottomCustomView call is the one added.
     */
    private void addBottomView() {
        if (getBottomCustomView() != null && bottomCustomView != null) {
            bottomCustomView.addView(getBottomCustomView());
        }
    }

    /**
     * 是否使用内置的标题栏,默认使用
     */
    protected boolean isNeedDefaultTitleBar() {
        return true;
    }

    /**
     * 获取自定义的标题栏
     */
    protected View getCustomTitleBar() {
        return null;
    }

    /**
     * 获取底部自定义视图
     *
     * @return View
     */
    protected View getBottomCustomView() {
        return null;
    }

    /**
     * 获取空布局视图配置
     */
    protected int getEmptyViewTipConfig() {
        // 0 means no empty tip: showEmptyTipView then shows nothing and the list stays blank.
        return 0;
    }

    /**
     * 配置标题栏
     */
    protected void initTitleBar(MMHTopBarLayout mTitleBar) {

    }

    /**
     * 设置沉浸式状态栏
     */
    protected void setImmersiveStatusBar() {
        MMHStatusBarHelper.initLight(this);
    }

    private void initRefreshLayout() {
        if (refreshLayout == null)
            return;
        refreshLayout.setRefreshHeader(getRefreshHeader());
        refreshLayout.setRefreshFooter(getRefreshFooter());
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 first makes the next loadDatas replace the list instead of
                // appending to it.
                mCurrentPage = 1;
                onRequestData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is left alone here because loadDatas already advanced it past
                // the last loaded page.
                onRequestData(false);
            }
        });
    }


    /**
     * 加载数据 处理分页逻辑
     */
    public void loadDatas(ArrayList<T> newDatas) {
        if (recyclerView == null || adapter == null)
            return;
        if (tipViewManager != null) {
            tipViewManager.hideTipView();
        }
        // Ends any running refresh or load-more animation before the result is applied, in the
        // empty case as well.
        refreshLayout.closeHeaderOrFooter();
        // An empty page ends paging without advancing mCurrentPage, and the empty tip shows only
        // if nothing is left loaded. An empty first page clears earlier items.
        if (newDatas == null || newDatas.size() == 0) {
            if (mCurrentPage == 1 && datas.size() > 0) {
                datas.clear();
                adapter.notifyDataSetChanged();
            }
            if (datas.size() == 0) {
                showEmptyTipView();
            }
            refreshLayout.closeHeaderOrFooterWithNoMoreData();
            return;
        }
        // The first page replaces the list; every later page is appended.
        if (mCurrentPage == 1) {
            datas.clear();
            datas.addAll(newDatas);
        } else {
            datas.addAll(newDatas);
        }
        // With mPages = 3, page 1 replaces the list and moves to 2, page 2 appends and moves to 3,
        // and page 3 appends and, since 3 >= 3, turns load-more off, leaving mCurrentPage at 4.
        if (mCurrentPage >= mPages) {
            refreshLayout.setNoMoreData(true);
        }
        adapter.notifyDataSetChanged();
        // Advanced only after a non-empty page, so it always names the page a load-more should
        // request next.
        mCurrentPage += 1;
    }

    /**
     * 错误提示处理
     */
    public void showErrorTipView(ErrorBean errorBean) {
        // The animation is closed even when no tip manager exists. errorBean must not be null.
        // Code -1 shows tip type 1002, and any other code shows 1001.
        refreshLayout.closeHeaderOrFooter();
        if (tipViewManager == null)
            return;
        if (errorBean.code == -1) {
            tipViewManager.showTipView(1002);
        } else {
            tipViewManager.showTipView(1001);
        }
    }

    private void showEmptyTipView() {
        if (tipViewManager == null)
            return;
        if (getEmptyViewTipConfig() != 0) {
            tipViewManager.showTipView(getEmptyViewTipConfig());
        }
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        if (recyclerView == null)
            return;
        // createAdapter hands back any adapter already set, so running this setup again reuses it.
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(getLayoutManager());
        // createItemDecoration is called twice, and the decoration added is the one from the
        // second call.
        if (createItemDecoration() != null) {
            recyclerView.addItemDecoration(createItemDecoration());
        }
    }

    /**
     * 获取布局管理器
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * 获取列表中的条目分割线
     */
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * 设置下拉刷新
     */
    public void setEnableRefresh(boolean enable) {
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(enable);
        }
    }

    /**
     * 设置上拉加载
     */
    public void setEnableLoadMore(boolean enable) {
        if (refreshLayout != null) {
            refreshLayout.setEnableLoadMore(enable);
        }
    }

    protected RefreshHeader getRefreshHeader() {
        return new MMHRefreshHeader(this);
    }

    protected RefreshFooter getRefreshFooter() {
        return new MMHRefreshFooter(this);
    }

    /**
     * 获取条目布局视图 仅在条目布局id为0时使用
     */
    protected View getItemLayoutView() {
        return null;
    }

    /**
     * 获取条目布局id
     */
    protected int getItemLayoutResId() {
        return 0;
    }

    /**
     * 创建适配器, 已存在时返回已有的适配器
     */
    protected MultiLayoutAdapter createAdapter() {
        if (adapter != null)
            return adapter;
        // With no layout id, every row is built from getItemLayoutView. Otherwise that id is
        // inflated, unless getMultiType returns a callback, in which case the id the callback
        // gives for each item is used.
        if (getItemLayoutResId() == 0)
            return new ListBaseAdapter(this, datas);
        else {
            return new ListBaseAdapter(this, datas, getItemLayoutResId(), getMultiType());
        }
    }

    /**
     * 获取布局类型
     */
    protected MultiLayoutType<T> getMultiType() {
        return null;
    }

    /**
     * 初始化数据
     */
    protected void initBundleData() {

    }

    /**
     * 请求数据
     * 加载第一页数据请设置isFresh为true
     */
    protected abstract void onRequestData(boolean isFresh);

    /**
     * 条目点击
     */
    protected abstract void onItemClick(View view, T data, int position);


    /**
     * 条目长按
     */
    protected void onItemLongClick(View view, T data, int position) {

    }

    /**
     * 绑定数据
     */
    protected abstract void onBindItemView(RecyclerViewHolder holder, T data, int position);

    /**
     * 清除所有数据
     *
     * @param isTip 是否显示空视图
     */
    public void clearAllData(boolean isTip) {
        // Back to page 1 so the next loadDatas replaces the list; the refresh layout's
        // no-more-data state is not changed here, and the adapter must already exist.
        mCurrentPage = 1;
        datas.clear();
        adapter.notifyDataSetChanged();
        if (isTip) {
            showEmptyTipView();
        }

    }

    /**
     * 提示空布局点击
     */
    protected void onTipViewClick(int type) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tipViewManager != null)
            tipViewManager.onDestory();
    }

    /**
     * Inner class tied to this activity: it reads the shared datas list and forwards row creation,
     * clicks, long clicks and binding to the activity's hooks, so a subclass does not need to
     * extend the adapter.
     */
    private class ListBaseAdapter extends MultiLayoutAdapter<T> {

        public ListBaseAdapter(Context context, List<T> mDataList) {
            super(context, mDataList);
        }

        public ListBaseAdapter(Context context, List<T> mDataList, int layoutResId, MultiLayoutType<T> multiLayoutType) {
            super(context, mDataList, layoutResId, multiLayoutType);
        }

        @Override
        protected View getItemView() {
            return getItemLayoutView();
        }

        @Override
        protected void onLongItemClick(View view, T data, int position) {
            // The adapter's onLongItemClick maps to this class's onItemLongClick.
            BaseListActivity.this.onItemLongClick(view, data, position);
        }

        @Override
        protected void onItemClick(View view, T data, int position) {
            BaseListActivity.this.onItemClick(view, data, position);
        }

        @Override
        protected void onBindMyViewHolder(RecyclerViewHolder holder, T data, int position) {
            BaseListActivity.this.onBindItemView(holder, data, position);
        }
    }

}
