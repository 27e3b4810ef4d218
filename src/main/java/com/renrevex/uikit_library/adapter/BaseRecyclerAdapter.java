/*
 * Keeps the rows in the adapter's own list and calls notifyDataSetChanged after every change, so
 * the RecyclerView rebinds all rows each time. Subclasses create and bind the views and call
 * mListener themselves.
 */
package com.renrevex.uikit_library.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 持有数据列表的 RecyclerView 适配器基类；子类实现 onCreateViewHolder/onBindViewHolder，
 * 点击时通过 mListener 回调位置和数据。
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    /**
     * This class edits the list in place and never reassigns it, so the reference returned by
     * getList stays current.
     */
    protected List<T> mItems = new ArrayList<>();
    protected OnItemClickListener<T> mListener;

    public BaseRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public T getItem(int position) {
        return mItems.get(position);
    }

    public List<T> getList() {
        // Returns the live list; if you edit it directly, you must call a notify method yourself
        // to keep the view in step.
        return mItems;
    }

    /** 用新数据替换全部数据 */
    public void updateItems(List<T> items) {
        mItems.clear();
        // A null argument simply empties the adapter.
        if (items != null) mItems.addAll(items);
        notifyDataSetChanged();
    }

    /** 在末尾追加数据 */
    public void addItems(List<T> items) {
        if (items != null) mItems.addAll(items);
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        mItems.add(item);
        notifyDataSetChanged();
    }

    public void removeItem(T item) {
        // Removes only the first element equal to item; if the item is missing, the full refresh
        // still happens.
        mItems.remove(item);
        notifyDataSetChanged();
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T model);
    }

    /**
     * 页面销毁时释放点击回调
     */
    public void onDestory() {
        // After this call, subclasses must null-check mListener before using it.
        mListener = null;
    }
}
