/*
 * Carries the data used to start an after-sales request: quantities, prices, the buyer remark,
 * order identifiers, the order items, gift lists, and several lists of refund-reason options.
 * compensateType chooses which reason list applies: 1 the full list, 2 the compensation list, 3
 * the refund list and 4 the item list, while any other value gives a new empty list.
 * getRefundTypeById builds an id-keyed map from the chosen list on its first call, caches it, and
 * on a miss falls back to the first option. The setters never clear this cache, so lookups made
 * after compensateType or a list changes still use the map built at the first lookup. Each reason
 * option can carry image types, each with a name, a number and its own image list.
 */
package com.renrevex.order_module.after_sales.bean;

import com.renrevex.base_module.bean.ItemImageListBean;
import com.renrevex.base_module.bean.PromotionGiftListBean;
import com.renrevex.base_module.bean.goods.OrderItemListBean;
import com.renrevex.net_library.renrevex.base.NetBaseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The payload sits in data. getData returns whatever setData or deserialisation last stored, and
 * may be null.
 */
public class RefundInitBean extends NetBaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds the fields of one after-sales request, including the reason lists and the cached
     * lookup map built from them.
     */
    public static class DataBean {
        /**
         * 满赠订单列表
         */
        private List<PromotionGiftListBean> orderGiftList;

        public List<PromotionGiftListBean> getOrderGiftList() {
            return orderGiftList;
        }

        public void setOrderGiftList(List<PromotionGiftListBean> orderGiftList) {
            this.orderGiftList = orderGiftList;
        }

        private int afterSaleNum;
        private double afterSalePrice;
        private int afterSaleTypeId;
        private double afterSaleUnitPrice;
        private int buyNum;
        private double totalPrice;//实际支付金额

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }

        private String buyerRemark;
        /**
         * Chooses the active reason list in getRealeRefundTypeList. Values 1 to 4 map to a stored
         * list, and anything else maps to an empty list.
         */
        private int compensateType;
        private int moderateNum;
        private int orderAfterSaleId;
        private int orderId;
        private String orderNo;
        private int severeNum;
        private int slightNum;
        private List<RefundTypeListBean> compensateTypeList;
        /**
         * The order lines the request refers to; it is stored and returned as given.
         */
        private List<OrderItemListBean> orderItemList;
        private List<RefundTypeListBean> refundFullTypeList;
        private List<RefundTypeListBean> refundItemTypeList;
        private List<RefundTypeListBean> refundTypeList;
        /**
         * Id-to-option cache. It stays null until the first getRefundTypeById call fills it
         * through createRefundReasonMap, and it is never rebuilt after that.
         */
        private Map<Integer, RefundTypeListBean> refundTypeMap;


        public double getAfterSaleUnitPrice() {
            return afterSaleUnitPrice;
        }

        public void setAfterSaleUnitPrice(double afterSaleUnitPrice) {
            this.afterSaleUnitPrice = afterSaleUnitPrice;
        }

        public int getBuyNum() {
            return buyNum;
        }

        public void setBuyNum(int buyNum) {
            this.buyNum = buyNum;
        }


        /**
         * Example with compensateType 3 and refundTypeList ids [5, 9]: id 9 returns that option,
         * and id 7 misses and returns the id-5 option. If the chosen list is null or empty, any
         * miss returns null.
         */
        public RefundTypeListBean getRefundTypeById(int id) {
            if (refundTypeMap == null) {
                // Only the field set inside createRefundReasonMap is used here, not its return
                // value. The field is never null afterwards, even when the chosen list is null.
                createRefundReasonMap();
            }
            if (refundTypeMap.get(id) != null) {
                return refundTypeMap.get(id);
            }

            // The fallback calls getRealeRefundTypeList up to three times. Each call re-reads
            // compensateType, so the fallback follows the current type even though the cached map
            // may not.
            if (getRealeRefundTypeList() != null && getRealeRefundTypeList().size() > 0) {
                return getRealeRefundTypeList().get(0);
            }
            return null;
        }

        /**
         * Cases 1 to 4 return the stored field itself, which may be null. The default case returns
         * a new empty list each call, so callers adding to it change nothing stored.
         */
        public List<RefundTypeListBean> getRealeRefundTypeList() {
            List<RefundTypeListBean> realeRefundTypeList;
            switch (getCompensateType()) {
                case 1:
                    realeRefundTypeList = getRefundFullTypeList();
                    break;
                case 2:
                    realeRefundTypeList = getCompensateTypeList();
                    break;
                case 3:
                    realeRefundTypeList = getRefundTypeList();
                    break;
                case 4:
                    realeRefundTypeList = getRefundItemTypeList();
                    break;
                default:
                    realeRefundTypeList = new ArrayList<>();
            }
            return realeRefundTypeList;
        }


        /**
         * Null entries are skipped. When two options share an id, the later one in the list
         * replaces the earlier, because put overwrites the key.
         */
        private Map<Integer, RefundTypeListBean> createRefundReasonMap() {
            List<RefundTypeListBean> originalRealeRefundTypeList = getRealeRefundTypeList();
            Map<Integer, RefundTypeListBean> reasonMap = new HashMap<>();
            if (originalRealeRefundTypeList != null) {
                for (RefundTypeListBean typeBean : originalRealeRefundTypeList) {
                    if (typeBean != null)
                        reasonMap.put(typeBean.getId(), typeBean);
                }
            }
            // Stored in the field so later lookups reuse the map instead of rebuilding it.
            this.refundTypeMap = reasonMap;
            return reasonMap;
        }

        public int getAfterSaleNum() {
            return afterSaleNum;
        }

        public void setAfterSaleNum(int afterSaleNum) {
            this.afterSaleNum = afterSaleNum;
        }

        public double getAfterSalePrice() {
            return afterSalePrice;
        }

        public void setAfterSalePrice(double afterSalePrice) {
            this.afterSalePrice = afterSalePrice;
        }

        public int getAfterSaleTypeId() {
            return afterSaleTypeId;
        }

        public void setAfterSaleTypeId(int afterSaleTypeId) {
            this.afterSaleTypeId = afterSaleTypeId;
        }

        public String getBuyerRemark() {
            return buyerRemark;
        }

        public void setBuyerRemark(String buyerRemark) {
            this.buyerRemark = buyerRemark;
        }

        public int getModerateNum() {
            return moderateNum;
        }

        public void setModerateNum(int moderateNum) {
            this.moderateNum = moderateNum;
        }

        public int getOrderAfterSaleId() {
            return orderAfterSaleId;
        }

        public void setOrderAfterSaleId(int orderAfterSaleId) {
            this.orderAfterSaleId = orderAfterSaleId;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public int getSevereNum() {
            return severeNum;
        }

        public void setSevereNum(int severeNum) {
            this.severeNum = severeNum;
        }

        public int getSlightNum() {
            return slightNum;
        }

        public void setSlightNum(int slightNum) {
            this.slightNum = slightNum;
        }

        public int getCompensateType() {
            return compensateType;
        }

        public void setCompensateType(int compensateType) {
            this.compensateType = compensateType;
        }

        public List<RefundTypeListBean> getCompensateTypeList() {
            return compensateTypeList;
        }

        public void setCompensateTypeList(List<RefundTypeListBean> compensateTypeList) {
            this.compensateTypeList = compensateTypeList;
        }

        public List<OrderItemListBean> getOrderItemList() {
            return orderItemList;
        }

        public void setOrderItemList(List<OrderItemListBean> orderItemList) {
            this.orderItemList = orderItemList;
        }

        public List<RefundTypeListBean> getRefundFullTypeList() {
            return refundFullTypeList;
        }

        public void setRefundFullTypeList(List<RefundTypeListBean> refundFullTypeList) {
            this.refundFullTypeList = refundFullTypeList;
        }

        public List<RefundTypeListBean> getRefundItemTypeList() {
            return refundItemTypeList;
        }

        public void setRefundItemTypeList(List<RefundTypeListBean> refundItemTypeList) {
            this.refundItemTypeList = refundItemTypeList;
        }

        public List<RefundTypeListBean> getRefundTypeList() {
            return refundTypeList;
        }

        public void setRefundTypeList(List<RefundTypeListBean> refundTypeList) {
            this.refundTypeList = refundTypeList;
        }

        /**
         * One selectable reason option. Its id is the key used by the lookup map.
         */
        public static class RefundTypeListBean {

            private int id;
            private String name;
            /**
             * Image requirements attached to this reason option, each described by
             * ImageTypeListBeanXXX below.
             */
            private List<ImageTypeListBeanXXX> imageTypeList;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<ImageTypeListBeanXXX> getImageTypeList() {
                return imageTypeList;
            }

            public void setImageTypeList(List<ImageTypeListBeanXXX> imageTypeList) {
                this.imageTypeList = imageTypeList;
            }

            /**
             * One image type under a reason option: its name, image source, type id, a number and
             * the images kept for it.
             */
            public static class ImageTypeListBeanXXX {

                private String imageSrc;
                private int imageTypeId;
                private String name;
                private int num;
                private List<ItemImageListBean> imageList;

                public String getImageSrc() {
                    return imageSrc;
                }

                public void setImageSrc(String imageSrc) {
                    this.imageSrc = imageSrc;
                }

                public int getImageTypeId() {
                    return imageTypeId;
                }

                public void setImageTypeId(int imageTypeId) {
                    this.imageTypeId = imageTypeId;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getNum() {
                    return num;
                }

                public void setNum(int num) {
                    this.num = num;
                }

                public List<ItemImageListBean> getImageList() {
                    return imageList;
                }

                public void setImageList(List<ItemImageListBean> imageList) {
                    this.imageList = imageList;
                }
            }
        }
    }
}
