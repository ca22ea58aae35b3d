/*
 * Single-method callback that is given a view and its position.
 */
package com.sina.lib.common.widget

import android.view.View

interface ViewPositionCallback {
    fun onViewPosition(position: Int, view: View)
}
