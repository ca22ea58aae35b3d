/*
 * Wraps a helper and an activity as a callback that takes an account and opens the experience card
 * for that account's email.
 */
package com.sina.mail.controller.experience

import com.sina.mail.controller.experience.ExperienceBannerClickHelper
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.model.dao.GDAccount

class ExperienceBannerClickAction(private val launcher: ExperienceBannerClickHelper, private val activity: SMBaseActivity): (GDAccount)->Unit {
    override fun invoke(account: GDAccount) {
        launcher.openExperienceCard(activity, account.email)
    }
}
