/*
 * Lifts the login password field while the soft keyboard is shown. Construction finds the root
 * ConstraintLayout and the password layout, records the field's starting bottom margin, then
 * registers a KeyboardVisibilityListener built from this object and the activity's view holder.
 * The show and hide animators are mutable fields shared with that listener, and a detach listener
 * on the decor view cancels both.
 */
package com.sina.mail.controller.login

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.sina.lib.common.keyboard.ActivityViewHolder
import com.sina.lib.common.keyboard.DetachListener
import com.sina.lib.common.keyboard.KeyboardVisibilityDetector
import com.sina.mail.free.R

class LoginKeyboardResizer(activity: Activity, val callback: LoginKeyboardCallback?) {

    /**
     * The !! makes construction throw if the layout has no activityRootView.
     */
    val rootLayout = activity.findViewById<ConstraintLayout>(R.id.activityRootView)!!
    /**
     * Both animators start with no target and are cancelled on detach, so none keeps running after
     * the window goes away.
     */
    var showAnimator: ValueAnimator = ObjectAnimator()
    var hideAnimator: ValueAnimator = ObjectAnimator()
    val passwordLayout:View = activity.findViewById(R.id.tilLoginPwd)
    val constraintSet: ConstraintSet = ConstraintSet()
    // Bottom margin of the password field before any keyboard adjustment
    val originalBottomMargin: Int =
            (passwordLayout.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin

    init {
        // Moves the password field up while the keyboard covers it and back when it hides
        KeyboardVisibilityDetector().run {
            val decorView = activity.window.decorView as ViewGroup
            val viewHolder = decorView.run {
                val content = this.findViewById<ViewGroup>(android.R.id.content)
                val c = content.parent as ViewGroup
                // The holder gets the decor view, the grandparent of the content view and the
                // content view itself, so the two parent casts assume at least that depth of
                // nesting.
                ActivityViewHolder(this, c.parent as ViewGroup, content)
            }

            listen(viewHolder, KeyboardVisibilityListener(this@LoginKeyboardResizer, viewHolder), null)

            decorView.addOnAttachStateChangeListener(
                    DetachListener {
                        showAnimator.cancel()
                        hideAnimator.cancel()
                    }
            )
        }
    }
}
