/*
 * Renders the right pane for one category: position 0 is a banner header, and each later position
 * is a titled three-column GridLayout built from one ItemBean. Binding maps position p to
 * dataList[p - 1], so the header row exists even with no groups. For each group, initGridView
 * first makes the grid's child count equal to the item count. initGridParams then fills each child
 * by index with an image-text cell and a click handler that opens either a brand search or a
 * ViewFindUtil jump.
 */
package com.renrevex.category_module.adapter.right

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renrevex.base_module.utils.AppJumpUtil
import com.renrevex.base_module.utils.viewfind.ViewFindBean
import com.renrevex.base_module.utils.viewfind.ViewFindUtil
import com.renrevex.cate_module.R
import com.renrevex.category_module.bean.CateBannerBean
import com.renrevex.category_module.config.ICateConfig
import com.renrevex.image_library.main.ImageCacheManager
import com.renrevex.uikit_library.util.MMHDisplayHelper
import com.renrevex.uikit_library.widget.imagetext.MMHImageTextView

import kotlin.math.abs

class CateRightAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val HEADER_TYPE = 1
    private val NORMAL_TYPE = 2
    /**
     * Width shared by the banner, the section title and the grid rows: screen width less 114dp.
     */
    private val bannerWidth = MMHDisplayHelper.getScreenWidth() - MMHDisplayHelper.dip2px(114)
    private val bannerHeight = MMHDisplayHelper.dip2px(90)
    private val imageWidth = MMHDisplayHelper.dip2px(80)
    private val dataList = ArrayList<CateRightBean.ItemBean>()
    private var banner: CateBannerBean? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == HEADER_TYPE) {
            ImageViewHolder(View.inflate(context, R.layout.cate_right_image, null))
        } else {
            ViewHolder(View.inflate(context, R.layout.cate_right, null))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ImageViewHolder) {
            // A missing or empty image URL hides the header image, so the header row takes no
            // space.
            if (banner?.imageSrc.isNullOrEmpty()) {
                holder.cateRightImage.visibility = View.GONE
            } else {
                holder.cateRightImage.visibility = View.VISIBLE
                ImageCacheManager.showImage(
                    context,
                    banner?.imageSrc,
                    bannerWidth,
                    bannerHeight,
                    holder.cateRightImage,
                    1
                )
                holder.cateRightImage.setOnClickListener {
                    banner?.let { ViewFindUtil.jump(context, it) }
                }
            }
        }

        if (holder is ViewHolder) {
            // Fixed at three columns to match the i / 3 and i % 3 placement in initGridParams.
            holder.cateRightGrid.columnCount = 3

            val cateItemList = dataList[position - 1].cateItemList
            // initGridView must run first, because initGridParams reads child i for every item and
            // casts it to LinearLayout, which needs exactly one child per item.
            initGridView(holder, cateItemList)
            initGridParams(holder, cateItemList)

            val title = dataList[position - 1].title
            // The sub-category group always has an empty title, so only a brand group that has
            // entries shows its heading.
            if (title.isNullOrEmpty() || cateItemList.isNullOrEmpty()) {
                holder.cateRightTitleContainer.visibility = View.GONE
            } else {
                holder.cateRightTitleContainer.visibility = View.VISIBLE
                holder.cateRightTitle.text = title
            }
        }
    }

    private fun initGridView(viewHolder: ViewHolder, cateItemList: List<CateRightBean.CateItemBean>?) {
        if (cateItemList.isNullOrEmpty()) {
            // With no items, the grid is emptied so a recycled holder shows nothing from its
            // previous group.
            viewHolder.cateRightGrid.removeAllViews()
            return
        }

        // Recycled holders keep their old children, so the grid is resized instead of rebuilt: for
        // 5 items on a grid holding 8, difference is -3 and child 0 is removed three times.
        val adapterChildCount = cateItemList.size
        val grideViewChildCount = viewHolder.cateRightGrid.childCount
        val difference = adapterChildCount - grideViewChildCount
        for (i in 0 until abs(difference)) {
            if (difference > 0) {
                viewHolder.cateRightGrid.addView(LinearLayout(context))
            } else if (difference < 0) {
                viewHolder.cateRightGrid.removeViewAt(0)
            }
        }
    }

    private fun initGridParams(viewHolder: ViewHolder, cateItemList: List<CateRightBean.CateItemBean>?) {
        if (cateItemList.isNullOrEmpty()) {
            return
        }
        for (i in cateItemList.indices) {
            val cateContainer = viewHolder.cateRightGrid.getChildAt(i) as LinearLayout
            cateContainer.setOnClickListener {
                val cateItemBean = cateItemList[i]
                if (cateItemBean.type == ICateConfig.TYPE_BRAND) {
                    AppJumpUtil.jumpSearchBrandList(
                        context,
                        cateItemBean.name,
                        cateItemBean.id,
                        cateItemBean.brandCateId
                    )
                } else {
                    ViewFindUtil.jump(
                        context,
                        ViewFindBean(
                            cateItemBean.linkType,
                            cateItemBean.id,
                            cateItemBean.linkUrl,
                            cateItemBean.name
                        )
                    )
                }
            }

            // Removing the old cell first stops a reused container from stacking a second
            // MMHImageTextView.
            cateContainer.removeAllViews()
            // Item i goes to row i / 3 and column i % 3, so i = 4 lands in row 1, column 1 and
            // gets a left margin.
            val rowSpec = GridLayout.spec(i / 3)
            val columnSpec = GridLayout.spec(i % 3)
            val layoutParams = GridLayout.LayoutParams(rowSpec, columnSpec)
            layoutParams.apply {
                // Three cells plus two 12dp gaps fill bannerWidth. For example, with a 1080px
                // screen where dip2px gives 342, 72 and 36 for 114, 24 and 12dp, bannerWidth is
                // 738, each cell is 222, and 3 × 222 + 2 × 36 = 738.
                width = (bannerWidth - MMHDisplayHelper.dip2px(24)) / 3
                height = MMHDisplayHelper.dip2px(100)
                topMargin = MMHDisplayHelper.dip2px(8)
                // Columns 1 and 2 take the 12dp gap; column 0 has none.
                if (i % 3 != 0) {
                    leftMargin = MMHDisplayHelper.dip2px(12)
                }
            }
            cateContainer.layoutParams = layoutParams

            val cateItem = MMHImageTextView(context).apply {
                setImageWidth(this@CateRightAdapter.imageWidth)
                setImageBottom(0)
                setRadius(4)
                ImageCacheManager.showImage(
                    this@CateRightAdapter.context,
                    cateItemList[i].img,
                    this@CateRightAdapter.imageWidth,
                    this@CateRightAdapter.imageWidth,
                    image,
                    1
                )
                setSingleLine()
                setEllipsize(TextUtils.TruncateAt.END)
                setNameColor(context.resources.getColor(R.color.C5))
                setNameSize(13)
                setName(cateItemList[i].name)
            }
            cateContainer.gravity = Gravity.CENTER
            cateContainer.addView(cateItem)
        }
    }

    override fun getItemCount(): Int {
        return dataList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) HEADER_TYPE else NORMAL_TYPE
    }

    fun updateData(banner: CateBannerBean?, list: MutableList<CateRightBean.ItemBean>?) {
        this.banner = banner
        // The banner is stored before this check, so it is kept even when a null or empty list
        // returns early without replacing the groups or calling notifyDataSetChanged.
        if (list.isNullOrEmpty()) {
            return
        }

        dataList.clear()
        dataList.addAll(list)
        notifyDataSetChanged()
    }

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cateRightImage: ImageView = itemView.findViewById(R.id.cateRightImage)

        init {
            //动态设置图片宽度
            cateRightImage.layoutParams.apply {
                // The cast requires the image's layout params to be FrameLayout.LayoutParams; the
                // width uses the same formula as bannerWidth.
                this as FrameLayout.LayoutParams
                width = MMHDisplayHelper.getScreenWidth() - MMHDisplayHelper.dip2px(114)
            }
            cateRightImage.requestLayout()
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cateRightTitleContainer: LinearLayout =
            itemView.findViewById(R.id.cateRightTitleContainer)
        val cateRightTitle: TextView = itemView.findViewById(R.id.cateRightTitle)
        val cateRightGrid: GridLayout = itemView.findViewById(R.id.cateRightGrid)

        init {
            //动态设置标题位置
            cateRightTitleContainer.layoutParams.width = bannerWidth
            cateRightTitleContainer.requestLayout()
        }
    }
}
