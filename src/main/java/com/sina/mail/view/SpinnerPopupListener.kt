/*
 * Restyles the custom spinner as its filter pop-up opens and closes. Opening tints the value text
 * and arrow with the primary colour, flips the arrow, hides the soft keyboard and fades in the
 * anchor view. Dismissing restores the normal colours and arrow and fades the anchor out, hiding
 * it once the fade ends.
 */
package com.sina.mail.view

import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity
import com.sina.mail.free.R

class SpinnerPopupListener(val spinner: CustomerSpinner) : SearchFilterPopWindow.PopupStateListener {

    override fun onShow() {
        spinner.binding.valueText.setTextColor(ContextCompat.getColor(spinner.context, R.color.colorPrimary))
        val arrow: View = spinner.binding.arrowImage
        val tintRes = R.color.colorPrimary
        if (tintRes > 0) {
            ViewCompat.setBackgroundTintList(arrow, ContextCompat.getColorStateList(arrow.context, tintRes))
        }
        spinner.binding.arrowImage.rotation = 180F
        (spinner.context as? FragmentActivity)?.window?.let {
            WindowInsetsControllerCompat(it, it.decorView).hide(WindowInsetsCompat.Type.ime())
        }
        spinner.anchorView?.let {
            // The anchor is made visible first, or the fade-in would not be seen.
            it.visibility = View.VISIBLE
            val alphaAnimation = AlphaAnimation(0f, 1f)
            alphaAnimation.duration = 400L
            it.startAnimation(alphaAnimation)
        }
    }

    override fun onDismiss() {
        spinner.binding.valueText.setTextColor(ContextCompat.getColor(spinner.context, R.color.textColorPrimary))
        val arrow: View = spinner.binding.arrowImage
        val tintRes = R.color.textColorPrimary
        if (tintRes > 0) {
            ViewCompat.setBackgroundTintList(arrow, ContextCompat.getColorStateList(arrow.context, tintRes))
        }
        spinner.binding.arrowImage.rotation = 0F
        spinner.anchorView?.let {
            val alphaAnimation: Animation = AlphaAnimation(1f, 0f)
            alphaAnimation.duration = 500
            it.startAnimation(alphaAnimation)
            // The listener sets the anchor to GONE after the 500 ms fade, so it stops covering
            // content while hidden.
            alphaAnimation.setAnimationListener(HideOnAnimationEndListener(it))
        }

    }
}
