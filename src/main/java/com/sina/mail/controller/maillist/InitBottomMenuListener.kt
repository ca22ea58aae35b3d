/*
 * Handles a bottom menu action by applying it to the activity's selected items, then dropping that
 * selection.
 */
package com.sina.mail.controller.maillist

import com.sina.lib.common.widget.BottomMenuBar
import com.sina.mail.newcore.message.MessageEnvelopeModel

internal class InitBottomMenuListener(
    private val activity: MessageListActivity2,
) : (BottomMenuBar) -> Unit {
    override fun invoke(menuBar: BottomMenuBar) {
        val selectedItems: List<Any?> = activity.messageItems ?: return
        if (selectedItems.isEmpty()) return

        // Only envelope models are kept, so the selection flags are computed from the filtered
        // list alone.
        val selectedMails = selectedItems.filterIsInstance(MessageEnvelopeModel::class.java)
        MessageListActivity2.handleSelectedMails(
            activity,
            activity.allowOptionsHelper.computeSelectionFlags(selectedMails),
            selectedMails
        )

        // Clearing and nulling the shared selection makes a repeated invoke return early at the
        // null check.
        activity.messageItems?.clear()
        activity.messageItems = null
    }
}
