/*
 * Feeds a list of chat messages into a RecyclerView. IViewHoderConfig.getType gives each item's
 * view type, ViewHolderFactory builds the holder for that type, and binding hands the message to
 * the item view when that view is a ChatBaseView.
 */
package com.renrevex.easemob_module.chatview.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hyphenate.chat.EMMessage;
import com.renrevex.easemob_module.chatview.adapter.config.IViewHoderConfig;
import com.renrevex.easemob_module.chatview.adapter.viewhoder.ViewHolderFactory;
import com.renrevex.easemob_module.chatview.adapter.widget.ChatBaseView;
import com.renrevex.easemob_module.chatview.view.IServerChatView;
import com.renrevex.uikit_library.adapter.BaseRecyclerAdapter;

public class MmHMessageAdapter extends BaseRecyclerAdapter<EMMessage> {
    private IServerChatView iServerChatView;
    /**
     * One is created per adapter, and its constructor starts loading the ids that getType compares
     * message recipients against.
     */
    private IViewHoderConfig iViewHoderConfig;

    public MmHMessageAdapter(Context context, IServerChatView iServerChatView) {
        super(context);
        this.iServerChatView = iServerChatView;
        iViewHoderConfig = new IViewHoderConfig();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolderFactory.createViewHolder(viewType, mContext);
    }

    @Override
    public int getItemViewType(int position) {
        // Messages the config does not recognise come back as -1, and that value is passed to the
        // factory unchanged.
        return iViewHoderConfig.getType(getItem(position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null || holder.itemView == null) {
            return;
        }
        // Item views that are not ChatBaseView are left unbound. The view receives the message,
        // the one before it (null at position 0) and the chat view.
        if (holder.itemView instanceof ChatBaseView) {
            ((ChatBaseView) holder.itemView).initData(getItem(position), position == 0 ? null : getItem(position - 1), iServerChatView);
        }
    }
}
