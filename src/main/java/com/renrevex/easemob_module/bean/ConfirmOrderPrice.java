/*
 * Serializable price line for an order summary, named by a title such as the goods amount, gift or
 * shipping constants. The four-argument constructor sets the original and current totals plus the
 * isPrice flag and leaves price at 0. The two- and three-argument constructors set price, and the
 * three-argument one also sets the reduce flag.
 */
package com.renrevex.easemob_module.bean;

import java.io.Serializable;

public class ConfirmOrderPrice implements Serializable{

    public static final String PRICE_TITLE = "商品金额";
    public static final String GIFT_TITLE = "赠品";
    public static final String MAIL_TITLE = "运费";

    private String name;
    private double price;
    private boolean isReduce;
    /**
     * No constructor sets this package-private string, so it is filled only through setFmtPrice.
     */
    String fmtPrice;
    boolean isPrice;
    private double oriPrice;//原价
    private double totalPrice;//现价


    public double getOriPrice() {
        return oriPrice;
    }

    public void setOriPrice(double oriPrice) {
        this.oriPrice = oriPrice;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public ConfirmOrderPrice() {

    }


    /**
     * originPrice is stored in oriPrice; price and isReduce keep their defaults of 0 and false.
     */
    public ConfirmOrderPrice(String name, double originPrice,double totalPrice, boolean isPrice) {
        this.name = name;
        this.oriPrice = originPrice;
        this.totalPrice = totalPrice;
        this.isPrice = isPrice;
    }

    public ConfirmOrderPrice(String name, double price) {
        this.name = name;
        this.price = price;
    }

    public ConfirmOrderPrice(String name, double price, boolean isReduce) {
        this.name = name;
        this.price = price;
        this.isReduce = isReduce;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public boolean isReduce() {
        return isReduce;
    }

    public void setReduce(boolean reduce) {
        isReduce = reduce;
    }

    public String getFmtPrice() {
        return fmtPrice;
    }

    public void setFmtPrice(String fmtPrice) {
        this.fmtPrice = fmtPrice;
    }

    public boolean isPrice() {
        return isPrice;
    }

    /**
     * This overload picks its field by argument type, so setPrice(true) changes the isPrice flag
     * while setPrice(1.0) changes the amount.
     */
    public void setPrice(boolean price) {
        isPrice = price;
    }
}
