/*
 * Holds the fields of an order-confirmation request, with a nested ParamsBean carrying one item's
 * buy quantity and its item, supplier, SKU and specification ids. A caller fills the top-level
 * fields and attaches a ParamsBean through setParams. Nothing here checks or links the values. The
 * key names in the sample comments match the field names one for one.
 */
package com.renrevex.base_module.bean.request;

public class ConfirmOrderRequestBean {

    /**
     * buyerRemark : string
     * cartFlag : true
     * cartIds : 5,6,7
     * couponId : 0
     * params : {"buyNum":0,"itemId":0,"supplierId":0,"supplierItemRelId":0,"supplierItemSkuRelId":0,"supplierItemSpecificationRelId":0}
     * userAddressId : 0
     */

    private String buyerRemark;
    /**
     * Defaults to false when never set.
     */
    private boolean cartFlag;
    private String cartIds;
    /**
     * Primitive ids such as couponId and userAddressId read 0 when never set, so an unset id
     * cannot be told apart from an explicit 0.
     */
    private int couponId;
    /**
     * Stays null until setParams is called; getParams then returns that same object, so edits made
     * through it change this request.
     */
    private ParamsBean params;
    private int userAddressId;

    public String getBuyerRemark() {
        return buyerRemark;
    }

    public void setBuyerRemark(String buyerRemark) {
        this.buyerRemark = buyerRemark;
    }

    public boolean isCartFlag() {
        return cartFlag;
    }

    public void setCartFlag(boolean cartFlag) {
        this.cartFlag = cartFlag;
    }

    public String getCartIds() {
        return cartIds;
    }

    public void setCartIds(String cartIds) {
        this.cartIds = cartIds;
    }

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public int getUserAddressId() {
        return userAddressId;
    }

    public void setUserAddressId(int userAddressId) {
        this.userAddressId = userAddressId;
    }

    /**
     * Declared as a static nested class, so it can be created on its own and passed to setParams
     * without an outer request instance.
     */
    public static class ParamsBean {
        /**
         * buyNum : 0
         * itemId : 0
         * supplierId : 0
         * supplierItemRelId : 0
         * supplierItemSkuRelId : 0
         * supplierItemSpecificationRelId : 0
         */

        private int buyNum;
        /**
         * All six values are plain ints with no range checks; unset ones read 0.
         */
        private int itemId;
        private int supplierId;
        private int supplierItemRelId;
        private int supplierItemSkuRelId;
        private int supplierItemSpecificationRelId;

        public int getBuyNum() {
            return buyNum;
        }

        public void setBuyNum(int buyNum) {
            this.buyNum = buyNum;
        }

        public int getItemId() {
            return itemId;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public int getSupplierId() {
            return supplierId;
        }

        public void setSupplierId(int supplierId) {
            this.supplierId = supplierId;
        }

        public int getSupplierItemRelId() {
            return supplierItemRelId;
        }

        public void setSupplierItemRelId(int supplierItemRelId) {
            this.supplierItemRelId = supplierItemRelId;
        }

        public int getSupplierItemSkuRelId() {
            return supplierItemSkuRelId;
        }

        public void setSupplierItemSkuRelId(int supplierItemSkuRelId) {
            this.supplierItemSkuRelId = supplierItemSkuRelId;
        }

        public int getSupplierItemSpecificationRelId() {
            return supplierItemSpecificationRelId;
        }

        public void setSupplierItemSpecificationRelId(int supplierItemSpecificationRelId) {
            this.supplierItemSpecificationRelId = supplierItemSpecificationRelId;
        }
    }
}
