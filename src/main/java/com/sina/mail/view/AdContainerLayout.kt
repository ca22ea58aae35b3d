/*
 * FrameLayout that, on a layout under wrap_content height taller than 5 px, fixes its height at
 * that pixel value, so later child changes no longer resize it.
 */
package com.sina.mail.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class AdContainerLayout : FrameLayout {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context) : super(context)

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val params = layoutParams
        // Once pinned, the height is no longer WRAP_CONTENT, so this stops running.
        if (params.height == LayoutParams.WRAP_CONTENT) {
            // Heights of 0 to 5 px, such as an empty frame, leave wrap_content unchanged.
            if (height > 5) {
                params.height = height
                layoutParams = params
            }
        }
    }

}
