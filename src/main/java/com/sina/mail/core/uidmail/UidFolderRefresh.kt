/*
 * Reconciles the newest page of a folder with the server. Under a per-folder lock it fetches the
 * largest remote UIDs, lists the local UIDs in the same span and diffs the two lists. UIDs the
 * diff reports as removed are deleted, added ones go to onNewMsg and changed ones go to
 * onUpdateMsg.
 */
package com.sina.mail.core.uidmail

import com.sina.mail.core.utils.diffLists

internal suspend fun UidFolder.refreshBody(length: Int): Unit = run {
    log.infoWithTag("refresh", "$path|$name start")

    helper.lock2("refresh${id}")
    try {
        val remoteUids = reqRemoteMsgUidLargest(length).toList()
        if (remoteUids.isEmpty()) return@run
        log.infoWithTag("Refresh", "$path|$name remoteUids ${remoteUids.joinToString()}")
        // last() is passed as the lower bound, in the same order as min then max in syncListBody,
        // so the remote list is expected to run from largest to smallest.
        val localUids = listUids(remoteUids.last(), remoteUids.first())
        log.infoWithTag("Refresh", "$path|$name localUids ${localUids.joinToString()}")
        diffLists(localUids, remoteUids, RefreshUidComparator()).also { result ->
            val deleted = result.removed
            if (!deleted.isNullOrEmpty()) {
                log.infoWithTag("Refresh", "$path|$name onDeleteMsg ${deleted.joinToString()}")
                deleteMessages(deleted)
            }
            val added = result.added
            if (!added.isNullOrEmpty()) {
                log.infoWithTag("Refresh", "$path|$name onNewMsg ${added.joinToString()}")
                onNewMsg(added, length)
            }
            val updated = result.changed
            if (!updated.isNullOrEmpty()) {
                log.infoWithTag("Refresh", "$path|$name onUpdateMsg ${updated.joinToString()}")
                onUpdateMsg(ArrayList(updated.map { it.first }))
            }
        }
    } finally {
        helper.unlock("refresh${id}")
        // This runs on every exit, including the empty return and failures, so a sync is launched
        // after each refresh.
        launchSyncList(length)
    }
}
