/*
 * Opens the FPlus pay page for one account's experience card, tagged "experienceCard" with the
 * right menu shown, through launchActivity with request code 0.
 */
package app.pay.experience

import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.pay.FPlusPayActivity

import app.account.AccountManager

class ExperienceCardPayLauncher {

    fun openExperienceCard(activity: SMBaseActivity, accountEmail: String) {
        // The link goes to the pay page as returned, with no scheme added, unlike the links built
        // in FPlusIntents.
        val link = AccountManager.getInstance().getPayLink(accountEmail)

        // The fifth argument (paySuccessRefresh) keeps its default value
        val intent = FPlusPayActivity.createIntent(
            activity,
            accountEmail,
            link,
            "experienceCard",
            showRightMenu = true
        )
        activity.launchActivity(intent, 0)
    }
}
