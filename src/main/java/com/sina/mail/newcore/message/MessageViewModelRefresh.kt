/*
 * Refreshes message lists for a list condition and reports progress as a flow of load states. For
 * all inboxes it refreshes each folder from folderRepo.loadFolders() in turn and keeps going past
 * failures. For a single folder it looks the folder up first. After a refresh, detail sync is
 * started in the background through messageRepo.
 */
package com.sina.mail.newcore.message

import com.sina.mail.common.log.SMLog
import com.sina.mail.core.FolderNotExistsException
import com.sina.mail.core.MailFolder
import com.sina.mail.core.TriggerException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import loadstate.AdLoadState
import loadstate.AuthFailure

/**
 * 刷新
 */
internal fun MessageViewModel.syncMailList(filter: MessageListCondition): Flow<AdLoadState<*>> = flow {
    // AllStar and Contact cannot be refreshed: collecting them throws instead of emitting a state.
    when (filter) {
        is MessageListCondition.AllStar, is MessageListCondition.Contact -> {
            throw IllegalArgumentException("not support")
        }

        is MessageListCondition.AllInbox -> {
            if (coroutineContext.isActive) emit(AdLoadState.loading<Any>())
            // Each failed folder is paired with its error so that one TriggerException can report
            // all of them.
            val failures = ArrayList<Pair<MailFolder, Throwable>>()
            folderRepo.loadFolders().forEach {
                try {
                    it.refresh(
                        pageSize,
                    )
                } catch (e: Throwable) {
                    failures += Pair(first = it, e)
                    SMLog.e("${it.name} refresh failed", e)
                }

            }

            if (coroutineContext.isActive) {
                if (failures.isEmpty()) emit(AdLoadState.success<Any>(null))
                else emit(AuthFailure<Any>(null, TriggerException(failures)))
                // Detail sync starts even when some folders failed, provided the collector is
                // still active.
                messageRepo.startSyncDetailInBg()
            }
        }

        is MessageListCondition.Folder -> {
            val folder = folderRepo.findFolder(
                folderUuid = filter.folderUuid,
                email = filter.folderAccount,
            ) ?: run {
                if (coroutineContext.isActive) emit(
                    AuthFailure<Any>(
                        null,
                        FolderNotExistsException()
                    )
                )
                // A missing folder ends the flow without ever emitting a loading state.
                return@flow
            }

            emit(AdLoadState.loading<Any>())
            try {
                folder.refresh(
                    pageSize,
                )
                if (coroutineContext.isActive) {
                    emit(AdLoadState.success<Any>(null))
                    messageRepo.startSyncDetailInBg()
                }
            } catch (e: Throwable) {
                if (coroutineContext.isActive) {
                    // The single-folder failure is wrapped in the same TriggerException shape as
                    // the all-inbox case.
                    emit(AuthFailure<Any>(null, TriggerException(listOf(folder to e))))
                }
                SMLog.e("${folder.name} refresh failed", e)
            }
        }
    }
}
