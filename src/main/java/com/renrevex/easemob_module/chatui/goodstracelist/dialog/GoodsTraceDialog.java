/*
 * A bottom dialog that lists goods trace items in pages of 10, loaded through GoodsTracePresenter.
 * onCreate builds the views, the empty and error tip view, and the presenter, then requests page
 * 1. Results come back through the IGoodsTraceView methods. The page field is shared state:
 * getPamaMap(true) resets it to 1, and each result with data moves it on, so load-more asks for
 * the next page. Tapping an item passes its bean to the OnGoodsClickListener, if one is set.
 */
package com.renrevex.easemob_module.chatui.goodstracelist.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevex.base_module.utils.UserManager;
import com.renrevex.base_module.widget.address.bean.AddressStorageBean;
import com.renrevex.base_module.widget.address.utils.AddressStorageUtil;
import com.renrevex.easemob_module.R;
import com.renrevex.easemob_module.bean.GoodsTraceBeans;
import com.renrevex.easemob_module.bean.GoodsTraceListBeans;
import com.renrevex.easemob_module.chatui.goodstracelist.adapter.GoodsTraceAdapter;
import com.renrevex.easemob_module.chatui.goodstracelist.contract.IGoodsTraceView;
import com.renrevex.easemob_module.chatui.goodstracelist.presenter.GoodsTracePresenter;
import com.renrevex.net_library.library.bean.ErrorBean;
import com.renrevex.smartrefresh.layout.SmartRefreshLayout;
import com.renrevex.smartrefresh.layout.api.RefreshLayout;
import com.renrevex.smartrefresh.layout.listener.OnLoadMoreListener;
import com.renrevex.uikit_library.adapter.BaseRecyclerAdapter;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.widget.empty.OnTipViewClickListener;
import com.renrevex.uikit_library.widget.empty.TipContentBean;
import com.renrevex.uikit_library.widget.empty.TipViewManager;

import java.util.HashMap;
import java.util.Map;

public class GoodsTraceDialog extends Dialog implements IGoodsTraceView {
    Context context;
    private SmartRefreshLayout goodsTraceRefreshLayout;
    private RecyclerView recycleAll;
    GoodsTraceAdapter goodsTraceAdapter;
    GoodsTracePresenter presenter;
    /**
     * The next page to request: reset to 1 by getPamaMap(true) and raised by one after a page
     * arrives with data.
     */
    int page = 1;
    private ImageView closeView;
    private FrameLayout rootView;
    private TipViewManager tipViewManager;
    private FrameLayout probarView;
    private OnGoodsClickListener onGoodsClickListener;

    public GoodsTraceDialog(Context context) {
        super(context, R.style.dialog_re);
        Window window = getWindow();
        window.setWindowAnimations(R.style.main_menu_anim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        // The context must be an Activity, or this cast fails. Setting y to the display height
        // together with full width and wrapped height places the window at the bottom of the
        // screen.
        params.y = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.onWindowAttributesChanged(params);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_trace_dialog_view);
        rootView = (FrameLayout) findViewById(R.id.root_view);
        goodsTraceRefreshLayout = (SmartRefreshLayout) findViewById(R.id.goodsTraceRefreshLayout);
        recycleAll = findViewById(R.id.goodsTraceRecycler);
        closeView = (ImageView) findViewById(R.id.close_view);
        probarView = (FrameLayout) findViewById(R.id.probar_view);
        // The tip view lives inside rootView and is built before any request, so empty and error
        // replies can show it at once.
        tipViewManager = new TipViewManager(rootView);
        tipViewManager.setSizeImage(150);
        tipViewManager.setTopModel(0);
        tipViewManager.setGravity(Gravity.CENTER);
        tipViewManager.buildDefult();
        // Tapping the tip retries from page 1 and shows the progress overlay until a result or
        // error hides it again.
        tipViewManager.setOnTipViewClickListener(new OnTipViewClickListener() {
            @Override
            public void onClickListener(int type) {
                if (presenter != null) {
                    probarView.setVisibility(View.VISIBLE);

                    presenter.requestGoodStraceData(getPamaMap(true));
                }
            }
        });
        // The presenter must exist before initData, which sends the first request straight away.
        presenter = new GoodsTracePresenter((Activity) context, this);
        initView();
        initData();

    }

    private void initView() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()){
                    dismiss();
                }
            }
        });
        // Load-more calls getPamaMap(false), which sends the current page without resetting it.
        goodsTraceRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.requestNextGoodStraceData(getPamaMap(false));
            }
        });
        recycleAll.setLayoutManager(new LinearLayoutManager(context));
        // Divides before multiplying, so the result is rounded down; for example, a 1920px screen
        // gives 1920 / 100 = 19, then 19 * 75 = 1425px rather than 1440.
        rootView.getLayoutParams().height = MMHDisplayHelper.getScreenHeight() / 100 * 75;
        rootView.requestLayout();
    }

    private void initData() {
        presenter.requestGoodStraceData(getPamaMap(true));
    }

    @Override
    public void goodStraceData(GoodsTraceListBeans beans) {
        probarView.setVisibility(View.GONE);
        // A null or empty first page shows tip 3014 with empty button text and hides the list.
        if (beans == null || beans.getData() == null || beans.getData().size() <= 0) {
            if (tipViewManager != null) {
                TipContentBean tipContentBean = tipViewManager.buildTipContentBean(3014);
                tipContentBean.setBtnContent("");
                tipViewManager.showTipView(3014, tipContentBean);
            }

            recycleAll.setVisibility(View.GONE);
        } else {
            // A new adapter is created for each first-page result, so a retry replaces the earlier
            // items instead of adding to them.
            goodsTraceAdapter = new GoodsTraceAdapter(context);
            recycleAll.setAdapter(goodsTraceAdapter);
            goodsTraceAdapter.addItems(beans.getData());

            if (tipViewManager != null)
                tipViewManager.hideTipView();
            recycleAll.setVisibility(View.VISIBLE);
            goodsTraceRefreshLayout.finishLoadMore();
            goodsTraceAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, Object goodsTraceBeans) {
                    if (onGoodsClickListener != null) {
                        onGoodsClickListener.clickGoodsOrder((GoodsTraceBeans) goodsTraceBeans);
                    }

                }
            });
            // A page count of 1 ends load-more. Otherwise page moves on, for example from 1 to 2.
            // If this first page held exactly one item, page 2 is requested at once rather than
            // waiting for the user to scroll.
            if (beans.getPageCount() == 1) {
                goodsTraceRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                page += 1;
                if (beans.getData().size() == 1) {
                    presenter.requestNextGoodStraceData(getPamaMap(false));
                }
            }
        }
    }

    @Override
    public void nextGoodStraceData(GoodsTraceListBeans beans) {
        probarView.setVisibility(View.GONE);
        if (tipViewManager != null)
            tipViewManager.hideTipView();
        goodsTraceRefreshLayout.finishLoadMore();
        if (beans != null && beans.getData() != null && beans.getData().size() > 0) {
            goodsTraceAdapter.addItems(beans.getData());
            page += 1;
        } else {
            goodsTraceRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onError(ErrorBean bean) {
        probarView.setVisibility(View.GONE);
        goodsTraceRefreshLayout.finishLoadMore();
        if (tipViewManager != null)
            tipViewManager.showTipView(bean.code == -1 ? 1002 : 1001);
    }

    /**
     * Builds the query for both first and following pages. areaId is added only when the selected
     * address has a district code. Passing true also resets the page field, which is a side
     * effect.
     */
    Map<String, String> getPamaMap(boolean isPull) {
        Map<String, String> map = new HashMap<>();
        AddressStorageBean addressStorageBean = AddressStorageUtil.INSTANCE.getSelectAddress();
        if (addressStorageBean.getDistrictCode() != null) {
            map.put("areaId", addressStorageBean.getDistrictCode());
        }
        map.put("memberId", UserManager.getMemberId());
        if (isPull) {
            page = 1;
        }
        map.put("page", String.valueOf(page));
        map.put("pageSize", String.valueOf(10));
        return map;
    }

    /**
     * The listener is read when an item is tapped, so it can be set before or after the dialog is
     * shown.
     */
    public void setOnGoodsClickListener(OnGoodsClickListener onGoodsClickListener) {
        this.onGoodsClickListener = onGoodsClickListener;
    }

    public interface OnGoodsClickListener {
        void clickGoodsOrder(GoodsTraceBeans orderBeans);
    }

}
