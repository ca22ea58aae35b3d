/*
 * Replaces a lambda: the target, payload and routeId fixed at construction choose, on each click,
 * which handler runs and what both values are cast to.
 */
package com.sina.mail.command

import android.view.View
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.taskcenter.helper.SignInDialog
import com.sina.mail.databinding.LayoutSignInDialogBinding
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.view.SearchHistoryItemView

/**
 * 以目标+特性值取代委托的简单执行
 */
class ContextClickListener(
    private val target: Any,
    private val payload: Any,
    private val routeId: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // A target or payload of the wrong type for its route throws ClassCastException, and only
        // at click time.
        when (routeId) {
            0 -> AccountAuthErrorHandleCommand.onForgetPwdClick(
                target as SMBaseActivity, payload as FMAccount, v
            )
            // dayText is read when the click happens, so the callback gets the binding's current
            // text.
            1 -> (target as SignInDialog)
                .onFourthAction?.invoke(
                    (payload as LayoutSignInDialogBinding).dayText.text.toString(),
                    target.resultBean.email,
                    target.resultBean.actionErrorImgTitle,
                    target.resultBean)

            else -> (target as SearchHistoryItemView).listener?.onItemDelete(payload as String, target)
        }
    }
}
