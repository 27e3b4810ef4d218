package com.renrevex.easemob_module.bean;

import java.io.Serializable;

/**
 * 兑换门店（聊天只带着它，不读它的字段）
 */
public class SettlementExchangeShopBeans implements Serializable {
}
