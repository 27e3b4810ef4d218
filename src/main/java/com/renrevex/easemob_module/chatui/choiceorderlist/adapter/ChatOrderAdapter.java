/*
 * Lists orders as ChoiceChatOrderItemView rows, each filled from BeanTranUtils, and can add one
 * blank filler row after them. setHasEmpty switches the filler on: getItemCount then reports one
 * extra position and getItemViewType marks the last position as the filler. Its height is applied
 * when the filler view is created and again on every bind. Row clicks go to the inherited listener
 * with the position and its item.
 */
package com.renrevex.easemob_module.chatui.choiceorderlist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renrevex.easemob_module.R;
import com.renrevex.easemob_module.bean.MyOrderData;
import com.renrevex.easemob_module.chatui.choiceorderlist.widget.ChoiceChatOrderItemView;
import com.renrevex.easemob_module.chatview.adapter.viewhoder.orderlink.utils.BeanTranUtils;
import com.renrevex.uikit_library.adapter.BaseRecyclerAdapter;

public class ChatOrderAdapter extends BaseRecyclerAdapter<MyOrderData> {

    private final int VIEWTYPE_EMPTY=1;
    private final int VIEWTYPE_NORMAL=2;

    /**
     * Height in pixels of the filler row.
     */
    private int emptyHeight=0;
    private boolean isHasEmpty=false;

    public ChatOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==VIEWTYPE_EMPTY){
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, emptyHeight);
            View view = new View(mContext);
            view.setBackgroundResource(R.color.C1);
            view.setLayoutParams(layoutParams);
            return new EmptyViewHolder(view);
        }else{
            return new OrderItemViewHolder(new ChoiceChatOrderItemView(mContext));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Order rows are filled from the converted item. The click listener is replaced on each
        // bind and fetches the item again by the bound position when clicked.
        if(holder!=null&&holder instanceof OrderItemViewHolder){
            OrderItemViewHolder orderItemViewHolder=(OrderItemViewHolder)holder;
            if(orderItemViewHolder.choiceChatOrderItemView!=null){
                orderItemViewHolder.choiceChatOrderItemView.initData(BeanTranUtils.tranChatOrderBean(getItem(i)));
                orderItemViewHolder.choiceChatOrderItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mListener!=null){
                            mListener.onItemClick(i, getItem(i));
                        }
                    }
                });
            }
        }

        // Layout params are set again here because a recycled filler view keeps the height it was
        // created with. Resetting them applies the height from the latest setHasEmpty call.
        if(holder!=null&&holder instanceof EmptyViewHolder){
            EmptyViewHolder emptyViewHolder=(EmptyViewHolder)holder;
            if(emptyViewHolder.itemView!=null){
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, emptyHeight);
                emptyViewHolder.itemView.setLayoutParams(layoutParams);
            }

        }
    }

    @Override
    public int getItemCount() {
        // The filler is only added when there is at least one order; an empty or null list falls
        // back to the base count. For example, 3 orders with the filler give 4 positions.
        if(getList()!=null&&getList().size()>0&&isHasEmpty){
            return getList().size()+1;
        }
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if(position==getItemCount()-1&&isHasEmpty){
            return VIEWTYPE_EMPTY;
        }
        return VIEWTYPE_NORMAL;
    }

    /**
     * Only stores the values and does not notify the RecyclerView, so the change is seen only when
     * positions are next counted and bound.
     */
    public void setHasEmpty(boolean isHasEmpty,int emptyHeight){
        this.isHasEmpty=isHasEmpty;
        this.emptyHeight=emptyHeight;
    }

    class OrderItemViewHolder extends RecyclerView.ViewHolder{

        ChoiceChatOrderItemView choiceChatOrderItemView;

        public OrderItemViewHolder(View itemView) {
            super(itemView);
            // The field stays null for any other view, and onBindViewHolder checks for that before
            // binding.
            if(itemView!=null&&itemView instanceof ChoiceChatOrderItemView){
                choiceChatOrderItemView=(ChoiceChatOrderItemView)itemView;
            }
        }


    }


    class EmptyViewHolder extends RecyclerView.ViewHolder{

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }


}
