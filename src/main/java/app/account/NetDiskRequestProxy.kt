/*
 * Turns net-disk operations for an account into asynchronous tasks and reports their outcome on
 * the default EventBus. Each request method builds a TaskKey whose category string tags the
 * operation, wraps its arguments in a task that gets this object as its handler, and passes the
 * task to execute2. When a task ends, onATComplete or onATFault reads that category back from the
 * task's identifier and picks a NamedIdEvent name, success flag and payload. The category given
 * when a task is queued must match a branch in those callbacks, or no event is posted.
 */
package app.account

import app.event.NamedIdEvent
import app.task.BaseTask
import app.task.TaskKey
import com.sina.mail.model.asyncTransaction.http.NetCreateFolderFMAT
import com.sina.mail.model.asyncTransaction.http.NetDiskDownLoadUrlFMAT
import com.sina.mail.model.asyncTransaction.http.NetDiskFileListFMAT
import com.sina.mail.model.asyncTransaction.http.NetDiskSaveMailAttFMAT
import com.sina.mail.model.asyncTransaction.http.NetDiskSaveOthersFileFMAT
import com.sina.mail.model.asyncTransaction.http.NetDiskSearchFileFMAT
import com.sina.mail.model.asyncTransaction.http.NetDiskShareFileFMAT
import com.sina.mail.model.asyncTransaction.http.RequestNetFileSharedInfoFMAT
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.proxy.NetDiskProxy
import org.greenrobot.eventbus.EventBus

object NetDiskRequestProxy : NetDiskProxy() {
    override fun createFolder(account: GDAccount, path: String, name: String) {
        // The second key part is the account email; only the category decides which event the
        // callbacks post.
        val tk = TaskKey("CATEGORY_CREATE_FOLDER", account.email)
        val t = NetCreateFolderFMAT(path, name, tk, account, this)
        execute2(t)
    }

    override fun renameFile(account: GDAccount, path: String, fileId: String?, newName: String?) {
        // This is queued as a download-URL task under CATEGORY_REQUEST_DOWNLOAD_URL, so listeners
        // receive its outcome as a REQUEST_DOWNLOAD_URL event carrying the task result.
        val tk = TaskKey("CATEGORY_REQUEST_DOWNLOAD_URL", account.email)
        val t = NetDiskDownLoadUrlFMAT(account, path, fileId, newName, tk, this)
        execute2(t)
    }

    override fun downloadFile(path: String, account: GDAccount, type: String) {
        // This is queued as a file-list task, so its outcome is posted as a REQUEST_FILE_LIST
        // event.
        val tk = TaskKey("CATEGORY_REQUEST_FILE_LIST", account.email)
        val t = NetDiskFileListFMAT(path, type, tk, account, this)
        execute2(t)
    }

    override fun searchFiles(account: GDAccount, keyword: String, path: String?, type: String) {
        val tk = TaskKey("CATEGORY_REQUEST_SEARCH_FILE", account.email)
        // path may be null and is passed on unchanged; the search result becomes the payload of
        // the REQUEST_SEARCH_FILE event.
        val t = NetDiskSearchFileFMAT(account, keyword, path, type, tk, this)
        execute2(t)
    }

    override fun uploadNoAttachmentBody(account: GDAccount, messageId: Long, noAttBodyHtml: String, fid: String, isRefresh: Boolean) {
        // The key uses the message id instead of the email, and the task keeps messageId,
        // noAttBodyHtml and isRefresh so the callbacks can read them back after the request ends.
        val tk = TaskKey("CATEGORY_REQUEST_NET_FILE_SHARED_INFO", messageId.toString())
        val t = RequestNetFileSharedInfoFMAT(account, messageId, noAttBodyHtml, fid, isRefresh, tk, this)
        execute2(t)
    }

    override fun moveFile(account: GDAccount, fid: String, toPath: String, toFolderName: String?, fileName: String, fileSize: Long) {
        // The key uses the file id; the task keeps fid and its fileMame field, and the callbacks
        // forward both in the SAVE_OTHERS_NET_DISK_FILE event.
        val tk = TaskKey("CATEGORY_SAVE_OTHERS_NET_DISK_FILE", fid)
        val t = NetDiskSaveOthersFileFMAT(account, fid, toPath, toFolderName, fileName, fileSize, tk, this)
        execute2(t)
    }

    override fun shareFile(account: GDAccount, shareJson: String) {
        val tk = TaskKey("CATEGORY_SHARE_NET_DISK_FILE", account.email)
        val t = NetDiskShareFileFMAT(account, shareJson, tk, this)
        execute2(t)
    }

    override fun onATComplete(task: BaseTask<*>?) {
        // The base handler runs first, even for a null task or a task without a category.
        super.onATComplete(task)
        task ?: return
        // A task with no category is dropped without posting anything.
        val category = task.identifier.category ?: return

        run {
            // Each branch yields an event or null, and the trailing safe call posts only a
            // non-null event, so a category not listed here produces no event.
            when (category) {
                "CATEGORY_REQUEST_SEARCH_FILE" -> NamedIdEvent("REQUEST_SEARCH_FILE", true, task.result)
                "CATEGORY_CREATE_FOLDER" -> NamedIdEvent("CREATE_FOLDER", true, null)
                "CATEGORY_REQUEST_FILE_LIST" -> NamedIdEvent("REQUEST_FILE_LIST", true, task.result)
                "CATEGORY_REQUEST_NET_FILE_SHARED_INFO" -> {
                    // The cast assumes this category is set only on RequestNetFileSharedInfoFMAT
                    // tasks; a task of another type under this category throws ClassCastException
                    // here.
                    with(task as RequestNetFileSharedInfoFMAT) {
                        // isRefresh picks the event name. For example, a task queued with
                        // isRefresh false posts REQUEST_NET_FILE_SHARED_INFO_CREATE with parentId
                        // = messageId and the body HTML as its label.
                        if (isRefresh) {
                            NamedIdEvent("REQUEST_NET_FILE_SHARED_INFO_ONLY_REFRESH", true, result, parentId = messageId)
                        } else {
                            NamedIdEvent("REQUEST_NET_FILE_SHARED_INFO_CREATE", true, result, parentId = messageId, label = noAttBodyHtml)
                        }
                    }
                }
                "CATEGORY_SAVE_MAIL_ATT_TO_NETDISK" -> with(task as NetDiskSaveMailAttFMAT) { NamedIdEvent("SAVE_MAIL_ATT_TO_NET_DISK", true, null, mailAttId, name) }
                "CATEGORY_REQUEST_DOWNLOAD_URL" -> NamedIdEvent("REQUEST_DOWNLOAD_URL", true, task.result)
                "CATEGORY_SAVE_OTHERS_NET_DISK_FILE" -> with(task as NetDiskSaveOthersFileFMAT) { NamedIdEvent("SAVE_OTHERS_NET_DISK_FILE", true, null, fid, fileMame) }
                "CATEGORY_SHARE_NET_DISK_FILE" -> NamedIdEvent("SHARE_NET_DISK_FILE", true, task.result)
                else -> null
            }?.run { EventBus.getDefault().post(this) }
        }
    }

    override fun onATFault(task: BaseTask<*>?, e: Exception?): Boolean {
        // If the base handler reports the fault as handled, no event is posted and true is
        // returned at once.
        if (super.onATFault(task, e)) {
            return true
        }
        // task is asserted non-null, so a null task reaching this line throws; a missing category
        // ends handling with true.
        val category = task!!.identifier.category ?: return true

        run {
            // This mirrors onATComplete branch for branch, with success false and the exception as
            // payload, so listeners can tell the two outcomes apart by the flag under one event
            // name.
            when (category) {
                "CATEGORY_REQUEST_SEARCH_FILE" -> NamedIdEvent("REQUEST_SEARCH_FILE", false, e)
                "CATEGORY_CREATE_FOLDER" -> NamedIdEvent("CREATE_FOLDER", false, e)
                "CATEGORY_REQUEST_FILE_LIST" -> NamedIdEvent("REQUEST_FILE_LIST", false, e)
                "CATEGORY_REQUEST_NET_FILE_SHARED_INFO" -> {
                    with(task as RequestNetFileSharedInfoFMAT) {
                        // Unlike the success path, the create failure event carries no label.
                        if (isRefresh) {
                            NamedIdEvent("REQUEST_NET_FILE_SHARED_INFO_ONLY_REFRESH", false, e, parentId = messageId)
                        } else {
                            NamedIdEvent("REQUEST_NET_FILE_SHARED_INFO_CREATE", false, e, parentId = messageId)
                        }
                    }
                }
                "CATEGORY_SAVE_MAIL_ATT_TO_NETDISK" -> with(task as NetDiskSaveMailAttFMAT) { NamedIdEvent("SAVE_MAIL_ATT_TO_NET_DISK", false, e, mailAttId, name) }
                "CATEGORY_REQUEST_DOWNLOAD_URL" -> NamedIdEvent("REQUEST_DOWNLOAD_URL", false, e)
                "CATEGORY_SAVE_OTHERS_NET_DISK_FILE" -> with(task as NetDiskSaveOthersFileFMAT) { NamedIdEvent("SAVE_OTHERS_NET_DISK_FILE", false, e, fid, fileMame) }
                "CATEGORY_SHARE_NET_DISK_FILE" -> NamedIdEvent("SHARE_NET_DISK_FILE", false, e)
                else -> null
            }?.run { EventBus.getDefault().post(this) }
        }
        // Every path past the base check returns true, whether or not an event was posted.
        return true
    }
}
