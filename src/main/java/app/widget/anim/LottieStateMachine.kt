/*
 * Drives a LottieAnimationView through numbered states. StateModel maps each state to a frame
 * range, repeat settings and a frame to show when not playing. The initial state is applied
 * without playing at construction.
 */
package app.widget.anim

import android.util.SparseArray
import androidx.annotation.RawRes
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

open class LottieStateMachine(
    @JvmField val animationView: LottieAnimationView,
    private val stateModel: StateModel
) {
    data class StateModel(
        @RawRes val animRes: Int,
        val initState: Int,
        val stateItems: SparseArray<StateItem>
    )

    data class StateItem(
        val minFrame: Int,
        val maxFrame: Int,
        val directFrame: Int,
        val repeatCount: Int = 0,
        val repeatMode: Int = LottieDrawable.RESTART
    )

    var currentState: Int? = null

    init {
        animationView.setAnimation(stateModel.animRes)
        setState(stateModel.initState, false)
    }

    fun setState(state: Int, playAnimation: Boolean) {
        // Range and repeat settings are reapplied only when the state changes. The state must have
        // an entry in stateItems, since a missing key yields null.
        if (currentState != state) {
            val stateItem = stateModel.stateItems[state]
            with(animationView) {
                setMinAndMaxFrame(stateItem.minFrame, stateItem.maxFrame)
                repeatCount = stateItem.repeatCount
                repeatMode = stateItem.repeatMode
            }
            currentState = state
        }
        if (playAnimation) {
            if (!animationView.isAnimating) animationView.post(StopAnimationRunnable(this))
        } else {
            if (animationView.isAnimating) animationView.cancelAnimation()
            val stateItem = stateModel.stateItems[state]
            // A directFrame of LottieDrawable.INFINITE means the current frame is left as it is.
            if (stateItem.directFrame != LottieDrawable.INFINITE) animationView.setFrame(stateItem.directFrame)
        }
    }
}
