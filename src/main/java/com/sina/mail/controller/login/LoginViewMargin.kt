package com.sina.mail.controller.login

import android.view.View
import android.view.ViewGroup

/**
 * Sets the view's bottom margin when a value is given and it differs from the current one.
 */
fun View.setBottomMargin(bottomMargin: Int?)
{
    // Throws ClassCastException unless the parent gives this view margin layout params.
    val params = layoutParams as ViewGroup.MarginLayoutParams
    if (bottomMargin != null && bottomMargin != params.bottomMargin) {
        params.bottomMargin = bottomMargin
    }
    // Reassigned even when the margin is unchanged, which still requests a layout.
    layoutParams = params
}
