/*
 * Serves the message list screen by rebuilding its item list off the main thread and publishing it
 * to the pager's LiveData. EventBus handlers, registered for the ViewModel's lifetime, react to
 * folder, message and loading events for the listing stored in currentListing. The refresh and
 * load-more actions fill the two pending folder sets, and completion events drain them before a
 * final state is posted. Each rebuild always carries the full list, plus a partial update list
 * when the changed messages can be patched in place.
 */
package com.sina.mail.controller.maillist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.sina.lib.common.widget.SwipeLayout
import com.sina.mail.model.dao.GDMessage
import com.sina.mail.model.dvo.ListCondition
import com.sina.mail.model.dvo.MessageCellButtonParam
import com.sina.mail.model.dvo.SMException

import app.paging.state.WorkState
import app.paging.state.WorkStateFailed
import app.paging.state.WorkStateSuccess
import app.event.LongEvent
import app.event.MessageLoadingEvent
import app.event.MessageUpdateEvent
import app.account.ImapSmtpMailProxy
import app.account.MailListProxy
import app.maillist.listener.ListUpdateResult
import app.maillist.listener.MailListPager
import app.maillist.item.MessageModel
import app.meeting.invite.ICalendarParser

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MessageListViewModel : ViewModel() {

    /**
     * Holds the condition, pager and base swipe buttons of the shown list. Every handler returns
     * early while this is null, so nothing updates until it is set.
     */
    var currentListing: Triple<ListCondition, MailListPager, List<SwipeLayout.SwipeButton>>? = null
    /**
     * Filled by RefreshFoldersAction and emptied by syncMessageListCompletedEvent, one folder id
     * per event.
     */
    val pendingRefreshFolders = mutableSetOf<Long>()
    /**
     * Filled by LoadMoreFoldersAction and emptied by loadMoreCompletedEvent.
     */
    val pendingLoadMoreFolders = mutableSetOf<Long>()
    /**
     * Replaced on every delete call, so only the most recent caller receives move or delete
     * loading events.
     */
    var deleteResult: MutableLiveData<MessageLoadingEvent>? = null

    init {
        // Paired with the unregister in onCleared. Without it the @Subscribe methods below would
        // never run.
        EventBus.getDefault().register(this)
    }

    companion object {

        private fun createMessageItem(
                model: MessageListViewModel,
                message: GDMessage,
                baseSwipeBtnList: List<SwipeLayout.SwipeButton>
        ): MessageModel {

            // A message without meeting data falls back to the default marker, which keeps the
            // base swipe buttons and leaves isMeeting false.
            val (isMeeting, partStat, meetingFromUser) = ICalendarParser.getMeetingStatus(message)
                    ?: Triple(false, "DEFAULT_PART_STAT", "")

            val swipeBtnList = if (partStat == "DEFAULT_PART_STAT") {
                baseSwipeBtnList
            } else {
                val array = MessageCellButtonParam.generateMeetingAttButtonParams(isMeeting, partStat)
                MessageCellButtonParam.convert(array)
            }
            return MessageModel(
                    data = message,
                    swipeBtnList = swipeBtnList,
                    isMeeting = partStat != "DEFAULT_PART_STAT",
                    meetingFromUser = meetingFromUser
            )
        }

        /**
         * Runs on the IO dispatcher. It refetches the whole list and sets updateItems only when
         * the changed messages can be patched in place. Otherwise updateItems stays empty and
         * consumers rely on totalItems alone.
         */
        suspend fun buildMessagesAutoData(
                model: MessageListViewModel,
                condition: ListCondition,
                baseSwipeBtnList: List<SwipeLayout.SwipeButton>,
                data: MutableLiveData<ListUpdateResult>,
                updateMessages: List<GDMessage>?,
        ): ListUpdateResult = withContext(Dispatchers.IO) {

            val messagesAll: List<GDMessage>
            // Local folders are fetched by life cycle values. Remote ones are fetched by folder
            // ids and include and exclude flags.
            if (condition.isLocalFolder) {
                messagesAll = MailListProxy.getInstance().fetchLocalMessagesBy(condition.lifeCycles, false)
            } else {
                messagesAll = MailListProxy.getInstance().fetchMessagesBy(
                        condition.folderIdList, condition.includeFlags, condition.excludeFlags, false
                )
            }

            val totalItemsAll = messagesAll.map { message -> createMessageItem(model, message, baseSwipeBtnList) }

            var updateValue: List<MessageModel> = emptyList()
            val oldResult = data.value
            // A partial update needs both changed messages and a previous result to patch against.
            if (!updateMessages.isNullOrEmpty() && oldResult != null) {
                val oldItemList = oldResult.totalItems
                val newItemList = mutableListOf<GDMessage>()
                val outdateItemList = mutableListOf<GDMessage>()
                condition.sortOutMessageList(updateMessages, newItemList, outdateItemList)

                //更新的消息都已在旧列表中，且旧列表中没有过期消息时，才只局部更新这些条目
                var allInOldList = false
                // Example: new pkeys {5,7} with an old list holding 5, 7 and 9 empties the set, so
                // allInOldList is true. If 8 were new, it would stay in the set and the partial
                // update would be skipped. An empty newItemList also leaves allInOldList false.
                if (oldItemList.isNotEmpty() && newItemList.isNotEmpty()) {
                    val newItemIdSet = newItemList.mapTo(mutableSetOf()) { it.pkey }
                    oldItemList.forEach {
                        if (it is MessageModel) {
                            newItemIdSet.remove(it.data.pkey)
                        }
                    }
                    allInOldList = newItemIdSet.isEmpty()
                }
                if (allInOldList) {
                    var containItem = false
                    // If any outdated message is still shown in the old list, in-place patching is
                    // abandoned.
                    if (oldItemList.isNotEmpty() && outdateItemList.isNotEmpty()) {
                        val oldItemIdSet = outdateItemList.mapTo(mutableSetOf()) { it.pkey }
                        for (item in oldItemList) {
                            if (item is MessageModel && item.data.pkey in oldItemIdSet) {
                                containItem = true
                                break
                            }
                        }
                    }
                    if (!containItem) {
                        updateValue = newItemList.map { message -> createMessageItem(model, message, baseSwipeBtnList) }
                    }
                }
            }
            // The first result gets version 0, and each later one gets the previous version plus
            // one, so 3 becomes 4.
            ListUpdateResult(
                    version = if (oldResult == null) 0 else oldResult.version + 1,
                    totalItems = totalItemsAll,
                    updateItems = updateValue,
            )
        }
    }

    fun markRead(read: Boolean, message: List<GDMessage>) {
        if (read) {
            // The read argument is passed straight through as the boolean of applyFlagChange.
            MailListProxy.getInstance().applyFlagChange(1L, true, message)
        } else {
            MailListProxy.getInstance().applyFlagChange(1L, false, message)
        }
    }

    fun markStarred(starred: Boolean, message: List<GDMessage>) {
        if (starred) {
            MailListProxy.getInstance().applyFlagChange(2L, true, message)
        } else {
            MailListProxy.getInstance().applyFlagChange(2L, false, message)
        }
    }

    fun delete(list: List<GDMessage>, completeDelete: Boolean, supportDelayMove: Boolean): LiveData<MessageLoadingEvent> {
        val result = MutableLiveData<MessageLoadingEvent>()
        // The request is issued here. The returned LiveData is filled later by
        // onMessageEvent(MessageLoadingEvent).
        MailListProxy.getInstance().requestDeleteMails(list, completeDelete, interceptCommonDelete = false, supportDelayMove)
        this.deleteResult = result
        return result
    }

    fun postList(
            condition: ListCondition,
            baseSwipeBtnList: List<SwipeLayout.SwipeButton>,
            listing: MailListPager,
            updateMessages: List<GDMessage>? = null
    ) {
        // The list is built on IO by withContext and assigned back on the main dispatcher. The job
        // is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            val data = listing.listData
            val result = buildMessagesAutoData(this@MessageListViewModel, condition, baseSwipeBtnList, data, updateMessages)
            data.value = result
        }
    }

    fun postResult(data: MutableLiveData<WorkState<Any>>, success: Boolean, error: Throwable?) {
        // A failure without a throwable gets a generated exception with code -1.
        val htmlState = if (success) WorkStateSuccess(Any()) else WorkStateFailed(error ?: SMException.generateException(-1))
        data.value = htmlState
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    //folder update 的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMailListEvent(event: MessageUpdateEvent) {
        // Events are ignored until a listing is set, and also when they concern folders outside
        // its condition.
        val (condition, listing, baseSwipeBtnList) = currentListing ?: return
        if (!condition.folderIdList.contains(event.folderId)) return
        when (event.eventName) {
            "incomeNewMessagesEvent" -> {
                if (event.success) {
                    postList(condition, baseSwipeBtnList, listing)
                }
            }

            "messagesWillDelete" -> {
                if (event.success) {
                    postList(condition, baseSwipeBtnList, listing)
                }
            }

            "messagesUpdated" -> {
                if (event.success) {
                    val messages = event.messages
                    if (messages.isNullOrEmpty()) return
                    // For "needSort", null is passed so that only the full list is rebuilt and no
                    // in-place patch is attempted.
                    postList(condition, baseSwipeBtnList, listing, if (event.data == "needSort") null else messages)
                }
            }

            "syncMessageListCompletedEvent" -> {
                // 需要等folderIdList中所有的folder都完成refresh才进行下一步操作
                if (pendingRefreshFolders.remove(event.folderId) && pendingRefreshFolders.size == 0) {
                    val data = listing.refreshState
                    // 下拉刷新只展示最后一次的完成状态
                    if (condition.folderIdList.size > 1) {
                        // With several folders, success is always reported and individual folder
                        // errors are dropped.
                        postResult(data, true, null)
                    } else {
                        postResult(data, event.success, event.data as? Throwable)
                    }
                }
            }

            "loadMoreCompletedEvent" -> {
                // Follows the same drain rule as refresh: only the event that empties the pending
                // set posts the load-more state.
                if (pendingLoadMoreFolders.remove(event.folderId) && pendingLoadMoreFolders.size == 0) {
                    val data = listing.loadMoreState
                    if (condition.folderIdList.size > 1) {
                        postResult(data, true, null)
                    } else {
                        postResult(data, event.success, event.data as? Throwable)
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LongEvent) {
        // LongEvent is not filtered by folder. Each branch decides for itself whether the current
        // listing is affected.
        val (condition, listing, baseSwipeBtnList) = currentListing ?: return
        when (event.eventName) {
            "bodyRequestCompleteEvent" -> {
                if (event.success) {
                    val id = event.messagePkey
                    viewModelScope.launch {
                        val data = listing.listData
                        // If the message no longer loads, nothing is posted.
                        val message = ImapSmtpMailProxy.getInstance().getMessageDao().load(id) ?: return@launch
                        val updateMessages = listOf(message)
                        // Passing the single message lets the rebuild patch just that row when it
                        // is already shown.
                        val result = buildMessagesAutoData(this@MessageListViewModel, condition, baseSwipeBtnList, data, updateMessages)
                        data.value = result
                    }
                }
            }

            "localMailLifeCycleChangedEvent" -> {
                // Life cycle changes only matter to listings built from local folders.
                if (condition.isLocalFolder) {
                    postList(condition, baseSwipeBtnList, listing)
                }
            }

            "transitStatusChangedEvent" -> {
                if (condition.isLocalFolder) {
                    postList(condition, baseSwipeBtnList, listing)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageLoadingEvent) {

        // The handler returns if there is no listing. Otherwise it continues only for events about
        // one of the listing's folders.
        if (!(currentListing?.first?.folderIdList?.contains(event.folderId) ?: return)) {
            return
        }

        when (event.eventName) {
            "moveEventForLoading",
            "deleteEventForLoading" -> {
                // Events are forwarded to the most recent delete call's LiveData. Before any
                // delete call they are dropped.
                deleteResult?.value = event
            }
        }
    }
}
