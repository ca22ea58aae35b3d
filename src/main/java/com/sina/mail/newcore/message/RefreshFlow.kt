/*
 * Refreshes messages for a list condition and reports progress as events. For all inboxes it
 * refreshes every folder, and for one folder it first looks the folder up by account email and
 * name. It emits loading, then idle or an error event that wraps each failing folder with its
 * exception in a TriggerException. After emitting, it tells the message repository that data
 * changed.
 */
package com.sina.mail.newcore.message

import com.sina.mail.common.log.SMLog
import com.sina.mail.core.FolderNotExistsException
import com.sina.mail.core.MailFolder
import com.sina.mail.core.TriggerException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive

internal fun MessageViewModel.refreshFlow(filter: MessageListCondition) = flow<MessageEvent> {
    // Throwing here makes the flow fail for its collector rather than emit an event. Conditions
    // other than the three checked emit nothing.
    if (filter is MessageListCondition.AllStar) {
        throw IllegalArgumentException("not support")
    }
    if (filter is MessageListCondition.AllInbox) {
        if (currentCoroutineContext().isActive) {
            emit(MessageEvent.loading())
        }
        // refreshAll emits through this flow's own collector.
        refreshAll(this)
    } else if (filter is MessageListCondition.Folder) {
        val folder = this@refreshFlow.folderRepo.findFolder(filter.accountEmail, filter.folderName)
        if (folder == null) {
            if (currentCoroutineContext().isActive) {
                emit(ErrorEvent(FolderNotExistsException(), null))
            }
            return@flow
        }
        emit(MessageEvent.loading())
        refreshFolder(this, folder)
    }
}

private suspend fun MessageViewModel.refreshAll(collector: FlowCollector<MessageEvent>) {
    val list = ArrayList<Pair<MailFolder, Throwable>>()
    // One failing folder does not stop the loop. For example, with three folders where one fails,
    // the other two still refresh and the error holds a single folder-exception pair.
    for (folder in this@refreshAll.folderRepo.allFolders()) {
        try {
            folder.refresh(pageSize)
        } catch (e: Throwable) {
            list.add(folder to e)
            SMLog.e("${folder.name} refresh failed", e)
        }
    }
    // If the coroutine was cancelled, both the result event and the change notification are
    // skipped.
    if (!currentCoroutineContext().isActive) {
        return
    }
    if (list.isEmpty()) {
        collector.emit(MessageEvent.idle(null))
    } else {
        collector.emit(ErrorEvent(TriggerException(list), null))
    }
    messageRepo.notifyChanged()
}

private suspend fun MessageViewModel.refreshFolder(collector: FlowCollector<MessageEvent>, folder: MailFolder) {
    try {
        folder.refresh(pageSize)
        if (!currentCoroutineContext().isActive) {
            return
        }
        collector.emit(MessageEvent.idle(null))
        // The change notification happens only on success. The catch path emits an error but never
        // notifies.
        messageRepo.notifyChanged()
    } catch (e: Throwable) {
        if (currentCoroutineContext().isActive) {
            collector.emit(ErrorEvent(TriggerException(listOf(folder to e)), null))
        }
        SMLog.e("${folder.name} refresh failed", e)
    }
}
