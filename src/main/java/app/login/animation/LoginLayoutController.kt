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
import app.keyboard.KeyboardWatcher

import com.sina.lib.common.keyboard.KeyboardVisibilityDetectorListen1
import com.sina.mail.controller.login.ContentResizerListen1
import com.sina.mail.controller.login.ContentResizerListen2
import com.sina.mail.controller.login.ContentResizerListen3
import com.sina.mail.free.R

/**
 * The callback is read at each event, so setting it to null stops further notifications.
 */
internal class LoginLayoutController(activity: Activity, var callback: LoginAnimationCallback?) {

    /**
     * Looked up during construction, so the activity's layout must already be set.
     */
    val rootLayout: ConstraintLayout = activity.findViewById(R.id.activityRootView)

    val passwordField: View = activity.findViewById(R.id.tilLoginPwd)

    val constraintSet = ConstraintSet()

    /**
     * Captured once; the guideline animation shrinks the margin from this value toward zero.
     */
    val bottomMargin = (passwordField.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin

    var onDismiss: (() -> Unit)? = null

    val keyboardDetector = KeyboardWatcher()

    /**
     * Start as empty ObjectAnimators so the fields are never null before real ones are assigned.
     */
    var slideInAnimator: ValueAnimator = ObjectAnimator()
    var slideOutAnimator: ValueAnimator = ObjectAnimator()

    init {
        val decorView = (activity.window.decorView as ViewGroup)
        val content = decorView.findViewById<ViewGroup>(android.R.id.content)
        // Assumes the content view sits at least two parents deep under ViewGroups, otherwise the
        // cast throws.
        val contentViewHolder = ((content.parent as ViewGroup).parent as ViewGroup).let {
            KeyboardViewHolder(decorView, it, content)
        }

        // One layout listener watches the keyboard and is released when the container detaches
        val layoutListener = KeyboardWatcher.KeyboardLayoutListener(
            contentViewHolder,
            ContentResizerListen1(this, contentViewHolder),
            ContentResizerListen2(this, contentViewHolder)
        )
        // Runs before every draw, letting keyboard changes be caught each frame.
        contentViewHolder.containerView.viewTreeObserver.addOnPreDrawListener(layoutListener)

        contentViewHolder.containerView.addOnAttachStateChangeListener(
            DetachListener(
                KeyboardVisibilityDetectorListen1(
                    contentViewHolder,
                    layoutListener,
                    keyboardDetector
                )
            )
        )

        // A separate detach listener so the resizer is released independently of the keyboard
        // detector.
        contentViewHolder.containerView.addOnAttachStateChangeListener(
            DetachListener(ContentResizerListen3(this))
        )
    }
}
