/*
 * Shows one goods item: it reads a barcode or an item id from the intent, asks the presenter for
 * the details, and fills the picture area, base info, parameter rows, promotions, HTML content,
 * bottom bar and sku dialog when the presenter calls back onDetailsDataResponse. The scroll view
 * and the title bar tabs stay in step through imageTextTopPos, the measured top of the image-text
 * section, and neither side acts while it is still -1. Bottom bar actions either open the sku
 * dialog or send favourite requests with goodsId. A failed query shows a tip view, and clicking it
 * runs the same query again.
 */
package com.renrevex.goods_module.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrevex.base_module.base.MMHBasePresenterActivity;
import com.renrevex.goods_module.BottomActionListener;
import com.renrevex.goods_module.GoodsDetailsPresenter;
import com.renrevex.goods_module.IGoodsDetailsView;
import com.renrevex.goods_module.R;
import com.renrevex.goods_module.SkuActionListener;
import com.renrevex.goods_module.bean.goods.AdditionalPropBean;
import com.renrevex.goods_module.bean.goods.GoodsDetailBean;
import com.renrevex.goods_module.bean.goods.ItemParamListBean;
import com.renrevex.goods_module.widget.baseinfo.GoodsBaseInfoView;
import com.renrevex.goods_module.widget.bottom.GoodsDetailsBottomView;
import com.renrevex.goods_module.widget.goodspics.GoodsDetailsPicRooView;
import com.renrevex.goods_module.widget.poromotion.GoodDetailPromotionlayout;
import com.renrevex.goods_module.widget.sku.SkuDialogManager;
import com.renrevex.goods_module.widget.titlebar.GoodsDetailsTitleBar;
import com.renrevex.goods_module.widget.titlebar.tabs.GoodsTitleTabLayout;
import com.renrevex.goods_module.widget.titlebar.tabs.GoodsTitleTabView;
import com.renrevex.uikit_library.constants.MMHColorConstant;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.util.MMHStatusBarHelper;
import com.renrevex.uikit_library.widget.MMHKeyValueView;
import com.renrevex.uikit_library.widget.MMHObservableScrollView;
import com.renrevex.uikit_library.widget.empty.OnTipViewClickListener;
import com.renrevex.uikit_library.widget.empty.TipViewManager;
import com.renrevex.webview_module.setting.WebviewSettingHelper;
import com.renrevex.webview_module.widget.BaseWebview;

import java.util.List;

public class MMHGoodsDetailsActivity extends MMHBasePresenterActivity<IGoodsDetailsView, GoodsDetailsPresenter> implements IGoodsDetailsView, BottomActionListener, SkuActionListener {

    private MMHObservableScrollView mmhObservableScrollView;
    private GoodsDetailsTitleBar goodsDetailsTitleBar;
    private GoodsDetailsPicRooView goodsDetailsPicRooView;
    private GoodsBaseInfoView mGoodsBaseInfoView;
    private LinearLayout llGoodsParams,llImagetextTop, llAdviceLayout;
    private GoodDetailPromotionlayout goodDetailPromotionlayout;
    private TipViewManager tipViewManager;
    private WebviewSettingHelper settingHelper;
    private FrameLayout webviewContent;
    /**
     * Stays -1 until llImagetextTop has been measured; both the scroll listener and the tab
     * listener skip their work while it is -1.
     */
    private int imageTextTopPos = -1;
    private BaseWebview webView;
    /**
     * Sent to the presenter's collect and cancelCollect calls; it is replaced first by the
     * intent's id and then by the id in the details.
     */
    private String goodsId = "";
    /**
     * A non-null barcode makes queryGoodsDetails look the item up by barcode instead of by
     * goodsId.
     */
    private String goodsCode = null;
    private GoodsDetailsBottomView goodsDetailsBottomView;
    /**
     * Stays null while the item status is 1 or 2, so buy, cart and selected-row clicks then do
     * nothing.
     */
    private SkuDialogManager skuDialogManager;
    private TextView tvAdvicePrice, tvAlreadySelectedSku;
    private RelativeLayout itemAlreadySelected;

    @Override
    protected void initView() {
        MMHStatusBarHelper.initLight(this);
        setContentView(R.layout.goods_activity_details);
        llAdviceLayout = findViewById(R.id.ll_advice_layout);
        tvAdvicePrice = findViewById(R.id.tv_advice_price);
        llGoodsParams = findViewById(R.id.llGoodsParams);
        goodDetailPromotionlayout = findViewById(R.id.goodDetailPromotionlayout);
        mGoodsBaseInfoView = findViewById(R.id.goods_baseinfo);
        goodsDetailsPicRooView = findViewById(R.id.goods_topview);
        itemAlreadySelected = findViewById(R.id.itemAlreadySelected);
        llImagetextTop = findViewById(R.id.ll_imagetext_top);
        mmhObservableScrollView = findViewById(R.id.observableScrollView);
        goodsDetailsTitleBar = findViewById(R.id.topbar);
        webviewContent = findViewById(R.id.webviewContent);
        goodsDetailsBottomView = findViewById(R.id.goodsDetailsBottomView);
        tvAlreadySelectedSku = this.findViewById(R.id.tvAlreadySelectedSku);
        // These two setup calls use the views found above, so they must run after the findViewById
        // calls.
        initScrollView();
        initGoodsDetailsTitleBar();
        goodsDetailsBottomView.setBottomActionListener(this);
        itemAlreadySelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(skuDialogManager!=null) {
                    skuDialogManager.showSkuDialog(2);
                }
            }
        });

        // getTop returns 0 before layout, so the read is posted to run after the pending layout
        // pass.
        llImagetextTop.post(new Runnable() {
            @Override
            public void run() {
                imageTextTopPos = llImagetextTop.getTop();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if(getIntent()!=null) {
            goodsCode = getIntent().getStringExtra("EXTRA_BARCODE_ID");//条形码查询
            // A missing item id gives the string "-1" until the details arrive, so goodsId is never
            // null after this point.
            goodsId = getIntent().getLongExtra("EXTRA_ITEM_ID", -1)+"";
        }
        settingHelper = new WebviewSettingHelper(this);
        // The webview is built in code and only placed into webviewContent once the details have
        // arrived.
        webView = new BaseWebview(this);
        settingHelper.initWebview(webView);
        queryGoodsDetails();

    }

    /**
     * A barcode wins over an id: an intent carrying both a barcode and item id 42 queries by
     * barcode.
     */
    private void queryGoodsDetails(){
        if(goodsCode!=null){
            presenter.queryGoodsDetailsByCode(goodsCode);
        }else {
            presenter.queryGoodsDetails(goodsId);
        }
    }

    /**
     * Two-state rule: with imageTextTopPos 800, a scroll top of 799 selects tab 0 and 800 selects
     * tab 1; the index is only set when it differs from the current one, so steady scrolling does
     * not reset it on every pixel.
     */
    private void initScrollView(){
        if(mmhObservableScrollView!=null){
            mmhObservableScrollView.addOnScrollChangedListener(new MMHObservableScrollView.OnScrollChangedListener() {
                @Override
                public void onScrollChanged(MMHObservableScrollView who, int l, int t, int oldl, int oldt) {
                    if(imageTextTopPos!=-1){
                        if((t >= imageTextTopPos)&&goodsDetailsTitleBar.getTabIndex()!=1){
                            goodsDetailsTitleBar.setTabIndex(1,false);
                        }else if((t < imageTextTopPos)&&goodsDetailsTitleBar.getTabIndex()!=0){
                            goodsDetailsTitleBar.setTabIndex(0,false);
                        }
                    }
                }
            });
        }
    }

    private void initGoodsDetailsTitleBar(){
        goodsDetailsTitleBar.addOnTabChangeListener(new GoodsTitleTabLayout.OnTabChangeListener() {
            @Override
            public void onTabChangeListener(GoodsTitleTabView tabView) {
                if(tabView != null && mmhObservableScrollView!=null && imageTextTopPos != -1) {
                    // Tab 0 scrolls back to the top, and any other tab scrolls to the measured
                    // image-text offset.
                    if(tabView.getPosition() == 0) {
                        mmhObservableScrollView.smoothScrollTo(0,0);
                    }else {
                        mmhObservableScrollView.smoothScrollTo(0,imageTextTopPos);
                    }
                }
            }
        });
    }

    private void updateGoodsParams(List<ItemParamListBean> paramList){
        // The rows are rebuilt from scratch on each response, so a null list leaves the section
        // empty rather than showing stale rows.
        llGoodsParams.removeAllViews();
        if(paramList == null){
            return;
        }
        for(int i = 0; i < paramList.size(); i++){
            ItemParamListBean itemParamListBean = paramList.get(i);
            MMHKeyValueView keyValueView = new MMHKeyValueView(this,-2);
            keyValueView.setKeyTextColor(MMHColorConstant.getColorC4());
            keyValueView.setKeyText(itemParamListBean.getParamTitle());
            keyValueView.setValueText(itemParamListBean.getParamValue());
            // Each row gets a 70dp key column, 16dp of gap before the value and 8dp of bottom
            // spacing.
            keyValueView.setKeyWidth(MMHDisplayHelper.dip2px(70));
            keyValueView.setValueLeftPadding(MMHDisplayHelper.dip2px(16));
            keyValueView.setPadding(0,0,0,MMHDisplayHelper.dip2px(8));
            llGoodsParams.addView(keyValueView);
        }
    }

    @Override
    public void onDetailsDataResponse(GoodsDetailBean.DataBean dataBean) {
        // The tip view is created here if no error has yet been shown.
        getTipViewManager().hideTipView();
        // A page opened by barcode learns its item id here, for the favourite requests.
        goodsId = dataBean.getItemId()+"";
        goodsDetailsPicRooView.initData(dataBean);
        mGoodsBaseInfoView.initData(dataBean);
        updateGoodsParams(dataBean.getItemParamList());
        if(webView!=null){
            // The content string is loaded as UTF-8 HTML with no base URL.
            webView.loadDataWithBaseURL(null,dataBean.getContent(), "text/html", "utf-8", null);
            // Detaching first matters because Android throws if a view that already has a parent
            // is added again, which would happen on a second response after a retry.
            webviewContent.removeAllViews();
            webviewContent.addView(webView);
        }
        goodsDetailsBottomView.setData(dataBean);
        goodDetailPromotionlayout.updateData(dataBean.getPromotionList());
        // For any status other than 1 or 2, the sku dialog is created once and then reused with
        // fresh data; for 1 or 2 it is dropped and the selected row falls back to its "not
        // selected" text, unless getItemSelected is null.
        if(dataBean.getStatus()!=1&&dataBean.getStatus()!=2) {
            if (skuDialogManager == null) {
                skuDialogManager = new SkuDialogManager(this, this);
            }
            skuDialogManager.updateSkuData(dataBean);
        }else {
            skuDialogManager=null;
            onSkuAllselected(dataBean.getItemSelected(),false);
        }

        // The advice row only appears for a nonzero price, which is shown after a yuan sign by
        // string concatenation, e.g. 59.9 becomes "¥59.9".
        if(dataBean.getItemSelected()!=null&&dataBean.getItemSelected().getAdviseSellPrice()!=0){
            llAdviceLayout.setVisibility(View.VISIBLE);
            tvAdvicePrice.setText("¥"+dataBean.getItemSelected().getAdviseSellPrice());
        }else {
            llAdviceLayout.setVisibility(View.GONE);
        }
        // New content can change the height above the image-text section, so its offset is
        // measured again after layout.
        llImagetextTop.post(new Runnable() {
            @Override
            public void run() {
                imageTextTopPos = llImagetextTop.getTop();
            }
        });
    }

    @Override
    public void showNetEorrorView() {
        // The network error and the server error each show the tip view with their own code; in
        // both cases its click repeats the query.
        getTipViewManager().showTipView(1001);
    }

    @Override
    public void serverExption() {
        getTipViewManager().showTipView(1002);
    }

    @Override
    public void cancelCollectSuccess() {
        goodsDetailsBottomView.setCollect(false);
    }

    @Override
    public void collectSuccess() {
        goodsDetailsBottomView.setCollect(true);

    }

    @Override
    public void buyNow() {
        if (skuDialogManager!= null) {
            skuDialogManager.showSkuDialog(1);
        }
    }

    @Override
    public void joinCart() {
        if (skuDialogManager!= null) {
            skuDialogManager.showSkuDialog(0);
        }
    }

    @Override
    public void collection() {
        presenter.collect(goodsId);
    }

    @Override
    public void cancelCollection() {
        presenter.cancelCollect(goodsId);
    }

    @Override
    public void onSkuAllselected(AdditionalPropBean bean,boolean isSelectedAll) {
        if(bean==null){
            return;
        }
        if(isSelectedAll) {  //选择已经商品全部选择
            if (tvAlreadySelectedSku != null) {
                tvAlreadySelectedSku.setText(bean.getItemSkuAttrNames());
                tvAlreadySelectedSku.setTextColor(getResources().getColor(R.color.C6));
            }
            if (mGoodsBaseInfoView != null) {
                mGoodsBaseInfoView.updatePrice(bean);
            }
        }else{ //还有选择的属性未完善
            if (tvAlreadySelectedSku != null) {
                tvAlreadySelectedSku.setText("暂未选择");
                tvAlreadySelectedSku.setTextColor(getResources().getColor(R.color.C3));
            }
        }

    }

    @Override
    public void dismissSku() {
        if (skuDialogManager!= null) {
            skuDialogManager.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The container releases the webview before it is destroyed, and both references are
        // cleared afterwards.
        if(webviewContent!=null) {
            webviewContent.removeAllViews();
            webviewContent = null;
        }
        if(webView!=null){
            webView.destroy();
            webView = null;
        }
        if(tipViewManager!=null){
            tipViewManager.onDestory();
            tipViewManager=null;
        }

    }

    /**
     * The tip view is built once, on first use, and configured before it is returned; its retry
     * only runs while both the activity and the presenter are non-null.
     */
    private TipViewManager getTipViewManager(){
        if(tipViewManager==null){
            tipViewManager = new TipViewManager(this);
            tipViewManager.build();
            tipViewManager.setTopModel(30);
            tipViewManager.setOnTipViewClickListener(new OnTipViewClickListener() {
                @Override
                public void onClickListener(int clickType) {
                    if(activity!=null&&presenter!=null){
                        queryGoodsDetails();
                    }
                }
            });
        }
        return tipViewManager;
    }

    @Override
    protected GoodsDetailsPresenter createPresenter() {
        return new GoodsDetailsPresenter(this,this);
    }
}
