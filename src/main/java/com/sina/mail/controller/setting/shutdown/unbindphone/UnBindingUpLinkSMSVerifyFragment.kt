/*
 * Tells the uplink SMS verification template to continue to the unbind success screen, and logs
 * when the page starts.
 */
package com.sina.mail.controller.setting.shutdown.unbindphone

import com.sina.lib.common.util.SMLogger
import com.sina.mail.controller.setting.shutdown.UpLinkSMSVerifyTemplateFragment
import com.sina.mail.free.R

/**
 * Description 解绑手机 -- 上行短信验证页面
 */
internal class UnBindingUpLinkSMSVerifyFragment : UpLinkSMSVerifyTemplateFragment() {

    override fun getNextActionId(): Int {
        return R.id.unbind_upLink_verify_2_verify_success
    }

    override fun onStart() {
        super.onStart()
        SMLogger.getInstance().logDebug("ShutdownAccount", "start UnBindingUpLinkSMSVerifyFragment")
    }
}
