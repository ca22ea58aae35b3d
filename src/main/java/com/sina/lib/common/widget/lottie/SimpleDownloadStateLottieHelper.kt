/*
 * Drives a download animation as a state machine. The companion's STATE_MODEL maps state ids to
 * StateItem entries and names ANIM_READY as the start state. The LottieController calls are mapped
 * onto setState: setReversed selects ANIM_REVERSE. Writing progress switches to ANIM_PROGRESS and
 * seeks the drawable, and reading it gives a fraction only while that state is current.
 */
package com.sina.lib.common.widget.lottie

import android.util.SparseArray
import com.airbnb.lottie.LottieAnimationView
import app.widget.anim.LottieController
import app.widget.anim.LottieStateMachine
import app.widget.anim.LottieStateMachine.StateItem
import app.widget.anim.LottieStateMachine.StateModel
import com.airbnb.lottie.LottieDrawable
import com.sina.lib.common.R

class SimpleDownloadStateLottieHelper(v: LottieAnimationView) :
    LottieStateMachine(v, STATE_MODEL), LottieController {

    /**
     * Has no effect; this animation moves only through setReversed and progress.
     */
    override fun setPlaying(isPlaying: Boolean) {
    }

    override fun setReversed(isReversed: Boolean) {
        setState(ANIM_REVERSE, isReversed)
    }

    override var progress: Float
        set(progress) {
        // Entering ANIM_PROGRESS first is what lets the getter return a fraction instead of -1.
        setState(ANIM_PROGRESS, false)
        (animationView.drawable as? LottieDrawable)?.let { d ->
            d.setFrame(((d.maxFrame - d.minFrame) * progress + d.minFrame).toInt())
        }
    }
        get() =
        if (currentState == ANIM_PROGRESS) {
            // Maps the current frame back onto the drawable's range; for example, with 40 to 112,
            // frame 76 gives 0.5.
            animationView.run {
                (frame - minFrame) / (maxFrame - minFrame)
            }
        } else {
            -1f
        }

    companion object {
        /**
         * Built once on first access and shared by every instance, because the superclass
         * constructor receives it.
         */
        val STATE_MODEL: StateModel by lazy {
            val animBook = SparseArray<StateItem>().also {
                it.put(
                    ANIM_READY,
                    StateItem(
                        1, 1, 1
                    )
                )
                it.put(
                    ANIM_ON_CLICK,
                    StateItem(
                        20, 39, 39
                    )
                )
                it.put(
                    ANIM_PROGRESS,
                    StateItem(
                        40, 112, 40
                    )
                )
                it.put(
                    ANIM_REVERSE,
                    StateItem(
                        130, 200, 200
                    )
                )
                it.put(
                    ANIM_TO_FINISH,
                    StateItem(
                        228, 299, 299
                    )
                )
            }
            StateModel(
                R.raw.lottie_download,
                ANIM_READY,
                animBook
            )
        }

        /**
         * Keys into animBook; each value must be unique, or a put replaces an earlier entry.
         */
        private const val ANIM_READY = 3
        private const val ANIM_ON_CLICK = 0
        private const val ANIM_PROGRESS = 1
        private const val ANIM_REVERSE = 2
        private const val ANIM_TO_FINISH = 4
    }
}
