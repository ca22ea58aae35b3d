/*
 * Supplies the shared SMS-code template with the two unbind-graph actions, one to the uplink
 * verification screen and one to the success screen, and logs when the page starts.
 */
package com.sina.mail.controller.setting.shutdown.unbindphone

import com.sina.lib.common.util.SMLogger
import com.sina.mail.controller.setting.shutdown.SMSCodeTemplateFragment
import com.sina.mail.free.R

/**
 * Description 解绑手机 -- 短信验证码页面
 */
internal class UnBindSMSCodeFragment : SMSCodeTemplateFragment() {
    override fun getUploadActionId(): Int {
        return R.id.unbind_sms_code_2_upLink_verify
    }

    override fun getVerifyActionId(): Int {
        return R.id.unbind_sms_code_2_verify_success
    }

    override fun onStart() {
        super.onStart()
        SMLogger.getInstance().logDebug("ShutdownAccount", "start UnBindSMSCodeFragment")
    }
}
