/*
 * Drives a looping loading animation whose states come from STATE_MODEL, starting in ANIM_READY.
 * Playback starts as soon as the helper is built. setPlaying and setReversed map onto the
 * ANIM_PROGRESS and ANIM_REVERSE states. progress is not supported: it reads 0 and ignores writes.
 */
package com.sina.lib.common.widget.lottie

import android.util.SparseArray
import com.airbnb.lottie.LottieAnimationView
import app.widget.anim.LottieController
import app.widget.anim.LottieStateMachine
import app.widget.anim.LottieStateMachine.StateItem
import app.widget.anim.LottieStateMachine.StateModel
import com.sina.lib.common.R

class SimpleLoadingStateLottieHelper(v: LottieAnimationView) :
    LottieStateMachine(v, STATE_MODEL), LottieController {

    init {
        // Starts playback at construction, after the superclass has received the model and its
        // ANIM_READY start state.
        animationView.playAnimation()
    }

    override fun setPlaying(isPlaying: Boolean) {
        setState(ANIM_PROGRESS, isPlaying)
    }

    override fun setReversed(isReversed: Boolean) {
        setState(ANIM_REVERSE, isReversed)
    }

    /**
     * Fixed at 0, and writes are dropped; callers cannot seek this animation.
     */
    override var progress: Float
        get() = 0f
        set(value) {}

    companion object {

        /**
         * Keys into animBook and the start state id passed to StateModel.
         */
        private const val ANIM_READY = 0
        private const val ANIM_PROGRESS = 1
        private const val ANIM_REVERSE = 2

        /**
         * Lazily built once and shared by all instances.
         */
        val STATE_MODEL: StateModel by lazy {
            val animBook = SparseArray<StateItem>().also {
                it.put(
                    ANIM_READY,
                    StateItem(
                        0, 30, -1, -1
                    )
                )
                it.put(
                    ANIM_PROGRESS,
                    StateItem(
                        32, 60, 60
                    )
                )
                it.put(
                    ANIM_REVERSE,
                    StateItem(
                        83, 120, 120
                    )
                )
            }
            StateModel(R.raw.lottie_loading, ANIM_READY, animBook)
        }
    }
}
