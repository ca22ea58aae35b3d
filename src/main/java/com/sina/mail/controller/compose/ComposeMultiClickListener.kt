/*
 * Dispatches clicks by kind, casting target to the type each kind expects. Kind 0 toggles the item
 * list of an attachment-transform reminder, kind 2 dismisses a net-disk alert, kind 3 resets the
 * privacy settings screen, and any other kind restarts all edits in an image edit view.
 */
package com.sina.mail.controller.compose

import android.view.View
import com.sina.mail.dialog.NetDiskAlertDialog
import com.sina.mail.free.R
import com.sina.mail.newcore.setting.PrivacyProtocolSettingActivity
import com.ypx.imagepicker.views.CustomImageEditView

class ComposeMultiClickListener(
    private val target: Any,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(kind) {
            0 -> {
                val self = this@ComposeMultiClickListener.target as AttTransformRemindDialog

                // The flag, the list visibility and the arrow icon change together. After each
                // click, expanded true means the list is visible with an up arrow, and false means
                // it is gone with a down arrow. binding!! throws if the dialog's view no longer
                // exists.
                if (self.expanded) {
                    self.binding!!.itemList.visibility = View.GONE
                    self.expanded = false
                    self.binding!!.arrowImageView.setImageResource(R.drawable.ic_arrow_down_vector)
                } else {
                    self.binding!!.itemList.visibility = View.VISIBLE
                    self.expanded = true
                    self.binding!!.arrowImageView.setImageResource(R.drawable.ic_arrow_up_vector)
                }
            }

            2 -> {
                val self = this@ComposeMultiClickListener.target as NetDiskAlertDialog
                self.dismiss()
            }

            3 -> {
                (this@ComposeMultiClickListener.target as PrivacyProtocolSettingActivity).reset()
            }

            else -> {
                CustomImageEditView.onRestartAll(this@ComposeMultiClickListener.target as CustomImageEditView)
            }
        }
    }
}
