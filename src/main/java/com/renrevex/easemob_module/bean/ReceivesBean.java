package com.renrevex.easemob_module.bean;

import java.io.Serializable;

/**
 * 订单收货人信息（聊天只带着它，不读它的字段）
 */
public class ReceivesBean implements Serializable {
}
