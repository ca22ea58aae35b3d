/*
 * Shows the privacy consent dialog. It first dismisses a showing dialog with the same tag, then
 * builds a message with clickable terms-of-service and privacy-policy titles, and hands the
 * builder to the activity's dialog manager. The agree and disagree buttons get listeners from
 * PrivacyDialogListener, built with this helper and the activity.
 */
package app.privacy.ui

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.free.R

class PrivacyDialogHelper {

    @JvmField
    var callback : (() -> Unit)? = null

    fun showPrivacyDialog(activity: SMBaseActivity, isSplash: Boolean = false) {
        // 移除旧
        val existingDialog = activity.dialogManager.findDialog("privacyDialogTag")
        // A showing dialog with the same tag is dismissed first, so repeated calls leave a single
        // privacy dialog.
        if (existingDialog?.dialog?.isShowing == true) {
            activity.dialogManager.dismissByTag("privacyDialogTag")
        }

        val builder = BaseAlertDialog.AlertDialogBuilder("privacyDialogTag")
        builder.apply {
            title = "重要信息"
            isCancelable = false

            val tosTitle = activity.getString(R.string.protocol_tos_title)
            val privacyTitle = activity.getString(R.string.protocol_privacy_policy_title)

            val msg = SpannableStringBuilder()
            msg.apply {
                append("欢迎使用晨风信使APP。我们非常重视您的用户权益与个人信息的保护，在您使用晨风信使APP服务前，请认真阅读")
                // The TOS span runs from 53 to the length after this append, so it lands on
                // tosTitle only while the opening sentence keeps that length; editing that text
                // means changing the offset.
                append(tosTitle)
                // 53 为上一段文字的长度
                setSpan(TosLinkSpan(activity, tosTitle), 53, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                append("和")
                append(privacyTitle)
                // The start is taken from the current length, so this span stays on privacyTitle
                // whatever text comes before it.
                setSpan(PrivacyLinkSpan(activity, privacyTitle), length - privacyTitle.length, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                append("全部条款。我们将通过上述协议向您说明我们如何为您提供服务并保障您的用户权益，如何收集、使用、保存、共享和保护您的相关信息。我们会严格按照您的授权，在上述协议约定的范围内收集、存储和使用您的注册信息、设备信息、日志信息。您点击“同意并继续”视为您已同意上述协议的全部内容。")
            }
            message = msg
            // LinkMovementMethod is what makes the ClickableSpans in the message respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
            positiveText = "同意并继续"
            negativeText = "不同意"
            layoutRes = R.layout.privacy_protocol_alert_dialog
            positiveColor = R.color.colorPrimary
            positiveListener = PrivacyDialogListener.showPrivacyProtocolDialogPositive(
                isSplash,
                activity,
                this@PrivacyDialogHelper
            )
            negativeListener = PrivacyDialogListener.showPrivacyProtocolDialogNegative(this@PrivacyDialogHelper, activity)
        }
        activity.dialogManager.appoint2(BaseAlertDialog.AlertDialogShower::class.java)
            .show(activity, builder)
    }
}
