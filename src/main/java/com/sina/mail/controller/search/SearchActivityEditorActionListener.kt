/*
 * Handles the keyboard's search key on the search screen by adding the current keyword to the
 * search history.
 */
package com.sina.mail.controller.search

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/**
 * 功能：搜索页面输入法搜索键监听器
 * 描述：点击搜索键且关键词非空时，添加当前关键词。
 */
class SearchActivityEditorActionListener(
    private val activity: SearchActivity
): TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        val keyword = v.text?.toString() ?: ""
        if (actionId == EditorInfo.IME_ACTION_SEARCH && keyword.isNotEmpty()) {
            activity.addToHistory()
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false
    }
}
