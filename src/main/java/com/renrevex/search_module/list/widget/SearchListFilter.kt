/*
 * Renders a filter panel with two tag groups, one for categories and one for brands, and reports
 * taps, reset and confirm to a single listener. initData fills both groups and wires their expand
 * arrows. initCateBrandView resizes each container to the list and binds every tag to its bean.
 * Tag taps flip the bean's select flag, and cacheCurrentFilterId turns that flag into the stored
 * category or brand id. Those two ids are the shared state read by click callbacks and cleared by
 * reset.
 */
package com.renrevex.search_module.list.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.renrevex.search_module.R
import com.renrevex.search_module.list.bean.SearchListFilterTransformBean
import com.renrevex.search_module.list.utils.SearchListFilterType
import com.renrevex.uikit_library.constants.MMHColorConstant
import com.renrevex.uikit_library.util.MMHDisplayHelper
import com.renrevex.uikit_library.util.MMHStatusBarHelper
import com.renrevex.uikit_library.widget.MMHFloatLayout

import kotlin.math.min

/**
 * 商品列表品牌分类筛选
 */
class SearchListFilter @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * 品牌和分类列表中item的宽和高
     */
    private val textViewWidth = min((MMHDisplayHelper.getScreenWidth() - MMHDisplayHelper.dip2px(112)) / 3, MMHDisplayHelper.dip2px(92))
    /**
     * Each tag's width comes from the line above: a third of the screen minus 112 dp, capped at 92
     * dp.
     */
    private val textViewHeight = MMHDisplayHelper.dip2px(36)

    /**
     * Line limit for a group while its arrow is expanded.
     */
    private val MAX_LINES = 30
    /**
     * Line limit for a group while its arrow is collapsed.
     */
    private val MAX_LINES_NOEXPEND = 4

    /**
     * Every callback goes through a safe call, so without a listener taps still update the cached
     * ids but nothing is notified.
     */
    private var listener: Listener? = null
    // 当前选中的品牌id
    private var currentFilterBrandId: Long = 0
    // 当前选中的分类id
    private var currentFilterCateId: Long = 0

    init {
        inflate(context, R.layout.search_list_filter, this)

        // The status bar height is added as top padding so the panel content starts below the
        // status bar.
        findViewById<FrameLayout>(R.id.searchListFilterRoot).setPadding(0, MMHStatusBarHelper.getStatusbarHeight(context), 0, 0)

        // Both cached ids are zeroed before reset is called, so the listener sees no active
        // filter.
        findViewById<TextView>(R.id.searchListReset).setOnClickListener {
            currentFilterCateId = 0
            currentFilterBrandId = 0
            listener?.reset()
        }
        findViewById<TextView>(R.id.searchListConfirm).setOnClickListener {
            listener?.confirm()
        }
    }

    /**
     * This can run again on new data, because existing tag views are reused and their click
     * listeners replaced. The arrow listeners are also reset each time, and the confirm label is
     * rewritten with goodsNum.
     */
    fun initData(categoryList: MutableList<SearchListFilterTransformBean>?, brandList: MutableList<SearchListFilterTransformBean>?, goodsNum: Int) {
        initCateBrandView(findViewById<MMHFloatLayout>(R.id.searchListCateContainer), categoryList, SearchListFilterType.TYPE_CATE)
        initCateBrandView(findViewById<MMHFloatLayout>(R.id.searchListBrandContainer), brandList, SearchListFilterType.TYPE_BRAND)

        // 设置展开收起的点击事件
        findViewById<ImageView>(R.id.iv_category_arrow).setOnClickListener {
            expendBrandOrCate(findViewById<ImageView>(R.id.iv_category_arrow), findViewById<MMHFloatLayout>(R.id.searchListCateContainer))
        }
        findViewById<ImageView>(R.id.iv_brand_arrow).setOnClickListener {
            expendBrandOrCate(findViewById<ImageView>(R.id.iv_brand_arrow), findViewById<MMHFloatLayout>(R.id.searchListBrandContainer))
        }

        // 刷新底部确定按钮上的商品数量
        findViewById<TextView>(R.id.searchListConfirm).text = "确定（${goodsNum}件商品）"
    }

    /**
     * 品牌分类展开收起
     */
    private fun expendBrandOrCate(arrowView: ImageView?, mmhFloatLayout: MMHFloatLayout) {
        // With no arrow view there is no expand state to read, so the group is left unchanged.
        if (arrowView == null) {
            return
        }

        // The arrow's tag holds the expanded flag. A missing tag counts as collapsed, so the first
        // tap expands the group.
        val isExpend = arrowView.getTag()
        if (isExpend is Boolean && isExpend) {
            // 将箭头收起来
            arrowView.setTag(false)
            arrowView.setImageResource(R.drawable.search_ic_down)

            // 将最大行数修改为不折行模式的最大行数
            mmhFloatLayout.setMaxLines(MAX_LINES_NOEXPEND)
        } else {
            // 将箭头展开
            arrowView.setTag(true)
            arrowView.setImageResource(R.drawable.search_ic_up)

            // 将最大行数修改为折行模式的最大行数
            mmhFloatLayout.setMaxLines(MAX_LINES)
        }
    }

    private fun initCateBrandView(viewGroup: ViewGroup, data: MutableList<SearchListFilterTransformBean>?, type: Int) {
        // A null or empty list hides the container and leaves its children and the cached id as
        // they were.
        if (data == null || data.isEmpty()) {
            viewGroup.visibility = View.GONE
        } else {
            viewGroup.visibility = View.VISIBLE

            // 按数据数量增减子条目
            var diff = data.size - viewGroup.childCount
            var diffAbs = Math.abs(diff)
            for (i in 0 until diffAbs) {
                if (diff > 0) {
                    viewGroup.addView(getItemView())
                } else if (diff < 0) {
                    // Removal always takes the first child. The loop below rebinds every remaining
                    // child, so which views go does not matter.
                    viewGroup.removeViewAt(0)
                }
            }

            // After resizing, the child count equals data.size, so every index maps to a TextView.
            // Index 0 always writes the cache, resetting the id to 0 if it is unselected, and then
            // each selected item overwrites it. The last selected item in list order wins.
            for (i in 0 until data.size) {
                // 设置品牌或分类名称
                val item = data[i]
                val textView = viewGroup.getChildAt(i) as TextView
                textView.text = item.name

                // 根据选中/未选中样式调整grid背景及字体颜色
                changeItemStyle(textView, item.select)

                // 缓存当前选中的品牌和分类id
                if (item.select || i == 0) cacheCurrentFilterId(type, item)

                // 设置条目的点击事件
                textView.setOnClickListener(OnClickListener {
                    // The flip is stored on the bean itself. Re-caching afterwards means a
                    // deselect sets that group's id back to 0.
                    item.select = !item.select

                    // 缓存当前选中的品牌和分类id
                    cacheCurrentFilterId(type, item)

                    // 第一个参数为分类id ， 第二个参数为品牌id
                    listener?.click(currentFilterCateId, currentFilterBrandId)
                })
            }
        }
    }

    /**
     * TYPE_BRAND writes the brand id and any other type writes the category id. An unselected item
     * always stores 0.
     */
    private fun cacheCurrentFilterId(type: Int, item: SearchListFilterTransformBean) {
        if (type == SearchListFilterType.TYPE_BRAND) {
            currentFilterBrandId = if (item.select) item.id else 0
        } else {
            currentFilterCateId = if (item.select) item.id else 0
        }
    }

    /**
     * Selected tags get the select background and color C21, and the rest get the normal
     * background and C6.
     */
    private fun changeItemStyle(textView: TextView, select: Boolean) {
        if (select) {
            textView.setBackgroundResource(R.drawable.search_list_tag_select)
            textView.setTextColor(MMHColorConstant.getColorC21())
        } else {
            textView.setBackgroundResource(R.drawable.search_list_tag_normal)
            textView.setTextColor(MMHColorConstant.getColorC6())
        }
    }

    /**
     * With dip2px(112) = 336 and dip2px(92) = 276 on a 1080 px screen, the width is min((1080 −
     * 336) / 3, 276) = 248 px.
     */
    private fun getItemView(): View {
        var textView = TextView(getContext())
        textView.layoutParams = ViewGroup.LayoutParams(textViewWidth, textViewHeight)
        textView.setTextColor(MMHColorConstant.getColorC6())
        textView.textSize = 14f
        textView.gravity = Gravity.CENTER
        textView.setSingleLine()
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.setPadding(MMHDisplayHelper.dip2px(8), 0, MMHDisplayHelper.dip2px(8), 0)
        return textView
    }


    /**
     * click passes the category id first and the brand id second, either of which may be 0.
     */
    interface Listener {
        fun click(filterCateId: Long, filterBrandId: Long)
        fun reset()
        fun confirm()
    }

    /**
     * Replaces any earlier listener; passing null detaches it.
     */
    fun setListener(listener: Listener?) {
        this.listener = listener
    }
}
