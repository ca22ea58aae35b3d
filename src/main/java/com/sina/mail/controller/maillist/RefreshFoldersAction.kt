/*
 * Prepares a pull-to-refresh pass for the folders of a list condition. It sets the state to
 * running and refills the view model's pending refresh set with each folder whose protocol proxy
 * reports more messages. If none qualify, the state becomes empty immediately. Otherwise
 * syncMessageListCompletedEvent events drain the set before the final state is posted.
 */
package com.sina.mail.controller.maillist

import androidx.lifecycle.MutableLiveData

import com.sina.mail.model.dvo.ListCondition
import app.account.ImapFolderProxy

import app.paging.state.Progress
import app.paging.state.WorkState
import app.paging.state.WorkStateEmpty
import app.paging.state.WorkStateRunning
import app.account.MailListProxy

class RefreshFoldersAction(private val model: MessageListViewModel,
                           private val listCondition: ListCondition,
                           private val refreshState: MutableLiveData<WorkState<Any>>) : () -> Unit {

    override fun invoke() {
        refreshState.value = WorkStateRunning(Progress.EMPTY)
        val pendingRefreshFolders = model.pendingRefreshFolders
        // The set is cleared first so folders left over from an earlier refresh cannot delay the
        // completion check.
        pendingRefreshFolders.clear()
        listCondition.folderIdList.forEach { folderId ->
            ImapFolderProxy.getInstance().folderDao.load(folderId)?.let { folderDao ->
                if (MailListProxy.getProxy(folderDao.protocol).hasMoreMessages(folderDao, true)) {
                    pendingRefreshFolders.add(folderId)
                }
            }
        }
        if (pendingRefreshFolders.isEmpty()) {
            refreshState.value = WorkStateEmpty()
        }
    }
}
