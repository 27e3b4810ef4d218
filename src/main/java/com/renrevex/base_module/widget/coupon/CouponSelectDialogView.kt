/*
 * Hosts a coupon RecyclerView and keeps single-choice selection on the list given to initData by
 * setting each CouponItemBean's select flag. Taps come from the adapter's listener, change the
 * flags on that same list, push the list back to the adapter, and then pass the chosen coupon, or
 * null when nothing is chosen, to the outer Listener. Call initData before taps can occur.
 */
package com.renrevex.base_module.widget.coupon

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renrevex.base_module.R
import com.renrevex.base_module.bean.coupon.CouponItemBean

import kotlinx.android.synthetic.main.coupon_select_dialog.view.*

class CouponSelectDialogView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr){
    private var couponSelectAdapter: CouponSelectAdapter? = null
    private var couponList: List<CouponItemBean>? = null
    private var listener: Listener? = null

    init {
        // Inflation must come first, because initRecyclerView looks up couponSelectRecycler inside
        // the inflated layout.
        inflate(context, R.layout.coupon_select_dialog, this)
        initRecyclerView()
    }

    private fun initRecyclerView(){
        couponSelectRecycler.layoutManager = LinearLayoutManager(context)
        if (couponSelectAdapter == null) couponSelectAdapter = CouponSelectAdapter(context)
        couponSelectAdapter?.setListener(object : CouponSelectAdapter.Listener{
            override fun click(data: CouponItemBean?, position: Int) {
                // Tapping the selected coupon deselects it; otherwise it becomes the only selected one
                if(couponList?.get(position)?.select == true){
                    couponList?.get(position)?.select = false
                    couponSelectAdapter?.updateItems(couponList)
                    // Null tells the outer listener that no coupon is selected now.
                    listener?.click(null)
                }else{
                    // Clearing every flag first means at most one coupon stays selected.
                    couponList?.forEach {
                        it?.select = false
                    }
                    couponList?.get(position)?.select = true
                    couponSelectAdapter?.updateItems(couponList)
                    // This passes the adapter's data argument, not the list element at position.
                    listener?.click(data)
                }
            }
        })
        couponSelectRecycler.adapter = couponSelectAdapter
    }

    fun initData(data: List<CouponItemBean>?){
        // The list is kept by reference, so later select changes alter the caller's bean objects.
        couponList = data
        couponSelectAdapter?.updateItems(couponList)
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    interface Listener{
        fun click(data: CouponItemBean?)
    }
}
