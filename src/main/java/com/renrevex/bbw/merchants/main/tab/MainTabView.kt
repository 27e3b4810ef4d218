/*
 * Bottom tab bar that keeps one MainTabItemView per MainTabBean inside the mainTabContainer
 * LinearLayout. initData stores the list, grows or shrinks the container to match it, gives each
 * cell its selected or normal image and wires up clicks. initDefaultData does the same with the
 * four default tabs. A click calls updateImage, which swaps the images of the previous and new
 * cells and records the new index, then notifies the Listener. data and lastClickIndex are state
 * shared by these methods, so initData must run before any click is handled.
 */
package com.renrevex.bbw.merchants.main.tab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.renrevex.aopkit_library.utils.LogUtil
import com.renrevex.bbw.merchants.R
import com.renrevex.bbw.merchants.main.tab.bean.MainTabBean
import com.renrevex.bbw.merchants.main.tab.utils.MainTabDataUtil
import kotlin.math.abs

/**
 * 首页tab的控件
 */
class MainTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    var data: List<MainTabBean>? = null
    private var lastClickIndex = 0
    private var listener: Listener?=null

    init {
        View.inflate(context,R.layout.main_tab,this)
    }

    fun initDefaultData(selectIndex:Int){
        initData(MainTabDataUtil.createDefault() ,selectIndex)
    }
    fun initData(list: List<MainTabBean>?,selectIndex:Int){
        this.data = list
        // This is recorded even when the container is missing or the list is empty.
        lastClickIndex = selectIndex
        if(findViewById<LinearLayout>(R.id.mainTabContainer) == null){
            return
        }
        if(list.isNullOrEmpty()){
            findViewById<LinearLayout>(R.id.mainTabContainer).removeAllViews()
            return
        }

        // Wanted cells minus present cells. For example, 5 tabs over 4 cells gives 1 cell to add,
        // and 4 tabs over 5 cells gives -1, one removal.
        val index = list.size - findViewById<LinearLayout>(R.id.mainTabContainer).childCount
        for (i in 0 until abs(index)) {
            when{
                index > 0 ->{
                    with(MainTabItemView(context)){
                        this@MainTabView.findViewById<LinearLayout>(R.id.mainTabContainer).addView(this)
                        (layoutParams as LinearLayout.LayoutParams).apply {
                            // Zero width with weight 1 splits the bar evenly among all cells.
                            width = 0
                            height = LinearLayout.LayoutParams.MATCH_PARENT
                            weight =1.0f
                        }
                        requestLayout()
                    }

                }
                index < 0 -> {
                    // Cells are removed from the front; the cells that remain are reused and get
                    // new images below.
                    findViewById<LinearLayout>(R.id.mainTabContainer).removeViewAt(0)

                }
            }
        }
        for (i in 0 until list.size) {
            // After resizing, the child count equals the list size, so every index has a cell.
            val itemView = findViewById<LinearLayout>(R.id.mainTabContainer).getChildAt(i) as MainTabItemView
            if(i==selectIndex){
                itemView.setImage(list[i].selectResId)
            }else{
                itemView.setImage(list[i].normalResId)
            }
            // Each listener captures its list index i, not the bean's position value.
            itemView.setOnClickListener{
                //更新图片
                updateImage(i)

                listener?.click(i)
            }
        }
    }

    fun updateImage(index: Int){
        // Tapping the current tab again changes no image, but the click listener still fires.
        if(lastClickIndex ==index)return
        if(data==null||data?.isEmpty() == true)return
        if(findViewById<LinearLayout>(R.id.mainTabContainer) == null){
            return
        }
        // A bad index or a non-tab child throws an exception that is only logged.
        try{
            (findViewById<LinearLayout>(R.id.mainTabContainer).getChildAt(lastClickIndex) as MainTabItemView).apply {
                setImage(data!![lastClickIndex].normalResId)
            }
            (findViewById<LinearLayout>(R.id.mainTabContainer).getChildAt(index) as MainTabItemView).apply {
                setImage(data!![index].selectResId)
            }
        }catch (e:Exception){
            LogUtil.e(e)
        }
        // Runs even after a caught exception, so the new index is recorded regardless.
        lastClickIndex = index
    }


    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    interface Listener{
        fun click(index: Int)
    }
}
