package com.sina.mail.controller.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.free.R

internal class OpenMail163HelpB(activity: LoginActivity) : (BaseAlertDialog) -> Unit {

    private val activity: LoginActivity = activity

    override fun invoke(dialog: BaseAlertDialog) {
        val context: Context = activity
        // Same link and fallback as OpenMail163HelpA; a failed startActivity shows a short toast
        // instead.
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://help.mail.163.com/faq.do?m=list&categoryID=90")))
        } catch (e: Exception) {
            Toast.makeText(context, context.getString(R.string.open_system_browser_error), Toast.LENGTH_SHORT).show()
        }
    }
}
