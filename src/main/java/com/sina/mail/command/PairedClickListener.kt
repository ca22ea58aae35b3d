/*
 * Works like ContextClickListener: route 0 handles logout input, route 1 fires the dialog's second
 * action, and every other route reports a search-history item click.
 */
package com.sina.mail.command

import android.view.View
import com.sina.mail.controller.taskcenter.helper.SignInDialog
import com.sina.mail.databinding.LayoutSignInDialogBinding
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.view.SearchHistoryItemView

/**
 * 以目标+特性值取代委托的简单执行
 */
class PairedClickListener(
    private val target: Any,
    private val payload: Any,
    private val routeId: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (routeId) {
            // Here the target is the command itself rather than an activity.
            0 -> AccountAuthErrorHandleCommand.onInputLogoutClick(
                target as AccountAuthErrorHandleCommand, payload as FMAccount, v
            )
            // The callback is optional; when onAction2Click is null, the click does nothing.
            1 -> (target as SignInDialog)
                .onAction2Click?.invoke(
                    (payload as LayoutSignInDialogBinding).action2Text.text.toString(),
                    target.resultBean.email,
                    target.resultBean.action2,
                    target.resultBean)

            else -> (target as SearchHistoryItemView).listener?.onItemClick(payload as String, target)
        }
    }
}
