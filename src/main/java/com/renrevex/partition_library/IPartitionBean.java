package com.renrevex.partition_library;

/**
 * 分区数据: 每个分区的数据实现此接口, 由分区类型决定用哪个分区(BasePartition)来展示
 */
public interface IPartitionBean {
    /**
     * 分区类型, 适配器的 createPartition 据此创建分区
     */
    int getPartitionType();
}
