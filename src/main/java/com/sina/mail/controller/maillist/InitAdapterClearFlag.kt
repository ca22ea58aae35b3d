/*
 * Hides the experience flag by setting the view model's flagVisible to false.
 */
package com.sina.mail.controller.maillist

internal class InitAdapterClearFlag(
    private val activity: MessageListActivity2
) : () -> Unit {

    override fun invoke() {
        activity.experienceViewModel.flagVisible.value = false
    }
}
