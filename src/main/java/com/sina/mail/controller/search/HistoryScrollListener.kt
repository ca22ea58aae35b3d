/*
 * Asks the hosting search activity to add to its history when the user starts dragging the list;
 * other scroll states do nothing.
 */
package com.sina.mail.controller.search

import androidx.recyclerview.widget.RecyclerView

class HistoryScrollListener(val fragment: MailSearchFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            (fragment.requireActivity() as? SearchActivity)?.addToHistory()
        }
    }
}
