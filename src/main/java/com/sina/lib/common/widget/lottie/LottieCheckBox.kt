/*
 * A check box whose button drawable is a StateListDrawable that shows one FrameRangeDrawable when
 * checked and another otherwise. Both constructors that take attributes build that drawable, clear
 * the background and start a Lottie load of one raw file, whose result goes to
 * LottieCheckBoxResultListener. The one-argument constructor delegates to them.
 */
package com.sina.lib.common.widget.lottie

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.StateSet
import androidx.appcompat.widget.AppCompatCheckBox
import com.airbnb.lottie.LottieCompositionFactory
import app.widget.anim.FrameRangeDrawable
import app.widget.anim.LottieCheckBoxResultListener
import com.sina.lib.common.R

class LottieCheckBox : AppCompatCheckBox {

    constructor(context: Context, attrs: AttributeSet?)
            : super(context, attrs) {
        // The checked entry goes first because StateListDrawable picks the first match, and
        // WILD_CARD matches every state.
        setButtonDrawable(StateListDrawable().also {
            it.addState(CHECKED_STATE, checkedAnimation)
            it.addState(StateSet.WILD_CARD, uncheckedAnimation)
        })
        background = null
        LottieCompositionFactory.fromRawRes(context, R.raw.lottie_checkbox)
            .addListener(LottieCheckBoxResultListener(this))
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        setButtonDrawable(StateListDrawable().also {
            it.addState(CHECKED_STATE, checkedAnimation)
            it.addState(StateSet.WILD_CARD, uncheckedAnimation)
        })
        background = null
        LottieCompositionFactory.fromRawRes(context, R.raw.lottie_checkbox)
            .addListener(LottieCheckBoxResultListener(this))
    }

    constructor(context: Context)
            : this(context, null)

    override fun onDraw(canvas: Canvas) {
        // Bounds are reset to the full view size on every draw, so both drawables follow size
        // changes.
        checkedAnimation.setRectBounds(0, 0, width, height)
        uncheckedAnimation.setRectBounds(0, 0, width, height)
        super.onDraw(canvas)
    }

    /**
     * Kotlin runs these initializers before any secondary constructor body, so the drawables exist
     * when the constructors add them.
     */
    var uncheckedAnimation = FrameRangeDrawable(75, 85, 0.28f)
    var checkedAnimation = FrameRangeDrawable(47, 67, 0.28f)

    companion object {
        val CHECKED_STATE = intArrayOf(android.R.attr.state_checked)
    }
}
