/*
 * RecyclerView adapter that picks each row's view in one of three ways: from a per-item type
 * callback, from one fixed layout id, or from a view the subclass builds in getItemView. On each
 * bind it sets click and long-click handlers and passes the row's item to onBindMyViewHolder.
 */
package com.renrevex.base_module.baselist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 简化版适配器
 */

public abstract class MultiLayoutAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    protected List<T> mDataList;
    protected Context mContext;
    /**
     * CUSTOM_VIEW, 0 or a layout resource id; onCreateViewHolder branches on it.
     */
    private int layoutResId = CUSTOM_VIEW;
    public static final int CUSTOM_VIEW = 1;
    public static final int LAYOUT_XML_ID = 2;

    /**
     * 条目视图是自定义,不需要提前提供布局id
     */
    public MultiLayoutAdapter(Context context, List<T> datas) {
        this(context, datas, CUSTOM_VIEW, null);
    }

    /**
     * 条目视图是自定义---多布局
     * type》 1. CUSTOM_VIEW
     * 2. R.layout.xx
     */
    public MultiLayoutAdapter(Context context, List<T> datas, int multiType) {
        // multiType is taken as a layout id or CUSTOM_VIEW, with no per-item callback.
        this(context, datas, multiType, null);
    }

    /**
     * 条目样式自定义---多布局---手动判断itemViewType
     */
    public MultiLayoutAdapter(Context context, List<T> datas, int layoutResId, MultiLayoutType<T> multiLayoutType) {
        mDataList = datas;
        mContext = context;
        this.layoutResId = layoutResId;
        this.mMultiLayoutType = multiLayoutType;
    }

    /**
     * When set, each view type it returns is used directly as the row's layout id.
     */
    private MultiLayoutType<T> mMultiLayoutType = null;

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mMultiLayoutType != null) {
            // The field is overwritten with this row's type and keeps that value until the next
            // call; without a callback the viewType argument is ignored.
            layoutResId = viewType;
        }
        if (layoutResId == CUSTOM_VIEW) {
            View itemView = getItemView();
            // A view from getItemView has no parent to take params from, so it gets full width and
            // wrap-content height.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerViewHolder(itemView);
        }
        // Type 0 yields a hidden, zero-size placeholder row.
        if (layoutResId == 0) {
            View view = new View(mContext);
            view.setVisibility(View.GONE);
            view.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
            return new RecyclerViewHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        return new RecyclerViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the item by the position captured when this row was bound.
                onItemClick(v, mDataList.get(position), position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onLongItemClick(v, mDataList.get(position), position);
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
        onBindMyViewHolder(holder, mDataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (mMultiLayoutType != null) {
            return mMultiLayoutType.getLayoutResType(mDataList.get(position), position);
        } else {
            return super.getItemViewType(position);
        }
    }

    protected void onLongItemClick(View v, T item, int position) {

    }

    protected abstract void onItemClick(View v, T item, int position);

    protected abstract void onBindMyViewHolder(RecyclerViewHolder holder, T item, int position);

    protected View getItemView() {
        return null;
    }

    public void removeAt(int position) {
        mDataList.remove(position);
        notifyDataSetChanged();
    }

    public void updateDataList(List<T> dataList) {
        // Replaces the list reference; the old list is no longer read.
        mDataList = dataList;
        notifyDataSetChanged();
    }

    public void clearAll() {
        mDataList.clear();
        notifyDataSetChanged();
    }

}
