/*
 * Opens the recharge page for a clicked account's email, using the helper and activity fixed at
 * construction.
 */
package com.sina.mail.controller.experience

import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.core.MailAccount

/**
 * Usable directly wherever a (MailAccount)->Unit callback is expected.
 */
internal class OnBannerClickCallback(
    private val helper: ExperienceBannerClickHelper,
    private val activity: SMBaseActivity
) : (MailAccount)->Unit {

    override fun invoke(it:MailAccount) {
        helper.openRechargePage(activity, it.email)
    }

}
