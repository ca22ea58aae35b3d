/*
 * Reconciles every UID between the smallest and largest local UID with the server, using the same
 * delete, new and update steps as refreshBody. A try-lock makes an overlapping call return at once
 * instead of waiting. Any Throwable is logged and not rethrown, and the lock is released on every
 * path after it is taken.
 */
package com.sina.mail.core.uidmail

import com.sina.mail.core.utils.diffLists

internal suspend fun UidFolder.syncListBody(pageOffsetLength: Int) {
    log.infoWithTag("SyncML", "$path|$name tryStart")
    // Skip when a sync of this folder is already running.
    if (!helper.tryLock2("SyncML${id}")) return
    try {
        val local = localUidRange()
        log.infoWithTag("SyncML", "$path|$name local $local")
        // An empty local range returns here, and the finally block still unlocks because this is
        // inside the try.
        val localFirst = local.min ?: return
        val localLast = local.max ?: return
        val remoteUids = reqRemoteMsgUidBetween(localFirst, localLast).toList()
        log.infoWithTag("SyncML", "$path|$name remoteUids ${remoteUids.joinToString()}")
        val localUids = listUids(localFirst, localLast).toList()
        log.infoWithTag("SyncML", "$path|$name localUids ${localUids.joinToString()}")
        // pageOffsetLength is only forwarded to onNewMsg; the local range alone sets the span that
        // is compared.
        diffLists(localUids, remoteUids, SyncUidComparator()).also { result ->
            val deleted = result.removed
            if (!deleted.isNullOrEmpty()) {
                log.infoWithTag("SyncML", "$path|$name onDelete ${deleted.joinToString()}")
                deleteMessages(deleted)
            }
            val added = result.added
            if (!added.isNullOrEmpty()) {
                log.infoWithTag("SyncML", "$path|$name onNew ${added.joinToString()}")
                onNewMsg(added, pageOffsetLength)
            }
            val updated = result.changed
            if (!updated.isNullOrEmpty()) {
                log.infoWithTag("SyncML", "$path|$name onUpdate ${updated.joinToString()}")
                onUpdateMsg(ArrayList(updated.map { it.first }))
            }
        }
    } catch (e: Throwable) {
        // Failures from requests or handlers end here, logged with the folder path.
        log.errorWithTagAndThrowable("SyncML", "$path|$name", e)
    } finally {
        helper.unlock("SyncML${id}")
        log.infoWithTag("SyncML", "$path|$name end")
    }
}
