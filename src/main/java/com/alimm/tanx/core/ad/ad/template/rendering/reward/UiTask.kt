/*
 * Runs one UI action on the receiver when executed as a Runnable, with the action chosen by an
 * integer code. The receiver is cast to the type that this action needs.
 */
package com.alimm.tanx.core.ad.ad.template.rendering.reward

import android.view.KeyEvent
import com.sina.mail.controller.pay.base.BaseWebViewPayActivity
import com.sina.mail.free.R
import com.sina.mail.newcore.editor.BottomAttPicker
import com.sina.mail.newcore.setting.PrivacyAbstractActivity

/**
 * Runs one of several UI actions on [receiver], chosen by [action].
 */
class UiTask(private val receiver: KeyEvent.Callback, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> RewardVideoPortraitActivity.refreshRewardView(receiver as RewardVideoPortraitActivity)
            1 -> {
                val activity = receiver as BaseWebViewPayActivity
                // Reloads the web view with the page URL the activity reports.
                activity.getWebView().loadUrl(activity.getPageUrl())
            }
            2 -> BottomAttPicker.afterViewCreate(receiver as BottomAttPicker)
            else -> {
                val activity = receiver as PrivacyAbstractActivity
                activity.showToast(activity.getString(R.string.web_crash_toast))
            }
        }
    }
}
