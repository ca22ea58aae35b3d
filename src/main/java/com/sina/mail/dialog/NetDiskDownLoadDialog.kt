/*
 * A net-disk download dialog that shows a file's name, size and icon, a tip or error line, and a
 * password field with a next button. onViewCreated wires the close icon and calls refreshContent,
 * which reads everything from the argument bundle and can be called again after the arguments
 * change. The password watcher keeps the next button enabled only while the field holds text. The
 * two callbacks are public and are not invoked here.
 */
package com.sina.mail.dialog

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

import app.common.dialog.DialogHelper
import app.dialog.listener.NetDiskDownLoadConfirmListener
import app.dialog.listener.NetDiskDownLoadPasswordConfirmListener
import com.google.android.material.button.MaterialButton
import com.sina.lib.common.dialog.BaseDialogFragment
import com.sina.mail.R as MailR
import com.sina.mail.free.R

class NetDiskDownLoadDialog : BaseDialogFragment() {

    companion object {
        const val DEFAULT_INT = 0
    }

    var callback: ((String) -> Unit)? = null // 回调函数
    var cancelCallback: (() -> Unit)? = null // 回调函数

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
        return inflater.inflate(R.layout.layout_net_disk_download_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<AppCompatImageView>(MailR.id.diskDialogClose)!!.setOnClickListener (
            NetDiskDownLoadConfirmListener(this)
        )
        refreshContent()
    }

    /**
     * Requires the fragment view: each view!! throws before onViewCreated or after the view is
     * destroyed.
     */
    fun refreshContent() {
        view!!.findViewById<AppCompatTextView>(MailR.id.diskDialogName)!!.text = requestArgs().getString("title", "")

        view!!.findViewById<AppCompatTextView>(MailR.id.diskDialogSize)!!.text = requestArgs().getString("fileSize", "")

        // An empty btContent leaves the button's layout text in place instead of blanking it.
        if (requestArgs().getString("btContent", "").isNotEmpty()) {
            view!!.findViewById<MaterialButton>(MailR.id.diskDialogOperationNext)!!.text = requestArgs().getString("btContent", "")
        }

        // tipMsg takes precedence over errorTipMsg; if both are empty, neither line's text or
        // visibility is touched, so the previous state remains.
        if (requestArgs().getString("tipMsg", "").isNotEmpty()) {
            view!!.findViewById<AppCompatTextView>(MailR.id.diskDialogNormalTipMsg)!!.text = requestArgs().getString("tipMsg", "")
            view!!.findViewById<AppCompatTextView>(MailR.id.diskDialogNormalTipMsg)!!.visibility = View.VISIBLE
            view!!.findViewById<AppCompatTextView>(MailR.id.diskDialogErrorTipMsg)!!.visibility = View.GONE
        } else if (requestArgs().getString("errorTipMsg", "").isNotEmpty()) {
            view!!.findViewById<AppCompatTextView>(MailR.id.diskDialogErrorTipMsg)!!.text = requestArgs().getString("errorTipMsg", "")
            view!!.findViewById<AppCompatTextView>(MailR.id.diskDialogNormalTipMsg)!!.visibility = View.GONE
            view!!.findViewById<AppCompatTextView>(MailR.id.diskDialogErrorTipMsg)!!.visibility = View.VISIBLE
        }

        if (requestArgs().getString("hintMsg", "").isNotEmpty()) {
            view!!.findViewById<AppCompatEditText>(MailR.id.diskDialogPassword)!!.hint = requestArgs().getString("hintMsg", "")
        }

        // A fileIcon of 0, which is also the value when the key is absent, falls back to the empty
        // file-type drawable.
        val resId = if (requestArgs().getInt("fileIcon", 0) != 0) requestArgs().getInt("fileIcon", 0) else R.drawable.file_type_empty
        view!!.findViewById<AppCompatImageView>(MailR.id.diskDialogImg)!!.setBackgroundResource(resId)


        if (requestArgs().getString("fileSize", "").isNotEmpty()) {
            requireActivity()?.let { activity ->
                val isNight = (activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES)
                // In night mode no tint is applied and the drawable keeps its own colors;
                // otherwise it is tinted with the primary text color.
                val colorRes = if (isNight) null else R.color.text_primary_color

                val context = requireContext()

                // mutate gives this drawable its own state so the tint does not spread to other
                // users of the same resource. setBounds is required because setCompoundDrawables
                // draws with the drawable's existing bounds.
                val drawable = ContextCompat.getDrawable(context, R.drawable.ic_net_disk_icon)?.mutate().also { d ->
                    d?.setBounds(0, 0, d.minimumWidth, d.minimumHeight)
                }

                colorRes?.let { color ->
                    drawable?.let {
                        DrawableCompat.setTintList(it, ContextCompat.getColorStateList(context, color))
                    }
                }

                view!!.findViewById<TextView>(MailR.id.diskDialogSize)!!.setCompoundDrawables(null, null, drawable, null)
            }
        }

        // Removing the watcher first keeps repeated refreshContent calls from stacking several
        // copies of the same watcher on the field.
        view!!.findViewById<AppCompatEditText>(MailR.id.diskDialogPassword)!!.removeTextChangedListener(inputWatcher)
        view!!.findViewById<AppCompatEditText>(MailR.id.diskDialogPassword)!!.addTextChangedListener(inputWatcher)
        view!!.findViewById<MaterialButton>(MailR.id.diskDialogOperationNext)!!.setOnClickListener(
            NetDiskDownLoadPasswordConfirmListener(this)
        )
    }

    class Builder : DialogHelper()

    private val inputWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (s != null) {
                // Empty text disables the next button: deleting the last character gives length 0
                // and disables it, and typing one character enables it again. The starting state
                // before any typing comes from the layout.
                view!!.findViewById<MaterialButton>(MailR.id.diskDialogOperationNext)!!.isEnabled = s.length > 0
            }
        }
        override fun afterTextChanged(s: Editable?) {}
    }
}
