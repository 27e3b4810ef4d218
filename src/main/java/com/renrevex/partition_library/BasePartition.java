/*
 * Base class for one section of a partitioned list. The adapter gives it an IPartitionBean through
 * setData, which stores the bean, its index and its type, then rebuilds itemList through addItems,
 * so the size of itemList is the section's item count. Subclasses can override addItems,
 * getItemViewTypeBean and getSpanSize per item, and they create and bind their own views.
 * onDestroy is a release hook that the adapter calls on every section.
 */
package com.renrevex.partition_library;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分区: 列表中的一段, 由一个 IPartitionBean 生成, 自己创建并绑定它的条目视图.
 * 条目位置 (onBindViewHolder / getItemViewTypeBean / getSpanSize 的 position) 都是分区内的下标.
 */
public abstract class BasePartition<T> {
    protected Context context;
    /** 分区在适配器分区列表中的下标 */
    protected int position;
    /** 分区类型, 即数据的 getPartitionType() */
    protected int partitionType;
    /** 分区内的条目, 每条记下分区下标; 由 addItems 填充, 其大小即条目数 */
    protected List<Integer> itemList = new ArrayList<>();
    private T data;

    public BasePartition(Context context) {
        this.context = context;
    }

    public T getData() {
        return data;
    }

    public Context getContext() {
        return context;
    }

    public int getPosition() {
        return position;
    }

    public int getPartitionType() {
        return partitionType;
    }

    public List<Integer> getItemList() {
        return itemList;
    }

    /**
     * 绑定数据并重新计算条目
     */
    @SuppressWarnings("unchecked")
    void setData(IPartitionBean data, int position) {
        // This is an unchecked cast: a bean whose class isn't T fails only later, at the place
        // where getData's result is used as T.
        this.data = (T) data;
        this.position = position;
        this.partitionType = data.getPartitionType();
        // The list is cleared first so that a repeated setData, as on an update, doesn't append to
        // the old items.
        itemList.clear();
        addItems();
    }

    /**
     * 往 itemList 中添加本分区的条目, 默认一条
     */
    public void addItems() {
        itemList.add(position);
    }

    /**
     * 条目的视图类型, 默认为分区类型
     */
    public ItemViewTypeBean getItemViewTypeBean(int position) {
        ItemViewTypeBean bean = new ItemViewTypeBean();
        bean.itemViewType = partitionType;
        return bean;
    }

    /**
     * 条目在 2520 列网格中占的列数, 默认占满一行
     */
    public int getSpanSize(int position) {
        return 2520;
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position);

    public void onDestroy() {
    }
}
