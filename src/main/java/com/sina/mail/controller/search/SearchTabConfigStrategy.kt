/*
 * Sets each tab's text from tabNames by position. tabNames needs an entry for every tab position,
 * or the indexing throws.
 */
package com.sina.mail.controller.search

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class SearchTabConfigStrategy(private val tabNames: List<CharSequence>) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int){
        tab.text = tabNames[position]
    }
}
