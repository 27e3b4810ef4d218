/*
 * Base adapter for ListView and GridView: getView gets a reused or new holder for the item layout
 * and hands it with the item to convert.
 */
package com.renrevex.base_module.widget.picker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView/GridView通用适配器：行由BaseViewHolder复用，子类在convert里绑定数据
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    private final int mItemLayoutId;

    public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.mItemLayoutId = itemLayoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem is not reached then.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder = BaseViewHolder.getHolder(mContext, convertView, parent, mItemLayoutId);
        // Runs on every bind, including recycled rows, so convert must set every view it uses.
        convert(holder, getItem(position), position, parent);
        return holder.getConvertView();
    }

    public abstract void convert(BaseViewHolder helper, T item, int position, ViewGroup parent);
}
