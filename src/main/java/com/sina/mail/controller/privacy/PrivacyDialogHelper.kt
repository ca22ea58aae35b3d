/*
 * Builds and shows the privacy notice dialog, with tappable links to the terms and the privacy
 * policy. Agreeing stores the accepted protocol version, sets the app-wide agreed flag, starts
 * WebView crash handling and the activity guard, requests a Huawei push token when that controller
 * is current, and then runs onAgree. The refresh variant adds a disagree path: a second dialog
 * either reopens the notice or finishes the activity.
 */
package com.sina.mail.controller.privacy

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.util.WebViewCrashHelper
import com.sina.mail.MailApp
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.free.R
import e.q.b.j.push.HuaweiPushController
import e.q.b.j.push.PushHolder
import com.sina.mail.model.proxy.PushSettingsManager
import guard.ActivityGuard

class PrivacyDialogHelper {

    /**
     * Optional hook that runs last in the agree callback, after the app-wide setup steps.
     */
    var onAgree: (() -> Unit)? = null

    fun showAlertDialog(
        activity: FragmentActivity,
        builder: BaseAlertDialog.AlertDialogBuilder
    ) {
        val fragmentManager = activity.supportFragmentManager
        val tag = builder.fragmentTag
        // A dialog fragment that is still showing under the same tag is dismissed first, so repeat
        // calls never stack two copies; the state-loss variant avoids an exception if state has
        // already been saved.
        fragmentManager.findFragmentByTag(tag)
            ?.let { it as? DialogFragment }
            ?.apply {
                if (dialog?.isShowing == true)
                    dismissAllowingStateLoss()
            }

        val dialog = BaseAlertDialog()
        builder.apply(context = activity, dialog = dialog)
        dialog.show(fragmentManager, tag)
    }

    fun showPrivacyProtocolDialog(activity: SMBaseActivity, refresh: Boolean = false) {
        val builder = BaseAlertDialog.AlertDialogBuilder("privacyDialogTag")
        builder.title = "用户须知"
        builder.isCancelable = false

        val tosTitle = activity.getString(R.string.protocol_tos_title)
        val privacyTitle = activity.getString(R.string.protocol_privacy_policy_title)
        val messageBuilder: SpannableStringBuilder = SpannableStringBuilder().apply {
            append("欢迎使用青鸟信箱APP。我们非常重视您的用户权益与个人信息的保护，在您使用青鸟信箱APP服务前，请认真阅读")
            append(tosTitle)
            // The opening sentence is exactly 53 characters long, so the fixed start 53 makes the
            // span cover only the terms title just appended; editing that sentence means changing
            // this offset.
            setSpan(
                UserAgreementSpan(activity, tosTitle),
                53, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            append("和")
            append(privacyTitle)
            // This start is counted back from the end, so the span covers only the policy title
            // appended after the joining character.
            setSpan(
                PrivacyPolicySpan(activity, privacyTitle),
                length - privacyTitle.length,
                length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // When refresh is true, a short consent paragraph is appended. The first-run text
            // instead lists each system permission and says that declining switches the app to
            // browse-only mode.
            if (refresh) {
                append("全部条款。我们将通过上述协议向您说明我们如何为您提供服务并保障您的用户权益，如何收集、使用、保存、共享和保护您的相关信息。我们会严格按照您的授权，在上述协议约定的范围内收集、存储和使用您的信息。您点击“同意并继续”视为您已同意上述协议的全部内容。")
            } else {
                append(
                    """
                        全部条款。
                        青鸟信箱将在需要的场景下申请并使用如下系统级权限：
                          *通知权限：用于向您推送通知（如：新邮件提醒）
                          *获取设备信息：用于广告展示、客户端统计分析等
                          *蜂窝数据和WLAN：用于为APP提供网络环境
                          *读取/写入存储：用于收取邮件、读取和保存附件、选取文件附件、附件分享等
                          *摄像头：用于扫一扫、上传附件、意见反馈
                          *读取/写入相册：用于上传图片/视频、保存图片/视频至相册
                          *通讯录：用于从本地导入通讯录、将通讯录保存至本地
                          *已安装应用软件列表信息：用于客户端启动、微博授权登录、支付
                          *安装文件包：用于版本更新
                        
                        同意并接受全部条款后，开始使用我们的产品和服务。若选择暂不同意，将切换至仅浏览模式，部分功能将会使用受限。
                    """.trimIndent()
                )
            }
        }
        builder.message = messageBuilder

        // Without LinkMovementMethod, taps on the message text would not reach the clickable
        // spans' onClick.
        builder.movementMethod = LinkMovementMethod.getInstance()

        builder.positiveText = if (refresh) "同意并继续" else "同意"
        builder.negativeText = if (refresh) "不同意" else "暂不同意"
        builder.layoutId = R.layout.privacy_protocol_alert_dialog

        builder.positiveColor = R.color.colorPrimary
        // Consent is recorded under the commonCategory/privacyProtocolVersion key and the flag is
        // set before the listed components start.
        builder.positiveCallback = {
            PushSettingsManager.putPreference("commonCategory", "privacyProtocolVersion", "PP20231115")
            MailApp.privacyAgreed = true
            WebViewCrashHelper.init(MailApp.instance)

            ActivityGuard.register(MailApp.instance)
            // 初始化华为推送
            (PushHolder.current as? HuaweiPushController)?.requestToken(activity)
            onAgree?.invoke()
        }
        // Only the refresh variant gets a disagree handler here. It shows a separately tagged
        // dialog whose next step reopens this notice in refresh mode and whose cancel finishes the
        // activity.
        if (refresh) {
            builder.negativeCallback = {
                val disAgreeBuilder = BaseAlertDialog.AlertDialogBuilder("privacyDialogTagDisAgree")
                disAgreeBuilder.isCancelable = false
                disAgreeBuilder.titleRes = R.string.tips
                disAgreeBuilder.messageRes = R.string.privacy_protocol_des_agree_msg
                disAgreeBuilder.positiveRes = R.string.next_step
                disAgreeBuilder.layoutId = R.layout.privacy_protocol_alert_dialog
                disAgreeBuilder.positiveCallback = {
                    showPrivacyProtocolDialog(activity, refresh = true)
                }
                disAgreeBuilder.negativeRes = R.string.cancel_app
                disAgreeBuilder.negativeCallback = {
                    activity.finish()
                }
                showAlertDialog(activity, disAgreeBuilder)
            }
        }
        showAlertDialog(activity, builder)
    }
}
