/*
 * Adapts a VIP-center launch to a plain account callback: when invoked with a GDAccount, it asks
 * the held launcher to open the VIP center for that account from the held activity.
 */
package com.sina.mail.controller.vipcenter

import app.ui.vip.VipCenterLauncher
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.model.dao.GDAccount

import com.sina.mail.controller.paidservices.vipcenter.VipCenterClickHelper

class VipPickerAccountCallback(
    private val launcher: VipCenterLauncher,
    private val activity: SMBaseActivity
) : (GDAccount) -> Unit {
    override fun invoke(account: GDAccount) {
        launcher.openVipCenter(activity, account)
    }
}
