/*
 * A callback for when an account is picked from a list: it opens the sign-in dialog for that
 * account. Only the account's email and the held activity go into SignInDialogCommand.
 */
package com.sina.mail.controller.taskcenter.helper

import com.sina.mail.command.SignInDialogCommand
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.gson.SignInData

/**
 * description: 为所选账号弹出签到对话框
 */
class SignInAccountPickedListener(
    private val signDataList: List<SignInData>,
    private val helper: SignClickHelper,
    private val context: SMBaseActivity
): (GDAccount) -> Unit{

    override fun invoke(ag: GDAccount) {
        val signData = signDataList.firstOrNull { it.email == ag.email }
        SignInDialogCommand(context, ag.email).execute()
    }
}
