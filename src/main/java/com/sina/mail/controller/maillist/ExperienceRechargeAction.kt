/*
 * Chooses which account an experience-card recharge opens for, given the list of eligible emails.
 */
package com.sina.mail.controller.maillist

import com.sina.mail.controller.experience.BannerAccountPickCallback
import com.sina.mail.dialog.SMBottomSheetDialogHelper
import com.sina.mail.free.R
import app.account.AccountManager

internal class ExperienceRechargeAction(private val activity: MessageListActivity2) : (List<String>) -> Unit {
	override fun invoke(it: List<String>) {
		val helper = activity.experienceBannerClickHelper
		val currentAccount = activity.currentEmail
		// The current account is used only when it is non-empty and appears in the passed list.
		if (currentAccount.isNotEmpty() && it.contains(currentAccount)) {
			helper.openExperienceCard(activity, currentAccount)
		} else {
			// Otherwise Sina accounts are checked. With exactly one, its card opens at once. With
			// several, a picker appears and its callback opens the chosen card. With none, a toast
			// is shown.
			val sinaAccounts = AccountManager.getInstance().sinaEmailAccounts
			if (sinaAccounts.size == 1) {
				val email = sinaAccounts.first().email
				helper.openExperienceCard(activity, email)
			} else if (sinaAccounts.size > 1) {
				activity.dialogManager.appoint2(SMBottomSheetDialogHelper::class.java).showAccountPicker(activity, R.string.pick_account_to_recharge, sinaAccounts, null, BannerAccountPickCallback(helper, activity))
			} else {
				activity.showToast("暂未找到新浪域账号")
			}
		}
	}
}
