/*
 * Starts net-disk HTTP transactions for an account and turns their completion or failure into
 * NetDiskResultEvent posts on the default EventBus. Each request method tags its transaction with
 * a category string plus the account email. Both callbacks switch on that category to pick the
 * event name and payload. Success events carry true with the transaction result or identifying
 * ids, and fault events carry false with the exception in the same slot. The callbacks also route
 * categories that none of this object's request methods create, casting the transaction to the
 * matching type to read its fields.
 */
package com.sina.mail.model.proxy

import org.greenrobot.eventbus.EventBus

import com.sina.lib.common.async.AsyncOperation
import com.sina.lib.common.async.TaskCategory
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.model.asyncTransaction.http.NetCreateFolderFMAT
import com.sina.mail.model.asyncTransaction.http.NetDiskFileListFMAT
import com.sina.mail.model.asyncTransaction.http.NetDiskSaveMailAttFMAT
import com.sina.mail.model.asyncTransaction.http.NetDiskSaveOthersFileFMAT
import com.sina.mail.model.asyncTransaction.http.NetDiskSearchFileFMAT
import com.sina.mail.model.asyncTransaction.http.NetDiskShareFileFMAT
import com.sina.mail.model.asyncTransaction.http.RequestNetFileSharedInfoByPathFMAT
import com.sina.mail.model.asyncTransaction.http.RequestNetFileSharedInfoFMAT
import app.event.NetDiskResultEvent

object NetDiskTransactionProxy : NetDiskProxy() {
    /**
     * On success onATComplete posts a CREATE_FOLDER event with null as its payload, so listeners
     * learn only that the folder was made.
     */
    override fun createFolder(account: FMAccount, path: String, name: String) {
        val category = TaskCategory("CATEGORY_CREATE_FOLDER", account.email)
        val at = NetCreateFolderFMAT(path, name, category, account, this)
        startTransaction(at)
    }

    /**
     * The listing comes back through onATComplete as the transaction result inside a
     * REQUEST_FILE_LIST event.
     */
    override fun listFiles(account: FMAccount, path: String, type: String) {
        val category = TaskCategory(
            "CATEGORY_REQUEST_FILE_LIST", account.email
        )
        val at = NetDiskFileListFMAT(path, type, category, account, this)
        startTransaction(at)
    }

    /**
     * path may be null and is handed to the transaction unchanged; matches return as the result of
     * a REQUEST_SEARCH_FILE event.
     */
    override fun searchFiles(account: FMAccount, keyword: String, path: String?, type: String) {
        val category = TaskCategory(
            "CATEGORY_REQUEST_SEARCH_FILE", account.email
        )
        val at = NetDiskSearchFileFMAT(account, keyword, path, type, category, this)
        startTransaction(at)
    }

    override fun deleteFiles(account: FMAccount, path: String, fids: ArrayList<String>) {
        val category = TaskCategory(
            "CATEGORY_SHARE_NET_DISK_FILE",
            account.email
        )
        val at = NetDiskShareFileFMAT(account, path, fids, category, this)
        startTransaction(at)
    }

    /**
     * Runs after the base proxy's completion handling. A null category skips the switch, and a
     * category that matches no branch posts nothing.
     */
    override fun onATComplete(transaction: AsyncOperation<*>?) {
        super.onATComplete(transaction)
        // Each literal below must match, character for character, the string given to TaskCategory
        // when the transaction was built, or the result is silently dropped.
        transaction!!.identifier.category?.let {
            when (it) {
                "CATEGORY_CREATE_FOLDER" -> {
                    val evt = NetDiskResultEvent("CREATE_FOLDER", true, null)
                    EventBus.getDefault().post(evt)
                }
                "CATEGORY_REQUEST_FILE_LIST" -> {
                    // transaction.result is forwarded untyped; listeners must know which shape
                    // each event name carries.
                    val result = transaction.result
                    val evt = NetDiskResultEvent("REQUEST_FILE_LIST", true, result)
                    EventBus.getDefault().post(evt)
                }
                "CATEGORY_REQUEST_SEARCH_FILE" -> {
                    val result = transaction.result
                    val evt =
                        NetDiskResultEvent("REQUEST_SEARCH_FILE", true, result)
                    EventBus.getDefault().post(evt)
                }
                "CATEGORY_SAVE_MAIL_ATT_TO_NETDISK" -> {
                    // The cast assumes every transaction in this category is a
                    // NetDiskSaveMailAttFMAT, and any other type throws ClassCastException. Its
                    // mailAttId and name go into the event so it identifies which attachment was
                    // saved.
                    val g = transaction as NetDiskSaveMailAttFMAT
                    val evt = NetDiskResultEvent(
                        "SAVE_MAIL_ATT_TO_NET_DISK",
                        true,
                        null,
                        g.mailAttId,
                        g.name
                    )
                    EventBus.getDefault().post(evt)
                }
                "CATEGORY_REQUEST_DOWNLOAD_URL" -> {
                    val result = transaction.result
                    val evt =
                        NetDiskResultEvent("REQUEST_DOWNLOAD_URL", true, result)
                    EventBus.getDefault().post(evt)
                }
                "CATEGORY_REQUEST_NET_FILE_SHARED_INFO" -> {
                    val g = transaction as RequestNetFileSharedInfoFMAT
                    // isRefresh picks between two event names for the same request. Both carry
                    // messageId, but only the CREATE variant also carries noAttBodyHtml.
                    if (g.isRefresh) {
                        val result = g.result
                        val evt = NetDiskResultEvent(
                            "REQUEST_NET_FILE_SHARED_INFO_ONLY_REFRESH",
                            true, result, messageId = g.messageId
                        )
                        EventBus.getDefault().post(evt)
                    } else {
                        val result = g.result
                        val evt = NetDiskResultEvent(
                            "REQUEST_NET_FILE_SHARED_INFO_CREATE",
                            true,
                            result,
                            messageId = g.messageId,
                            noAttBodyHtml = g.noAttBodyHtml
                        )
                        EventBus.getDefault().post(evt)
                    }
                }
                "CATEGORY_REQUEST_NET_FILE_SHARED_INFO_BY_PATH" -> {
                    // Only the result is sent on success, whereas the failure branch sends the
                    // path instead.
                    val result = (transaction as RequestNetFileSharedInfoByPathFMAT).result
                    val evt = NetDiskResultEvent(
                        "REQUEST_NET_FILE_SHARED_INFO_BY_PATH",
                        true,
                        result
                    )
                    EventBus.getDefault().post(evt)
                }
                "CATEGORY_SHARE_NET_DISK_FILE" -> {
                    // fids are read back from the transaction, so the event names the files this
                    // operation covered.
                    val g = transaction as NetDiskShareFileFMAT
                    val evt = NetDiskResultEvent(
                        "SHARE_NET_DISK_FILE",
                        true, g.result, fids = g.fids
                    )
                    EventBus.getDefault().post(evt)
                }
                "CATEGORY_SAVE_OTHERS_NET_DISK_FILE" -> {
                    // Named arguments set fid and fileName and leave the result argument out.
                    val g = transaction as NetDiskSaveOthersFileFMAT
                    val evt = NetDiskResultEvent(
                        "SAVE_OTHERS_NET_DISK_FILE",
                        true,
                        fid = g.fid,
                        fileName = g.fileMame
                    )
                    EventBus.getDefault().post(evt)
                }
            }
        }
    }

    /**
     * If the base proxy reports the fault as handled, return at once without posting. Otherwise
     * post a failure event for the category and report the fault as handled.
     */
    override fun onATFault(transaction: AsyncOperation<*>?, e: Exception?): Boolean {
        if (super.onATFault(transaction, e)) {
            return true
        }
        transaction!!.identifier.category?.let {
            when (it) {
                "CATEGORY_CREATE_FOLDER" -> {
                    // The exception sits where the success event puts its result, so listeners
                    // must check the boolean before reading that slot.
                    val evt = NetDiskResultEvent("CREATE_FOLDER", false, e)
                    EventBus.getDefault().post(evt)
                }
                "CATEGORY_REQUEST_FILE_LIST" -> {
                    val evt = NetDiskResultEvent("REQUEST_FILE_LIST", false, e)
                    EventBus.getDefault().post(evt)
                }
                "CATEGORY_REQUEST_SEARCH_FILE" -> {
                    val evt = NetDiskResultEvent("REQUEST_SEARCH_FILE", false, e)
                    EventBus.getDefault().post(evt)
                }
                "CATEGORY_SAVE_MAIL_ATT_TO_NETDISK" -> {
                    val g = transaction as NetDiskSaveMailAttFMAT
                    val evt = NetDiskResultEvent(
                        "SAVE_MAIL_ATT_TO_NET_DISK",
                        false,
                        e,
                        g.mailAttId,
                        g.name
                    )
                    EventBus.getDefault().post(evt)
                }
                "CATEGORY_REQUEST_DOWNLOAD_URL" -> {
                    val evt = NetDiskResultEvent("REQUEST_DOWNLOAD_URL", false, e)
                    EventBus.getDefault().post(evt)
                }
                "CATEGORY_REQUEST_NET_FILE_SHARED_INFO" -> {
                    // Same isRefresh split as on success, but the CREATE failure event carries no
                    // noAttBodyHtml.
                    val g = transaction as RequestNetFileSharedInfoFMAT
                    if (g.isRefresh) {
                        val evt = NetDiskResultEvent(
                            "REQUEST_NET_FILE_SHARED_INFO_ONLY_REFRESH",
                            false, e, messageId = g.messageId
                        )
                        EventBus.getDefault().post(evt)
                    } else {
                        val evt = NetDiskResultEvent(
                            "REQUEST_NET_FILE_SHARED_INFO_CREATE",
                            false,
                            e,
                            messageId = g.messageId
                        )
                        EventBus.getDefault().post(evt)
                    }
                }
                "CATEGORY_REQUEST_NET_FILE_SHARED_INFO_BY_PATH" -> {
                    // With no result available, the requested path is attached so the failure can
                    // be matched to its request.
                    val path = (transaction as RequestNetFileSharedInfoByPathFMAT).path
                    val evt = NetDiskResultEvent(
                        "REQUEST_NET_FILE_SHARED_INFO_BY_PATH",
                        false, e, path = path
                    )
                    EventBus.getDefault().post(evt)
                }
                "CATEGORY_SHARE_NET_DISK_FILE" -> {
                    val fids = (transaction as NetDiskShareFileFMAT).fids
                    val evt = NetDiskResultEvent(
                        "SHARE_NET_DISK_FILE",
                        false, e, fids = fids
                    )
                    EventBus.getDefault().post(evt)
                }
                "CATEGORY_SAVE_OTHERS_NET_DISK_FILE" -> {
                    val g = transaction as NetDiskSaveOthersFileFMAT
                    val evt = NetDiskResultEvent(
                        "SAVE_OTHERS_NET_DISK_FILE",
                        false,
                        e,
                        g.fid,
                        g.fileMame
                    )
                    EventBus.getDefault().post(evt)
                }
            }
        }
        // Returned even when no branch matched the category, so every fault that reaches this
        // point counts as handled.
        return true
    }
}
