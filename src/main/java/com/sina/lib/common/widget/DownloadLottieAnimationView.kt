/*
 * A Lottie view that shows a download's WorkState. The constructor tints the strokes of three
 * layer groups with theme colors and hands the view to SimpleDownloadStateLottieHelper. Every
 * display change goes through that helper's setState, with a numeric code and a play flag. The
 * data-binding adapter maps each WorkState to showIdle, setDownloadProgress, showError or a direct
 * setState call. pendingAnim makes showIdle act only once until an error, success or other state
 * re-arms it.
 */
package com.sina.lib.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import app.paging.state.WorkState
import app.paging.state.WorkStateFailed
import app.paging.state.WorkStatePause
import app.paging.state.WorkStateRunning
import app.paging.state.WorkStateWait
import app.util.common.CommonUtils
import app.widget.RecyclerAttachable
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.sina.lib.common.R
import com.sina.lib.common.widget.lottie.SimpleDownloadStateLottieHelper

class DownloadLottieAnimationView : LottieAnimationView, RecyclerAttachable {
    private var attachedToRecyclerView = false
    private val stateHelper: SimpleDownloadStateLottieHelper
    /**
     * Starts true so that the first showIdle call reaches the helper.
     */
    private var pendingAnim: Boolean

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Each color is resolved from a theme attribute to a resource id and then to a color int,
        // so the strokes follow the current theme.
        val colorPrimary = ContextCompat.getColor(context, CommonUtils.resolveAttrResourceId(
            context.theme, R.attr.colorPrimary))
        val textSecondCol = ContextCompat.getColor(context, CommonUtils.resolveAttrResourceId(
            context.theme, android.R.attr.textColorSecondary))
        val errorCol = ContextCompat.getColor(context, CommonUtils.resolveAttrResourceId(
            context.theme, R.attr.colorError))

        val colorPrimaryFilter = LottieValueCallback(colorPrimary)
        val textSecondFilter = LottieValueCallback(textSecondCol)
        val errorFilter = LottieValueCallback(errorCol)

        // In a Lottie KeyPath, "**" matches any depth of nesting. Every "Stroke" under the "Fore",
        // "Back" and "Attention" layers gets its color from the matching callback.
        addValueCallback(KeyPath("Fore", "**", "Stroke"), LottieProperty.STROKE_COLOR, colorPrimaryFilter)
        addValueCallback(KeyPath("Back", "**", "Stroke"), LottieProperty.STROKE_COLOR, textSecondFilter)
        addValueCallback(KeyPath("Attention", "**", "Stroke"), LottieProperty.STROKE_COLOR, errorFilter)

        stateHelper = SimpleDownloadStateLottieHelper(this)
        pendingAnim = true
    }

    /**
     * Passed to setState as the play flag. It is true when the view is in a window or has been
     * marked attached through setAttachedToRecyclerView.
     */
    private val couldPlayAnim: Boolean
        get() = isAttachedToWindow || attachedToRecyclerView

    override fun setAttachedToRecyclerView(attached: Boolean) {
        attachedToRecyclerView = attached
    }

    fun showIdle() {
        if (pendingAnim) {
            pendingAnim = false
            // Clearing the flag first means repeated showIdle calls, such as each rebind while
            // progress stays at zero, pass code 0 only once. They pass it again only after
            // showError, showSuccess or the adapter's fallback branch sets the flag back to true.
            stateHelper.setState(0, couldPlayAnim)
        }
    }

    fun showError() {
        stateHelper.setState(4, couldPlayAnim)
        pendingAnim = true
    }

    fun showSuccess() {
        stateHelper.setState(2, couldPlayAnim)
        pendingAnim = true
    }

    /**
     * Progress of zero or below is ignored. Otherwise code 1 is set without play, and the helper's
     * view is moved to the given fraction. pendingAnim is left unchanged.
     */
    fun setDownloadProgress(progress: Float) {
        if (progress > 0f) {
            stateHelper.setState(1, false)
            CommonUtils.setLottieProgress(stateHelper.animationView, progress)
        }
    }

    companion object {
        @JvmStatic
        @BindingAdapter("bindDownloadState")
        fun setDownloadState(view: DownloadLottieAnimationView, state: WorkState<*>?) {
            when (state) {
                is WorkStateWait -> {
                    // A waiting task with nothing downloaded shows idle. Otherwise it shows the
                    // fraction, e.g. 30 of 120 gives 0.25.
                    val progress = state.progress
                    if (progress.current == 0L) view.showIdle() else
                        view.setDownloadProgress(progress.current.toFloat() / progress.total)
                }
                is WorkStateRunning -> {
                    val progress = state.progress
                    // Running progress under 0.1 still shows idle, e.g. 5/100 = 0.05. A value such
                    // as 50/100 = 0.5 moves the progress frame.
                    val progressValue = progress.current.toFloat() / progress.total
                    if (progressValue < 0.1f) view.showIdle() else
                        view.setDownloadProgress(progressValue)
                }
                is WorkStateFailed -> view.showError()
                is WorkStatePause -> view.showError()
                else -> {
                    // A null state or any other WorkState type sets code 3 without play and
                    // re-arms pendingAnim, so a later showIdle acts again.
                    view.stateHelper.setState(3, false)
                    view.pendingAnim = true
                }
            }
        }
    }
}
