/*
 * Handles two dialog clicks chosen by kind, with target and extra cast to the types that kind
 * needs. Kind 0 confirms a read-trace prompt only while its switch is on. Any other kind opens a
 * contact editor from a read-mail bottom sheet and then closes the sheet.
 */
package com.sina.mail.controller.compose

import android.view.View
import com.sina.mail.controller.contact.PersonalContactEditActivity
import com.sina.mail.controller.readmail.ReadMailBottomSheetDialog
import com.sina.mail.core.SMContact
import com.sina.mail.databinding.DialogReadTraceNotVipBinding

class DialogActionClickListener(
    private val target: Any,
    private val extra: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(kind) {
            0 -> {
                val binding = target as DialogReadTraceNotVipBinding
                val self = extra as ReadTraceNotVipDialog
                // With the switch off, the click does nothing and the dialog stays open.
                if (binding.readTraceSwitch.isChecked) {
                    self.callback?.invoke()
                    self.dismiss()
                }
            }

            else -> {
                val self = target as ReadMailBottomSheetDialog
                val smContact = extra as SMContact

                // The intent carries the sheet's account email together with the contact's uuid
                // and editor.
                self.startActivity(
                    PersonalContactEditActivity
                        .createIntent(self.requireContext(),
                            self.accountEmail,
                            smContact.uuid,
                            smContact.editor)
                )

                // The sheet is dismissed only after startActivity has been called.
                self.dismiss()
            }
        }
    }
}
