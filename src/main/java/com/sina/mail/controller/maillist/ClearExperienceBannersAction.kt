/*
 * Removes all experience banners by setting the view model's experienceItems value to an empty
 * list.
 */
package com.sina.mail.controller.maillist

import kotlin.collections.emptyList

internal class ClearExperienceBannersAction(private val activity: MessageListActivity2) : () -> Unit {
	override fun invoke() {
		activity.experienceViewModel.experienceItems.value = emptyList()
	}
}
