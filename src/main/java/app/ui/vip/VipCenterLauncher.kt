/*
 * Opens the VIP center for the given account by wrapping its email in an AuthKey.Auto key for
 * VipCenterActivity.createIntent.
 */
package app.ui.vip

import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.vipcenter.VipCenterActivity
import com.sina.mail.model.dao.GDAccount

class VipCenterLauncher {

    fun openVipCenter(activity: SMBaseActivity, vipAccount: GDAccount) {
        val email = vipAccount.email
        val intent = VipCenterActivity.createIntent(
            activity,
            VipCenterActivity.AuthKey.Auto(email = email)
        )
        activity.startActivity(intent)
    }
}
