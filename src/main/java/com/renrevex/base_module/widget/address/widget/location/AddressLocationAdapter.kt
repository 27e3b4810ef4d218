/*
 * Shows delivery addresses in a RecyclerView, one AddressLocationItemView per entry, and keeps a
 * single selected row. A tap marks only that row's DataBean as default and redraws the whole list.
 * It then passes the row's data, converted by AddressStorageUtil.getDeliveryAddress, to the
 * listener set through setListener. Without a listener the tap still moves the selection but
 * nothing is reported.
 */
package com.renrevex.base_module.widget.address.widget.location

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renrevex.base_module.bean.address.AddressBean
import com.renrevex.base_module.widget.address.bean.AddressStorageBean
import com.renrevex.base_module.widget.address.utils.AddressStorageUtil
import com.renrevex.uikit_library.adapter.BaseRecyclerAdapter

/**
 * <p>
 *     address AddressLocationAdapter
 * </p>
 */
class AddressLocationAdapter(val context: Context) : BaseRecyclerAdapter<AddressBean.DataBean>(context) {

    //region var
    private var listener: Listener? = null
    //endregion

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(AddressLocationItemView(context))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            holder.locationItemView.initDelivery(mItems[position])
            // The handler captures the position at bind time; changeSelectStatus rebinds every
            // row, so each handler is set again with its current position.
            holder.locationItemView.setOnClickListener {
                changeSelectStatus(position)
                listener?.getSelectDelivery(AddressStorageUtil.getDeliveryAddress(mItems[position]))
            }
        }
    }

    private fun changeSelectStatus(position: Int) {
        // Only the tapped index ends with defaultFlag true and every other non-null item with
        // false, so tapping position 2 of four items leaves just item 2 selected.
        mItems.forEachIndexed { index, dataBean ->
            dataBean?.defaultFlag = index == position
        }
        notifyDataSetChanged()
    }

    //region util
    fun setListener(listener: Listener) {
        this.listener = listener
    }
    //endregion

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var locationItemView = itemView as AddressLocationItemView
    }

    interface Listener {
        fun getSelectDelivery(data: AddressStorageBean)
    }
}
