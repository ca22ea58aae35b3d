/*
 * When the search key is pressed with text, clears the selection, rebuilds the filter and observes
 * the new listing.
 */
package com.sina.mail.controller.attachment

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/**
 * 功能: 搜索框点击搜索键时按关键字重新加载列表
 */
class SearchEditorActionListener(private val activity: AttachmentStoreActivity): TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        val input = v?.text?.toString() ?: ""
        // Other actions, and empty input, change nothing.
        if (actionId == EditorInfo.IME_ACTION_SEARCH && input.isNotEmpty()) {
            activity.adapter?.clearSelection()
            activity.rebuildFilter()
            activity.observeListing(activity.filter)
        }
        // Returning false lets the default editor handling run as well.
        return false
    }

}
