package com.renrevex.home_module.widget

import android.app.Activity

import androidx.recyclerview.widget.RecyclerView

/**
 * Fades the home title bar with the list's scroll offset and reports the bar's 0..1 ratio.
 */
class HomeTitleScrollListener(private val activity: Activity?, private val titleBar: HomeTitleBar, private val listener: RatioListener?) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        activity ?: return
        listener?.getRatio(titleBar.onScrollChanged(activity, recyclerView.computeVerticalScrollOffset()))
    }

    interface RatioListener {
        fun getRatio(ratioGet: Float)
    }
}
