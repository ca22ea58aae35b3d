/*
 * Acts as a two-string callback: for an ad key and ps id it asks the adapter's close-click helper
 * to show its ad dialog, and the activity must be an SMBaseActivity.
 */
package com.sina.mail.controller.contact

import androidx.fragment.app.FragmentActivity
import com.sina.mail.controller.SMBaseActivity

class ContactAdHandler(
    private val adapter: ContactAdapter,
    activity: FragmentActivity
): Function2<String, String, Unit> {
    private val activity = activity

    override fun invoke(adKey: String, psId: String) {
        adapter.adCloseClickHelper.value.showAdDialog(
            this.activity as SMBaseActivity,
            adKey,
            psId,
            adapter.adHelper
        )
    }
}
