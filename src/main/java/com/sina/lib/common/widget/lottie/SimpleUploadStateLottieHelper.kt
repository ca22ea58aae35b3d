/*
 * Drives an upload animation that starts in ANIM_READY_PLAY, a state with the same frame values as
 * ANIM_PROGRESS. setPlaying and setReversed map onto the ANIM_PROGRESS and ANIM_REVERSE states.
 * Writing progress returns to ANIM_READY_PLAY and seeks the drawable directly. Reading progress
 * returns the view's own progress.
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

class SimpleUploadStateLottieHelper(v: LottieAnimationView) :
    LottieStateMachine(v, STATE_MODEL), LottieController {

    override fun setPlaying(isPlaying: Boolean) {
        setState(ANIM_PROGRESS, isPlaying)
    }

    override fun setReversed(isReversed: Boolean) {
        setState(ANIM_REVERSE, isReversed)
    }

    override var progress: Float
        set(progress) {
        // The check makes repeated progress writes call setState only when leaving another state.
        if (currentState != ANIM_READY_PLAY) {
            setState(ANIM_READY_PLAY, false)
        }
        (animationView.drawable as? LottieDrawable)?.let { d ->
            d.setFrame(((d.maxFrame - d.minFrame) * progress + d.minFrame).toInt())
        }
    }

        get() {
        // Returns the view's progress as is, not the fraction computed by the setter's mapping.
        return animationView.progress
    }

    companion object {

        /**
         * Created once on first use and shared by every instance through the superclass
         * constructor.
         */
        val STATE_MODEL: StateModel by lazy {
            val animBook = SparseArray<StateItem>().also {
                it.put(
                    ANIM_READY_PLAY,
                    StateItem(
                        49, 112, -1
                    )
                )
                it.put(
                    ANIM_PROGRESS,
                    StateItem(
                        49, 112, 112
                    )
                )
                it.put(
                    ANIM_REVERSE,
                    StateItem(
                        129, 250, 250
                    )
                )
            }
            StateModel(R.raw.lottie_upload, ANIM_READY_PLAY, animBook)
        }

        /**
         * State ids used as animBook keys; ANIM_READY_PLAY is also the start state.
         */
        private const val ANIM_READY_PLAY = 0
        private const val ANIM_PROGRESS = 1
        private const val ANIM_REVERSE = 2
    }
}
