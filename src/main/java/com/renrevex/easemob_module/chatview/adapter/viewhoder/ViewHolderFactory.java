/*
 * Maps an adapter view type to a new holder. Each known type builds a new message view and wraps
 * it in a new ChatBaseView through addChatView. The holder's item view is whatever addChatView
 * returns. The holder classes add nothing to BaseViewHoder, so the row's type is decided here by
 * the message view that is created. Every call builds fresh views from the given Context, and
 * nothing is cached or shared between calls.
 */
package com.renrevex.easemob_module.chatview.adapter.viewhoder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renrevex.easemob_module.chatview.adapter.viewhoder.goods.ServerGoodsViewHolder;
import com.renrevex.easemob_module.chatview.adapter.viewhoder.goods.UserGoodsViewHolder;
import com.renrevex.easemob_module.chatview.adapter.viewhoder.goods.widget.ServerGoodsView;
import com.renrevex.easemob_module.chatview.adapter.viewhoder.goods.widget.UserGoodsView;
import com.renrevex.easemob_module.chatview.adapter.viewhoder.goodslink.GoodsLinkViewHolder;
import com.renrevex.easemob_module.chatview.adapter.viewhoder.goodslink.widget.GoodsLinkView;
import com.renrevex.easemob_module.chatview.adapter.viewhoder.order.OrderViewHolder;
import com.renrevex.easemob_module.chatview.adapter.viewhoder.order.widget.UserOrderView;
import com.renrevex.easemob_module.chatview.adapter.viewhoder.orderlink.OrderLinkViewHolder;
import com.renrevex.easemob_module.chatview.adapter.viewhoder.orderlink.widget.ChatOrderLinkView;
import com.renrevex.easemob_module.chatview.adapter.widget.ChatBaseView;
import com.renrevex.easemob_module.chatview.adapter.widget.EvaluateView;
import com.renrevex.easemob_module.chatview.adapter.widget.ServerImgView;
import com.renrevex.easemob_module.chatview.adapter.widget.ServerTextView;
import com.renrevex.easemob_module.chatview.adapter.widget.UserImgView;
import com.renrevex.easemob_module.chatview.adapter.widget.UserTextView;
import com.renrevex.uikit_library.util.MMHDisplayHelper;

/**
 * 根据Viewtype创建对应的ViewHolder
 */

public class ViewHolderFactory {

    /**
     * viewType must match the values the adapter returns from getItemViewType. Known values are 1
     * through 12. Any other value falls to the default branch, so an unknown type never throws
     * here.
     */
    public static RecyclerView.ViewHolder createViewHolder(int viewType, Context context) {
        switch (viewType) {
            case 1:
                ServerTextView serverTextView = new ServerTextView(context);
                return new ServerTextViewHolder(new ChatBaseView(context).addChatView(serverTextView));
            case 2:
                UserTextView userTextView = new UserTextView(context);
                return new UserTextViewHolder(new ChatBaseView(context).addChatView(userTextView));

            case 3:
                ServerImgView serverImgView = new ServerImgView(context);
                return new ServerImgViewHolder(new ChatBaseView(context).addChatView(serverImgView));
            case 4:
                UserImgView userImgView = new UserImgView(context);
                return new UserImgViewHolder(new ChatBaseView(context).addChatView(userImgView));

            case 5:
                UserOrderView userOrderView = new UserOrderView(context);
                return new OrderViewHolder(new ChatBaseView(context).addChatView(userOrderView));

            case 6:
                ChatOrderLinkView chatOrderLinkView = new ChatOrderLinkView(context);
                return new OrderLinkViewHolder(new ChatBaseView(context).addChatView(chatOrderLinkView));

            case 7:
                GoodsLinkView goodsLinkView = new GoodsLinkView(context);
                return new GoodsLinkViewHolder(new ChatBaseView(context).addChatView(goodsLinkView));

            // Types 8 and 9 fall through to the same user goods row. For example, viewType 9
            // builds a UserGoodsView inside a UserGoodsViewHolder.
            case 8:
            case 9:
                UserGoodsView userGoodsView = new UserGoodsView(context);
                return new UserGoodsViewHolder(new ChatBaseView(context).addChatView(userGoodsView));

            // Types 10 and 11 share the server goods row in the same way.
            case 10:
            case 11:
                ServerGoodsView serverGoodsView = new ServerGoodsView(context);
                return new ServerGoodsViewHolder(new ChatBaseView(context).addChatView(serverGoodsView));

            case 12:
                EvaluateView evaluateView = new EvaluateView(context);
                return new EvaluateViewHolder(new ChatBaseView(context).addChatView(evaluateView));
            // For an unknown type, a plain View with height 0 and screen width is returned. The
            // row takes up no space, and the adapter still gets a holder instead of null.
            default:
                View emptyView = new View(context);
                emptyView.setLayoutParams(new RecyclerView.LayoutParams(MMHDisplayHelper.getScreenWidth(), 0));
                return new UserTextViewHolder(emptyView);
        }
    }
}
