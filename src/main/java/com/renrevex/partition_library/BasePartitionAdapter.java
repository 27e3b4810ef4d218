/*
 * Flattens a list of partition beans into one RecyclerView list. setData turns each bean into a
 * BasePartition through the subclass's createPartition and drops beans that give none. buildItems
 * then maps each adapter position to a pair of partition index and index inside that partition.
 * getItemViewType, onBindViewHolder and the grid span lookup all go through that map. View holders
 * are created by the partition that first reported the view type, so getItemViewType must have run
 * for a type before onCreateViewHolder is asked for it, which is the order RecyclerView uses.
 */
package com.renrevex.partition_library;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分区适配器: 每个 IPartitionBean 经 createPartition 变成一个分区, 分区的条目依次排成列表;
 * 视图类型映射到最先报告它的分区, 由该分区创建视图, 绑定交给条目所在的分区.
 */
public abstract class BasePartitionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<IPartitionBean> list = new ArrayList<>();
    private final List<BasePartition> partitions = new ArrayList<>();
    /** 每个条目: {分区下标, 分区内下标} */
    private final List<int[]> items = new ArrayList<>();
    /**
     * Maps each view type to the first partition that reported it; it is filled lazily in
     * getItemViewType and emptied on every rebuild.
     */
    private final SparseArray<BasePartition> typePartitions = new SparseArray<>();

    /**
     * 按数据创建分区, 可返回 null (该数据不显示)
     */
    protected abstract BasePartition createPartition(IPartitionBean bean);

    public List<IPartitionBean> getList() {
        return list;
    }

    /**
     * 替换数据, 重建所有分区 (不刷新界面); data 可以是 getList() 本身
     */
    public void setData(List<? extends IPartitionBean> data) {
        // Copied before clearing, since data may be list itself and clearing would empty it before
        // the loop reads it.
        List<IPartitionBean> source = data == null ? null : new ArrayList<>(data);
        list.clear();
        partitions.clear();
        if (source != null) {
            for (IPartitionBean bean : source) {
                BasePartition partition = bean == null ? null : createPartition(bean);
                if (partition != null) {
                    list.add(bean);
                    partitions.add(partition);
                    // The index is taken after adding, so it is the partition's place among the
                    // kept partitions, not its place in data: with beans A, null, B, B gets index
                    // 1.
                    partition.setData(bean, partitions.size() - 1);
                }
            }
        }
        buildItems();
    }

    /**
     * 替换数据并刷新整个列表
     */
    public void resetData(List<? extends IPartitionBean> data) {
        setData(data);
        notifyDataSetChanged();
    }

    /**
     * 分区数不变时逐个更新 (见 updatePartitionList), 否则重建 (resetData)
     */
    public void updateOrResetData(List<? extends IPartitionBean> data) {
        // Equal length only means an equal count; types may still differ, and updatePartitionList
        // handles that per index.
        if (data != null && data.size() == list.size()) {
            updatePartitionList(data, 0, data.size());
        } else {
            resetData(data);
        }
    }

    /**
     * 用 data 中下标 [start, start + count) 的数据更新同一下标的分区并刷新列表: 类型相同的分区
     * 只换数据, 不同的重新创建, 超出现有分区数的追加; 其余分区不变.
     */
    public void updatePartitionList(List<? extends IPartitionBean> data, int start, int count) {
        for (int i = start; i < start + count; i++) {
            IPartitionBean bean = data.get(i);
            if (i < partitions.size() && partitions.get(i).getPartitionType() == bean.getPartitionType()) {
                list.set(i, bean);
                partitions.get(i).setData(bean, i);
                continue;
            }
            BasePartition partition = createPartition(bean);
            if (partition == null) {
                // A bean with no partition would break the index alignment of list and partitions,
                // so the whole data is rebuilt instead.
                resetData(data);
                return;
            }
            // Indices past the current end are appended, so a range reaching past the old size
            // grows both lists.
            if (i < partitions.size()) {
                list.set(i, bean);
                partitions.set(i, partition);
            } else {
                list.add(bean);
                partitions.add(partition);
            }
            partition.setData(bean, i);
        }
        buildItems();
        notifyDataSetChanged();
    }

    /**
     * 更新下标为 index 的分区的数据, 刷新该分区的条目
     */
    public void updatePartition(IPartitionBean bean, int index) {
        // start is computed from item counts before setData changes this partition's size;
        // partitions before index are not affected, so start stays valid.
        int start = startOf(index);
        int oldSize = partitions.get(index).itemList.size();
        list.set(index, bean);
        partitions.get(index).setData(bean, index);
        buildItems();
        int newSize = partitions.get(index).itemList.size();
        // Worked case at start 10: 3 old items and 5 new ones mark positions 10 to 12 changed and
        // insert 13 to 14; 1 new item marks 10 changed and removes 11 to 12.
        notifyItemRangeChanged(start, Math.min(oldSize, newSize));
        if (newSize > oldSize) {
            notifyItemRangeInserted(start + oldSize, newSize - oldSize);
        } else if (newSize < oldSize) {
            notifyItemRangeRemoved(start + newSize, oldSize - newSize);
        }
    }

    /**
     * Gives the adapter position of partition index's first item as the sum of the item counts of
     * all partitions before it; sizes 2 and 3 give start 5 for index 2.
     */
    private int startOf(int index) {
        int start = 0;
        for (int i = 0; i < index; i++) {
            start += partitions.get(i).itemList.size();
        }
        return start;
    }

    private void buildItems() {
        items.clear();
        // View types are resolved again after each rebuild, because a partition object may have
        // been replaced.
        typePartitions.clear();
        for (int p = 0; p < partitions.size(); p++) {
            int size = partitions.get(p).itemList.size();
            for (int i = 0; i < size; i++) {
                items.add(new int[]{p, i});
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        int[] item = items.get(position);
        BasePartition partition = partitions.get(item[0]);
        int type = partition.getItemViewTypeBean(item[1]).itemViewType;
        if (typePartitions.get(type) == null) {
            typePartitions.put(type, partition);
        }
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Looks up the partition recorded by getItemViewType; a type not reported since the last
        // rebuild has no entry here.
        return typePartitions.get(viewType).onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] item = items.get(position);
        partitions.get(item[0]).onBindViewHolder(holder, item[1]);
    }

    /**
     * 网格布局时每个条目占的列数由其分区决定
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int[] item = items.get(position);
                    return partitions.get(item[0]).getSpanSize(item[1]);
                }
            });
        }
    }

    /**
     * 释放所有分区
     */
    public void onDestroy() {
        for (BasePartition partition : partitions) {
            partition.onDestroy();
        }
    }
}
