/*
 * Keeps the multi-select toggle's label and the activity's attachment selection mode in step.
 * Checked turns selection mode on and shows the cancel label, and unchecked reverses both.
 */
package com.sina.mail.controller.readmail

import android.widget.CompoundButton
import com.sina.mail.free.R

class MultiSelectToggleListener(val activity: ReadMailActivity) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            button.setText(R.string.cancel_att_multi_select)
            activity.setAttachmentSelectionMode(true)
        } else {
            button.setText(R.string.att_multi_select)
            activity.setAttachmentSelectionMode(false)
        }
    }

}
