/*
 * Reacts to actions on a search history chip. Delete removes the keyword from the activity's
 * history list, from the flow layout's items, and removes the chip view. Click hides the history
 * panel, fills the search bar with the keyword and hides the keyboard.
 */
package com.sina.mail.controller.search

import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.sina.mail.view.SearchHistoryItemView

/**
 * 功能：搜索历史记录条目监听器
 * 描述：从历史记录中移除关键词条目；或将历史关键词填入搜索框并收起输入法。
 */
class SearchHistoryItemListener(
    private val activity: SearchActivity
): SearchHistoryItemView.OnHistoryActionListener {

    override fun onHistoryDelete(keyword: String, view: SearchHistoryItemView) {
        activity.historyList.remove(keyword)
        activity.binding.flowLayout.items.remove(keyword)
        activity.binding.flowLayout.removeView(view)
    }

    override fun onHistoryClick(keyword: String, view: SearchHistoryItemView) {
        activity.binding.rlSearchHistory.setVisibility(View.GONE)
        activity.binding.containerSearchBar.etSearchBar.setText(keyword)
        // Puts the cursor after the last character of the filled-in keyword.
        activity.binding.containerSearchBar.etSearchBar.setSelection(keyword.length)
        activity.windowInsetsController.hide(WindowInsetsCompat.Type.ime())
    }

}
