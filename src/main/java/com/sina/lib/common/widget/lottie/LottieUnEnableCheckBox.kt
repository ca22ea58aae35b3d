/*
 * A check box that shows one FrameRangeDrawable while enabled and another while disabled, chosen
 * by a StateListDrawable. It uses the same Lottie raw file as LottieCheckBox, and the load result
 * is handed to LottieUnEnableCheckBoxResultListener. The constructors that take attributes build
 * the drawable, and the one-argument constructor delegates to them.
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
import app.widget.anim.LottieUnEnableCheckBoxResultListener
import com.sina.lib.common.R

class LottieUnEnableCheckBox : AppCompatCheckBox {

    constructor(context: Context, attrs: AttributeSet?)
            : super(context, attrs) {
        setButtonDrawable(StateListDrawable().also {
            // The enabled entry must come first; WILD_CARD matches every state and would hide it.
            it.addState(ENABLED_STATE, enabledAnimation)
            it.addState(StateSet.WILD_CARD, disabledAnimation)
        })
        background = null
        LottieCompositionFactory.fromRawRes(context, R.raw.lottie_checkbox)
            .addListener(LottieUnEnableCheckBoxResultListener(this))
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        setButtonDrawable(StateListDrawable().also {
            it.addState(ENABLED_STATE, enabledAnimation)
            it.addState(StateSet.WILD_CARD, disabledAnimation)
        })
        background = null
        LottieCompositionFactory.fromRawRes(context, R.raw.lottie_checkbox)
            .addListener(LottieUnEnableCheckBoxResultListener(this))
    }

    constructor(context: Context)
            : this(context, null)

    override fun onDraw(canvas: Canvas) {
        // Both drawables get the current view size on each draw, so layout changes are picked up.
        enabledAnimation.setRectBounds(0, 0, width, height)
        disabledAnimation.setRectBounds(0, 0, width, height)
        super.onDraw(canvas)
    }

    /**
     * These are set up before either constructor body runs; both are built with identical
     * arguments.
     */
    var enabledAnimation = FrameRangeDrawable(75, 85, 0.28f)
    var disabledAnimation = FrameRangeDrawable(75, 85, 0.28f)

    companion object {
        val ENABLED_STATE = intArrayOf(android.R.attr.state_enabled)
    }
}
