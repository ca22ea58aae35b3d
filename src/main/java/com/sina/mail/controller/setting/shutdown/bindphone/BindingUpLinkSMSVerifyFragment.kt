/*
 * Fills in the shared uplink SMS verification screen for the bound-phone shutdown flow by naming
 * the navigation action taken on success, and logs each start.
 */
package com.sina.mail.controller.setting.shutdown.bindphone

import com.sina.lib.common.util.SMLogger
import com.sina.mail.controller.setting.shutdown.UpLinkSMSVerifyTemplateFragment
import com.sina.mail.free.R

/**
 * 已经绑定手机号的用户申请注销，上行短信验证进行中
 */
class BindingUpLinkSMSVerifyFragment: UpLinkSMSVerifyTemplateFragment() {
    override fun getNextActionId(): Int = R.id.upLink_sms_verify_2_success

    override fun onStart() {
        super.onStart()
        SMLogger.getInstance().logDebug("ShutdownAccount", "start BindingUpLinkSMSVerifyFragment")
    }
}
