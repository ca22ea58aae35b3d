/*
 * Plugs the shared SMS-code screen into the bound-phone shutdown flow. It returns the navigation
 * action IDs for verification success and for uplink SMS verification, and logs each start.
 */
package com.sina.mail.controller.setting.shutdown.bindphone

import com.sina.lib.common.util.SMLogger
import com.sina.mail.controller.setting.shutdown.SMSCodeTemplateFragment
import com.sina.mail.free.R

/**
 * 已绑定手机号的用户提交注销信息，输入短信验证码
 */
class BindSMSCodeFragment: SMSCodeTemplateFragment() {
    override fun getVerifyActionId(): Int = R.id.sms_code_2_verify_success
    override fun getUploadActionId(): Int = R.id.sms_code_2_upLink_sms_verify

    override fun onStart() {
        super.onStart()
        SMLogger.getInstance().logDebug("ShutdownAccount", "start BindSMSCodeFragment")
    }
}
