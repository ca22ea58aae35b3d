/*
 * Builds the Intent that opens a mail list. Non-search requests go to MessageListActivity2. Search
 * requests go to MessageListActivity with a ListCondition, which is derived from the inbox folders
 * when none is given, plus button params, title and a from tag. Both public helpers funnel into
 * buildIntent, which returns null when no inbox can be found.
 */
package app.ui

import android.content.Context
import android.content.Intent
import app.account.AccountManager
import app.account.ImapFolderProxy
import com.sina.mail.controller.maillist.MessageListActivity
import com.sina.mail.controller.maillist.MessageListActivity2
import com.sina.mail.free.R
import com.sina.mail.model.dao.GDMessage
import com.sina.mail.model.dvo.ListCondition
import com.sina.mail.model.dvo.MessageCellButtonParam
import java.util.ArrayList

object MessageListIntents {

    /**
     * Passes null for doSearch, so buildIntent takes the MessageListActivity2 branch and never
     * reads accountEmail.
     */
    fun createListIntent(context: Context, accountEmail: String?): Intent? {
        return buildIntent(
            context,
            true,
            null,
            null,
            null,
            null,
            null,
            accountEmail)
    }

    /**
     * Forwards the caller's condition, title and flags; when doSearch is not true, only
     * isShowBottomNav is used.
     */
    fun createIntentWithCondition(context: Context, useMsgDetailActivity: Boolean, listCondition: ListCondition?, title: String?, doSearch: Boolean?, isShowBottomNav: Boolean?, from: String?): Intent? {
        return buildIntent(
            context,
            useMsgDetailActivity,
            listCondition,
            title,
            doSearch,
            isShowBottomNav,
            from,
            "")
    }

    fun buildIntent(
        context: Context,
        useMsgDetailActivity: Boolean,
        listCondition: ListCondition?,
        title: String?,
        doSearch: Boolean?,
        isShowBottomNav: Boolean?,
        from: String?,
        accountEmail: String?
    ): Intent? {
        // Both null and false land here: only bottomActivity is set, defaulting to true, and every
        // other argument is ignored.
        if (doSearch != true) {
            return Intent(context, MessageListActivity2::class.java).apply {
                putExtra("bottomActivity", isShowBottomNav ?: true)
            }
        }

        var condition = listCondition
        var showTitle = title
        // A caller-supplied condition is used as is, and the caller's title is kept with it.
        if (condition == null) {
            val account = ImapFolderProxy.getInstance().inboxFolders
            // With no account email, or at most one inbox folder, the list covers every inbox. For
            // example, two inbox folders plus a non-blank email go to the single-account branch
            // instead.
            if (accountEmail.isNullOrBlank() || account.size <= 1) {
                if (account.size == 0) {
                    /** 一个账号都没有 */
                    return null
                }
                /** 所有邮箱 */
                val pkeys = ArrayList<Long>()
                // Collects the pkey of every inbox folder into a single condition.
                for (item in account) {
                    pkeys.add(item.pkey)
                }
                condition = ListCondition(pkeys, null, GDMessage.MessageDeleteMark, null, 1, "")
            } else {
                /** 读取对应账号的 收件箱id 列表 */
                val targetAc = AccountManager.getInstance().getAccountByEmail(accountEmail) ?: return null
                // An unknown email has already returned null. The folder list is copied before
                // scanning, and only the first folder whose standardType is inbox is kept.
                val boxes = ArrayList(ImapFolderProxy.getInstance().getFolders(targetAc))
                val inbox = ArrayList<Long>()
                for (item in boxes) {
                    if ("inbox" == item.standardType) {
                        inbox.add(item.pkey)
                        break
                    }
                }
                // An account without an inbox folder has no list to open, so null is returned.
                if (inbox.isEmpty()) {
                    return null
                }

                condition = ListCondition(inbox, null, GDMessage.MessageDeleteMark, null, 0, "inbox")
                // Only this branch replaces the title; the all-inboxes branch keeps the caller's
                // title or falls back to all_inbox_title below.
                showTitle = context.getText(R.string.folder_name_inbox).toString()
            }
        }

        return Intent(context, MessageListActivity::class.java).apply {
            putExtra("listCondition", condition)
            putParcelableArrayListExtra(
                "buttonParams",
                MessageCellButtonParam.generateCommonButtonParams(context)
            )
            putExtra("title", showTitle ?: context.getText(R.string.all_inbox_title))
            putExtra(
                "doSearch",
                doSearch ?: false
            )
            putExtra("bottomActivity", isShowBottomNav ?: true)
            // The from tag records the calling context class and from. It adds a warning suffix
            // when no condition was supplied and useMsgDetailActivity is false; for example, from
            // "x" gives "<class> x waring listCondition null".
            putExtra(
                "from",
                "${context.javaClass} ${from ?: ""}${if (listCondition == null && !useMsgDetailActivity) " waring listCondition null" else ""}")
        }
    }
}
