/*
 * Before each draw, moves the title bar's start and end guidelines in by the width of its wider
 * end button, so both sides get the same margin around the middle area.
 */
package com.sina.mail.view

import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline

class GuidelineAlignListener(
    val titleBar: IOSTitleBar,
    val guidelineStart: Guideline,
    val guidelineEnd: Guideline
) :
    ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        val width = maxOf(titleBar.btnStart.width, titleBar.btnEnd.width)
        var params = guidelineStart.layoutParams as ConstraintLayout.LayoutParams
        // Guidelines are set only when the value changes, not on every frame.
        if (params.guideBegin != width) {
            guidelineStart.setGuidelineBegin(width)
        }
        params = guidelineEnd.layoutParams as ConstraintLayout.LayoutParams
        if (params.guideEnd != width) {
            guidelineEnd.setGuidelineEnd(width)
        }
        // Returning true lets the current draw proceed.
        return true
    }
}
