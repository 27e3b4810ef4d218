/*
 * Carries the goods-detail payload as nested mutable beans under a NetBaseBean wrapper: data holds
 * one DataBean, which holds the item's text fields, image, parameter and attribute lists, a list
 * of promotions and a selected AdditionalPropBean. The SKU list is kept in the form setItemSkuList
 * receives it, a list of maps from key to AdditionalPropBean, and getItemSkuList flattens it on
 * every call into SkuInfoBean pairs. Each promotion carries its own list of PromotionGiftListBean
 * entries. List getters hand back the stored lists, not copies.
 */
package com.renrevex.goods_module.bean.goods;

import com.renrevex.base_module.bean.ItemImageListBean;
import com.renrevex.net_library.renrevex.base.NetBaseBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 商品详情
 */
public class GoodsDetailBean extends NetBaseBean {

    /**
     * Null until setData is called; getData returns it as is, so callers must handle null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without a GoodsDetailBean instance and attached later
     * through setData.
     */
    public static class DataBean {

        /**
         * collectFlag, productTimeFlag and the other primitive fields default to false or 0 until
         * set.
         */
        private boolean collectFlag;
        private String content;
        private int itemId;
        private List<ItemImageListBean> itemImageList;
        private List<ItemParamListBean> itemParamList;
        private List<ItemSkuAttrListBean> itemSkuAttrList;
        /**
         * Kept in its received shape; each map may hold any number of key-to-bean entries, and
         * getItemSkuList is its only reader, turning them into SkuInfoBean objects.
         */
        private List<Map<String, AdditionalPropBean>> itemSkuList;
        private String itemTitle;
        private int itemTradeType;
        private int itemUnit;
        private String itemUnitName;
        private String productAddress;
        private boolean productTimeFlag;
        private int viewNum;
        private List<PromotionListBean> promotionList;
        /**
         * A separate reference from the beans inside itemSkuList; the setter stores whatever it is
         * given, so a bean passed here stays shared with its other holders unless it was made with
         * AdditionalPropBean.copy.
         */
        private AdditionalPropBean itemSelected;
        private int status;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public boolean isCollectFlag() {
            return collectFlag;
        }

        public void setCollectFlag(boolean collectFlag) {
            this.collectFlag = collectFlag;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getItemId() {
            return itemId;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        /**
         * Returns the stored reference, which is null until setItemSelected is called.
         */
        public AdditionalPropBean getItemSelected() {
            return itemSelected;
        }

        public void setItemSelected(AdditionalPropBean itemSelected) {
            this.itemSelected = itemSelected;
        }

        public String getItemTitle() {
            return itemTitle;
        }

        public void setItemTitle(String itemTitle) {
            this.itemTitle = itemTitle;
        }

        public int getItemTradeType() {
            return itemTradeType;
        }

        public void setItemTradeType(int itemTradeType) {
            this.itemTradeType = itemTradeType;
        }

        public int getItemUnit() {
            return itemUnit;
        }

        public void setItemUnit(int itemUnit) {
            this.itemUnit = itemUnit;
        }

        public String getItemUnitName() {
            return itemUnitName;
        }

        public void setItemUnitName(String itemUnitName) {
            this.itemUnitName = itemUnitName;
        }

        public String getProductAddress() {
            return productAddress;
        }

        public void setProductAddress(String productAddress) {
            this.productAddress = productAddress;
        }

        public boolean isProductTimeFlag() {
            return productTimeFlag;
        }

        public void setProductTimeFlag(boolean productTimeFlag) {
            this.productTimeFlag = productTimeFlag;
        }

        public int getViewNum() {
            return viewNum;
        }

        public void setViewNum(int viewNum) {
            this.viewNum = viewNum;
        }

        /**
         * Returns the stored list itself, so adding or removing items through it changes this
         * bean; the same holds for the other list getters.
         */
        public List<ItemImageListBean> getItemImageList() {
            return itemImageList;
        }

        public void setItemImageList(List<ItemImageListBean> itemImageList) {
            this.itemImageList = itemImageList;
        }

        public List<ItemParamListBean> getItemParamList() {
            return itemParamList;
        }

        public void setItemParamList(List<ItemParamListBean> itemParamList) {
            this.itemParamList = itemParamList;
        }

        public List<ItemSkuAttrListBean> getItemSkuAttrList() {
            return itemSkuAttrList;
        }

        public void setItemSkuAttrList(List<ItemSkuAttrListBean> itemSkuAttrList) {
            this.itemSkuAttrList = itemSkuAttrList;
        }

        /**
         * Builds a new list on every call, so edits to the returned list are not kept, but each
         * SkuInfoBean wraps the stored AdditionalPropBean itself, so changes made through
         * getValue() are.
         */
        public List<SkuInfoBean> getItemSkuList() {
            // A null field gives null rather than an empty list, while an empty field gives an
            // empty list.
            if (itemSkuList == null) {
                return null;
            }
            List<SkuInfoBean> list = new ArrayList<>();
            // Flattens in list order, then in each map's own entry order: maps with one and two
            // entries give three SkuInfoBean items. A null map in the list throws
            // NullPointerException at entrySet.
            for (Map<String, AdditionalPropBean> map : itemSkuList) {
                for (Map.Entry<String, AdditionalPropBean> entry : map.entrySet()) {
                    list.add(new SkuInfoBean(entry.getKey(), entry.getValue()));
                }
            }
            return list;
        }

        /**
         * Takes the raw list-of-maps shape while getItemSkuList returns List<SkuInfoBean>, so the
         * two are not a matching getter and setter pair and the getter's result cannot be passed
         * back in here.
         */
        public void setItemSkuList(List<Map<String, AdditionalPropBean>> itemSkuList) {
            this.itemSkuList = itemSkuList;
        }

        public List<PromotionListBean> getPromotionList() {
            return promotionList;
        }

        public void setPromotionList(List<PromotionListBean> promotionList) {
            this.promotionList = promotionList;
        }

        /**
         * One promotion; its fields are plain values set and read through the accessors below,
         * with its gift entries held in promotionGiftList.
         */
        public static class PromotionListBean {

            private String desc;
            private int giftType;
            private int operType;
            private int promotionId;
            private int type;
            private String typeName;
            /**
             * A list of Integer values that stays null if never set; its getter returns the stored
             * list.
             */
            private List<Integer> includeCartId;
            private List<PromotionGiftListBean> promotionGiftList;

            public int getGiftType() {
                return giftType;
            }

            public void setGiftType(int giftType) {
                this.giftType = giftType;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public int getOperType() {
                return operType;
            }

            public void setOperType(int operType) {
                this.operType = operType;
            }

            public int getPromotionId() {
                return promotionId;
            }

            public void setPromotionId(int promotionId) {
                this.promotionId = promotionId;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public List<Integer> getIncludeCartId() {
                return includeCartId;
            }

            public void setIncludeCartId(List<Integer> includeCartId) {
                this.includeCartId = includeCartId;
            }

            /**
             * Returns the stored gift list, which is null when none was set.
             */
            public List<PromotionGiftListBean> getPromotionGiftList() {
                return promotionGiftList;
            }

            public void setPromotionGiftList(List<PromotionGiftListBean> promotionGiftList) {
                this.promotionGiftList = promotionGiftList;
            }

            /**
             * One gift entry of a promotion, static so it can be created on its own before being
             * added to promotionGiftList.
             */
            public static class PromotionGiftListBean {

                private double adviseSellPrice;
                private double fullPrice;
                private int giftNum;
                private int itemId;
                private String itemImageSrc;
                private String itemSkuAttrNames;
                private int itemSkuId;
                private String itemTitle;
                /**
                 * An int rather than a boolean, so any value can be stored; nothing in this class
                 * limits it to 0 or 1.
                 */
                private int noneFlag;

                public double getAdviseSellPrice() {
                    return adviseSellPrice;
                }

                public void setAdviseSellPrice(double adviseSellPrice) {
                    this.adviseSellPrice = adviseSellPrice;
                }

                public double getFullPrice() {
                    return fullPrice;
                }

                public void setFullPrice(double fullPrice) {
                    this.fullPrice = fullPrice;
                }

                public int getGiftNum() {
                    return giftNum;
                }

                public void setGiftNum(int giftNum) {
                    this.giftNum = giftNum;
                }

                public int getItemId() {
                    return itemId;
                }

                public void setItemId(int itemId) {
                    this.itemId = itemId;
                }

                public String getItemImageSrc() {
                    return itemImageSrc;
                }

                public void setItemImageSrc(String itemImageSrc) {
                    this.itemImageSrc = itemImageSrc;
                }

                public String getItemSkuAttrNames() {
                    return itemSkuAttrNames;
                }

                public void setItemSkuAttrNames(String itemSkuAttrNames) {
                    this.itemSkuAttrNames = itemSkuAttrNames;
                }

                public int getItemSkuId() {
                    return itemSkuId;
                }

                public void setItemSkuId(int itemSkuId) {
                    this.itemSkuId = itemSkuId;
                }

                public String getItemTitle() {
                    return itemTitle;
                }

                public void setItemTitle(String itemTitle) {
                    this.itemTitle = itemTitle;
                }

                public int getNoneFlag() {
                    return noneFlag;
                }

                public void setNoneFlag(int noneFlag) {
                    this.noneFlag = noneFlag;
                }
            }
        }
    }
}
