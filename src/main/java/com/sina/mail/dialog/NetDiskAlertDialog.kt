/*
 * A net-disk alert dialog that shows either a message or a text input, both filled from its
 * argument bundle. onViewCreated wires the close icon and then calls refreshContent.
 * refreshContent reads title, inputHint, msg and isInput from the arguments and rebinds the
 * confirm and cancel buttons, and it can be called again after the arguments change to update a
 * dialog that is already showing. The two callbacks are public and are not invoked by this class
 * itself.
 */
package com.sina.mail.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import app.common.dialog.DialogHelper
import app.dialog.listener.NetDiskAlertConfirmListener
import app.dialog.listener.NetDiskAlertDismissListener
import app.dialog.listener.NetDiskAlertInputConfirmListener
import com.sina.lib.common.dialog.BaseDialogFragment
import com.sina.mail.R as MailR
import com.sina.mail.free.R

class NetDiskAlertDialog: BaseDialogFragment()  {

    companion object {
        const val DEFAULT_INT = 0
    }

    var inputCallback: ((String) -> Unit)? = null 
    var cancelCallback: (() -> Unit)? = null 

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog  = AppCompatDialog(context, R.style.AppThemeOverlay_Dialog_Alert)
        applyRoundedBackground(dialog)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_net_disk_alert_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<AppCompatImageView>(MailR.id.diskDialogClose)!!.setOnClickListener (
            NetDiskAlertDismissListener(this)
        )
        refreshContent()
    }

    /**
     * Needs the view to exist: it dereferences view with !!, so calling it before onViewCreated or
     * after the view is destroyed throws.
     */
    fun refreshContent() {
        // Missing keys fall back to empty strings, so a key left unset clears that text.
        view!!.findViewById<AppCompatTextView>(MailR.id.diskDialogTitle)!!.text = requestArgs().getString("title", "")

        view!!.findViewById<AppCompatEditText>(MailR.id.diskDialogEt)!!.hint = requestArgs().getString("inputHint", "")

        view!!.findViewById<AppCompatTextView>(MailR.id.diskDialogMsg)!!.text = requestArgs().getString("msg", "")

        // The input branch leaves the message view as it is. Visibility set here stays across later
        // refreshContent calls.
        if (requestArgs().getBoolean("isInput", false)) {
            view!!.findViewById<AppCompatEditText>(MailR.id.diskDialogEt)!!.visibility = View.VISIBLE
        } else {
            view!!.findViewById<AppCompatTextView>(MailR.id.diskDialogMsg)!!.visibility = View.VISIBLE
            view!!.findViewById<AppCompatEditText>(MailR.id.diskDialogEt)!!.visibility = View.GONE
        }

        // The listeners are recreated on each refresh and replace the previous ones rather than
        // adding to them.
        view!!.findViewById<AppCompatTextView>(MailR.id.confirm)!!.setOnClickListener(
            NetDiskAlertInputConfirmListener(this)
        )
        view!!.findViewById<AppCompatTextView>(MailR.id.cancel)!!.setOnClickListener(
            NetDiskAlertConfirmListener(this)
        )
    }

    class Builder : DialogHelper()
}
