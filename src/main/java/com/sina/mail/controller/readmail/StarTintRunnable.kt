/*
 * Tints the header's dayNightButton from the starred flag: the theme's textColorPrimary when
 * starred, otherwise the sm_star color. Because it is a Runnable, it can be posted to run later,
 * and it reads the activity's binding only at that point.
 */
package com.sina.mail.controller.readmail

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.sina.lib.common.ext.getThemeColor
import com.sina.mail.free.R

class StarTintRunnable(val activity: OnlyReadMailActivity, val starred: Boolean) : Runnable {

    override fun run() {
        ImageViewCompat.setImageTintList(
            activity.binding.headBinding.dayNightButton,
            ColorStateList.valueOf(
                if (starred) activity.getThemeColor(android.R.attr.textColorPrimary)
                else ContextCompat.getColor(activity, R.color.sm_star)
            )
        )
    }
}
