/*
 * Base fragment for a paged list that wires a RecyclerView, a pull-to-refresh and load-more layout
 * and a tip view from one inflated layout. Subclasses start requests in onRequestData and pass
 * each page to loadDatas. loadDatas fills or extends datas, which the adapter shares, and stops
 * load-more after the last page or a short page. initBundleData runs in onCreate. View setup runs
 * in onViewCreated on the view returned by initView, ending with initOtherView.
 */
package com.renrevex.base_module.baselist;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevex.base_module.R;
import com.renrevex.base_module.base.IMMHBaseView;
import com.renrevex.base_module.base.MMHBasePresenter;
import com.renrevex.base_module.base.MMHBasePresenterFragment;
import com.renrevex.net_library.library.bean.ErrorBean;
import com.renrevex.smartrefresh.layout.SmartRefreshLayout;
import com.renrevex.smartrefresh.layout.api.RefreshFooter;
import com.renrevex.smartrefresh.layout.api.RefreshHeader;
import com.renrevex.smartrefresh.layout.api.RefreshLayout;
import com.renrevex.smartrefresh.layout.footer.MMHRefreshFooter;
import com.renrevex.smartrefresh.layout.header.MMHRefreshHeader;
import com.renrevex.smartrefresh.layout.listener.OnLoadMoreListener;
import com.renrevex.smartrefresh.layout.listener.OnRefreshListener;
import com.renrevex.uikit_library.widget.empty.OnTipViewClickListener;
import com.renrevex.uikit_library.widget.empty.TipViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * MVP
 * 带列表的Fragment, 基于[recyclerView, refreshLayout, tipViewManager]
 * recyclerView - getRecyclerView()
 * refreshLayout- getRefreshLayout()
 * adapter - getAdapter()
 */

public abstract class BaseListFragment<T, V extends IMMHBaseView, P extends MMHBasePresenter<V>> extends MMHBasePresenterFragment<V, P> {
    private MultiLayoutAdapter adapter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    protected TipViewManager tipViewManager;
    protected List<T> datas = new ArrayList<>();
    //默认加载第一页
    protected int mCurrentPage = 1;
    /**
     * Total page count, never assigned in this class; left at 0, the first loaded page already
     * turns load-more off.
     */
    protected int mPages = 0;
    /**
     * Expected page size; loadDatas treats any page shorter than this as the last one. At 0 that
     * test never fires.
     */
    protected int mPageSize = 0;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists, so the hooks used later in onViewCreated can read argument
        // values.
        initBundleData();
    }


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent, so the root layout's own layout params are not applied; the
        // view is kept in rootView for onViewCreated.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_list_base_layout, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        initRecyclerView();
        initRefreshLayout();
        initTipViewManager();
        // Runs last, after the list, refresh layout and tip manager are ready.
        initOtherView();
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        if (recyclerView == null)
            return;
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(getLayoutManager());
        if (createItemDecoration() != null) {
            recyclerView.addItemDecoration(createItemDecoration());
        }
    }

    /**
     * 获取布局管理器
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    protected MultiLayoutAdapter createAdapter() {
        if (adapter != null)
            return adapter;
        // With no layout id, every row comes from getItemLayoutView. Otherwise that id is
        // inflated, or, when getMultiType returns a callback, the id it gives for each item.
        if (getItemLayoutResId() == 0)
            return new ListBaseAdapter(getContext(), datas);
        else {
            return new ListBaseAdapter(getContext(), datas, getItemLayoutResId(), getMultiType());
        }
    }


    /**
     * 加载数据 处理分页逻辑
     */
    public void loadDatas(List<T> newDatas) {
        if (recyclerView == null || adapter == null)
            return;

        if (tipViewManager != null) {
            tipViewManager.hideTipView();
        }
        // Ends any running refresh or load-more animation before the result is applied, in the
        // empty case as well.
        refreshLayout.closeHeaderOrFooter();
        // An empty page ends paging without advancing mCurrentPage, and the empty tip shows only
        // when the list is then empty. An empty first page clears the list.
        if (newDatas == null || newDatas.size() == 0) {
            if (mCurrentPage == 1) {
                datas.clear();
                adapter.notifyDataSetChanged();
            }
            if (datas.size() == 0) {
                showEmptyTipView();
            }
            refreshLayout.closeHeaderOrFooterWithNoMoreData();
            return;
        }
        if (mCurrentPage == 1) {
            datas.clear();
            datas.addAll(newDatas);
        } else {
            datas.addAll(newDatas);
        }
        // With mPageSize = 20 and mPages = 5, a 12-item page 2 turns load-more off by the size
        // test, and a full page 5 turns it off by the page test.
        if (newDatas.size() < mPageSize || mCurrentPage >= mPages) {
            refreshLayout.setNoMoreData(true);
        }
        adapter.notifyDataSetChanged();
        // Advanced only after a non-empty page, so it names the page a load-more should request
        // next.
        mCurrentPage += 1;
    }

    /**
     * 清除所有数据
     *
     * @param isTip 是否显示空视图
     */
    public void clearAllData(boolean isTip) {
        // Back to page 1 so the next loadDatas replaces the list; the no-more-data state is not
        // changed, and the adapter must already exist.
        mCurrentPage = 1;
        datas.clear();
        adapter.notifyDataSetChanged();
        if (isTip) {
            showEmptyTipView();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tipViewManager != null)
            tipViewManager.onDestory();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public MultiLayoutAdapter getAdapter() {
        // Once onViewCreated has run, this returns the attached adapter; before that, each call
        // builds a new adapter that is not stored.
        return createAdapter();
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


    /**
     * 提示空布局点击
     */
    protected void onTipViewClick(int type) {

    }

    private void initTipViewManager() {
        // Tip clicks are forwarded with their tip type to onTipViewClick.
        tipViewManager = new TipViewManager(this);
        tipViewManager.build();
        tipViewManager.setOnTipViewClickListener(new OnTipViewClickListener() {
            @Override
            public void onClickListener(int tipType) {
                onTipViewClick(tipType);
            }
        });
    }

    private void showEmptyTipView() {
        if (tipViewManager == null)
            return;
        if (getEmptyViewTipConfig() != 0) {
            tipViewManager.showTipView(getEmptyViewTipConfig());
        }
    }

    /**
     * 错误提示处理
     */
    public void showErrorTipView(ErrorBean errorBean) {
        // This returns before closing the header or footer when no tip manager exists. Code -1
        // shows tip 1002, and any other code shows 1001.
        if (tipViewManager == null)
            return;
        refreshLayout.closeHeaderOrFooter();
        if (errorBean.code == -1) {
            tipViewManager.showTipView(1002);
        } else {
            tipViewManager.showTipView(1001);
        }
    }


    private void initRefreshLayout() {
        if (refreshLayout == null)
            return;
        // Header and footer come from the overridable gerRefreshHeader and gerRefreshFooter.
        refreshLayout.setRefreshHeader(gerRefreshHeader());
        refreshLayout.setRefreshFooter(gerRefreshFooter());
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 first makes the next loadDatas replace the list.
                mCurrentPage = 1;
                onRequestData(true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is left alone because loadDatas already advanced it.
                onRequestData(false);
            }
        });
    }

    public View getRootView() {
        return rootView;
    }

    protected RefreshFooter gerRefreshFooter() {
        return new MMHRefreshFooter(getContext());
    }

    protected RefreshHeader gerRefreshHeader() {
        return new MMHRefreshHeader(getContext());
    }

    /**
     * Called twice during setup, and the decoration added is the one from the second call.
     */
    public RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    /**
     * 获取布局类型
     */
    public MultiLayoutType<T> getMultiType() {
        return null;
    }

    /**
     * 获空视图提示配置
     */
    protected int getEmptyViewTipConfig() {
        return 0;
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
    protected void onLongItemClick(View view, T data, int position) {

    }

    /**
     * 绑定数据
     */
    protected abstract void onBindItemView(RecyclerViewHolder holder, T data, int position);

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
     * 初始化其他视图
     */
    protected void initOtherView() {

    }

    /**
     * Inner class tied to this fragment: it reads the shared datas list and forwards row creation,
     * clicks, long clicks and binding to the fragment's hooks.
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
            BaseListFragment.this.onLongItemClick(view, data, position);
        }

        @Override
        protected void onItemClick(View view, T data, int position) {
            BaseListFragment.this.onItemClick(view, data, position);
        }

        @Override
        protected void onBindMyViewHolder(RecyclerViewHolder holder, T data, int position) {
            BaseListFragment.this.onBindItemView(holder, data, position);
        }

    }
}
