package com.renrevex.partition_library;

/**
 * 分区内某一条目的视图类型; 适配器按 itemViewType 找到创建该类型视图的分区
 */
public class ItemViewTypeBean {
    public int itemViewType;
}
