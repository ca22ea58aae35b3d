package com.sina.mail.controller.maillist

import com.sina.mail.newcore.message.MessageEnvelopeModel

/**
 * Pure helpers that summarise a multi-edit selection and compute the
 * single-message action menu code.
 */
object MessageSelectionHelper {

    /**
     * Compute the choice state bitmask for [selectedMessages].
     *
     * Bits:
     *  - 8 if every message is starred, else 4
     *  - 2 if every message is read, else 1
     *  - 0x40 if all messages are in the same folder
     *  - 0x20 if any message is in trash, else 0x10
     *
     * An empty input yields `0`.
     */
    fun computeSelectionFlags(selectedMessages: Collection<MessageEnvelopeModel>): Int {
        return  when {
            // An empty selection sets none of the bits, so callers can tell it apart from any real
            // selection.
            selectedMessages.isEmpty() -> 0
            else -> {
                var allReaded = true
                var allFlagged = true
                var lastFolderUUID: String? = null
                var multiFolder = false
                var isTrashSelection = false
                for (each in selectedMessages) {
                    if (!each.hasStar) allFlagged = false
                    if (!each.hasRead) allReaded = false
                    // A single trash message is enough to set 0x20 for the whole selection.
                    if (each.folderStandardType == "trash") {
                        isTrashSelection = true
                    }
                    val folderUUID = each.folderUuid
                    // The first message's folder becomes the reference, and any later mismatch
                    // marks the selection as spanning several folders.
                    if (lastFolderUUID == null) {
                        lastFolderUUID = folderUUID
                    } else if (lastFolderUUID != folderUUID) {
                        multiFolder = true
                    }
                }
                // Example: two starred messages, one unread, both in one non-trash folder, give 8
                // | 1 | 0x40 | 0x10 = 89.
                var result = (if (allFlagged) 8 else 4) or (if (allReaded) 2 else 1)
                if (!multiFolder) result = result or 0x40
                if (isTrashSelection) result = result or 0x20
                else result = result or 0x10

                result
            }
        }
    }

    /**
     * The single-message option-menu code for [message]:
     *  - folder is trash → 103
     *  - otherwise → 87
     */
    fun menuCodeFor(message: MessageEnvelopeModel): Int =
        if (message.folderStandardType == "trash") {
            103
        } else {
            87
        }
}
