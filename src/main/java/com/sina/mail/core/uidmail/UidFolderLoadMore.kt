/*
 * Loads an older page of messages. Under a per-folder lock, it passes lastUid - 1 and length to
 * reqRemoteMsgUidSmaller and sends the UIDs it gets back to onNewMsg. It returns their count,
 * which is 0 when none come back, or -1 when there is no lastUid.
 */
package com.sina.mail.core.uidmail

internal suspend fun UidFolder.loadMoreBody(length: Int): Int = run {
    log.infoWithTag("loadMore", "$path|$name start")

    helper.lock2("loadMore${id}")
    try {
        val lastUid = lastUid ?: return@run -1
        val remoteUids = reqRemoteMsgUidSmaller(lastUid - 1L, length).toList()

        if (remoteUids.isNullOrEmpty()) return@run remoteUids.size

        log.infoWithTag("loadMore", "$path|$name remoteUids ${remoteUids.joinToString()}")
        onNewMsg(remoteUids, length)

        return@run remoteUids.size
    } finally {
        helper.unlock("loadMore${id}")
    }
}
