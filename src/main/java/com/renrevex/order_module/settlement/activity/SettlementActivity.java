/*
 * Drives the checkout screen for an order. It reads the settlement parameters from the launching
 * intent and asks the presenter for settlement data. When the data arrives through mainResponse,
 * it fills in the delivery address, one goods card per supplier group, the coupon and remark rows,
 * the price breakdown and the payable amount. The fields addressId, couponId, paramsBean and
 * settlementDataBean are shared by the re-request paths (address change and retry) and by order
 * confirmation. After the presenter reports a confirmed order, the order id is handed to the
 * inherited payment flow, and the pay-outcome hooks at the end decide where the user goes next.
 */
package com.renrevex.order_module.settlement.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renrevex.aopkit_library.utils.AopApplicationContext;
import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.base_module.bean.address.AddressBean;
import com.renrevex.base_module.bean.coupon.CouponItemBean;
import com.renrevex.base_module.bean.goods.OrderItemListBean;
import com.renrevex.base_module.bean.settlement.SettleCartSupplierListBean;
import com.renrevex.base_module.bean.settlement.SettlementDataBean;
import com.renrevex.base_module.bean.settlement.SettlementParamsBean;
import com.renrevex.base_module.bean.settlement.SettlementUserAddressBean;
import com.renrevex.base_module.bean.settlement.confirm.SettlementConfirmDataBean;
import com.renrevex.base_module.bean.settlement.confirm.SettlementConfirmParamsBean;
import com.renrevex.base_module.utils.AppJumpUtil;
import com.renrevex.base_module.utils.cart.bean.CartItemListBean;
import com.renrevex.base_module.widget.coupon.CouponSelectDialogView;
import com.renrevex.net_library.library.bean.ErrorBean;
import com.renrevex.order_module.R;
import com.renrevex.order_module.order.bean.OrderDataBean;
import com.renrevex.order_module.pay.activity.PayActivity;
import com.renrevex.order_module.settlement.contract.ISettlementView;
import com.renrevex.order_module.settlement.presenter.SettlementPresenter;
import com.renrevex.order_module.settlement.widget.SettlementGoodsDialogView;
import com.renrevex.order_module.widget.AllOrderGoodsItemView;
import com.renrevex.router_library.activityforresult.funtion.RouterResultFuntion;
import com.renrevex.router_library.jump.RouterJumpUtils;
import com.renrevex.router_library.util.RouterParameter;
import com.renrevex.uikit_library.constants.MMHColorConstant;
import com.renrevex.uikit_library.dialog.MMHBottomSheet;
import com.renrevex.uikit_library.dialog.MMHDialog;
import com.renrevex.uikit_library.dialog.MMHDialogAction;
import com.renrevex.uikit_library.layout.MMHPriorityLinearLayout;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.util.MMHLangHelper;
import com.renrevex.uikit_library.util.MMHSpanHelper;
import com.renrevex.uikit_library.util.MMHStatusBarHelper;
import com.renrevex.uikit_library.widget.MMHKeyValueView;
import com.renrevex.uikit_library.widget.MMHTopBarLayout;
import com.renrevex.uikit_library.widget.empty.OnTipViewClickListener;
import com.renrevex.uikit_library.widget.empty.TipViewManager;
import com.renrevex.uikit_library.widget.roundwidget.MMHRoundButton;
import com.renrevex.uikit_library.widget.section.MMHGroupListView;
import com.renrevex.uikit_library.widget.section.MMHSectionItemView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Extends the payment activity so that a confirmed order can go straight into payment through
 * startPayFromSettlement. Implements the view contract through which the presenter reports
 * results, errors, a missing address and a failed confirmation.
 */
public class SettlementActivity extends PayActivity implements ISettlementView {
    
    private MMHGroupListView groupListView;
    private MMHGroupListView groupPriceListView;
    private RelativeLayout choose_layout;
    private MMHPriorityLinearLayout mllBottomContainer;
    private LinearLayout orderGoodsViewContainer;

    private SettlementPresenter mPresenter;
    private TipViewManager tipViewManager;
    SettlementDataBean settlementDataBean;
    private MMHSectionItemView couponsItem;
    private MMHSectionItemView messageItem;

    private TextView confirmOrder,payPriceText;
    /**
     * User coupon id sent when the order is confirmed; 0 means no coupon. mainResponse resets it
     * to the recommended coupon, and the coupon sheet changes it.
     */
    private long couponId;
    private TextView tvName;
    private TextView tvPhoneNumber;
    private MMHRoundButton tvDefaultIcon;
    private MMHRoundButton tvStoreIcon;
    private TextView tvAddress;

    //优惠券选择对话框
    private CouponSelectDialogView couponDialogView=null;
    /**
     * Built on the first tap of the coupon row and reused afterwards; it is dismissed and cleared
     * in onDestroy.
     */
    private MMHBottomSheet couponDialog =null;
    //商品清单对话框
    private SettlementGoodsDialogView goodsDialogView=null;
    /**
     * One sheet is shared by all supplier cards; each card's click loads that card's own items
     * before showing it.
     */
    private MMHBottomSheet goodsDialog =null;

    /**
     * Latest coupon list from mainResponse. The coupon sheet reads this field each time it opens,
     * so a re-request refreshes the sheet contents.
     */
    private List<CouponItemBean> couponList;
    /**
     * Comes from the intent extra; while it is null, startMainRequest sends nothing. Its user
     * address id is overwritten after an address is picked.
     */
    private SettlementParamsBean paramsBean;
    /**
     * Holds the long default 0 until initAddress or updateAddressContent sets it. It is passed to
     * the address page, to the request params and to confirmation.
     */
    private long addressId;
    /**
     * Keeps the current price section so it can be removed before a rebuilt one is added.
     */
    MMHGroupListView.Section priceSection;

    @Override
    protected void initView() {
        MMHStatusBarHelper.initLight(this);
        setContentView(R.layout.order_activity_settlement);
        // The presenter must exist before startMainRequest runs in initData, because that method
        // skips the request while mPresenter is null.
        mPresenter =new SettlementPresenter(this,this);
        getIntentData();
        // Runs after setContentView and before the init methods that use these views.
        // initCouponAndRemark needs groupListView and creates couponsItem, which every later
        // mainResponse writes to.
        findView();
        initTopBar();
        initEvent();
        initTipManager();

        initChooseAddress();
        initCouponAndRemark();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // With no intent or no extra, paramsBean stays null and no settlement request is ever
        // sent.
        if (intent == null){
            return;
        }

        paramsBean = (SettlementParamsBean) intent.getSerializableExtra("PARAMS_SETTLEMENT");
    }

    /**
     * 初始化地址选择
     */
    private void initChooseAddress() {
        // Opens the address page with the current addressId. The result callback shows the picked
        // address and copies its id into paramsBean, then requests the settlement again so freight
        // and totals follow the new address.
        choose_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //我的地址
                RouterParameter routerParameter=new RouterParameter();
                routerParameter.putExtra("addressId",addressId).putExtra("source_page","settlement");
                RouterJumpUtils.jumpToModule(SettlementActivity.this, "baobaowang://person_module/address", injectEventsResult(new RouterResultFuntion() {
                    @Override
                    public void onActivityForResult(Intent intent, int requestCode) {
                        AddressBean.DataBean selectedAddress= (AddressBean.DataBean) intent.getSerializableExtra("addressModel");
                        //设置地址内容
                        updateAddressContent(selectedAddress);
                        // Must come after updateAddressContent, which sets addressId. If the
                        // returned address is null, the old id is kept and the request still
                        // repeats with it.
                        paramsBean.setUserAddressId(addressId);
                        //地址改变后重新获取结算订单信息
                        startMainRequest();
                    }
                }),routerParameter);
            }
        });

    }

    private void findView() {
        payPriceText= (TextView) findViewById(R.id.payPriceText);
        confirmOrder= (TextView) findViewById(R.id.confirmOrder);
        tvName = (TextView) findViewById(R.id.tvName);
        tvPhoneNumber = (TextView) findViewById(R.id.tvPhoneNumber);
        tvDefaultIcon = (MMHRoundButton) findViewById(R.id.tvDefaultIcon);
        tvStoreIcon = (MMHRoundButton) findViewById(R.id.tvStoreIcon);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        orderGoodsViewContainer = (LinearLayout) findViewById(R.id.orderGoodsViewContainer);

        groupListView = (MMHGroupListView) findViewById(R.id.groupListView);
        groupPriceListView = (MMHGroupListView) findViewById(R.id.groupPriceListView);

        choose_layout = (RelativeLayout) findViewById(R.id.choose_layout);
        mllBottomContainer = (MMHPriorityLinearLayout) findViewById(R.id.mllBottomContainer);

        groupPriceListView.setSeparatorStyle(1);
        // The top divider thickness is half of 1dp in pixels with integer division; for example,
        // dip2px(1) = 3 gives a 1-pixel line.
        mllBottomContainer.updateTopDivider(0,0, MMHDisplayHelper.dip2px(1)/2,getResources().getColor(R.color.C1));
    }

    private void initTopBar() {
        //初始化标题
        MMHTopBarLayout mTopBar = (MMHTopBarLayout) findViewById(R.id.topbar);
        mTopBar.setTitle("确认订单");
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initEvent() {
        confirmOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The remark is set only when the message row holds text. couponId is always sent,
                // with 0 meaning no coupon. Cart flag, params and address are copied only when
                // paramsBean exists.
                SettlementConfirmParamsBean settlementConfirmParamsBean =new SettlementConfirmParamsBean();
                if (messageItem != null && !TextUtils.isEmpty(messageItem.getDetailText())){
                    settlementConfirmParamsBean.setBuyerRemark(messageItem.getDetailText().toString());
                }

                settlementConfirmParamsBean.setUserCouponId(couponId);
                if (paramsBean != null){
                    settlementConfirmParamsBean.setCartFlag(paramsBean.getCartFlag());
                    settlementConfirmParamsBean.setParams(paramsBean.getParams());
                    settlementConfirmParamsBean.setUserAddressId(addressId);
                }
                mPresenter.confirmOrder(settlementConfirmParamsBean);
            }
        });
    }

    private void initTipManager() {
        tipViewManager = new TipViewManager(this);
        tipViewManager.buildHsionBar();
        tipViewManager.setOnTipViewClickListener(new OnTipViewClickListener() {
            @Override
            public void onClickListener(int tipWhat) {
                // Any tap on the error tip view retries the settlement request with the same
                // paramsBean.
                startMainRequest();
            }
        });
    }

    private void initCouponAndRemark() {
        // The coupon row carries no click listener here; mainResponse attaches one only when
        // coupons exist.
        couponsItem = groupListView.createItemView("优惠券")
                .setAccessoryType(3)
                .setTitleBlod(false);

        // The remark row is editable, and its detail text is what the confirm button reads as the
        // buyer remark.
        messageItem = groupListView.createItemView("买家留言")
                .setTitleBlod(false)
                .setEditAble(true)
                .setDetailTextColor(getResources().getColor(R.color.C6))
                .setDetailHintTextColor(getResources().getColor(R.color.C3))
                .setDetailHintText("对该交易的说明(选填)");

        MMHGroupListView.newSection(this)
                .addItemView(couponsItem)
                .addItemView(messageItem)
                .addTo(groupListView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // First settlement request; later ones come from address changes and the tip view's retry.
        startMainRequest();
    }

    private void startMainRequest() {
        if (mPresenter != null &&  paramsBean != null){
            mPresenter.mainRequest(paramsBean);
        }
    }

    /**
     * Stores the data first, because updateCouponsGroupItem reads settlementDataBean to recompute
     * the payable amount and the price list.
     */
    @Override
    public void mainResponse(SettlementDataBean data) {
        //赋值
        this.settlementDataBean = data;

        if (tipViewManager != null){
            tipViewManager.hideTipView();
        }

        initAddress(data.getUserAddress());

        // initGoods clears the container before adding cards, so each response replaces the
        // previous supplier cards.
        initGoods(data.getSupplierCartList());

        // couponId is reset to 0 before the scan. If no coupon is recommended, confirmation sends
        // no coupon. If more than one is recommended, each is marked selected and couponId ends as
        // the last one's id.
        couponList = data.getCouponList();
        couponId = 0;
        //默认选中推荐使用的优惠券
        if (data.getCouponList() != null){
            for (CouponItemBean couponItemBean : data.getCouponList()) {
                if (couponItemBean !=null && couponItemBean.getRecommendFlag()) {
                    couponId = couponItemBean.getUserCouponId();
                    couponItemBean.setSelect(true);
                }else if (couponItemBean != null){
                    couponItemBean.setSelect(false);
                }
            }
        }


        //设置优惠券选项
        updateCouponsGroupItem(data.getCouponPrice(),data.getCalcRealCouponPrice());
        // The initial row text uses the server's coupon price. The click listener is attached only
        // when the coupon list is non-empty; otherwise the row shows no arrow and the sheet cannot
        // open.
        if (data != null && data.getCouponList() != null && !data.getCouponList().isEmpty()){
            couponsItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //弹出优惠券选择框
                    if (couponDialog == null){
                        couponDialogView=new CouponSelectDialogView(activity);
                        couponDialogView.setListener(new CouponSelectDialogView.Listener(){

                            @Override
                            public void click(CouponItemBean couponItemBean) {
                                //选择了优惠券
                                if(couponItemBean==null){
                                    //不使用优惠券
                                    couponId = 0;
                                    // A null pick means no coupon: -1 selects the "not using"
                                    // text, and the clamp in updateCouponsGroupItem turns the real
                                    // coupon price into 0. The sheet is not dismissed in this
                                    // branch.
                                    updateCouponsGroupItem(-1,-1);

                                }else{
                                    // The discount shown, the payable amount and the price rows
                                    // are all recomputed from the picked coupon's calculated
                                    // prices.
                                    couponId = couponItemBean.getUserCouponId();
                                    //显示选中的优惠券金额
                                    updateCouponsGroupItem(couponItemBean.getCalcCouponPrice(),couponItemBean.getCalcRealCouponPrice());

                                    if (couponDialog != null){
                                        couponDialog.dismiss();
                                    }

                                }
                            }
                        });

                        couponDialog = new MMHBottomSheet.BottomContainerBuilder(activity)
                                .addBodyView(couponDialogView)
                                .setHeightPercent(0.75)//设置一个高度百分比
                                .showCloseBtn(true)//显示关闭按钮
                                .build();
                    }
                    if (couponDialogView != null){
                        // Reloads from the couponList field each time the sheet opens, so a newer
                        // response is reflected.
                        couponDialogView.initData(couponList);
                    }

                    couponDialog.show();
                }
            });
        }
    }

    /**
     * A null address leaves the previous address and addressId on screen. Otherwise addressId is
     * taken from the server-chosen address.
     */
    private void initAddress(SettlementUserAddressBean userAddressBean) {
        if (userAddressBean == null){
            return;
        }

        addressId = userAddressBean.getId();

        tvName.setText(userAddressBean.getRealName());
        tvPhoneNumber.setText(userAddressBean.getPhoneNumber());

        if (userAddressBean.getDefaultFlag()){
            tvDefaultIcon.setVisibility(View.VISIBLE);
        }else{
            tvDefaultIcon.setVisibility(View.GONE);
        }

        if (userAddressBean.getShopAddressFlag()){
            tvStoreIcon.setVisibility(View.VISIBLE);
        }else{
            tvStoreIcon.setVisibility(View.GONE);
        }

        // Province, city, area and street are joined with no separator into one line.
        tvAddress.setText(userAddressBean.getProvinceName() + userAddressBean.getCityName()
                + userAddressBean.getAreaName()  + userAddressBean.getAddress());
    }

    /**
     * Each supplier group is converted into an order-list bean so the same card view used for
     * orders can show it. Null groups are skipped; a null or empty list leaves the container
     * empty.
     */
    private void initGoods(List<SettleCartSupplierListBean> data) {
        if (orderGoodsViewContainer == null){
            return;
        }

        orderGoodsViewContainer.removeAllViews();

        if (data == null || data.size() == 0){
            return;
        }

        for (SettleCartSupplierListBean datum : data) {
            if (datum == null){
                continue;
            }

            AllOrderGoodsItemView allOrderGoodsItemView = new AllOrderGoodsItemView(activity);
            allOrderGoodsItemView.setPriceTips("商品金额：");

            OrderDataBean.DataBeanX.DataBean dataBean = new OrderDataBean.DataBeanX.DataBean();
            initGoodsItem(datum,dataBean);

            // The supplier number is set after initGoodsItem and before initBaseData, so the card
            // is built with it.
            dataBean.setSupplierNumber(datum.getSupplierNumber());
            allOrderGoodsItemView.initBaseData(dataBean);
            allOrderGoodsItemView.setBottomHide(true);
            allOrderGoodsItemView.setTimeVisible(false);
            // Attached before the card is added; the listener captures this group's own dataBean.
            initGoodsEvent(datum,allOrderGoodsItemView,dataBean);

            orderGoodsViewContainer.addView(allOrderGoodsItemView);

        }
    }

    private void initGoodsItem(SettleCartSupplierListBean datum, OrderDataBean.DataBeanX.DataBean dataBean) {
        double totalPrice = 0;
        int buyNum = 0;
        if (datum.getItemList() != null){
            List<OrderItemListBean> orderItemList = new ArrayList<>();
            for (CartItemListBean cartItemListBean : datum.getItemList()) {
                if (cartItemListBean == null){
                    continue;
                }

                totalPrice += (cartItemListBean.getItemPrice() * cartItemListBean.getBuyNum());
                buyNum += cartItemListBean.getBuyNum();

                OrderItemListBean orderItem = new OrderItemListBean();
                orderItem.setItemTitle(cartItemListBean.getItemTitle());
                orderItem.setItemImageSrc(cartItemListBean.getItemImageSrc());
                orderItem.setItemSkuAttrNames(cartItemListBean.getItemSkuAttrNames());
                orderItem.setBuyNum(cartItemListBean.getBuyNum());
                orderItem.setUnitPrice(cartItemListBean.getUnitPrice());
                orderItem.setOneItemPrice(cartItemListBean.getOneItemPrice());

                orderItem.setNum(cartItemListBean.getNum());
                orderItem.setItemUnitName(cartItemListBean.getItemUnitName());
                orderItem.setFreightPrice(cartItemListBean.getFreightPrice());
                orderItem.setProductTime(cartItemListBean.getProductTime());

                orderItemList.add(orderItem);
            }

            // With a null item list, no order item list is set on the bean, while the total and
            // count are still written as 0.
            dataBean.setOrderItemList(orderItemList);
        }


        // Gift list, total price and count are set whether or not the group had items.
        dataBean.setOrderGiftList(datum.getPromotionGiftList());
        dataBean.setTotalPrice(totalPrice);
        dataBean.setBuyNum(buyNum);

    }


    private void initGoodsEvent(SettleCartSupplierListBean datum,AllOrderGoodsItemView allOrderGoodsItemView, OrderDataBean.DataBeanX.DataBean data) {

        // Only groups with more than one item become clickable; a single-item card already shows
        // everything.
        if (datum.getItemList() == null || datum.getItemList().size()<=1){
            return;
        }

        allOrderGoodsItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //展示全部商品弹窗
                //初始化对话框
                if (goodsDialog == null){
                    goodsDialogView=new SettlementGoodsDialogView(activity);

                    goodsDialog = new MMHBottomSheet.BottomContainerBuilder(activity)
                            .addBodyView(goodsDialogView)
                            .setHeightPercent(0.75)//设置一个高度百分比
                            .showCloseBtn(true)//显示关闭按钮
                            .build();
                }
                if (goodsDialogView != null){
                    // Loads the tapped group's items and gifts into the shared sheet before
                    // showing it.
                    goodsDialogView.initData(data.getOrderItemList(),data.getOrderGiftList());
                }
                goodsDialog.show();
            }
        });


    }
    /**
     * 展示优惠券选项
     */
    private void updateCouponsGroupItem(double price,double calcRealCouponPrice) {
        // The price decides among three cases. -1 means the user chose no coupon. A positive price
        // shows the discount with an arrow; for example, 5.0 shows "优惠￥5.0". Any other value,
        // including 0, shows "no usable coupon" with no arrow.
        TextView textView = new TextView(this);
        textView.setTextSize(14);
        int color;
        Drawable rightDrawable;
        String string;
        if (price ==-1){
            //不使用优惠券
            color =MMHColorConstant.getColorC4();
            string="不使用优惠券";
            rightDrawable = ContextCompat.getDrawable(this, R.drawable.common_arrow_right);
        }else if(price > 0){
            //有优惠券可使用
            color=MMHColorConstant.getColorC28();
            string="优惠\uffe5"+ price;
            rightDrawable = ContextCompat.getDrawable(this, R.drawable.common_arrow_right);
        }else{
            //无可用优惠券
            color =MMHColorConstant.getColorC4();
            string="无可用优惠券";
            rightDrawable =null;
        }
        textView.setTextColor(color);
        textView.setText(MMHSpanHelper.generateSideIconText(false, MMHDisplayHelper.dip2px(9), string, rightDrawable));

        // Called on every response and every coupon pick; each call passes a new TextView.
        couponsItem.addAccessoryCustomView(textView);
        if (settlementDataBean != null){

            // A negative real coupon price, such as the -1 from "no coupon", is stored as 0. This
            // removes the coupon from the payable amount and drops the coupon row from the price
            // list.
            settlementDataBean.setCalcRealCouponPrice(calcRealCouponPrice <0?0:calcRealCouponPrice);
            initPayPrice(settlementDataBean.getTotalPrice(),settlementDataBean.getFreightPrice(),settlementDataBean.getCalcRealCouponPrice(),settlementDataBean.getPromotionPrice());
            // Both the payable amount and the price rows are derived from the updated
            // settlementDataBean, so they stay consistent with the coupon row.
            updatePriceGroupListView(updatePriceGroupListData(settlementDataBean));
        }
    }

    private Map<String, String> updatePriceGroupListData(SettlementDataBean settlementDataBean) {
        // A LinkedHashMap keeps insertion order, so the rows read quantity, goods amount and
        // freight, then any discounts.
        Map map=new LinkedHashMap<String,String>();
        map.put("商品数量","x"+settlementDataBean.getBuyNum());
        map.put("商品金额",MMHLangHelper.getPriceFormat(settlementDataBean.getTotalPrice()));
        map.put("运费",MMHLangHelper.getPriceFormat(settlementDataBean.getFreightPrice()));
        // Discount rows appear only when their value is non-zero, and their values get a leading
        // minus sign.
        if (settlementDataBean.getPromotionPrice()!=0)
            map.put("满减优惠","-"+MMHLangHelper.getPriceFormat(settlementDataBean.getPromotionPrice()));
        if (settlementDataBean.getCalcRealCouponPrice()!=0)
            map.put("优惠券","-"+MMHLangHelper.getPriceFormat(settlementDataBean.getCalcRealCouponPrice()));
        return map;
    }

    private void updatePriceGroupListView(Map<String, String> data) {
        // The old section is removed first, so repeated updates replace the breakdown rather than
        // stacking sections.
        if (priceSection != null){
            priceSection.removeFrom(groupPriceListView);
        }
        priceSection = MMHGroupListView.newSection(this)
                .setFirstItemTopPadding(MMHDisplayHelper.dip2px(10))
                .setLastItemBottomPadding(MMHDisplayHelper.dip2px(10))
                .setFooter("");
        Iterator<Map.Entry<String, String>> entries = data.entrySet().iterator();
        while (entries.hasNext()) {

            Map.Entry<String, String> entry = entries.next();
            String key=entry.getKey();
            String value=entry.getValue();
            MMHKeyValueView keyValueView0 = new MMHKeyValueView(this, MMHDisplayHelper.dip2px(32));
            keyValueView0.setKeyText(key);
            keyValueView0.setValueText(value);
            keyValueView0.setKeyTextSize(14);
            keyValueView0.setValueTextSize(14);
            keyValueView0.setKeyTextColor(MMHColorConstant.getColorC6());
            // The keys must match those written in updatePriceGroupListData for the discount rows
            // to get the highlight color.
            if (key!=null&&(key.equals("满减优惠")||key.equals("优惠券")))
                keyValueView0.setValueTextColor(MMHColorConstant.getColorC28());
            else
                keyValueView0.setValueTextColor(MMHColorConstant.getColorC6());
            keyValueView0.setValueRight(true);
            keyValueView0.setGravity(Gravity.CENTER_VERTICAL);
            keyValueView0.setPadding(MMHDisplayHelper.dip2px(12), 0, MMHDisplayHelper.dip2px(12), 0);
            priceSection.addItemView(keyValueView0);
        }
        priceSection.addTo(groupPriceListView);

    }

    /**
     * 计算支付金额
     */
    private void initPayPrice(double totalPrice,double freightTotalPrice,double couponprice,double couponPromotionPrice) {
        // Without the pay price view, nothing is computed.
        if (payPriceText==null)
            return;
        //支付金额 = 订单总金额 - 优惠券金额 - 满减优惠 + 运费
        double priceS=totalPrice-couponprice-couponPromotionPrice;
        // Discounts are subtracted and the result is clamped at 0 before freight is added, so
        // freight is never offset. For example, total 50, coupon 40 and promotion 20 give -10,
        // clamped to 0; adding freight 8 gives 8.
        if (priceS<0)
            priceS=0;
        double priceF=priceS+freightTotalPrice;
        payPriceText.setText(MMHLangHelper.getPriceFormat(priceF));
    }

    @Override
    public void error(ErrorBean errorBean) {
        if (tipViewManager == null){
            return;
        }

        // Error code -1 selects one tip type and every other code selects another; either can be
        // tapped to retry.
        if (errorBean.code == -1){
            tipViewManager.showTipView(1002);
        }else{
            tipViewManager.showTipView(1001);
        }
    }

    @Override
    public void confirmOrderSuccess(SettlementConfirmDataBean data) {
        if (data != null){
            // Passes the order id as a string to the inherited payment start; with null data,
            // nothing happens.
            startPayFromSettlement(String.valueOf(data.getOrderId()));
        }
    }

    /**
     * Shown when the presenter reports that no address exists. The "add" action opens the same
     * address page with the same result handling as tapping the address row.
     */
    @Override
    public void addAddress() {
        //提示用户添加地址
        MMHDialog mDialog1 = new MMHDialog.MessageDialogBuilder(this)
                .setMessage("请先添加地址管理")
                .setMessageGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                .setMessageMaxLines(1)
                .setMessageTextSize(16)
                .addAction("去添加", 2, new MMHDialogAction.ActionListener() {
                    @Override
                    public void onClick(MMHDialog dialog, int index) {
                        dialog.dismiss();
                        //我的地址
                        RouterParameter routerParameter = new RouterParameter();
                        routerParameter.putExtra("addressId", addressId).putExtra("source_page", "settlement");
                        RouterJumpUtils.jumpToModule(SettlementActivity.this, "baobaowang://person_module/address", injectEventsResult(new RouterResultFuntion() {
                            @Override
                            public void onActivityForResult(Intent intent, int requestCode) {
                                AddressBean.DataBean selectedAddress = (AddressBean.DataBean) intent.getSerializableExtra("addressModel");
                                //设置地址内容
                                updateAddressContent(selectedAddress);
                                // As in the address row, the updated addressId is copied into
                                // paramsBean before the settlement is requested again.
                                paramsBean.setUserAddressId(addressId);
                                //地址改变后重新获取结算订单信息
                                startMainRequest();
                            }
                        }), routerParameter);
                    }
                })
                .addAction("取消", 0, new MMHDialogAction.ActionListener() {
                    @Override
                    public void onClick(MMHDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .create();
        mDialog1.show();
    }

    /**
     * Shown when confirmation fails. One action goes to the home page; the other closes this
     * checkout screen.
     */
    @Override
    public void confirmOrderError() {
        //提示用户库存不足
        MMHDialog mDialog2 = new MMHDialog.MessageDialogBuilder(this)
                .setMessage("抱歉，您所购买的商品库存不足")
                .setMessageGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                .setMessageMaxLines(2)
                .setMessageTextSize(16)
                .addAction("看其他商品", 2, new MMHDialogAction.ActionListener() {
                    @Override
                    public void onClick(MMHDialog dialog, int index) {
                        dialog.dismiss();
                        AppJumpUtil.jumpHome(SettlementActivity.this);
                    }
                })
                .addAction(" 我知道了 ", 0, new MMHDialogAction.ActionListener() {
                    @Override
                    public void onClick(MMHDialog dialog, int index) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .create();
        mDialog2.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tip view manager's own teardown runs before the sheets are dismissed.
        if (tipViewManager != null){
            tipViewManager.onDestory();
        }

        // The coupon and goods sheets are dismissed and dropped when the activity is destroyed, so
        // no window outlives it.
        if (couponDialog != null){
            couponDialog.dismiss();
            couponDialog = null;
        }
        if (goodsDialog != null){
            goodsDialog.dismiss();
            goodsDialog = null;
        }
    }

    /**
     * The flag from the payment flow is passed unchanged to the pay-success page.
     */
    @Override
    protected void onPaySuccess(boolean flag) {
        //支付成功
        AppJumpUtil.jumpPaySuccess(this,flag);
    }

    /**
     * Payment failure and cancellation both open the same main-router page with the same
     * arguments.
     */
    @Override
    protected void onPayFail() {
        //支付失败，跳转到订单列表等待支付
        AppJumpUtil.jumpMainRouterPage(AopApplicationContext.getContext(),"waitPay",4);
    }

    @Override
    protected void onPayCancel() {
        //支付取消，跳转到订单列表等待支付
        AppJumpUtil.jumpMainRouterPage(AopApplicationContext.getContext(),"waitPay",4);
    }

    /**
     * An invalid order only shows a toast, and the screen stays open.
     */
    @Override
    protected void onPayInvalid() {
        //订单失效
        ToastUtil.toast("订单失效");
    }

    /**
     * 设置地址内容
     */
    private void updateAddressContent(AddressBean.DataBean mSelectedAddress) {
        // Same display steps as initAddress, but taken from the address page's bean. A null result
        // leaves the address and addressId unchanged.
        if (mSelectedAddress == null) {
            return;
        }

        addressId = mSelectedAddress.getId();

        tvName.setText(mSelectedAddress.getRealName());
        tvPhoneNumber.setText(mSelectedAddress.getPhoneNumber());

        if (mSelectedAddress.getDefaultFlag()) {
            tvDefaultIcon.setVisibility(View.VISIBLE);
        } else {
            tvDefaultIcon.setVisibility(View.GONE);
        }

        if (mSelectedAddress.getShopAddressFlag()) {
            tvStoreIcon.setVisibility(View.VISIBLE);
        } else {
            tvStoreIcon.setVisibility(View.GONE);
        }

        tvAddress.setText(mSelectedAddress.getProvinceName() + mSelectedAddress.getCityName() + mSelectedAddress.getAreaName() + mSelectedAddress.getAddress());
    }
}
