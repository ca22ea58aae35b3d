/*
 * Prepares a load-more pass for the folders of a list condition. It sets the state to running and
 * refills the view model's shared pending set with every folder whose protocol proxy reports it
 * can load more. If no folder qualifies, the state is set to empty at once. Otherwise the view
 * model settles the state as completion events drain that set.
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

// 参数不使用
class LoadMoreFoldersAction(private val model: MessageListViewModel,
                            private val listCondition: ListCondition,
                            private val loadMoreState: MutableLiveData<WorkState<Any>>) : (Any?) -> Unit {

    override fun invoke(arg: Any?) {
        loadMoreState.value = WorkStateRunning(Progress.EMPTY)
        val pendingLoadMoreFolders = model.pendingLoadMoreFolders
        // The set is cleared first so folders left over from an earlier pass cannot hold back the
        // completion check.
        pendingLoadMoreFolders.clear()
        listCondition.folderIdList.forEach { folderId ->
            ImapFolderProxy.getInstance().folderDao.load(folderId)?.let { folderDao ->
                if (MailListProxy.getProxy(folderDao.protocol).canLoadMore(folderDao)) {
                    pendingLoadMoreFolders.add(folderId)
                }
            }
        }
        if (pendingLoadMoreFolders.isEmpty()) {
            loadMoreState.value = WorkStateEmpty()
        }
    }
}
