/*
 * Adapts SettleDataBean entries to two row kinds for a RecyclerView: position 0 becomes a
 * SettleHeadView and every later position an IncomeOrderItemView. getItemViewType picks the kind
 * from the position, onCreateViewHolder builds the matching view, and onBindViewHolder tells the
 * holder types apart and passes each one getItem(position).
 */
package com.renrevex.person_module.settle

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renrevex.person_module.common.IncomeOrderItemView
import com.renrevex.person_module.settle.bean.SettleDataBean
import com.renrevex.person_module.settle.view.SettleHeadView
import com.renrevex.uikit_library.adapter.BaseRecyclerAdapter

/**
 * 描述：待结算金额列表适配器
 */
class SettleAdapter(private val context: Context) : BaseRecyclerAdapter<SettleDataBean>(context){

    /** 头部类型*/
    val TYPE_HEAD = 0
    /** Item类型*/
    val TYPE_ITEM = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType == TYPE_HEAD){
            HeadViewHolder(SettleHeadView(context))
        }else{
            ItemViewHolder(IncomeOrderItemView(context))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is HeadViewHolder){
            // The head binds getItem at position 0, so the first data entry feeds the header
            // rather than an item row.
            holder.item.initData(getItem(position))
        }
        if(holder is ItemViewHolder){
            holder.item.initData(getItem(position))
            holder.item.setOnClickListener(object : View.OnClickListener{
                override fun onClick(p0: View?) {

                }
            })
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if(position == 0){
            TYPE_HEAD
        }else{
            TYPE_ITEM
        }
    }

    class ItemViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView){
        /**
         * The cast holds because onCreateViewHolder only wraps an IncomeOrderItemView in this
         * holder.
         */
        var item = itemView as IncomeOrderItemView
    }

    /**
     * Likewise this cast relies on onCreateViewHolder wrapping only a SettleHeadView here.
     */
    class HeadViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView){
        var item = itemView as SettleHeadView
    }

}
