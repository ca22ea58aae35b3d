/*
 * Refreshes the header day/night button from one starred flag, switching its tint and its drawable
 * together. It touches views, so it has to run on the main thread.
 */
package com.sina.mail.controller.readmail

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.sina.lib.common.ext.getThemeColor
import com.sina.mail.free.R
import app.binding.BindingAdapters

/**
 * 日间/夜间模式图标更新
 */
class DayNightIconUpdater(
    private val activity: ReadMailActivity,
    private val isStarred: Boolean
) : Runnable {

    override fun run() {
        // When true, the button is tinted with the sm_star colour and gets the open-light
        // drawable. When false, it takes the theme's textColorPrimary and the closed-light
        // drawable.
        activity.binding.incHead.dayNightButton.let { c ->
            ImageViewCompat.setImageTintList(
                c, ColorStateList.valueOf(
                    if (isStarred) {
                        ContextCompat.getColor(
                            activity,
                            R.color.sm_star
                        )
                    } else {
                        activity.getThemeColor(android.R.attr.textColorPrimary)
                    }
                )
            )
        }
        if (isStarred) {
            BindingAdapters.loadImageDefaults(activity.binding.incHead.dayNightButton, R.drawable.ic_read_head_light_open)
        } else {
            BindingAdapters.loadImageDefaults(activity.binding.incHead.dayNightButton, R.drawable.ic_read_head_light_close)
        }
    }
}
