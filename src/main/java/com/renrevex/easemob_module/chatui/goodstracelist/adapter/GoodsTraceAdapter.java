/*
 * Binds GoodsTraceBeans items into RecyclerView rows showing a title, the current price, an
 * optional struck-through original price and an image. Item storage, mContext and the click
 * listener mListener come from BaseRecyclerAdapter. Each bind attaches a fresh click handler that
 * reports the row's position and item to that listener.
 */
package com.renrevex.easemob_module.chatui.goodstracelist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrevex.base_library.utils.ResUtil;
import com.renrevex.easemob_module.R;
import com.renrevex.easemob_module.bean.GoodsTraceBeans;
import com.renrevex.image_library.main.ImageCacheManager;
import com.renrevex.uikit_library.adapter.BaseRecyclerAdapter;
import com.renrevex.uikit_library.util.MMHLangHelper;

public class GoodsTraceAdapter extends BaseRecyclerAdapter<GoodsTraceBeans> {
    public GoodsTraceAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to the parent because RecyclerView adds it
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_trace_dialog_item_view, parent, false);
        return new GoodsTraceHoler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            if (holder instanceof GoodsTraceHoler) {
                GoodsTraceHoler goodsHolder = (GoodsTraceHoler) holder;
                // The handler is set again on every bind because rows are recycled. It reports the
                // position captured at bind time, and mListener is read only when the row is
                // tapped.
                goodsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onItemClick(position, getItem(position));
                        }
                    }
                });


                ((GoodsTraceHoler) holder).goodsPrice.setText(MMHLangHelper.getPriceFormat(getItem(position).getPrice()));

                ((GoodsTraceHoler) holder).goodsPrice.setText(MMHLangHelper.getPriceFormat(getItem(position).getPrice()));


                // The original price is shown only when it is non-zero; for example, 0 hides it.
                // The else branch must set GONE because a recycled row may still be visible from
                // an earlier item.
                if (getItem(position).getOriginalPrice() != 0) {
                    ((GoodsTraceHoler) holder).goodsOrigprice.setVisibility(View.VISIBLE);
                    ((GoodsTraceHoler) holder).goodsOrigprice.setText(MMHLangHelper.getPriceFormat(getItem(position).getOriginalPrice()));
                    // Draws a strike-through line over the original price so it reads as the
                    // former price.
                    ResUtil.setDeleteLine(((GoodsTraceHoler) holder).goodsOrigprice);
                } else {
                    ((GoodsTraceHoler) holder).goodsOrigprice.setVisibility(View.GONE);
                }
                goodsHolder.goodsTitle.setText(getItem(position).getGoodTitle());
                ImageCacheManager.showImage(mContext, getItem(position).getGoodPic(), goodsHolder.imageView, new int[]{1});


            }
        }
    }

    /**
     * Looks up the four child views once per inflated row so that binding does not search the
     * layout again.
     */
    public class GoodsTraceHoler extends RecyclerView.ViewHolder {
        private TextView goodsTitle;
        private TextView goodsPrice;
        private TextView goodsOrigprice;
        private ImageView imageView;

        public GoodsTraceHoler(@NonNull View view) {
            super(view);
            imageView = view.findViewById(R.id.image_view);
            goodsTitle = view.findViewById(R.id.goods_title);
            goodsPrice = view.findViewById(R.id.goods_price);
            goodsOrigprice = view.findViewById(R.id.goods_origprice);
        }
    }
}
