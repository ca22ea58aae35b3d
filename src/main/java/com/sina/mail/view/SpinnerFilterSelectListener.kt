/*
 * On a pop-up filter selection, shows the filter label in the spinner and passes it to any select
 * callback.
 */
package com.sina.mail.view

import com.sina.mail.controller.search.SearchFolderItem

class SpinnerFilterSelectListener(val spinner: CustomerSpinner) : SearchFilterPopWindow.OnFilterSelectedListener {

    override fun onFilterSelected(filter: SearchFolderItem) {
        spinner.binding.valueText.text = filter.label
        spinner.selectCallBack?.onSelectedUpdate(filter)
    }

}
