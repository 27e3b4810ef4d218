/*
 * Turns a goods detail's SKU list and attribute categories into a map from comma-joined member ids
 * to SKU models, builds one SkuCategoryView per category, and drives the quantity, price and
 * checkout logic of the SKU sheet. The owning view hands over its title and count views through
 * setSkuTitleView and setSkuCountView; joinCart, buyNow and getSkuRequestBean read skuCountView
 * without a null check, so it must be set first. Once every category has a choice, refreshSku and
 * each quantity change send a refresh request whose reply, through onSuccess or onError, updates
 * the header and count limits. joinCart and buyNow build their request from the current selection,
 * count and stored address.
 */
package com.renrevex.goods_module.widget.sku;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.renrevex.base_library.widget.toast.ToastUtil;
import com.renrevex.base_module.bean.settlement.SettlementParamsBean;
import com.renrevex.base_module.utils.AppJumpUtil;
import com.renrevex.base_module.utils.cart.CartRequestUtil;
import com.renrevex.base_module.utils.cart.ICartCallback;
import com.renrevex.base_module.utils.cart.bean.CartInsertGoodsParamsBean;
import com.renrevex.base_module.widget.address.utils.AddressStorageUtil;
import com.renrevex.base_module.widget.loading.LoadingUtil;
import com.renrevex.goods_module.GoodsDetailsApiServiceManager;
import com.renrevex.goods_module.SkuActionListener;
import com.renrevex.goods_module.bean.goods.AdditionalPropBean;
import com.renrevex.goods_module.bean.goods.GoodsDetailBean;
import com.renrevex.goods_module.bean.goods.ItemSkuAttrListBean;
import com.renrevex.goods_module.bean.goods.RefreshSkuDataBean;
import com.renrevex.goods_module.bean.goods.SkuInfoBean;
import com.renrevex.net_library.library.RequestManager;
import com.renrevex.net_library.library.bean.ErrorBean;
import com.renrevex.net_library.library.callback.IResponseCallback;
import com.renrevex.net_library.library.tag.ReqTag;
import com.renrevex.net_library.renrevex.base.NetBaseBean;
import com.renrevex.uikit_library.widget.addcount.ICountViewCountChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkuDataManager implements IResponseCallback<RefreshSkuDataBean>, ICountViewCountChangeListener {

    /**
     * Goods id taken from the detail bean and sent as itemId in every request bean.
     */
    private int itemId;
    /**
     * The detail's selected model; the header shows it while the selection is incomplete, and
     * getSelectedBean returns it when the lookup map is null or empty.
     */
    private AdditionalPropBean defaultSkuModel;
    /**
     * 规格列表数据源
     */
    private List<String> projecttype = new ArrayList<>();//标题分类
    /**
     * Output of SkuUtil.skuCollection over the id-combination map built in the constructor;
     * getSelectedBean looks up comma-joined member ids in it.
     */
    Map<String, AdditionalPropBean> result;
    /**
     * 更新标题区域
     */
    SkuTitleView skuTitleView;
    SkuCountView skuCountView;

    /**
     * One view per attribute category in category order; that order also fixes the order of ids in
     * every lookup key.
     */
    List<SkuCategoryView> skuCategoryViews = new ArrayList<>();
    /**
     * 选中的属性数据模型
     */
    List<ItemSkuAttrListBean.AttributeMembersEntity> selectedEntities = new ArrayList<>();
    /**
     * 上一次接口成功返回后选中的规格数量
     */
    private int lastSkuCount = 1;

    private ViewGroup viewGroup;
    private SkuActionListener skuActionListener;


    /**
     * viewGroup supplies the Context for the category views and is the host for the loading
     * indicator; the listener is told about selection results and asked to dismiss the sheet.
     */
    public SkuDataManager(ViewGroup viewGroup, GoodsDetailBean.DataBean bean, SkuActionListener skuActionListener) {
        this.viewGroup = viewGroup;
        this.skuActionListener = skuActionListener;

        List<ItemSkuAttrListBean> itemSkuAttrList = bean.getItemSkuAttrList();
        List<SkuInfoBean> itemSkuList = bean.getItemSkuList();
        AdditionalPropBean selected = bean.getItemSelected();
        Map<String, AdditionalPropBean> skuCollection = new HashMap<String, AdditionalPropBean>();
        // For each SKU, splits its key into attribute tokens and maps them, position by position,
        // to category member ids.
        for (int ism = 0; ism < itemSkuList.size(); ++ism) {
            // 规格属性key转换后列表
            List list = new ArrayList();
            String[] val = SkuUtil.convertStrToArray(itemSkuList.get(ism).getSkuKey());
            for (int i = 0; i < val.length; ++i) {
                // 跳过空字段或“-”字段
                if (val[i].length() == 0 || TextUtils.equals("-", val[i])) {
                    continue;
                }
                list.add(val[i]);
            }
            // 规格属性对应的值str
            StringBuilder itemSkuIdStr = new StringBuilder();
            //规格个数（即属性数量）
            int skuNum = itemSkuAttrList.size();
            // 全排列过程中 遍历处理规格属性和属性值 一一对应
            for (int i = 0; i < list.size() && i < skuNum; i++) {
                // Token i is compared only against members of category i by attribute name; tokens
                // beyond the number of categories are ignored.
                for (int j = 0; j < itemSkuAttrList.get(i).getAttributeMembers().size(); j++) {
                    if (TextUtils.equals((CharSequence) list.get(i), itemSkuAttrList.get(i).getAttributeMembers().get(j).getAttrName())) {
                        itemSkuIdStr.append(calculateSkuItemId(i, j)).append(",");
                    }
                }
            }
            // 在规格属性集合中，保存“属性对应Id组合”-“属性组合排列”对应关系
            if (itemSkuIdStr.length() != 0) {
                // The trailing comma is cut off, so tokens matching member 0 of category 0 and
                // member 2 of category 1 give the key "1,103"; a SKU with no matching token gets
                // no entry.
                skuCollection.put(itemSkuIdStr.substring(0, itemSkuIdStr.length() - 1), AdditionalPropBean.copy(itemSkuList.get(ism).getValue()));
            }
        }

        setDefaultSkuModel(selected);
        setItemId(bean.getItemId());

        // 初始化选中模型、标题、已选标题
        for (int i = 0; i < itemSkuAttrList.size(); i++) {
            // Each category view gets a click listener bound to this manager, so selection changes
            // flow back here.
            SkuCategoryView skuCategoryView = new SkuCategoryView(viewGroup.getContext(), i, itemSkuAttrList.get(i));
            skuCategoryView.setOnClickListener(new ItemClickListener(SkuDataManager.this, skuCategoryView));
            getSkuCategoryViews().add(skuCategoryView);
            // Category names are stored at the same index as their view, keeping projecttype and
            // skuCategoryViews aligned.
            getProjecttype().add(i, itemSkuAttrList.get(i).getAttrName());
        }
        // The map is set before defaults are chosen below, so it already exists when a default
        // choice is applied.
        setResult(SkuUtil.skuCollection(skuCollection));

        for (SkuCategoryView skuCategoryView : getSkuCategoryViews()) {
            // Every view applies the detail's selected item as its initial choice.
            skuCategoryView.selectDefaultChoose(selected);
        }
    }

    /**
     * 计算全局规格ID：通过分类标识和分类item角标
     *
     * @param projectTypeId
     * @param childId
     * @return
     */
    public static int calculateSkuItemId(int projectTypeId, int childId) {
        // Encodes category index and member index into one id, e.g. category 1, member 2 gives 2 +
        // 1 + 100 = 103; ids stay distinct only while a category has fewer than 100 members.
        return childId + 1 + projectTypeId * 100;
    }


    public void setItemId(int itemId) {
        this.itemId = itemId;
    }


    public void setSkuCountView(SkuCountView skuCountView) {
        // A null view is ignored and any earlier count view is kept.
        if (skuCountView == null) {
            return;
        }
        this.skuCountView = skuCountView;
        // Registers this manager for count changes, which triggers countChangeListener.
        this.skuCountView.getMmhAddCountView().setOnCountChangeListener(this);
    }

    /**
     * 获取顶部区域
     *
     * @return
     */
    public SkuTitleView getSkuTitleView() {
        return skuTitleView;
    }

    public void setSkuTitleView(SkuTitleView skuTitleView) {
        this.skuTitleView = skuTitleView;
    }


    public AdditionalPropBean getDefaultSkuModel() {
        return defaultSkuModel;
    }

    public void setDefaultSkuModel(AdditionalPropBean defaultSkuModel) {
        this.defaultSkuModel = defaultSkuModel;
    }


    /**
     * 所有分类是否均被选中
     *
     * @return
     */
    public boolean isAllselected() {
        // Compares counts only; with zero categories it is true at once, since 0 equals 0.
        return selectedEntities.size() == projecttype.size();
    }

    /**
     * 是否存在被选中的分类
     *
     * @return
     */
    public boolean isExistSelected() {
        return selectedEntities.size() > 0;
    }

    public List<String> getProjecttype() {
        return projecttype;
    }

    public List<SkuCategoryView> getSkuCategoryViews() {
        return skuCategoryViews;
    }

    public Map<String, AdditionalPropBean> getResult() {
        return result;
    }

    public void setResult(Map<String, AdditionalPropBean> result) {
        this.result = result;
    }

    /**
     * 获取已选中的属性表
     *
     * @return
     */
    public List<ItemSkuAttrListBean.AttributeMembersEntity> getSelectedEntities() {
        return selectedEntities;
    }


    /**
     * 获取已选中的规格模型 自定义SkuBean
     *
     * @return AdditionalPropBean
     */
    public AdditionalPropBean getSelectedBean() {
        // Returns null until every category has a choice.
        if (!isAllselected()) {
            return null;
        }
        StringBuilder str = new StringBuilder();//属性库存组合key
        //给key赋值
        for (int i = 0; i < getSkuCategoryViews().size(); i++) {
            // Builds the key from each view's current member id in category order, each followed
            // by a comma.
            str.append(getSkuCategoryViews().get(i).getCurrentSelectedItem().getAttributeMemberId() + ",");
        }
        if (getResult() != null && !getResult().isEmpty()
                && !TextUtils.isEmpty(str.toString())) {
            // Drops the last comma before lookup; a combination missing from the map yields null.
            return getResult().get(str.substring(0, str.length() - 1));
        }
        // Reached when the map is null or empty.
        return getDefaultSkuModel();
    }

    public void refreshSku() {
        // Restyles the category views first, then updates the header and count view.
        refreshSkuCategoryViews();
        refureshSkuHeadAndCountView();
    }

    /**
     * 刷新分类选中样式
     */
    public void refreshSkuCategoryViews() {
        for (SkuCategoryView skuCategoryView : skuCategoryViews) {
            skuCategoryView.notifyDataChanged();
        }
    }

    /**
     * 刷新顶部区域和商品数量组件
     */
    public void refureshSkuHeadAndCountView() {
        // When all categories are chosen, or a default model or either view is missing, a server
        // refresh is tried instead of the local default.
        if (isAllselected() || defaultSkuModel == null || skuTitleView == null || skuCountView == null) {
            if (skuCountView != null) {
                // requestSkuData itself returns when the selection is incomplete, so here it only
                // fires with all categories chosen.
                requestSkuData();
                return;
            }
        } else {
            // Shows the default model in the incomplete-selection style.
            refureshSkuHeadAndCountView(defaultSkuModel, false);
        }
    }



    /**
     * 加入购物车
     */
    public void joinCart() {
        // A zero count is reported by toast before the selection is checked; an incomplete
        // selection just returns silently.
        if (skuCountView.getMmhAddCountView().getCount() <= 0) {
            ToastUtil.toast("请选择购买数量");
            return;
        }
        if (!isAllselected()) {
            return;
        }
        // The loading indicator is hidden in both callbacks below.
        LoadingUtil.showLoading(viewGroup);
        CartRequestUtil.INSTANCE.joinCart(getSkuRequestBean(), new ICartCallback() {
            @Override
            public void onInsertGoodsSuccess(NetBaseBean bean) {
                //隐藏loading
                LoadingUtil.hideLoading(viewGroup);
                if (skuActionListener != null) {
                    // Only a successful insert closes the sheet.
                    skuActionListener.dismissSku();
                }
            }

            @Override
            public void onInsertGoodsError(ErrorBean errorBean) {
                LoadingUtil.hideLoading(viewGroup);
            }
        });
    }

    /**
     * 立即下单
     */
    public void buyNow() {
        if (skuCountView.getMmhAddCountView().getCount() <= 0) {
            ToastUtil.toast("请选择购买数量");
            return;
        }
        if (!isAllselected()) {
            return;
        }
        // Without a host or Context there is nothing to navigate from.
        if (viewGroup == null || viewGroup.getContext() == null) return;
        if (skuActionListener != null) {
            // The sheet is dismissed first, and the settlement jump runs 200 ms later on the host
            // view.
            skuActionListener.dismissSku();
        }
        // The request bean is built inside the delayed task, so it reflects the count and address
        // at that moment.
        viewGroup.postDelayed(new Runnable() {
            @Override
            public void run() {
                SettlementParamsBean settlementParamsBean = new SettlementParamsBean();
                //商品参数
                settlementParamsBean.setParams(getSkuRequestBean());
                //设置是非我购物车
                settlementParamsBean.setCartFlag(false);

                AppJumpUtil.jumpSettlement(viewGroup.getContext(), settlementParamsBean);
            }
        }, 200);
    }


    /**
     * 请求sku对应的商品数据
     */
    private void requestSkuData() {
        // No request is made until every category has a choice.
        if (!isAllselected()) {
            return;
        }
        LoadingUtil.showLoading(viewGroup);
        // The reply comes back to this manager through onSuccess or onError.
        RequestManager.get().async(GoodsDetailsApiServiceManager.get().refreshSku(getSkuRequestBean()), this);
    }

    /**
     * 构建所选sku的请求参数
     */
    public CartInsertGoodsParamsBean getSkuRequestBean() {
        // Returns null unless every category has a choice.
        if (!isAllselected()) {
            return null;
        }
        AdditionalPropBean showData = getSelectedBean();
        CartInsertGoodsParamsBean bean = new CartInsertGoodsParamsBean();
        // The area code comes from the stored selected address, so changing the address changes
        // later requests.
        bean.setAreaCode(AddressStorageUtil.INSTANCE.getSelectAddress().getDistrictCodeInt());
        bean.setBuyNum(skuCountView.getMmhAddCountView().getCount());
        bean.setItemId(itemId);
        // Supplier ids come from getSelectedBean; when the chosen combination is missing from the
        // map, showData is null here.
        bean.setSupplierItemRelId(showData.getSupplierItemRelId());
        bean.setSupplierId(showData.getSupplierId());
        bean.setSupplierItemSkuRelId(showData.getSupplierItemSkuRelId());
        bean.setSupplierItemSpecificationId(showData.getSupplierItemSpecificationId());
        return bean;
    }

    /**
     * 显示商品信息
     *
     * @param selectedModel
     */
    private void refureshSkuHeadAndCountView(AdditionalPropBean selectedModel, boolean isAllselected) {
        // A full selection shows the item price with the unit price; a partial one shows the unit
        // price as the main price and hides the unit-price line through setUnitPrice(0).
        if (isAllselected) {
            skuTitleView.setAllSelectedStyle(true);
            skuTitleView.setPrice(selectedModel.getItemPrice());
            skuTitleView.setUnitPrice(selectedModel.getUnitPrice());
        } else {
            skuTitleView.setAllSelectedStyle(false);
            skuTitleView.setPrice(selectedModel.getUnitPrice());
            skuTitleView.setUnitPrice(0);
        }

        skuTitleView.setFreight(selectedModel.getFreightPrice());
        skuTitleView.setIv(selectedModel.getImageSrc());

        // Max count starts at stock and is set again below based on the purchase limit.
        skuCountView.getMmhAddCountView().setMaxCount(selectedModel.getInventoryNum());



        int trueNumInput = skuCountView.getMmhAddCountView().getCount();
        //判断购数量是否超过限购
        int totalCount = (trueNumInput * selectedModel.getNum());
        // Bought units are count times the model's num, e.g. count 3 with num 2 gives 6; with a
        // limit of 5 the count is held at 3 and adding is blocked with the limit message.
        if (selectedModel.getLimitNum() > 0 && totalCount >= selectedModel.getLimitNum()) {
            skuCountView.getMmhAddCountView().setCount(trueNumInput);
            skuCountView.getMmhAddCountView().setMaxCount(trueNumInput);
            skuCountView.getMmhAddCountView().setInoperateAddMsg("已超过限购数量");
        } else {
            // Below the limit, or with no limit (0 or less), stock is the cap and the stock
            // message applies.
            skuCountView.getMmhAddCountView().setMaxCount(selectedModel.getInventoryNum());
            skuCountView.getMmhAddCountView().setInoperateAddMsg("库存紧张，最多只能买", "件哦");
        }

        if (skuActionListener != null) {
            // Passes the shown model and whether it came from a full selection.
            skuActionListener.onSkuAllselected(selectedModel, isAllselected);
        }
    }

    //----------------------------------sku数据回调----------------------------------

    @Override
    public void onSuccess(ReqTag tag, RefreshSkuDataBean bean) {
        LoadingUtil.hideLoading(viewGroup);
        // The current count is saved as the last accepted one even if the reply has no SKU data.
        lastSkuCount = skuCountView.getMmhAddCountView().getCount();

        // Only a reply carrying SKU info updates the header, always in full-selection style.
        if (bean != null && bean.getData() != null && bean.getData().getSkuInfo() != null) {
            refureshSkuHeadAndCountView(bean.getData().getSkuInfo(), true);
        }
    }

    @Override
    public void onError(ReqTag tag, ErrorBean errorBean) {
        LoadingUtil.hideLoading(viewGroup);
        ToastUtil.toast(errorBean.msg);
        // Rolls the count back to the value saved at the last successful reply; it starts at 1.
        skuCountView.getMmhAddCountView().setCount(lastSkuCount);

    }

    /**
     * 商品数量改变回调
     */
    @Override
    public void countChangeListener(int count) {
        // Each count change re-prices the SKU on the server, but only with a full selection.
        if (isAllselected()) {
            requestSkuData();
        }
    }
}
