package com.sina.mail.controller.search

import androidx.recyclerview.widget.RecyclerView

class FileSearchScrollListener(
    val fragment: FileSearchFragment
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // The keyword is saved once the user starts dragging.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            (fragment.requireActivity() as? SearchActivity)?.addToHistory()
        }
    }
}
