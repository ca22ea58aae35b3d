/*
 * Listens to the result list's scroll state. Idle and settling states are ignored, as are host
 * activities that aren't a SearchActivity.
 */
package com.sina.mail.controller.search

import androidx.recyclerview.widget.RecyclerView

internal class AllSearchFragmentScrollListener(private val fragment: AllSearchFragment) : RecyclerView.OnScrollListener(){
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // History is saved when a drag starts.
        if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
            // 开始拖动
            (fragment.requireActivity() as? SearchActivity)?.addToHistory()
        }
    }
}
