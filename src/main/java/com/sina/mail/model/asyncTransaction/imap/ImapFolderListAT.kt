/*
 * Lists an account's IMAP folders and posts them to the request's handler. resume queues an
 * operation that opens the store and walks the tree from the default folder with parseFolders into
 * one flat list. It sorts that list with CoroutineUtils.sort and sends it as a message. If the
 * operation was canceled by the time getStore returns, errorHandler gets a canceled exception; any
 * other exception also goes to errorHandler.
 */
package com.sina.mail.model.asyncTransaction.imap

import android.os.Message
import com.sina.lib.common.util.SMLogger
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.SMException
import com.sina.mail.model.dvo.imapbean.ImapFolderListItem
import com.sun.mail.imap.IMAPFolder
import com.sun.mail.imap.IMAPStore
import app.push.request.ImapRequest
import app.task.CancelableOperation
import app.task.TaskCallback
import app.task.TaskKey
import app.task.TaskManager
import app.common.util.CoroutineUtils
import java.util.ArrayList
import java.util.Locale
import jakarta.mail.Folder
import jakarta.mail.MessagingException

class ImapFolderListAT(identifier: TaskKey, account: GDAccount, callback: TaskCallback, enabled: Boolean) : ImapRequest<ArrayList<ImapFolderListItem>>(identifier, account, callback, 1, enabled, true) {

    companion object {
        private const val HAS_CHILDREN_FLAG = "haschildren"
        private const val NO_SELECT_FLAG = "noselect"
        /**
         * Special-use names matched against the normalised attributes; the first one found becomes
         * the item's flag.
         */
        private val ID_FLAGS = setOf("inbox", "drafts", "junk", "trash", "sent")
    }

    // Walks the folder tree, collecting every selectable folder and descending into those with children.
    private fun parseFolders(folder: Folder, result: MutableList<ImapFolderListItem>) {
        try {
            (folder.list() as Array<IMAPFolder>).forEach {
                // An attribute such as "\HasChildren" becomes "haschildren"; toSet keeps the
                // server's order, which decides which special-use name is picked first.
                val flags = it.attributes.map { it.replace("\\", "").lowercase(Locale.getDefault()) }.toSet()

                // Folders marked noselect are left out of the list but are still descended into
                // below if they have children.
                if (!flags.contains(NO_SELECT_FLAG)) {
                    val item = ImapFolderListItem().apply {
                        for (f in flags) {
                            if (ID_FLAGS.contains(f)) {
                                setFlags(f)
                                break
                            }
                        }
                        setDisplayName(it.name)
                        setPath(it.fullName)
                        it.parent?.also {parent ->
                            parentPath = parent.fullName
                        }
                    }.also {im ->
                        result.add(im)
                    }
                }

                // Descent depends only on the haschildren attribute, so a folder without it is
                // never listed further.
                if (flags.contains(HAS_CHILDREN_FLAG)) {
                    parseFolders(it, result)
                }
            }
        } catch (e : MessagingException) {
            // This ends only the current level's loop; items already added stay in result, and a
            // nested call catches its own failures.
            SMLogger.getInstance().logThrowable("ImapFolderListAt", e)
        }
    }

    override fun resume() {
        super.resume()

        operation = object : CancelableOperation() {
            override fun run() {
                try {
                    val result = ArrayList<ImapFolderListItem>()
                    val imapStore: IMAPStore = getStore()
                    if (this.isCanceled) {
                        errorHandler(SMException.generateException(SMException.AT_OPERATION_CANCELED))
                        return
                    }

                    val folder = imapStore.defaultFolder
                    parseFolders(folder, result)
                    CoroutineUtils.sort(result)

                    // The sorted list travels as the message object, with what set to 16.
                    handler.sendMessage(Message.obtain(handler, 16, result))
                } catch (e: Exception) {
                    errorHandler(e)
                }
            }
        }

        TaskManager.getInstance().executor.execute(operation)
    }
}
