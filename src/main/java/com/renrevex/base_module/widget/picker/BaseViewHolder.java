/*
 * Adapter row holder that inflates a layout once and keeps itself in the row's tag for reuse. It
 * also caches child views by id, so repeated lookups skip findViewById.
 */
package com.renrevex.base_module.widget.picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 功能：通用ViewHolder，使用范型
 */
public class BaseViewHolder {

    private final SparseArray<View> mViews;
    private View mConvertView;

    public BaseViewHolder(Context context, ViewGroup parent, int layoutId) {
        this.mViews = new SparseArray<>();
        this.mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // getHolder reads this tag back when the adapter passes in a recycled row.
        this.mConvertView.setTag(this);
    }

    /**
     * A null convertView creates a new holder. Otherwise the tag is returned and context, parent
     * and layoutId go unused, so convertView must have come from this class.
     */
    public static BaseViewHolder getHolder(Context context, View convertView,
                                           ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new BaseViewHolder(context, parent, layoutId);
        }
        return (BaseViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // A missing id caches null, so it is searched for again on the next call. The cast is
        // unchecked, and the caller's type must match the view.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }


    /**
     *  ---------------------封装一些必要用的方法---------------------------
     */
    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public BaseViewHolder setImageBitmap(int viewId, Bitmap bm) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bm);
        return this;
    }

}
