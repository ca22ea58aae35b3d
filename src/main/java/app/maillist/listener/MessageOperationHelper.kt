/*
 * Turns messages into integer bit flags: one set for a selection and a fixed value for a single
 * message.
 */
package app.maillist.listener

import com.sina.mail.model.dao.GDFolder
import com.sina.mail.model.dao.GDMessage

class MessageOperationHelper {

    fun getSelectionFlags(messages: Collection<GDMessage>): Int {

        // An empty selection gives 0, so no bit is set.
        if (messages.isEmpty()) return 0

        var allRead = true
        var allUnread = true
        var allInTrash = false
        var allIncoming = false
        var allSameFolder = true
        var folderId: Long? = null

        for (m in messages) {
            // allUnread stays true only if every message has flag 2, and allRead only if every
            // message has flag 1.
            if (!m.hasFlag(2L)) {
                allUnread = false
            }
            if (!m.hasFlag(1L)) {
                allRead = false
            }
            // Despite their names, allInTrash and allIncoming become true as soon as one message
            // is in trash or in the local folder.
            if (m.folder.standardType == "trash") {
                allInTrash = true
            } else if (m.folderId == GDFolder.LOCAL_FOLDER_PKEY) {
                allIncoming = true
            }
            if (folderId == null) {
                folderId = m.folderId
            } else {
                if (folderId != m.folderId) {
                    allSameFolder = false
                }
            }
        }
        // A local-folder message suppresses the 1/2/4/8 bits and 0x40. For two messages in one
        // ordinary folder, all with flag 1 and none with flag 2: 4 | 2 = 6, | 0x40 = 70, | 0x10 =
        // 86.
        return 0
            .run {
                if (allIncoming) this
                else this.or(if (allUnread) 8 else 4).or(if (allRead) 2 else 1)
            }
            .run {
                if (allSameFolder && !allIncoming) this.or(0x40)
                else this
            }
            .run {
                if (allInTrash || allIncoming) this.or(0x20)
                else this.or(0x10)
            }
    }

    fun getMessageFlags(m: GDMessage): Int {
        val inLocalFolder = m.folderId == GDFolder.LOCAL_FOLDER_PKEY
        // 87 is 0x57 (0x40 | 0x10 | 7) and 103 is 0x67 (0x40 | 0x20 | 7), so the two cases differ
        // only in 0x10 versus 0x20.
        return if (m.folder.standardType != "trash" && !inLocalFolder) 87 else 103
    }

}
