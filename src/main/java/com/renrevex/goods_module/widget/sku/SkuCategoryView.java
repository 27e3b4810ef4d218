/*
 * Shows one SKU attribute category: its title and a flowing group of option buttons, one per
 * attribute member. Building the buttons also stamps each member with this category's index as its
 * group id and with a member id from SkuDataManager; ItemClickListener sorts and joins these
 * values into lookup keys. Taps go to the attached ItemClickListener, which records the category's
 * current selection here, and notifyDataChanged later repaints the buttons from member state.
 */
package com.renrevex.goods_module.widget.sku;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrevex.goods_module.R;
import com.renrevex.goods_module.bean.goods.AdditionalPropBean;
import com.renrevex.goods_module.bean.goods.ItemSkuAttrListBean;
import com.renrevex.uikit_library.util.MMHDisplayHelper;
import com.renrevex.uikit_library.widget.MMHFloatLayout;

import java.util.Arrays;
import java.util.List;

public class SkuCategoryView extends LinearLayout {

    private static final int dp36 = MMHDisplayHelper.dip2px(36);

    private MMHFloatLayout flexboxlayout;
    private int catIndex;
    private ItemSkuAttrListBean skuAttrBean;
    private ItemClickListener itemClickListener;
    /**
     * The member chosen in this category, or null when nothing is selected; ItemClickListener
     * reads it for every category.
     */
    private ItemSkuAttrListBean.AttributeMembersEntity currentSelectedItem;

    public SkuCategoryView(Context context, int mCatIndex, ItemSkuAttrListBean mskuAttrBean) {
        super(context);
        // With a null bean the view is left empty and init is not run.
        if (mskuAttrBean == null)
            return;
        this.catIndex = mCatIndex;
        this.skuAttrBean = mskuAttrBean;
        init();
    }

    /**
     * Preselects the options whose names appear in the comma-separated attribute names by
     * replaying a tap on each one through the listener, so the listener must be set first or
     * nothing is selected.
     */
    public void selectDefaultChoose(AdditionalPropBean additionalPropBean) {
        if (additionalPropBean == null || additionalPropBean.getItemSkuAttrNames() == null) {
            return;
        }
        List<String> attNames = Arrays.asList(additionalPropBean.getItemSkuAttrNames().split(","));
        if (skuAttrBean.getAttributeMembers() == null){
            return;
        }
        for (int i = 0; i < skuAttrBean.getAttributeMembers().size(); i++) {
            ItemSkuAttrListBean.AttributeMembersEntity attributeMembersEntity = skuAttrBean.getAttributeMembers().get(i);
            if (attributeMembersEntity==null){
                continue;
            }
            if (attNames.contains(attributeMembersEntity.getAttrName())) {
                if (itemClickListener!=null){
                    itemClickListener.onClick(this, i);
                }
            }

        }

    }

    /**
     * 初始化未选择状态的View，其中包括类别名称以及FloatLayout.
     */
    private void init() {
        View.inflate(getContext(), R.layout.goods_sku_item, this);

        flexboxlayout = (MMHFloatLayout) findViewById(R.id.flexboxlayout);
        ((TextView) findViewById(R.id.tv_sku_title)).setText(skuAttrBean.getAttrName());

        initDatas(skuAttrBean.getAttributeMembers());
    }

    /**
     * 创建选项按钮，并分配数据与id
     */
    public void initDatas(List<ItemSkuAttrListBean.AttributeMembersEntity> mSkuItemList) {
        // Clears the old buttons so the list can be rebuilt.
        flexboxlayout.removeAllViewsInLayout();
        if (mSkuItemList == null) {
            return;

        }
        for (int i = 0; i < mSkuItemList.size(); i++) {
            // Copied into a final local so each click handler reports its own position.
            final int finalI = i;
            ItemSkuAttrListBean.AttributeMembersEntity attributeMembersEntity = mSkuItemList.get(i);
            attributeMembersEntity.setAttributeGroupId(catIndex);
            attributeMembersEntity.setAttributeMemberId(SkuDataManager.calculateSkuItemId(catIndex, i));
            final SkuCheckedButton checkedButton = (SkuCheckedButton) View.inflate(getContext(), R.layout.goods_sku_checkbutton, null);
            flexboxlayout.addView(checkedButton, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp36));
            checkedButton.setText(attributeMembersEntity.getAttrName());
            checkedButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onClick(SkuCategoryView.this, finalI);
                    }

                }
            });
        }
    }

    /**
     * Falls back to an empty bean, so callers need no null check for the bean itself.
     */
    public ItemSkuAttrListBean getAttrData() {
        return skuAttrBean == null ? new ItemSkuAttrListBean() : skuAttrBean;
    }

    public ItemSkuAttrListBean.AttributeMembersEntity getCurrentSelectedItem() {
        return currentSelectedItem;
    }

    public void setCurrentSelectedItem(ItemSkuAttrListBean.AttributeMembersEntity currentSelectedItem) {
        this.currentSelectedItem = currentSelectedItem;
    }


    /**
     * 数据通知更新，这里的更新主要是状态的更新.
     * 一般都是数据源在集合中的状态发生改变以后调用。
     */
    public void notifyDataChanged() {
        int count = flexboxlayout.getChildCount();

        for (int i = 0; i < count; i++) {
            View view = flexboxlayout.getChildAt(i);
            if (!(view instanceof SkuCheckedButton))
                continue;
            SkuCheckedButton skuCheckedButton = (SkuCheckedButton) view;

            // Button i matches member i because initDatas adds exactly one button per member, in
            // list order.
            if (getAttrData().getAttributeMembers().get(i).isUnable()) {
                skuCheckedButton.setAvailable(false);
            } else {
                if (getAttrData().getAttributeMembers().get(i).isSelected()) {
                    skuCheckedButton.setAvailable(true);
                    skuCheckedButton.setIsChecked(true);
                } else {
                    skuCheckedButton.setAvailable(true);
                    skuCheckedButton.setIsChecked(false);
                }

            }

        }
    }


    /**
     * Overloads View's listener setter by parameter type: it stores the SKU listener that option
     * taps and selectDefaultChoose call.
     */
    public void setOnClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
