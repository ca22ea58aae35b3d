/*
 * Keeps a Lottie view in step with an integer state by looking each state up in the StateModel's
 * SparseArray of frame ranges, repeat settings and resting frames. The constructor loads the
 * animation and then applies the initial state without playing it.
 */
package com.sina.lib.common.widget.lottie

import android.animation.ValueAnimator.RESTART
import android.util.SparseArray
import androidx.annotation.RawRes
import com.airbnb.lottie.LottieAnimationView

open class LottieStateController(
    val animationView: LottieAnimationView, val stateModel: StateModel,
) {

    /**
     * 当前看到的动画状态
     */
    var currentState: Int? = null

    init {
        animationView.setAnimation(stateModel.animRes)
        setState(stateModel.initState, false)
    }

    /**
     * 动画跟状态同步
     * 包括：
     * 要展示的内容
     * 静态/动态时取什么值展示，
     * 展示时是从头播放一遍，还是单独播放那一部分，此处通过minFrame maxFrame解决
     * 从头播放多少遍，此处通过repeatCount解决
     */
    fun setState(state: Int, playAnim: Boolean) {
        // The range and repeat settings are rewritten only when the state changes, while the play
        // or stop step below runs on every call.
        if (currentState == null || currentState != state) {
            val stateItem = stateModel.stateItems[state]
            animationView.setMinAndMaxFrame(
                stateItem.minFrame, stateItem.maxFrame
            )
            animationView.repeatCount = stateItem.repeatCount
            animationView.repeatMode = stateItem.repeatMode
            currentState = state
        }

        if (playAnim) {
            // Playback is requested only while nothing is running, so a repeated call during
            // playback does not restart it.
            if (!animationView.isAnimating) {
                animationView.post {
                    animationView.playAnimation()
                }
            }
        } else {
            if (animationView.isAnimating) {
                animationView.cancelAnimation()
            }
            // A value of -1 keeps whatever frame the cancel left, whereas StateItem(0, 30, 30)
            // stops on frame 30.
            val directFrame = stateModel.stateItems[state].directFrame
            if (directFrame != -1) {
                animationView.frame = directFrame
            }
        }
    }

    data class StateItem(
        val minFrame: Int,
        val maxFrame: Int,
        val directFrame: Int,
        val repeatCount: Int = 0,
        val repeatMode: Int = RESTART,
    )

    data class StateModel(@RawRes val animRes: Int, val initState: Int, val stateItems: SparseArray<StateItem>)

}
