/*
 * Names the three storage folders: device settings, per-user history, and a default for everything
 * else.
 */
package com.renrevex.base_library.utils.storage;

public interface StorageManagerName {

    //默认文件夹 :除去USER和DEVICE，其余的都生成在DEFAULT（默认）
    String DEFAULT = "DEFAULT";
    //系统配置文件夹 :android_id、uid等
    String DEVICE = "DEVICE";
    //用户文件夹：搜索历史，商品浏览记录
    String USER = "USER";
}
