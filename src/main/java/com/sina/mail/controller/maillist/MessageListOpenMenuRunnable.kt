/*
 * Switches the message list to a chosen menu action when run. A different action clears the list,
 * is stored, and sets the title, subtitle and adapter flags. Trash and storage checks run on IO,
 * and their result is applied only if currentEmail is unchanged. Listing then starts with the
 * converted swipe buttons, load-more is set, and a refresh is requested.
 */
package com.sina.mail.controller.maillist

import android.view.View
import app.ad.feed.EmailItem
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.sina.mail.core.MailCore
import com.sina.mail.free.R
import com.sina.mail.model.dvo.MessageCellButtonParam
import com.sina.mail.newcore.message.LeftMenuAction
import com.sina.mail.newcore.message.LeftMenuActionLocalDraft
import com.sina.mail.newcore.message.LeftMenuActionLocalSending
import com.sina.mail.newcore.message.MessageListCondition
import com.umeng.analytics.MobclickAgent
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MessageListOpenMenuRunnable(
    val activity: MessageListActivity2,
    val menuAction: LeftMenuAction,
    val buttonParams: ArrayList<MessageCellButtonParam>,
) : Runnable {

    override fun run() {
        val a = activity
        val menuAction = menuAction
        val buttonParams = buttonParams
        val btnTop = a.findViewById<View>(R.id.btnMessageTopBtn) ?: activity.contentView
        btnTop?.isClickable = true

        // The filter type is set to 1 for every condition before the same-action check, so it
        // happens even when nothing else changes.
        val isCondition = menuAction is MessageListCondition
        if (isCondition)
            a.messageAdapter?.setFilterType(1)

        // An action equal to the stored one leaves the list, title and adapter flags untouched.
        if (a.currentAction != menuAction) {
            // Finishes any running refresh and empties the list before the new action is stored
            // and loaded.
            a.isInitialized = false
            a.ptrFeed.finishRefresh(true)
            a.setRefreshState(1)
            a.messageAdapter?.setList(null)

            /********* update data  */
            a.currentAction = menuAction
            a.updateOptionsMenu()
            var title = ""
            a.currentEmail = ""
            MobclickAgent.onEvent(a, "list", """列表页打开数""")

            val isFolder = menuAction is MessageListCondition.Folder
            if (isFolder) {
                val folder = menuAction
                val folderName = folder.folderName
                MailboxOpenTracker.trackMailboxOpen(a, folder.folderStandardType, folderName)
                val email = folder.folderAccount
                // For a folder, its account becomes the current account. The subtitle and the
                // trash and storage checks below read currentEmail, so this must come first.
                MailCore.accountRepo.setCurrentAccount(email)
                a.currentEmail = email
            }
            val ab = a.supportActionBar
            if (ab != null) {
                // Contact keeps the empty title set above. This when has no else branch, so a new
                // action type needs its own branch here.
                title = when (menuAction) {
                    is LeftMenuActionLocalDraft -> a.getString(R.string.draft_box)
                    is LeftMenuActionLocalSending -> a.getString(R.string.outbox)
                    is MessageListCondition.AllInbox -> a.getString(R.string.all_inbox_title)
                    is MessageListCondition.AllStar -> a.getString(R.string.star_folder)
                    is MessageListCondition.Folder -> menuAction.folderName
                    is MessageListCondition.Contact -> title
                }
                ab.title = title
                // The subtitle stays empty unless the action is a folder, whose account was copied
                // into currentEmail above.
                ab.subtitle = a.currentEmail

            }

            // The account checks read the store, off the main thread.
            val currentEmail = a.currentEmail
            // The email is captured before the IO calls. If currentEmail has changed by the time
            // both return, the results are dropped, so a slow lookup cannot overwrite the banner
            // for a newer account.
            a.lifecycleScope.launch {
                val isTrash = withContext(Dispatchers.IO) { a.isTrashFolderAccount(currentEmail) }
                val storageTip = withContext(Dispatchers.IO) { a.getStorageTip(currentEmail) }
                if (a.currentEmail != currentEmail) return@launch
                a.messageAdapter?.let {
                    it.showTrashBanner = isTrash
                    it.trashItem.email = currentEmail
                }
                a.messageAdapter?.let {
                    val tip = storageTip

                    if (tip != null) {
                        it.showRenewalReminder = true
                        it.renewalReminderItem = tip
                    } else {
                        it.showRenewalReminder = false
                        // With no tip, the reminder item is replaced by a fresh EmailItem instead
                        // of keeping the previous tip.
                        it.renewalReminderItem = EmailItem()
                    }
                }
            }
            a.messageAdapter?.showTopButton = isCondition
            // The ad banner shows only for a folder whose standard type is "all".
            a.messageAdapter?.showAdBanner = isFolder &&
                                             menuAction.folderStandardType == "all"
            a.messageAdapter?.allowFullSwipe = isCondition

            if (menuAction is MessageListCondition.AllStar)
                a.btnNewMail.visibility = View.GONE
            else
                a.btnNewMail.visibility = View.VISIBLE
            /*********** load list  */
            val swipeParams = with(MessageCellButtonParam) { buttonParams.convert() }

            a.obListing(menuAction, swipeParams)

            // Load-more is allowed only for conditions other than AllStar, outside edit mode. When
            // it is disabled, a refresh or load in progress is finished first.
            val canLoadMore = a.currentAction != null
                              && a.messageAdapter != null
                              && a.currentAction is MessageListCondition
                              && a.currentAction !is MessageListCondition.AllStar
                              && !a.messageAdapter!!.inEditMode

            if (!canLoadMore) {
                if (a.ptrFeed.state === RefreshState.Refreshing)
                    a.ptrFeed.finishRefresh(true)
                if (a.ptrFeed.state === RefreshState.Loading)
                    a.ptrFeed.finishLoadMore(true)
            }
            a.ptrFeed.setEnableLoadMore(canLoadMore)
            a.refreshListIfNeeded()
        }
    }
}
