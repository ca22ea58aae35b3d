/*
 * Scroll listener that drives SearchBottomBar: it shows or hides the bar once the list moves more
 * than 100 pixels from the last recorded offset, and rewrites the picker label from the timestamp
 * of the last visible row.
 */
package com.sina.mail.view

import android.annotation.SuppressLint
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar

class SearchBottomBarScrollListener constructor(
    private val bottomBar: SearchBottomBar, private val layoutManager: LinearLayoutManager
) : RecyclerView.OnScrollListener() {

    @SuppressLint("SetTextI18n")
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when {
            dy < 0 -> {
                // Scrolling toward the top past the threshold hides the bar. Example: last offset
                // 150, now 40, difference 110, so hide and record 40.
                if (bottomBar.lastScrollOffset - recyclerView.computeVerticalScrollOffset() > 100) {
                    bottomBar.hide()
                    bottomBar.lastScrollOffset = recyclerView.computeVerticalScrollOffset()
                }
            }

            else -> {
                if (recyclerView.computeVerticalScrollOffset() - bottomBar.lastScrollOffset > 100) {
                    bottomBar.show()
                    bottomBar.lastScrollOffset = recyclerView.computeVerticalScrollOffset()
                }
            }
        }
        // Positions index originTimes directly, so rows must line up with that list; positions
        // beyond it leave the label unchanged. MONTH is zero based, hence the plus one.
        val recommendPosition = layoutManager.findLastVisibleItemPosition()
        if (recommendPosition != RecyclerView.NO_POSITION) {
            if (bottomBar.originTimes.size > recommendPosition) {
                val calendar =
                    Calendar.getInstance().apply { timeInMillis = bottomBar.originTimes[recommendPosition] }
                bottomBar.visibleTime = bottomBar.originTimes[recommendPosition]
                if (bottomBar.yearMode) {
                    bottomBar.binding.timePicker.text = "${calendar.get(Calendar.YEAR)}"
                } else {
                    bottomBar.binding.timePicker.text = "${(calendar.get(Calendar.MONTH) + 1)}月"
                }
            }
        }
    }

}
