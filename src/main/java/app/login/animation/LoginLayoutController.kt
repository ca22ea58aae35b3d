/*
 * Watches the keyboard on the activity's window and animates the login screen in response. A
 * KeyboardWatcher layout listener on the container reports visibility changes and resize
 * throttles. A visibility change animates the content height and slides the login button's
 * guideline, while GuidelineAnimationListener does the per-frame work through this controller's
 * public fields. Each change cancels both slide animators first, so only one guideline animation
 * runs at a time. When the container detaches, the pre-draw listener is removed, the animations
 * are cancelled, the callback is cleared and onDismiss runs.
 */
package app.login.animation

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import app.keyboard.DetachListener
import app.keyboard.KeyboardViewHolder
import app.keyboard.KeyboardVisibilityChanged
import app.keyboard.KeyboardWatcher

import com.sina.mail.free.R

internal class LoginLayoutController(activity: Activity, var callback: LoginAnimationCallback?) {

    /**
     * Construction throws if the activity layout lacks either of these views.
     */
    val rootLayout: ConstraintLayout = activity.findViewById<ConstraintLayout>(R.id.activityRootView)!!

    val passwordField: View = activity.findViewById<View>(R.id.tilLoginPwd)!!

    val constraintSet = ConstraintSet()

    /**
     * Read once at construction, before any animation changes it, so the margin always scales down
     * from this original value.
     */
    val bottomMargin = (passwordField.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin

    var onDismiss: (() -> Unit)? = null

    val keyboardDetector = KeyboardWatcher()

    /**
     * These placeholder animators let the first visibility change, or a detach, call cancel before
     * any real slide has started.
     */
    var slideInAnimator: ValueAnimator = ObjectAnimator()
    var slideOutAnimator: ValueAnimator = ObjectAnimator()

    init {
        val decorView = (activity.window.decorView as ViewGroup)
        val content = decorView.findViewById<ViewGroup>(android.R.id.content)!!
        // The container is the view two levels above the content view's parent.
        val contentViewHolder = ((content.parent as ViewGroup).parent as ViewGroup).let {
            KeyboardViewHolder(decorView, it, content)
        }

        // One layout listener watches the keyboard and is released when the container detaches
        val layoutListener = KeyboardWatcher.KeyboardLayoutListener(
            contentViewHolder,
            { event -> onKeyboardVisibilityChanged(contentViewHolder, event) },
            { throttle -> setContentHeight(contentViewHolder, throttle.contentHeight) }
        )
        contentViewHolder.containerView.viewTreeObserver.addOnPreDrawListener(layoutListener)

        contentViewHolder.containerView.addOnAttachStateChangeListener(
            DetachListener {
                contentViewHolder.containerView.viewTreeObserver.removeOnPreDrawListener(layoutListener)
            }
        )

        contentViewHolder.containerView.addOnAttachStateChangeListener(
            DetachListener {
                // Cancelling before clearing the callback lets the callback still receive onCancel
                // and onEnd from the running slide.
                slideInAnimator.cancel()
                slideOutAnimator.cancel()
                callback = null
                onDismiss?.invoke()
            }
        )
    }

    /**
     * The keyboard opened or closed: the content follows the new height, and the login button's
     * guideline slides from 0.75 down to 1.0 while the keyboard shows, and back when it hides.
     */
    private fun onKeyboardVisibilityChanged(holder: KeyboardViewHolder, event: KeyboardVisibilityChanged) {
        callback?.onStateChange(holder, event)
        // Animates the content from its pre-resize height to the new height alongside the
        // guideline slide.
        ValueAnimator.ofInt(event.contentHeightBeforeResize, event.contentHeight).apply {
            addUpdateListener(ContentHeightListener(holder.contentView))
            start()
        }
        slideInAnimator.cancel()
        slideOutAnimator.cancel()
        // Cloning the current layout makes each setGuidelinePercent start from the constraints now
        // on screen.
        constraintSet.clone(rootLayout)
        val animator = if (event.visible) ValueAnimator.ofFloat(0.75f, 1f) else ValueAnimator.ofFloat(1f, 0.75f)
        animator.addUpdateListener(GuidelineAnimationListener(this))
        animator.addListener(LoginAnimatorListener(this))
        // Only the slot that matches the direction is replaced, so the other slot keeps its older,
        // already cancelled animator.
        if (event.visible) slideInAnimator = animator else slideOutAnimator = animator
        animator.start()
    }

    /**
     * Throttled resizes set the height at once, without animation.
     */
    private fun setContentHeight(holder: KeyboardViewHolder, height: Int) {
        val layoutParams = holder.contentView.layoutParams
        layoutParams.height = height
        holder.contentView.layoutParams = layoutParams
    }
}
