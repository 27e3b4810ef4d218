/*
 * Wraps one RecyclerView item view so a binder can look up child views by id and set text, colors,
 * images, listeners and visibility through chained calls. Each setter returns this holder. Every
 * setter goes through getView. getView caches each child it finds in a SparseArray keyed by view
 * id, so binds of a recycled holder skip findViewById. Network images are handed to
 * ImageCacheManager, with the default sizes first converted by MMHDisplayHelper.dip2px.
 */
package com.renrevex.base_module.baselist;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrevex.image_library.main.ImageCacheManager;
import com.renrevex.image_library.main.bean.SimpleImageOpConfiger;
import com.renrevex.uikit_library.util.MMHDisplayHelper;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Maps a view id to the child found inside itemView; the cache lives as long as the holder, so
     * a recycled holder reuses it.
     */
    private SparseArray<View> mSparseArrayViews;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        mSparseArrayViews = new SparseArray<>();
    }


    /**
     * Returns the cached child, or searches itemView once and stores the result. A missing id
     * stores null, and the next call searches again. The cast is unchecked, so asking for the
     * wrong view type fails with ClassCastException where the caller assigns the result.
     */
    public <T extends View> T getView(int viewId) {
        View view = mSparseArrayViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mSparseArrayViews.put(viewId, view);
        }

        return (T) view;
    }

    public View getConvertView() {
        return itemView;
    }

    public RecyclerViewHolder setText(int viewId, int strId) {
        return setText(viewId, null, strId, -1);
    }

    public RecyclerViewHolder setText(int viewId, CharSequence text) {
        return setText(viewId, text, -1);
    }

    public RecyclerViewHolder setText(int viewId, CharSequence text, int colorId) {
        return setText(viewId, text, -1, colorId);
    }

    /**
     * A non-null text wins over strId, and strId is used only when text is null and strId is not
     * -1. A colorId of -1 leaves the color as it is. For example, setText(id, "a", -1) sets the
     * text and keeps the color, while setText(id, someStringRes) passes null text, so the resource
     * id is used.
     */
    private RecyclerViewHolder setText(int viewId, CharSequence text, int strId, int colorId) {
        View view = getView(viewId);
        if (text != null) {
            ((TextView) view).setText(text);
        } else if (strId != -1) {
            ((TextView) view).setText(strId);
        }

        if (colorId != -1) {
            ((TextView) view).setTextColor(colorId);
        }

        return this;
    }

    public RecyclerViewHolder setTextColor(int viewId, int colorId) {
        ((TextView) getView(viewId)).setTextColor(colorId);
        return this;
    }

    public RecyclerViewHolder setTextGravity(int viewId, int gravity) {
        ((TextView) getView(viewId)).setGravity(gravity);
        return this;
    }


    /**
     * A null listener is ignored, so a listener set earlier stays attached rather than being
     * cleared.
     */
    public RecyclerViewHolder setOnClickListener(int viewId, View.OnClickListener clickListener) {
        if (clickListener != null) {
            getView(viewId).setOnClickListener(clickListener);
        }
        return this;
    }


    public RecyclerViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener longClickListener) {
        if (longClickListener != null) {
            getView(viewId).setOnLongClickListener(longClickListener);
        }
        return this;
    }


    public RecyclerViewHolder setImagineLocalRes(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
        return this;
    }

    public RecyclerViewHolder setViewBackgroundRes(int viewId, int drawableId) {
        getView(viewId).setBackgroundResource(drawableId);
        return this;
    }


    public RecyclerViewHolder setViewAlpha(int viewId, float value) {
        getView(viewId).setAlpha(value);
        return this;
    }

    public RecyclerViewHolder setViewVisibility(int viewId, int value) {
        getView(viewId).setVisibility(value);
        return this;
    }

    public RecyclerViewHolder setViewBackgroundColor(int viewId, int colorId) {
        getView(viewId).setBackgroundColor(colorId);
        return this;
    }

    public RecyclerViewHolder setViewEnabled(int viewId, boolean enable) {
        getView(viewId).setEnabled(enable);
        return this;
    }


    /**
     * Width and height arrive in dp and are converted to pixels before the image load is
     * requested.
     */
    public RecyclerViewHolder setMsgImageByNetUrl(Context ctx, int viewId, String url, int defaultWidth, int defaultHeight, SimpleImageOpConfiger config) {
        ImageView imageView = ((ImageView) getView(viewId));
        ImageCacheManager.showImage(ctx, url, MMHDisplayHelper.dip2px(defaultWidth), MMHDisplayHelper.dip2px(defaultHeight), imageView, config);
        return this;
    }

    public RecyclerViewHolder setImageByNetUrl(Context ctx, int viewId, String url) {

        ImageCacheManager.showImage(ctx, url, ((ImageView) getView(viewId)));
        return this;
    }
}
