/*
 * Builds and shows the dialogs around withdrawing a sent message: a list of reasons when
 * withdrawal is not possible, a confirmation that passes the positive click to the caller, an
 * upsell that opens FPlusCenterActivity, and a custom withdrawal fragment. Each alert is assembled
 * in a BaseAlertDialog.AlertDialogBuilder and shown through the shower that the shared
 * DialogHelper returns for the builder's class.
 */
package com.sina.mail.controller.maillist

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan

import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.dialog.BaseDialogFragment
import app.common.dialog.DialogHelper
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.paidservices.AuthKey
import com.sina.mail.controller.paidservices.fpluscenter.FPlusCenterActivity
import com.sina.mail.dialog.MessageWithdrawnDialog
import com.sina.mail.free.R

object MessageWithdrawnDialogHelper {
    /**
     * A single DialogHelper is shared by every method of this object, and each method looks up its
     * shower from it.
     */
    val dialogManager = DialogHelper()

    fun showMessageWithdrawnFailDialog(context: SMBaseActivity) {
        val builder = BaseAlertDialog.AlertDialogBuilder("messageWithdrawnFailTag")
        builder.titleRes = R.string.can_not_withdraw_message
        builder.message =
            "可能的原因\n1.该邮件已发送超过15天;\n2.该邮件是发往外域邮箱的邮件;\n3.该邮件为其他邮件夹移动至已发送邮件夹的邮件;\n4.该邮件为第三方客户端软件(如Outlook、Foxmail等)同步至已发送邮件夹的邮件。\n"
        builder.positiveRes = R.string.got_it

        val helper = dialogManager.getHelper(BaseAlertDialog.AlertDialogShower::class.java)
        helper.show(context, builder)
    }

    fun showMessageWithdrawnDialog(
        context: SMBaseActivity,
        isDeleteMail2BeDeleted: Boolean,
        onConfirm: (BaseAlertDialog) -> Unit
    ) {
        val builder = BaseAlertDialog.AlertDialogBuilder("messageWithdrawnTag")
        builder.titleRes = R.string.withdraw_message

        // True uses the generic alert layout and false uses the withdrawal-tip layout; the message
        // text is the same in both cases.
        if (isDeleteMail2BeDeleted)
            builder.layoutId = R.layout.layout_alert_dialog
        else
            builder.layoutId = R.layout.layout_message_withdrawn_tip_dialog
        builder.message =
            "“邮件撤回”功能适用于以下类型邮件：\n" +
            "1.目前仅支持发往新浪邮箱的邮件；\n" +
            "2.邮件发送未超过15天；\n" +
            "3.收件人未读过邮件(包括通过web/手机/邮件客户端等方式阅读)；\n" +
            "4.邮件未被客户端软件（如OutLook,Foxmail等）收取过，也未被其他邮箱通过pop3、imap方式收取过。\n" +
            "\n" +
            "确定要撤回此邮件吗？"
        builder.negativeRes = R.string.cancel
        builder.positiveRes = R.string.confirm
        // Called with the dialog when the user confirms; no callback is set for the cancel button.
        builder.positiveCallback = onConfirm

        val helper = dialogManager.getHelper(BaseAlertDialog.AlertDialogShower::class.java)
        helper.show(context, builder)
    }

    fun showNeedVipDialog(context: SMBaseActivity, accountEmail: String) {
        val spannableBuilder = SpannableStringBuilder().apply {
            append("亲，")
            append("移动端撤回邮件功能")
            append("是")
            append("F+会员专享权益")
            append("，现在开通更可享8重权益，限时优惠，求支持~")
            // The offsets count chars of the appended text. The first segment takes two chars, so
            // the nine-char second segment spans 2 to 11, with the end exclusive.
            setSpan(
                StyleSpan(Typeface.BOLD),
                2,
                11,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Index 11 holds the one-char third segment, so the eight-char fourth segment, which
            // starts with F+, spans 12 to 20. Changing any appended text means both ranges must be
            // recomputed.
            setSpan(
                StyleSpan(Typeface.BOLD),
                12,
                20,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        val builder = BaseAlertDialog.AlertDialogBuilder("messageWithdrawnNotVipTag").apply {
            titleRes = R.string.fplus_dialog_title
            message = spannableBuilder
            positiveRes = R.string.buy_now
            // Runs only on the positive button and opens the member center for this account with
            // an automatic auth key.
            positiveCallback = {
                val intent = FPlusCenterActivity.IntentFactory.createDefaultIntent(
                    context,
                    AuthKey.Auto(accountEmail)
                )
                context.startActivity(intent)
            }
            negativeRes = R.string.not_now
        }

        val helper = dialogManager.getHelper(BaseAlertDialog.AlertDialogShower::class.java)
        helper.show(context, builder)
    }

    fun showMessageWithdrawnFragment(
        activity: SMBaseActivity,
        isDeleteMail2BeDeleted: Boolean
    ) {
        val helper = dialogManager.getHelper(MessageWithdrawnDialog.WithdrawnDialogKey::class.java)
        // Reuse an already attached dialog with the same tag, if any
        val fragment = DialogHelper.getFragmentByTag("F_MESSAGE_WITHDRAWN_TAG")
        // A fragment under this tag that is not a MessageWithdrawnDialog is ignored, and a new
        // instance is created instead.
        val dialog: BaseDialogFragment =
            if (fragment is MessageWithdrawnDialog) fragment else MessageWithdrawnDialog()

        dialog.apply {
            requestArgs.apply {
                putBoolean("k_withdrawn", isDeleteMail2BeDeleted)
                putString("fTag", "F_MESSAGE_WITHDRAWN_TAG")
            }
        }.also {
            // A reused instance may still hold listeners from an earlier show; clearing them keeps
            // those listeners from firing for this one.
            it.dismissListener = null
            it.cancelListener = null
            it.requestArgs.putBoolean(
                "k_withdrawn",
                isDeleteMail2BeDeleted
            )
        }.apply {
            // This tag matches the one looked up above and the one stored under fTag.
            helper.showFragment(this, activity.supportFragmentManager, "F_MESSAGE_WITHDRAWN_TAG")
        }
    }
}
