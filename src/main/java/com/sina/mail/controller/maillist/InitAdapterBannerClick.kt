/*
 * Forwards clicked banner items and the activity's current email to its banner click helper.
 */
package com.sina.mail.controller.maillist

internal class InitAdapterBannerClick(
    private val activity: MessageListActivity2,
) : (List<String>) -> Unit {

    override fun invoke(items: List<String>) {
        activity.experienceBannerClickHelper.onBannerClick(activity, items, activity.currentEmail)
    }
}
