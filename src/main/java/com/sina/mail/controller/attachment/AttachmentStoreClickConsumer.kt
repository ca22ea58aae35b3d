/*
 * Handles the two title-bar buttons of the attachment store screen by matching the clicked view's
 * id against the activity's binding. The start button toggles between selecting all attachments
 * and clearing the selection, then refreshes the list, count and selection menu. The end button
 * leaves the screen in pickup mode and otherwise just exits selection mode.
 */
package com.sina.mail.controller.attachment

import android.view.View
import com.sina.lib.common.ext.setIfChanged
import com.sina.lib.common.util.ViewConsumer
import com.sina.mail.newcore.attachment.AttachmentModel

class AttachmentStoreClickConsumer(private val activity: AttachmentStoreActivity) : ViewConsumer {
    override fun accept(obj: Any?) {
        // The object must be a View. Ids other than the two buttons do nothing.
        val view = obj as View
        when (view.id) {
            activity.binding.titleBar.btnStart.id -> {
                // With no adapter neither branch runs.
                activity.adapter?.run {
                    // The two filters decide the toggle. For example, 3 selected of 5 selects all
                    // and sets the count to 5, while 5 of 5 clears and sets 0. With zero items,
                    // both counts are 0 and the clear branch runs.
                    val selectedCount = items.count(selectedItemFilter)
                    val itemsCount = items.count(messageItemFilter)
                    // Select all unless everything is already selected, in which case clear the selection
                    if (selectedCount != itemsCount) {
                        // Every AttachmentModel in items is checked, not only those that pass
                        // messageItemFilter.
                        items.forEach { attachment ->
                            (attachment as? AttachmentModel)?.isChecked = true
                        }
                        // The whole range is redrawn because every row's check state may have
                        // changed.
                        notifyItemRangeChanged(0, items.size)
                        selectedCountLiveData.setIfChanged(itemsCount)
                    } else {
                        items.forEach { attachment ->
                            (attachment as? AttachmentModel)?.isChecked = false
                        }
                        notifyItemRangeChanged(0, items.size)
                        selectedCountLiveData.setIfChanged(0)
                    }
                    // The menu is refreshed in both branches from the adapter's current selection.
                    activity.updateSelectionMenu(getSelectedAttachments())
                }
            }
            activity.binding.titleBar.btnEnd.id -> {
                // In pickup mode the button leaves the screen; otherwise it only ends selection
                // mode and stays on the list.
                if (activity.isPickupMode()) {
                    activity.onBackPressed()
                } else {
                    activity.adapter?.setSelectionMode(false)
                }
            }
        }
    }
}
