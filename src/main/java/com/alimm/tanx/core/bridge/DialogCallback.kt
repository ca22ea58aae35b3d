package com.alimm.tanx.core.bridge

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.sina.mail.command.AccountAuthErrorHandleCommand
import com.sina.mail.fmcore.FMAccount
import java.util.AbstractMap
import kotlin.jvm.internal.Ref

/**
 * Forwards each callback to a static handler; the types of [owner] and [argument] depend on which callback is used.
 */
class DialogCallback(private val owner: Any, private val argument: Any) : Callback,
    MaterialDialog.SingleButtonCallback {
    /**
     * owner must be a TanxJsBridge and argument a String, or the casts throw.
     */
    override fun call(z: Boolean, map: AbstractMap<*, *>?) =
        TanxJsBridge.handleCallResult(owner as TanxJsBridge, argument as String, z, map)

    /**
     * owner must be a Ref.BooleanRef and argument an FMAccount, or the casts throw.
     */
    override fun onClick(dialog: MaterialDialog, action: DialogAction) =
        AccountAuthErrorHandleCommand.onWeiboLogoutClick(
            owner as Ref.BooleanRef,
            argument as FMAccount,
            dialog,
            action
        )
}
