package com.renrevex.easemob_module.bean;

import java.io.Serializable;

/**
 * 商品规格（聊天只带着它，不读它的字段）
 */
public class ShoppingCartGoodsSpec implements Serializable {
}
