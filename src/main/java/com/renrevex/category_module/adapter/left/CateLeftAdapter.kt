/*
 * Shows the left category menu and keeps exactly one row highlighted. updateData copies the given
 * beans and finds the selected index. A click on a different row notifies the listener, moves
 * isSelect from lastSelectPosition to the tapped row, and rebinds every row so that
 * setSelectStatus repaints both the old and the new row.
 */
package com.renrevex.category_module.adapter.left

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renrevex.cate_module.R
import com.renrevex.uikit_library.constants.MMHColorConstant

class CateLeftAdapter(private val context: Context) :
    RecyclerView.Adapter<CateLeftAdapter.ViewHolder>() {

    private val dataList = ArrayList<CateLeftBean>()
    /**
     * Index of the row whose isSelect is true; clicks compare against it, so a tap on the row that
     * is already selected does nothing.
     */
    private var lastSelectPosition = 0
    private var listener: Listener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(View.inflate(context, R.layout.cate_left_item, null))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.cateLeftItem.text = (dataList[position].name)
        holder.setSelectStatus(dataList[position].isSelect)
        holder.cateLeftItem.setOnClickListener {
            // The listener is told before the flags change, with the tapped bean and the position
            // captured when the row was bound.
            if (lastSelectPosition != position) {
                listener?.click(dataList[position], position)
                dataList[lastSelectPosition].isSelect = false
                dataList[position].isSelect = true
                notifyDataSetChanged()
                lastSelectPosition = position
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun updateData(list: MutableList<CateLeftBean>?) {
        // A null or empty list is ignored, leaving the previous rows and selection in place.
        if (list.isNullOrEmpty()) {
            return
        }

        dataList.clear()
        dataList.addAll(list)
        // Falls back to 0 when no bean is selected, since indexOfFirst returns -1 in that case.
        lastSelectPosition = dataList.indexOfFirst { it.isSelect }.coerceAtLeast(0)
        notifyDataSetChanged()
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cateLeftItem: TextView = itemView.findViewById(R.id.cateLeftItem)

        fun setSelectStatus(select: Boolean) {
            if (select) {
                cateLeftItem.paint.isFakeBoldText = true
                cateLeftItem.setTextColor(MMHColorConstant.getColorC21())
                cateLeftItem.setBackgroundColor(context.resources.getColor(R.color.white))
            } else {
                cateLeftItem.paint.isFakeBoldText = false
                cateLeftItem.setTextColor(context.resources.getColor(R.color.C5))
                cateLeftItem.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    interface Listener {
        fun click(cateLeftBean: CateLeftBean, position: Int)
    }
}
