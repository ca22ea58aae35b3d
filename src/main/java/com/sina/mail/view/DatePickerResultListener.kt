/*
 * Handles the search date dialog for the bottom bar: a selection updates its date label and list
 * position, and closing the dialog shows the bar again.
 */
package com.sina.mail.view

import com.sina.mail.view.timepicker.SearchDatePickerDialog

class DatePickerResultListener(val bottomBar: SearchBottomBar) : SearchDatePickerDialog.SelectionListener {

    override fun onSelected(lowerTime: Long, highTime: Long, value: Long, title: String) {
        bottomBar.visibleTime = value
        bottomBar.binding.tvDate.text = title
        val rv = bottomBar.recyclerView ?: return
        if (bottomBar.originTimes.isEmpty()) return
        // Targets the first originTimes entry within lowerTime..highTime, both ends inclusive.
        val scrollTo =
            bottomBar.originTimes.indexOfFirst { time -> lowerTime <= time && time <= highTime }
        rv.scrollToPosition(scrollTo)
    }

    override fun dismiss() {
        bottomBar.show()
    }
}
