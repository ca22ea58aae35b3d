/*
 * A diagnostic FrameLayout that logs a stack trace at error level whenever a child invalidation or
 * a layout request passes through it, to show which code is triggering redraws or layout. Each
 * override calls super, so layout and drawing behave as in a plain FrameLayout.
 */
package com.sina.mail.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewParent
import android.widget.FrameLayout

@Suppress("LoggingSimilarMessage")
class DetectMainLooperBusyFrameLayout(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    private val TAG = "DetectMainBusy"

    override fun invalidateChildInParent(location: IntArray?, dirty: Rect?): ViewParent {
        // The Exception is built only to capture the current call stack for the log and is never
        // thrown.
        Log.e(TAG, "invalidateChildInParent", Exception())
        return super.invalidateChildInParent(location, dirty)
    }

    override fun onDescendantInvalidated(child: View, target: View) {
        super.onDescendantInvalidated(child, target)
        Log.e(TAG, "onDescendantInvalidated", Exception())
    }

    override fun requestLayout() {
        Log.e(TAG, "requestLayout", Exception())
        return super.requestLayout()
    }
}
