package com.renrevex.push_module.call;

/**
 * 静态配置
 *
 */
public interface IConfig {

	// 重新设置 别名
	int MSG_SET_ALIAS = 1;
	// 重新设置 标签
	int MSG_SET_TAG = 2;
	// 重新设置 别名和标签
	int MSG_SET_ALIAS_TAG = 3;
}
