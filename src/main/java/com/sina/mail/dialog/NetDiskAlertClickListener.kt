/*
 * Any click dismisses the dialog, then hands the typed input text to its callback.
 */
package com.sina.mail.dialog

import android.view.View
import com.sina.mail.databinding.LayoutNetDiskAlertDialogBinding

class NetDiskAlertClickListener (
    private val dialog: NetDiskAlertDialog,
    private val binding: LayoutNetDiskAlertDialogBinding
): View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        // The text is read after dismissing; skipped when no callback is set.
        dialog.inputCallback?.invoke(binding.input.text.toString())
    }

}
