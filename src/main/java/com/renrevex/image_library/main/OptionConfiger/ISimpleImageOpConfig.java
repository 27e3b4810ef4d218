package com.renrevex.image_library.main.OptionConfiger;

/**
 * 图片加载配置的类型, 供 SimpleOpConfigerFactory.create 选择
 */
public interface ISimpleImageOpConfig {
    /** 商品图: 加载中与失败时显示占位图, 居中裁剪 */
    int CONFIG_GOODS = 1;
    /** 头像: 圆形, 加载中与失败时显示占位图 */
    int CONFIG_AVATAR = 2;
    /** 不缓存: 每次都重新请求 */
    int CONFIG_NO_CACHE = 3;
    /** 默认: 内存与磁盘缓存, 无占位图 */
    int CONFIG_DEFAULT = 4;
}
