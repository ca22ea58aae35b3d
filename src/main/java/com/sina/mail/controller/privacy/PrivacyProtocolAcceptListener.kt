/*
 * Handles accepting the privacy protocol by storing the accepted protocol version. When refresh is
 * false, it also starts the core SDKs and requests a Huawei push token. In both cases it then
 * calls the helper callback.
 */
package com.sina.mail.controller.privacy

import app.core.AppInitializer
import app.privacy.ui.PrivacyDialogHelper
import app.account.SettingsMenuBuilder
import e.q.b.j.push.HuaweiPushController
import e.q.b.j.push.PushHolder
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.MailApp
import com.sina.mail.controller.SMBaseActivity

internal class PrivacyProtocolAcceptListener(private val refresh: Boolean, private val activity: SMBaseActivity, private val helper: PrivacyDialogHelper) : (BaseAlertDialog) -> Unit {

    override fun invoke(dialog: BaseAlertDialog) {
        SettingsMenuBuilder.getInstance().putPref("commonCategory", "privacyProtocolVersion", "PP20231115")
        if (!refresh) {
            MailApp.getInstance().also {
                AppInitializer.initCoreSdks(it)// 用户同意之后再初始化第三方的核心 sdk 库
            }
            // Throws when PushHolder.current is null; a controller of any other type gets no token
            // request.
            val controller = PushHolder.current ?: throw IllegalStateException("SMPush not init")
            val pushController = controller as? HuaweiPushController
            pushController?.requestToken(activity)
        }
        // Runs after any initialisation above, so the next step of the flow starts only once the
        // SDKs are up.
        helper.callback?.invoke()
    }

}
