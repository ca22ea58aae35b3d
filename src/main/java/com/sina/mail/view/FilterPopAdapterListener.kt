/*
 * Forwards a picked filter option: stores it as the pop-up's selection, notifies any registered
 * listener, then dismisses the pop-up.
 */
package com.sina.mail.view

import com.sina.mail.controller.search.SearchFolderItem

class FilterPopAdapterListener(val popWindow: SearchFilterPopWindow): SearchFilterPopWindow.SearchFilterPopAdapter.OnFilterOptionClickListener {
    override fun onFilterSelected(filter: SearchFolderItem) {
        popWindow.selectedOption = filter
        popWindow.selectListener?.onFilterSelected(filter)
        popWindow.dismiss()
    }
}
