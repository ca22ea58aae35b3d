/*
 * After the privacy permission is granted, sets needsExperienceCheck and then calls
 * showExperienceCardIfNeeded right away.
 */
package com.sina.mail.controller.maillist

internal class PrivacyPermissionGrantedAction(private val activity: MessageListActivity2) : () -> Unit {
	override fun invoke() {
		activity.needsExperienceCheck = true
		activity.showExperienceCardIfNeeded()
	}
}
