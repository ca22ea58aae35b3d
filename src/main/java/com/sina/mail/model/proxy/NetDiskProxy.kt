/*
 * Base type for net disk operations whose methods here all do nothing. Callers use INSTANCE, which
 * lazily holds NetDiskRequestProxy, the overriding implementation.
 */
package com.sina.mail.model.proxy

import com.sina.mail.model.dao.GDAccount
import app.account.AsyncTransactionHandler
import app.account.NetDiskRequestProxy

/**
 * 网盘相关的代理
 * [INSTANCE]返回的是[NetDiskRequestProxy]
 */
@Suppress("UNUSED_PARAMETER", "PropertyName")
open class NetDiskProxy : AsyncTransactionHandler<Any>() {

    open fun createFolder(account: GDAccount, path: String, name: String) {}

    open fun renameFile(account: GDAccount, path: String, newName: String?, type: String?) {}

    open fun downloadFile(path: String, account: GDAccount, type: String) {}

    open fun searchFiles(account: GDAccount, keyword: String, key: String?, type: String) {}

    open fun uploadNoAttachmentBody(account: GDAccount, time: Long, noAttBodyHtml: String, fid: String, isBatch: Boolean) {}

    open fun moveFile(account: GDAccount, fid: String, toPath: String, type: String?, fileName: String, currentIndex: Long) {}

    open fun shareFile(account: GDAccount, shareJson: String) {}

    companion object {
        /**
         * The SYNCHRONIZED mode means concurrent first accesses initialize INSTANCE only once, and
         * every caller gets the same object.
         */
        val INSTANCE: NetDiskProxy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            NetDiskRequestProxy
        }
    }

}
