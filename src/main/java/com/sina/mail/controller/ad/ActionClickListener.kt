/*
 * Dispatches a view click to one of two behaviours picked by the action code, casting target and
 * extra to whatever that code expects. Code 0 opens FPlusCenterActivity from the splash ad screen
 * for one account, asking the user to choose when several are given. Any other code closes a
 * netdisk download dialog and hands it the typed password.
 */
package com.sina.mail.controller.ad

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import com.sina.mail.controller.paidservices.AuthKey
import com.sina.mail.controller.paidservices.fpluscenter.FPlusCenterActivity
import com.sina.mail.dialog.NetDiskDownLoadDialog
import com.sina.mail.dialog.SMBottomSheetDialogHelper
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.free.R
import com.sina.mail.R as MailR

class ActionClickListener(
    private val target: Any,
    private val extra: Any,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                // The cast checks only that target is a List; an element that is not an FMAccount
                // fails later, when it is used.
                val list = target as List<FMAccount>
                val activity = extra as SplashAdActivity
                // Two or more accounts go through the picker, and exactly one starts the activity
                // directly. An empty list leaves the click with no effect.
                if (list.size > 1) {
                    SMBottomSheetDialogHelper().showAccountPicker(
                        activity,
                        R.string.fplus_account_picker_title,
                        list,
                        null
                    ) { fm: FMAccount ->
                        activity.startActivity(
                            FPlusCenterActivity.createIntent(activity, AuthKey.Auto(fm.email), true, false)
                        )
                    }
                } else if (list.size == 1) {
                    activity.startActivity(
                        FPlusCenterActivity.createIntent(activity, AuthKey.Auto(list[0].email), true, false)
                    )
                }
            }
            else -> {
                val dialog = target as NetDiskDownLoadDialog
                // The dialog is dismissed before its callback gets the field's text exactly as typed.
                dialog.dismiss()
                dialog.callback?.invoke(
                    dialog.requireView().findViewById<AppCompatEditText>(MailR.id.diskDialogPassword).text.toString()
                )
            }
        }
    }
}
