/*
 * Bottom dialog, three quarters of the screen high, that lists orders page by page and reports the
 * one chosen. initViews, called from onCreate, creates ChatOrderPresenter and loads the first page
 * with isClear true; each pull-up loads the next page with false. The presenter answers through
 * updataOrderList or onError. updataOrderList keeps a running row count to size a filler row that
 * pads short lists to the list height. TipViewManager shows empty and error states, and its retry
 * reloads from the start. A clicked row is converted with BeanTranUtils and passed to
 * OnOrderClickListener.
 */
package com.renrevex.easemob_module.chatui.choiceorderlist.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevex.easemob_module.R;
import com.renrevex.easemob_module.bean.MyOrderData;
import com.renrevex.easemob_module.bean.MyOrderListData;
import com.renrevex.easemob_module.chatui.choiceorderlist.adapter.ChatOrderAdapter;
import com.renrevex.easemob_module.chatui.choiceorderlist.contract.IChatOrderListView;
import com.renrevex.easemob_module.chatui.choiceorderlist.presenter.ChatOrderPresenter;
import com.renrevex.easemob_module.chatui.choiceorderlist.widget.ChoiceChatOrderItemView;
import com.renrevex.easemob_module.chatview.adapter.viewhoder.orderlink.bean.ChatOrderBean;
import com.renrevex.easemob_module.chatview.adapter.viewhoder.orderlink.utils.BeanTranUtils;
import com.renrevex.smartrefresh.layout.SmartRefreshLayout;
import com.renrevex.smartrefresh.layout.api.RefreshLayout;
import com.renrevex.smartrefresh.layout.listener.OnLoadMoreListener;
import com.renrevex.uikit_library.adapter.BaseRecyclerAdapter;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.widget.empty.OnTipViewClickListener;
import com.renrevex.uikit_library.widget.empty.TipViewManager;

public class ChatChoiceOrderDialog extends Dialog implements IChatOrderListView {

    private Activity activity;
    private RecyclerView recyclerOrder;

    private FrameLayout proBar;

    private TextView title;
    private ImageView ivClose;
    private FrameLayout rootview;

    private SmartRefreshLayout chatOrderRefreshLayout;

    private ChatOrderPresenter presenter;

    private ChatOrderAdapter mAdapter;

    private TipViewManager tipViewManager;

    private OnOrderClickListener onOrderClickListener;

    /**
     * Window height in pixels, fixed in the constructor; also the base for the filler calculation
     * in updataOrderList.
     */
    private int dialogHeight = 0;

    /**
     * Rows received since the last clearing load; reset when isClear is true and added to on each
     * appended page.
     */
    private int loadedRowCount = 0;

    public ChatChoiceOrderDialog(Activity activity) {
        super(activity, R.style.dialog_barcode);
        this.activity = activity;
        Window window = ChatChoiceOrderDialog.this.getWindow();
        window.setWindowAnimations(R.style.main_menu_anim);
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = activity.getWindowManager().getDefaultDisplay().getHeight();// 新位置Y坐标
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // For example, a 1920px-high screen gives a 1440px dialog.
        dialogHeight = (int) (MMHDisplayHelper.getScreenHeight() * 0.75f);
        lp.height = dialogHeight;
        ChatChoiceOrderDialog.this.onWindowAttributesChanged(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_chat_choiceorder);
        rootview = findViewById(R.id.rootview);
        chatOrderRefreshLayout=findViewById(R.id.chatOrderRefreshLayout);
        recyclerOrder = findViewById(R.id.chatOrderRecycler);
        title = findViewById(R.id.title);
        ivClose = findViewById(R.id.iv_close);
        proBar = findViewById(R.id.probar);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        initViews();

        // The tip view is built after initViews has already asked for the first page, so the null
        // checks on tipViewManager in the callbacks cover a reply that arrives before this point.
        tipViewManager = new TipViewManager(rootview);
        tipViewManager.setSizeImage(150);
        tipViewManager.setTopModel(0);
        tipViewManager.setGravity(Gravity.CENTER);
        tipViewManager.buildDefult();
        tipViewManager.setOnTipViewClickListener(new OnTipViewClickListener() {
            @Override
            public void onClickListener(int viewState) {

                // Retry reloads from the first page with isClear true, so the row count and the
                // list are replaced rather than appended.
                if (presenter != null) {
                    proBar.setVisibility(View.VISIBLE);
                    presenter.loadOrderList(true);
                }

            }
        });

    }

    private void initViews() {
        presenter = new ChatOrderPresenter(activity, this);
        recyclerOrder.setLayoutManager(new LinearLayoutManager(activity));
        //上拉加载更多
        chatOrderRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                if (presenter != null) {
                    // false asks for the next page, whose result is appended in updataOrderList.
                    presenter.loadOrderList(false);
                }

            }


        });


        if (presenter != null) {
            proBar.setVisibility(View.VISIBLE);
            presenter.loadOrderList(true);
        }

    }


    @Override
    public void updataOrderList(MyOrderListData myOrderListData, boolean isClear) {

        // proBar is only assigned in onCreate, so replies that come before the views exist are
        // ignored.
        if (proBar != null) {

            // The tip view, the load-more spinner and the progress bar are cleared first for every
            // reply, including empty ones.
            if (tipViewManager != null) {
                tipViewManager.hideTipView();
            }
            chatOrderRefreshLayout.finishLoadMore();
            proBar.setVisibility(View.GONE);
            recyclerOrder.setBackgroundResource(R.color.uikit_transparent);

            int emptyHeight=0;
            if (myOrderListData != null) {

                // The list area is the dialog height less 50dp, and the filler fills whatever the
                // rows leave of it.
                int listHeight = dialogHeight - MMHDisplayHelper.dip2px(50);
                if (myOrderListData != null && myOrderListData.getRows().size() > 0) {
                    // All rows loaded so far are measured. For example, 5 rows of 200px need
                    // 1000px, leaving a 290px filler. If the rows need 1290px or more, there is no
                    // filler and emptyHeight stays 0.
                    loadedRowCount = (isClear ? 0 : loadedRowCount) + myOrderListData.getRows().size();
                    int needHeight=loadedRowCount*ChoiceChatOrderItemView.getHeight(activity);
                    boolean hasEmpty=false;
                    if(needHeight<listHeight){
                        hasEmpty=true;
                        emptyHeight=listHeight-needHeight;
                    }
                    // The adapter is created once, on the first non-empty page, and reused for
                    // later pages.
                    if (mAdapter == null) {
                        mAdapter = new ChatOrderAdapter(activity);
                        recyclerOrder.setAdapter(mAdapter);
                    }
                    mAdapter.setHasEmpty(hasEmpty,emptyHeight);
                    // The listener is set again on each page. It reads onOrderClickListener at
                    // click time, so setOnOrderClickListener can be called before or after
                    // loading.
                    mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, Object o) {
                            if(onOrderClickListener!=null){
                                onOrderClickListener.clickOrder(BeanTranUtils.tranChatOrderBean((MyOrderData)o));
                            }
                        }
                    });
                    if (isClear) {
                        mAdapter.updateItems(myOrderListData.getRows());
                        // A clearing load re-enables pull-up loading after an earlier page turned
                        // it off with finishLoadMoreWithNoMoreData.
                        chatOrderRefreshLayout.resetNoMoreData();
                    } else {
                        mAdapter.addItems(myOrderListData.getRows());
                    }

                } else {
                    // An empty page ends pull-up loading. The empty tip is shown only on a
                    // clearing load, so an empty later page keeps the rows already shown.
                    chatOrderRefreshLayout.finishLoadMoreWithNoMoreData();
                    if (isClear) {
                        initShowErrorView(false, false);
                    }
                }

            } else {
                //加载更多的，数据为空
                chatOrderRefreshLayout.finishLoadMoreWithNoMoreData();
                if (isClear) {
                    initShowErrorView(false, false);
                }
            }

        }

    }

    @Override
    public void onError(boolean isEmpty, boolean isNetWorkError) {
        if (proBar != null) {
            proBar.setVisibility(View.GONE);
            chatOrderRefreshLayout.finishLoadMore();
            // Only network errors show a tip; otherwise the list stays as it was. isEmpty is
            // inverted when passed on, so isEmpty true shows 1002 and false shows 1001.
            if (isNetWorkError) {
                initShowErrorView(true, !isEmpty);
            }
        }
    }

    /**
     * isError false shows tip 3007 whatever isEmpty is; with isError true, isEmpty picks 1001 and
     * otherwise 1002.
     */
    private void initShowErrorView(boolean isError, boolean isEmpty) {
        if (!isError) {
            if (tipViewManager != null) {
                tipViewManager.showTipView(3007);
            }
        } else {

            if (tipViewManager != null) {
                if (isEmpty) {
                    tipViewManager.showTipView(1001);
                } else {
                    tipViewManager.showTipView(1002);
                }
            }
        }
    }

    public void setOnOrderClickListener(OnOrderClickListener onOrderClickListener) {
        this.onOrderClickListener = onOrderClickListener;
    }

    public interface OnOrderClickListener{
        void clickOrder(ChatOrderBean chatOrderBean);
    }
}
