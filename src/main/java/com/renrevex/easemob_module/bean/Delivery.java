/*
 * Serializable delivery option. Its id and name come from the two-argument constructor, while the
 * pickup shop, exchange shop, default flag and delivery time are public fields assigned directly.
 */
package com.renrevex.easemob_module.bean;

import java.io.Serializable;

public class Delivery implements Serializable {

	private static final long serialVersionUID = 1L;
	public int id;//配送方式ID
	public String name;//配送方式名称
	public ShopInfo shopInfo;//门店自提信息
	public boolean def;//是否默认选中
	public String text;//配送方式
	public SettlementExchangeShopBeans exchangeShop;    //兑换门店类
	public DeliveryTime deliveryTime;

	public Delivery(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public Delivery() {
	}

	public String des;
}
