/*
 * Shows a list of address entries at one level (province, city or district) in a RecyclerView,
 * with each row an AddressPCDItemView. updateData sets the level and the items, and
 * onBindViewHolder fills each row for that level. A tap on a row is passed to the registered
 * Listener with the level, the item and the position. The row whose position equals the stored
 * selected position gets the C1 background.
 */
package com.renrevex.base_module.widget.address.widget.pcd

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renrevex.base_module.R
import com.renrevex.base_module.widget.address.bean.AddressCommonBean
import com.renrevex.base_module.widget.address.config.AddressPCDType
import com.renrevex.uikit_library.adapter.BaseRecyclerAdapter

class AddressPCDAdapter(val context: Context) :
    BaseRecyclerAdapter<AddressCommonBean>(context) {
    private var listener: Listener? = null

    interface Listener {
        fun getSelectAddress(pcdType: Int, data: AddressCommonBean?, position: Int)
    }

    private var pcdType = AddressPCDType.TYPE_PROV
    /**
     * -1 matches no row, since positions start at 0, so no row is highlighted until
     * updateSelectItemPosition sets a real position.
     */
    private var selectItemPosition = -1    //选中数据的位置（选中数据时，设置背景颜色）
    private var itemBgColor = 0

    init {
        itemBgColor = context.resources.getColor(R.color.C1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(AddressPCDItemView(context))
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var pcdItemView: AddressPCDItemView

        init {
            pcdItemView = itemView as AddressPCDItemView
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolder) {
            /** 初始化数据 */
            holder.pcdItemView.initData(pcdType, mItems[position])
            /** 点击数据 */
            holder.pcdItemView.setOnClickListener {
                // This uses the position captured when the row was bound, and mItems is read at
                // tap time.
                listener?.getSelectAddress(pcdType, mItems[position], position)
            }
            /** 选中数据时，设置背景颜色 */
            if (selectItemPosition == position) {
                holder.pcdItemView.setBackgroundColor(itemBgColor)
            } else {
                // Rows are recycled, so this branch must clear any highlight left from an earlier
                // bind.
                holder.pcdItemView.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    /**
     * 更新选中数据的位置
     */
    fun updateSelectItemPosition(selectItemPosition: Int) {
        this.selectItemPosition = selectItemPosition
    }

    /**
     * 更新数据
     */
    fun updateData(pcdType: Int, data: List<out AddressCommonBean>?) {
        // The level is stored before the items are replaced, so rows bound afterwards show the new
        // level's text view.
        this.pcdType = pcdType
        updateItems(data)
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }


}
