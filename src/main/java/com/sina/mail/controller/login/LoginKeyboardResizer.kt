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

/**
 * Only the password field's bottom margin is changed; the rest of the root layout's constraints
 * are kept as they are.
 */
class LoginKeyboardResizer(activity: Activity, val callback: LoginKeyboardCallback?) {

    /**
     * Throws if the activity's layout has no activityRootView, so this must be created after the
     * content view is set.
     */
    private val rootLayout = activity.findViewById<ConstraintLayout>(R.id.activityRootView)!!
    var showAnimator: ValueAnimator = ObjectAnimator()
    var hideAnimator: ValueAnimator = ObjectAnimator()
    private val passwordLayout:View = activity.findViewById(R.id.tilLoginPwd)
    private val constraintSet: ConstraintSet = ConstraintSet()
    // Bottom margin of the password field before any keyboard adjustment
    private val passwordBottomMargin: Int =
            (passwordLayout.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin

    init {
        // Moves the password field up while the keyboard covers it and back when it hides
        KeyboardVisibilityDetector().run {
            val decorView = activity.window.decorView as ViewGroup
            val viewHolder = decorView.run {
                val content = this.findViewById<ViewGroup>(android.R.id.content)
                val c = content.parent as ViewGroup
                // The holder gets the decor view, the view two levels above content, and the
                // content view itself.
                ActivityViewHolder(this, c.parent as ViewGroup, content)
            }

            listen(
                    viewHolder,

                    { bottomView, availableBottom ->
                        val (_, resizableView, _) = viewHolder
                        // Example: 1920 height, 1200 available bottom and a 300 bottom view give
                        // 420, so the margin animates from 0 to -420.
                        val space = resizableView.height - availableBottom - bottomView.height
                        callback?.onKeyboardShow(space)
                        // A space of zero or less still reaches the callback but leaves the layout
                        // unchanged.
                        if (space > 0) {
                            // Cloning the current layout first means applyTo alters only the
                            // margin set below.
                            constraintSet.clone(rootLayout)
                            showAnimator.setIntValues(0, -space)
                            showAnimator.addUpdateListener { animation: ValueAnimator ->
                                val animatedValue = animation.animatedValue as Int?
                                constraintSet.setMargin(passwordLayout.id, ConstraintSet.BOTTOM,  animatedValue!!)
                                constraintSet.applyTo(rootLayout)
                            }
                                showAnimator.start()
                        }
                    },
                    {
                        callback?.onKeyboardHide()
                        constraintSet.clone(rootLayout)
                        // Starts from the margin in place now, so a hide during a show animates
                        // back from wherever the show reached.
                        val currentMargin = (passwordLayout.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
                        // Restores the margin captured at construction, not the one before this
                        // show.
                        hideAnimator.setIntValues(currentMargin, passwordBottomMargin)
                        hideAnimator.addUpdateListener { animation: ValueAnimator ->
                            val animatedValue = animation.animatedValue as Int?
                            constraintSet.setMargin(passwordLayout.id, ConstraintSet.BOTTOM,  animatedValue!!)
                            constraintSet.applyTo(rootLayout)
                        }
                        hideAnimator.start()
                    }
            )

            // When the decor view detaches, both animators are cancelled so they stop applying
            // constraints to the detached layout.
            decorView.addOnAttachStateChangeListener(
                    DetachListener {
                        showAnimator.cancel()
                        hideAnimator.cancel()
                    }
            )
        }
    }
}
