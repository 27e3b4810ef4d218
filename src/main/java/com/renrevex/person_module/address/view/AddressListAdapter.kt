/*
 * Binds address rows in two layouts, chosen by the row's view type (a layout id). item_address
 * rows get a default toggle plus edit and delete buttons; all other rows are picker rows with a
 * selected mark, an edit button and a choose area. The adapter handles no clicks itself: each
 * control forwards the row's item and position to one of five listeners set by the owning screen.
 * If a listener has not been set, that click does nothing. The id stored by setCheckedAddressId
 * decides which picker row shows the pressed icon.
 */
package com.renrevex.person_module.address.view

import android.content.Context
import android.view.View

import com.renrevex.base_module.baselist.MultiLayoutAdapter
import com.renrevex.base_module.baselist.MultiLayoutType
import com.renrevex.base_module.baselist.RecyclerViewHolder
import com.renrevex.base_module.bean.address.AddressBean
import com.renrevex.person_module.R

class AddressListAdapter(context: Context,
                         list: MutableList<AddressBean.DataBean>,
                         multiType: MultiLayoutType<AddressBean.DataBean>)
    : MultiLayoutAdapter<AddressBean.DataBean>(context, list, 0, multiType) {

    private var editAddressListener: ItemChildClickListener? = null
    private var deleteAddressListener : ItemChildClickListener? = null
    private var defaultAddressListener : ItemChildClickListener? = null
    private var chooseEditListener: ItemChildClickListener? = null
    private var chooseAddressListener: ItemChildClickListener? = null

    /**
     * -1 until setCheckedAddressId is called; AddressListActivity passes 0 when it has no chosen
     * address.
     */
    private var addressId = -1L

    override fun onBindMyViewHolder(holder: RecyclerViewHolder?, item: AddressBean.DataBean?, position: Int) {
        bindItemView(holder, mContext, position, item, mDataList)
    }

    private fun bindItemView(holder: RecyclerViewHolder?, mContext: Context?, position: Int, item: AddressBean.DataBean?, mItems: MutableList<AddressBean.DataBean>?) {
        when{
            // Any other view type falls through to the picker branch; so does a null holder, in
            // which case the ?. chain there binds nothing.
            holder != null && holder.itemViewType == R.layout.item_address->{
                //地址管理列表item
                holder.setOnClickListener(R.id.default_address_select) {
                    defaultAddressListener?.onClick(item, position)
                }
                holder.setOnClickListener(R.id.editAddress) {
                    editAddressListener?.onClick(item, position)
                }
                holder.setOnClickListener(R.id.deleteAddress) {
                    deleteAddressListener?.onClick(item, position)
                }

                holder.setText(R.id.userName, item?.realName)
                holder.setText(R.id.userPhoneNumber, item?.phoneNumber)
                // The four parts are joined with no separator, in province, city, area, street
                // order; a null part, or a null item, appears as the text "null".
                holder.setText(R.id.addressContent,item?.provinceName + item?.cityName + item?.areaName + item?.address)
                item?.apply {

                    // Shop addresses cannot be edited or deleted from this list. Both cases set
                    // visibility explicitly because recycled holders keep the state left by
                    // earlier rows.
                    if (item.shopAddressFlag) {
                        holder.setViewVisibility(R.id.editAddress, View.GONE)
                        holder.setViewVisibility(R.id.deleteAddress, View.GONE)
                    }else{
                        holder.setViewVisibility(R.id.editAddress, View.VISIBLE)
                        holder.setViewVisibility(R.id.deleteAddress, View.VISIBLE)
                    }

                    // The icon only reflects defaultFlag; tapping it does not change it here, and
                    // the screen shows the new state after its reload.
                    holder.setImagineLocalRes(R.id.default_address_select, if(item.defaultFlag) R.drawable.base_select_press else R.drawable.base_select_normal)

                    holder.setViewVisibility(R.id.storeInAddress, if (item.shopAddressFlag) View.VISIBLE else View.GONE)

                }

            }
            else->{
                //收货地址选择列表item
                item?.apply {
                    holder
                            ?.setText(R.id.name, item.realName)
                            ?.setText(R.id.phone, item.phoneNumber)
                            ?.setImagineLocalRes(R.id.select_address_icon, if (item.id == this@AddressListAdapter.addressId) R.drawable.base_select_press else R.drawable.base_select_normal)
                            ?.setText(R.id.address_details, item.provinceName + item.cityName + item.areaName + item.address)
                            ?.setViewVisibility(R.id.store_in_address, if (item.shopAddressFlag) View.VISIBLE else View.GONE)
                            ?.setViewVisibility(R.id.edit_address, if (item.shopAddressFlag) View.INVISIBLE else View.VISIBLE)
                            ?.setViewVisibility(R.id.default_address, if (item.defaultFlag) View.VISIBLE else View.GONE)
                            ?.setOnClickListener(R.id.edit_address) {
                                chooseEditListener?.onClick(item, position)
                            }
                            ?.setOnClickListener(R.id.choose_address_layout) {
                                chooseAddressListener?.onClick(item, position)
                            }
                }
            }
        }
    }

    override fun onItemClick(view: View, itemData: AddressBean.DataBean, position: Int) {

    }

    /**
     * Does not notify the adapter, so it only affects rows bound after the call.
     */
    fun setCheckedAddressId(addressId: Long) {
        this.addressId = addressId
    }

    public fun setEditAddressListener(listener: ItemChildClickListener){
        editAddressListener = listener
    }

    public fun setDeleteAddressListener(listener: ItemChildClickListener){
        deleteAddressListener = listener
    }

    public fun setDefaultAddressListener(listener: ItemChildClickListener){
        defaultAddressListener = listener
    }

    public fun setChooseEditListener(listener: ItemChildClickListener){
        chooseEditListener = listener
    }

    public fun setChooseAddressListener(listener: ItemChildClickListener){
        chooseAddressListener = listener
    }

    /**
     * One callback type serves all five row actions, and it receives the possibly null item with
     * its adapter position.
     */
    interface ItemChildClickListener{
        fun onClick(addressModel: AddressBean.DataBean?, position: Int)
    }

}
