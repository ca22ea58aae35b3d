/*
 * Plays a Lottie animation in two phases tracked by state. playIntro starts the first phase once,
 * and the listener's end callback moves the view into the looping phase. setLottieProcess can also
 * force that switch from a progress value and then sets frames directly.
 */
package com.sina.lib.common.widget

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.sina.lib.common.util.MathUtils
import com.sina.lib.common.widget.lottie.LottieHelper

class PrepareLottieAnimationView @JvmOverloads constructor(context:Context, attrs : AttributeSet?= null, defStyle:Int =0)  : LottieAnimationView(context,attrs,defStyle) {
    // 0 = idle, 1 = intro playing, 2 = looping after the intro
    private var state = 0
    /**
     * Cached on the first setLottieProcess call; while the drawable is not a LottieDrawable it
     * stays null and that method does nothing.
     */
    private var lottieDrawable: LottieDrawable? = null
    init {
        addStateListener()
        LottieHelper.register(context,  LottieHelper.LottieProgressListener(this))
    }

    fun addStateListener() {
        a(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
                if (state == 0) {
                    state = 1
                }
            }

            override fun onAnimationEnd(animation: Animator?) {
                // Only the end of the intro (state 1) triggers the switch, so later ends leave
                // state at 2.
                if (state == 1) {
                    state = 2
                    a(39, 112)
                }

            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }
        })
    }

    fun playIntro() {
        // Repeat calls do nothing once state has left 0.
        if (state == 0) {
            a(24, 39)
            d()
        }
    }

    fun setLottieProcess(process: Float) {
        if (lottieDrawable == null) {
            lottieDrawable = drawable as? LottieDrawable
        }
        lottieDrawable?.let {

            // If interpolation gives 40, state becomes 2 and the block below sets frame 40 in the
            // same call.
            if (state != 2) {
                val frame = MathUtils.interpolate(it.i(), it.h(),
                    process
                )
                if (frame >= 39) {
                    state = 2
                    a(39, 112)
                }
            }
        }

        lottieDrawable?.let {
            if (state == 2) {
                val frame = MathUtils.interpolate(it.i(), it.h(),
                    process
                )
                // Frames below 39 are ignored, so progress never sets a frame under 39.
                if (frame >= 39) {
                    setFrame(frame.toInt())
                }
            }
        }
    }

    companion object
}
