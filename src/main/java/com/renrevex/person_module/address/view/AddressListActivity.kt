/*
 * Shows a paged list of the user's addresses in one of two modes, chosen by the "source_page"
 * extra: a management mode where rows can be set as default, edited or deleted, and a picking mode
 * where tapping a row returns that address to the caller and closes the screen. Loading goes
 * through presenter.mainRequest(mCurrentPage), which comes back to mainResponse (stores paging
 * values and hands the page to loadDatas) or to error. Row actions reach the activity through the
 * adapter listeners wired in initView. initRequestData is the shared reset: back to page 1, clear
 * the list, request again.
 */
package com.renrevex.person_module.address.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button

import com.renrevex.base_module.base.MMHBaseActivity
import com.renrevex.base_module.baselist.BaseListActivity
import com.renrevex.base_module.baselist.MultiLayoutAdapter
import com.renrevex.base_module.baselist.MultiLayoutType
import com.renrevex.base_module.baselist.RecyclerViewHolder
import com.renrevex.base_module.bean.address.AddressBean
import com.renrevex.net_library.library.bean.ErrorBean
import com.renrevex.person_module.R
import com.renrevex.person_module.address.AddressPresenter
import com.renrevex.person_module.address.IAddressView
import com.renrevex.router_library.activityforresult.funtion.RouterResultFuntion
import com.renrevex.router_library.jump.RouterJumpUtils
import com.renrevex.router_library.util.RouterParameter
import com.renrevex.uikit_library.dialog.MMHDialog
import com.renrevex.uikit_library.widget.MMHTopBarLayout

class AddressListActivity : BaseListActivity<AddressBean.DataBean, IAddressView, AddressPresenter>(), IAddressView {

    /**
     * "personPage" selects management mode and any other value selects picking mode; set in
     * initBundleData and read by getMultiType and initTitleBar.
     */
    private var pageTag = ""
    /**
     * Id of the address the caller has already chosen; it is 0 when the extra is missing, and it
     * is handed to the adapter to mark the matching picker row.
     */
    private var addressId = 0L

    /**
     * Row index to remove once the server confirms a delete; written by the delete dialog and read
     * by deleteAddressSuccess.
     */
    private var deletePos = 0

    /**
     * Built on first access and then shared by createAdapter, initView and the reload and delete
     * paths, so they all work on one adapter over the base class's datas list.
     */
    private val mAdapter: AddressListAdapter by lazy {
        AddressListAdapter(this, datas, multiType)
    }

    override fun getBottomCustomView(): View {
        val bottomView = LayoutInflater.from(this).inflate(R.layout.address_bottom_layout, null)
        bottomView.findViewById<Button>(R.id.addressAddBtn).setOnClickListener {
            addAddress()
        }
        return bottomView
    }

    override fun getMultiType(): MultiLayoutType<AddressBean.DataBean> {
        return object : MultiLayoutType<AddressBean.DataBean> {
            /**
             * The layout id is also the view type the adapter switches on; because it depends only
             * on pageTag, every row on one screen gets the same layout.
             */
            override fun getLayoutResType(item: AddressBean.DataBean?, position: Int): Int {
                return when(pageTag){
                    "personPage"-> R.layout.item_address
                    else -> R.layout.item_select_address
                }
            }
        }
    }

    /**
     * 3004 is the value from getEmptyViewTipConfig, so tapping the empty-list tip opens the add
     * form; any other tip, such as an error tip, reloads from page 1.
     */
    override fun onTipViewClick(tipConfig: Int) {
        when(tipConfig){
            3004->{
                addAddress()
            }
            else->{
                initRequestData()
            }
        }
    }

    override fun createAdapter(): MultiLayoutAdapter<*> {
        return mAdapter
    }

    override fun createPresenter(): AddressPresenter {
        return AddressPresenter(this as MMHBaseActivity)
    }

    override fun initBundleData() {
        // With no extras the screen opens in management mode with addressId 0.
        pageTag = intent?.getStringExtra("source_page") ?: "personPage"
        addressId = intent?.getLongExtra("addressId", 0L) ?: 0L
    }

    override fun onBindItemView(holder: RecyclerViewHolder, address: AddressBean.DataBean, position: Int) {

    }

    /**
     * A response with null data is ignored and the list stays as it was.
     */
    override fun mainResponse(response: AddressBean) {
        response.data?.apply {
            mPageSize = this.pageSize
            mPages = this.pages
            loadDatas(this.data)
        }
    }

    override fun error(errorBean: ErrorBean) {
        showErrorTipView(errorBean)
    }

    /**
     * Removes the row saved in deletePos when the dialog was confirmed, then redraws the whole
     * list.
     */
    override fun deleteAddressSuccess() {
        datas.removeAt(deletePos)
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Changing the default can change defaultFlag on two rows, so the list is reloaded instead of
     * patching a single row.
     */
    override fun setDefaultAddressSuccess() {
        initRequestData()
    }

    override fun initTitleBar(topBarLayout: MMHTopBarLayout?) {
        topBarLayout?.apply {
            setTitle(if (pageTag == "personPage") "地址管理" else "收货地址")
        }
        topBarLayout?.addLeftBackImageButton()
                ?.setOnClickListener {
                    finish()
                }
    }

    /**
     * isRefresh is not used; the request asks for whatever mCurrentPage the base list has set.
     */
    override fun onRequestData(isRefresh: Boolean) {
        presenter.mainRequest(mCurrentPage)
    }

    override fun onItemClick(view: View, itemData: AddressBean.DataBean, position: Int) {

    }

    /**
     * Opens the details screen in "addAddress" mode; only RESULT_OK triggers a reload, and any
     * other result code leaves the list unchanged.
     */
    private fun addAddress() {
        RouterJumpUtils.jumpToModule(activity, "baobaowang://person_module/addressDetails",
                activity.injectEventsResult(object : RouterResultFuntion() {
                    override fun onActivityForResult(data: Intent?, resultCode: Int) {
                        when(resultCode){
                            Activity.RESULT_OK->{
                                initRequestData()
                            }
                        }
                    }
                }), RouterParameter().apply { putExtra("updateAddress", "addAddress") })
    }

    /**
     * Opens the same details screen in "editAddress" mode, passing both the id and the whole
     * model; a null model passes a null id.
     */
    private fun jumpEditAddressDetails(addressModel: AddressBean.DataBean?) {
        RouterJumpUtils.jumpToModule(activity, "baobaowang://person_module/addressDetails",
                activity.injectEventsResult(object : RouterResultFuntion() {
                    override fun onActivityForResult(data: Intent?, resultCode: Int) {
                        when(resultCode){
                            Activity.RESULT_OK->{
                                initRequestData()
                            }
                        }
                    }
                }), RouterParameter().apply {
                    putExtra("addressId", addressModel?.id)
                    putExtra("addressModel", addressModel)
                    putExtra("updateAddress", "editAddress")
                })
    }

    /**
     * The page is reset and the old rows are cleared and redrawn before the request goes out, so
     * stale rows are not shown next to the new page 1.
     */
    private fun initRequestData(){
        mCurrentPage = 1
        datas.clear()
        mAdapter.notifyDataSetChanged()
        presenter.mainRequest(mCurrentPage)
    }

    /**
     * Cancel only dismisses the dialog; confirm sends the delete by id and records the position
     * that deleteAddressSuccess will remove.
     */
    private fun showDeleteDialog(addressModel: AddressBean.DataBean?, position: Int) {
        MMHDialog.MessageDialogBuilder(this)
                .setMessage("确定删除该收货地址吗")
                .setMessageGravity(Gravity.CENTER)
                .setMessageMaxLines(1)
                .setMessageTextSize(16)
                .addAction("取消", 2) { dialog, _ ->
                    dialog?.dismiss()
                }
                .addAction("确定", 0) { dialog, _ ->
                    presenter.requestDelete(addressModel?.id)
                    deletePos = position
                    dialog?.dismiss()
                }
                .create()
                .show()
    }

    override fun initData(savedInstanceState: Bundle?) {
        initRequestData()
    }

    override fun initView() {
        super.initView()
        // Set before any rows bind, so the caller's current address shows as selected in picking
        // mode.
        mAdapter.setCheckedAddressId(addressId)
        mAdapter
                .setDefaultAddressListener(object : AddressListAdapter.ItemChildClickListener{
                    override fun onClick(addressModel: AddressBean.DataBean?, position: Int) {
                        presenter.setDefaultAddress(addressModel?.id)
                    }
                })
        mAdapter
                .setEditAddressListener(object: AddressListAdapter.ItemChildClickListener{
                    override fun onClick(addressModel: AddressBean.DataBean?, position: Int) {
                        jumpEditAddressDetails(addressModel)
                    }
                })
        mAdapter
                .setDeleteAddressListener(object: AddressListAdapter.ItemChildClickListener{
                    override fun onClick(addressModel: AddressBean.DataBean?, position: Int) {
                        showDeleteDialog(addressModel, position)
                    }
                })
        mAdapter
                .setChooseAddressListener(object: AddressListAdapter.ItemChildClickListener{
                    override fun onClick(addressModel: AddressBean.DataBean?, position: Int) {
                        // Returns the chosen address to the caller under "addressModel", then
                        // closes the screen.
                        setRouterResult(Intent().putExtra("addressModel", addressModel))
                        finish()
                    }
                })
        mAdapter
                .setChooseEditListener(object: AddressListAdapter.ItemChildClickListener{
                    override fun onClick(addressModel: AddressBean.DataBean?, position: Int) {
                        jumpEditAddressDetails(addressModel)
                    }
                })
    }

    /**
     * Matched in onTipViewClick to tell the empty-list tip apart from other tips.
     */
    override fun getEmptyViewTipConfig(): Int {
        return 3004
    }

}
