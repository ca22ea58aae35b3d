/*
 * Dialog callback that opens a fixed help web page through a view intent, letting any installed
 * app that handles the link show it, and shows a short toast instead when the launch fails.
 */
package com.sina.mail.controller.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.free.R

internal class OpenMail163HelpAction(activity: LoginActivity) : (BaseAlertDialog) -> Unit {

    private val activity: LoginActivity = activity

    override fun invoke(dialog: BaseAlertDialog) {
        val context: Context = activity
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://help.mail.163.com/faq.do?m=list&categoryID=90")))
        } catch (e: Exception) {
            Toast.makeText(context, context.getString(R.string.open_system_browser_error), Toast.LENGTH_SHORT).show()
        }
    }
}
