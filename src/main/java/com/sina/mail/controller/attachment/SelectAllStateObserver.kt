/*
 * Sets the select-all button label from the selected and total counts, and refreshes the selection
 * menu while in edit mode.
 */
package com.sina.mail.controller.attachment

import androidx.lifecycle.Observer
import com.sina.mail.free.R
import kotlin.Pair

/**
 * 功能: 根据已选数量与总数更新全选按钮文字及菜单
 */
class SelectAllStateObserver(private val activity: AttachmentStoreActivity): Observer<Pair<Int, Int>> {
    override fun onChanged(t: Pair<Int, Int>) {
        val (selected, total) = t
        // For example (3, 5) shows select all, while (5, 5) and (0, 0) show unselect all.
        activity.binding.editTitleBar.btnStart.setText(activity.getString(if (selected != total) R.string.select_all else R.string.unselect_all))
        activity.adapter?.also { adapter ->
            if (adapter.isEditMode) {
                activity.updateSelectionMenu(adapter.getSelectedAttachments())
            }
        }
    }

}
