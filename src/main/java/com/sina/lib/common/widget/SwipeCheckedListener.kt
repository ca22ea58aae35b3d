/*
 * Forwards each checked-state change to the swipe layout's callback as onSwipeToggled, doing
 * nothing without a callback.
 */
package com.sina.lib.common.widget

import android.widget.CompoundButton

class SwipeCheckedListener(private val swipeLayout: SwipeLayout) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        swipeLayout.callback?.onSwipeToggled(swipeLayout, isChecked)
    }
}
