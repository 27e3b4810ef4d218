/*
 * Handles a tap on one attribute option and recomputes the state of every option across all
 * categories. It first toggles the tapped option within its category, then rebuilds the manager's
 * list of current selections from each category view. It then checks, for each option, whether
 * combining it with those selections forms a key in the manager's result map. Status 0 means
 * selectable, 1 selected and 2 not selectable, and refreshSku at the end redraws the views from
 * these values.
 */
package com.renrevex.goods_module.widget.sku;

import com.renrevex.goods_module.bean.goods.ItemSkuAttrListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Sku系统的事件处理核心类
 */
public class ItemClickListener {
    private final static String TAG = ItemClickListener.class.getSimpleName();

    //sku数据的管理类
    SkuDataManager mSkuDataManager;
    SkuCategoryView skuCategoryView;

    public ItemClickListener(SkuDataManager skuDataManager, SkuCategoryView skuCategoryView) {
        this.mSkuDataManager = skuDataManager;
        this.skuCategoryView = skuCategoryView;
    }

    /**
     * 策略：遍历当前类别的属性列表，
     * 判断点击的item是否从 默认<->选中 的转换，
     * 然后重新收集各类别的选中项，排序去重后按Sku系统的算法更新每个item的状态
     */
    public void onClick(SkuCategoryView view, int position) {
        // A disabled option cannot be chosen, so the tap changes nothing.
        if (view.getAttrData().getAttributeMembers().get(position).getStatus() == 2)
            return;

        for (ItemSkuAttrListBean.AttributeMembersEntity item : skuCategoryView.getAttrData().getAttributeMembers()) {
            if (item.equals(skuCategoryView.getAttrData().getAttributeMembers().get(position))) {
                // Tapping an unselected option selects it. Tapping it again only clears the
                // category's current selection, and the recompute below then sets its status back
                // to 0.
                if (item.getStatus() == 0) {
                    item.setStatus(1);//为选中状态
                    skuCategoryView.setCurrentSelectedItem(item);
                } else {
                    skuCategoryView.setCurrentSelectedItem(null);
                }
            } else {
                // Other options in the category lose their selection, but stay disabled if they
                // already were.
                item.setStatus(item.getStatus() == 2 ? 2 : 0);//为未选中状态
            }
        }

        //--------------------------------------------------------------
        //重新遍历所有category，得到skuRoot
        mSkuDataManager.getSelectedEntities().clear();
        for (int j = 0; j < mSkuDataManager.getSkuCategoryViews().size(); j++) {
            if (mSkuDataManager.getSkuCategoryViews().get(j).getCurrentSelectedItem() != null) {
                mSkuDataManager.getSelectedEntities().add(mSkuDataManager.getSkuCategoryViews().get(j).getCurrentSelectedItem());//为选中状态
            }
        }

        //--------------------------------------------------------------
        //精华所在。在全局sku集合中找到该item，并将其status更改。
        for (int i = 0; i < mSkuDataManager.getSkuCategoryViews().size(); i++) {
            for (ItemSkuAttrListBean.AttributeMembersEntity item : mSkuDataManager.getSkuCategoryViews().get(i).getAttrData().getAttributeMembers()) {
                // This first pass only decides whether the option keeps status 1, which the
                // combination check below preserves; every other outcome is overwritten there.
                if (mSkuDataManager.getResult().get(item.getAttributeMemberId() + "") == null) {
                    item.setStatus(2);
                } else {
                    if (item.equals(mSkuDataManager.getSkuCategoryViews().get(i).getCurrentSelectedItem())) {
                        item.setStatus(1);//为选中状态
                    } else {
                        item.setStatus(0);//为未选中状态
                    }
                }

                // The candidate goes first so that, after sorting, it wins over an existing
                // selection in its own group.
                List<ItemSkuAttrListBean.AttributeMembersEntity> skuItemToFind = new ArrayList<>();
                skuItemToFind.add(item);//在全局中寻找这个
                skuItemToFind.addAll(mSkuDataManager.getSelectedEntities());//在选定的集合里面寻找这个组合

                /*************************************
                 * 重点，必须要排序，否则sku库存就会出错。
                 */
                //按分组id冒泡排序
                for (int round = 0; round < skuItemToFind.size() - 1; round++) {
                    for (int k = 0; k < skuItemToFind.size() - 1 - round; k++) {
                        if (skuItemToFind.get(k).getAttributeGroupId() > skuItemToFind.get(k + 1).getAttributeGroupId()) {
                            ItemSkuAttrListBean.AttributeMembersEntity temp = skuItemToFind.get(k);
                            skuItemToFind.set(k, skuItemToFind.get(k + 1));
                            skuItemToFind.set(k + 1, temp);
                        }
                    }
                }

                //相邻的同组item只保留前一个
                for (int round = 0; round < skuItemToFind.size() - 1; round++) {
                    int k = 0;
                    while (k < skuItemToFind.size() - 1 - round) {
                        int groupId = skuItemToFind.get(k).getAttributeGroupId();
                        k++;
                        if (groupId == skuItemToFind.get(k).getAttributeGroupId()) {
                            skuItemToFind.remove(k);
                        }
                    }
                }

                StringBuffer buffer = new StringBuffer();
                for (ItemSkuAttrListBean.AttributeMembersEntity entity : skuItemToFind) {
                    buffer.append(entity.getAttributeMemberId() + ",");
                }

                // Strips the trailing comma to form keys such as "id1,id2"; the list always holds
                // the candidate, so it is never empty.
                if (mSkuDataManager.getResult().get(buffer.substring(0, buffer.length() - 1)) != null) {
                    item.setStatus(item.getStatus() == 1 ? 1 : 0);//为可选状态
                } else {
                    item.setStatus(2);//不能选了，如果已经选了，则切换为禁用
                }
            }
        }

        //刷新列表
        mSkuDataManager.refreshSku();
    }
}
