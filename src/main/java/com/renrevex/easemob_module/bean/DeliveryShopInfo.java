package com.renrevex.easemob_module.bean;

import java.io.Serializable;

/**
 * 发货门店信息（聊天只带着它，不读它的字段）
 */
public class DeliveryShopInfo implements Serializable {
}
