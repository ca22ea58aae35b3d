/*
 * Reloads the full listing once the search box becomes empty.
 */
package com.sina.mail.controller.attachment

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

/**
 * 功能: 搜索框清空时重新加载列表
 */
class SearchTextWatcher(private val activity: AttachmentStoreActivity): TextWatcher{

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Reads the search box directly instead of s; typing "ab" reloads nothing until both
        // characters are deleted.
        if (TextUtils.isEmpty(activity.binding.etSearch.text.toString())) {
            // Clear the selection, rebuild the filter, then observe again, so the new listing
            // starts with nothing selected.
            activity.adapter?.clearSelection()
            activity.rebuildFilter()
            activity.observeListing(activity.filter)
        }
    }

}
