/*
 * Runs a server mail search when the keyboard search key is pressed with a non-empty keyword.
 */
package com.sina.mail.controller.search

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class SearchMailEditorActionListener(
    private val activity: SearchMailFromServerActivity
): TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        val keyword = v.text?.toString() ?: ""
        if (actionId == EditorInfo.IME_ACTION_SEARCH && keyword.isNotEmpty()) {
            // The keyword is stored on the activity before searchData is called with the same
            // value.
            activity.keyword = keyword
            activity.searchData(keyword)
        }
        // Returning false lets the editor's default action handling continue.
        return false
    }
}
