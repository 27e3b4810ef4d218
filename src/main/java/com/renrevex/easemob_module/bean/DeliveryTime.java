package com.renrevex.easemob_module.bean;

import java.io.Serializable;

/**
 * 配送时间（聊天只带着它，不读它的字段）
 */
public class DeliveryTime implements Serializable {
}
