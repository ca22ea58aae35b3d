/*
 * Click handler with no payload: routeId picks one of six actions on the target, from submitting
 * input and refreshing a report to web back-navigation and closing dialogs.
 */
package com.sina.mail.command

import android.content.Intent
import android.view.View
import com.sina.mail.controller.compose.AIReportActivity
import com.sina.mail.controller.contact.ContactDetailAdapter
import com.sina.mail.controller.login.ForgetPwdPayWebActivity
import com.sina.mail.controller.register.RegisterBottomSheetDialog
import com.sina.mail.controller.register.RegisterPhoneNumberEmailActivity
import com.sina.mail.dialog.ExperienceCardDialog
import com.umeng.analytics.MobclickAgent

/**
 * 以目标+routeID取代委托的简单执行
 */
class RoutedClickListener(
    private val target: Any,
    private val routeId: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (routeId) {
            0 -> AccountAuthErrorHandleCommand.onInputSubmitClick(target as AccountAuthErrorHandleCommand, v)
            1 -> AIReportActivity.refresh(target as AIReportActivity)
            2 -> (target as ContactDetailAdapter.FuncHolder).funcListener.onFuncClick()
            3 -> {
                val activity = target as ForgetPwdPayWebActivity
                // Steps back through the web page history first; the activity finishes only when
                // there is no page left to go back to.
                if (activity.webView.canGoBack()) {
                    activity.webView.goBack()
                } else {
                    activity.finish()
                }
            }
            4 -> {
                val dialog = target as RegisterBottomSheetDialog
                // Logs the tap to analytics before navigating.
                MobclickAgent.onEvent(
                    dialog.context, "register_mobilemail_btn_click",
                    "注册邮箱_手机号码邮箱btn_点击次数"
                )
                dialog.startActivity(Intent(dialog.context, RegisterPhoneNumberEmailActivity::class.java))
                // The sheet is dismissed after the registration activity starts, so it is not
                // still showing when the user returns.
                dialog.dismiss()
            }
            else -> {
                // Every routeId above 4 lands here and treats the target as an
                // ExperienceCardDialog.
                val dialog = target as ExperienceCardDialog
                dialog.onButtonClick?.invoke()
                // The dialog is dismissed even when onButtonClick is null.
                dialog.dismiss()
            }
        }
    }
}
