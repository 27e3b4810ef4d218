/*
 * Hosts the search screen. It sets a light status bar and the root layout, then on a fresh start
 * adds a SearchFragment into searchRoot that carries the launching intent's extras.
 */
package com.renrevex.search_module.search.view

import android.os.Bundle
import com.renrevex.base_module.base.MMHBaseActivity
import com.renrevex.base_module.widget.searchbar.ISearchActivity
import com.renrevex.search_module.R
import com.renrevex.uikit_library.util.MMHStatusBarHelper

class SearchActivity : MMHBaseActivity(), ISearchActivity {

    override fun initView() {
        MMHStatusBarHelper.initLight(this)
        setContentView(R.layout.search_root)

    }

    override fun initData(savedInstanceState: Bundle?) {
        // Skipped when state is restored, since the fragment manager recreates the fragment itself
        // and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            addFragment()
        }
    }

    private fun addFragment() {
        val transaction = activity.supportFragmentManager.beginTransaction()
        val searchFragment = SearchFragment()
        val arguments = when (val extras = activity.intent.extras) {
            null -> Bundle()
            else -> extras
        }
        if (searchFragment.arguments != null) {
            arguments.putAll(searchFragment.arguments)
        }
        searchFragment.arguments = arguments
        transaction.add(R.id.searchRoot, searchFragment)
        transaction.commit()
    }
}
