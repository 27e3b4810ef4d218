/*
 * Cache key names, each string equal to its own constant name.
 */
package com.renrevex.base_module.config;

/**
 * 缓存Key配置
 */
public interface ICacheKeyConfig {

       String KEY_CATE="KEY_CATE";
       String KEY_HOME="KEY_HOME";
       String KEY_INCOME="KEY_INCOME";
       String KEY_PERSON="KEY_PERSON";
       String KEY_INCOME_SHOP="KEY_INCOME_SHOP";
}
