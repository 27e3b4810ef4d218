package com.renrevex.easemob_module.bean;

import java.io.Serializable;

/**
 * 门店配送信息（聊天只带着它，不读它的字段）
 */
public class OrderShopDeliverInfo implements Serializable {
}
