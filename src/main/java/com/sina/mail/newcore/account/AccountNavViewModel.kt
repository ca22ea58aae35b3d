/*
 * Builds the navigation drawer's rows and saves a new account order. observeData joins three flows
 * (accounts, the per-address expansion store, folders) and, on each emission, rebuilds the whole
 * row list in navItems on the IO dispatcher before handing it to the fragment's adapter.
 * sortAllAccount is independent of that flow and only writes the order to the account repository.
 */
package com.sina.mail.newcore.account

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.lifecycle.ViewModel
import com.sina.lib.common.adapter.ListItem
import com.sina.mail.MailApp
import com.sina.mail.common.utils.DSUtil
import com.sina.mail.core.MailAccount
import com.sina.mail.core.MailCore
import com.sina.mail.core.MailFolder
import com.sina.mail.fmcore.FMFolder
import com.sina.mail.free.R
import com.sina.mail.model.dvo.FunctionZoneItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext

/**
 * The drawer's rows: the function zone, then every account and, under an expanded account (kept
 * per address in the "sub_folders_expend" store), its folders.
 */
class AccountNavViewModel : ViewModel() {

    val draftRepo = MailCore.localDraftRepo

    /** Keeps the drawer's rows in step with the stored accounts and their expansion, until cancelled. */
    suspend fun observeData(fragment: FMLeftMenuFragment) {
        // The store is keyed by account email; an address with no stored value reads as collapsed.
        val expandStore = DSUtil.getPrefDataStore(MailApp.getInstance(), "sub_folders_expend")
        // combine waits until every source has emitted once, then any later emission from any of
        // the three triggers a full rebuild.
        MailCore.accountRepo.observeAccounts()
            .combine(expandStore.data) { accounts, expansion ->
                accounts to { email: String -> expansion[booleanPreferencesKey(email)] ?: false }
            }
            // the folders' unread counts change with each sync
            .combine(MailCore.folderRepo.observeFolders()) { accountsAndExpansion, _ -> accountsAndExpansion }
            .collect { (accounts, isExpanded) ->
                val items = withContext(Dispatchers.IO) {
                    // requireContext throws if the fragment is no longer attached; withContext
                    // returns to the collector's context for the adapter update.
                    navItems(fragment.requireContext(), accounts, isExpanded)
                }
                // With no adapter this emission's rows are dropped; the next emission builds them
                // again.
                fragment.accountNavAdapter?.updateElements(items)
            }
    }

    private fun navItems(
        context: Context,
        accounts: List<MailAccount>,
        isExpanded: (String) -> Boolean,
    ): List<ListItem> {
        val items = ArrayList<ListItem>()
        // These six function-zone rows always come first, in this order, before any account row.
        items += FunctionZoneItem(R.drawable.ic_inbox, -1, context.getString(R.string.nav_all_inbox), FunctionZoneItem.ALL_INBOX, 100, 0L)
        items += FunctionZoneItem(R.drawable.ic_left_menu_star_mail, -1, context.getString(R.string.nav_star_mail), FunctionZoneItem.ALL_STAR, 200, 0L)
        items += FunctionZoneItem(R.drawable.ic_left_menu_contacts, -1, context.getString(R.string.nav_contacts), FunctionZoneItem.CONTACT, 300, 0L)
        items += FunctionZoneItem(R.drawable.ic_left_menu_draft, -1, context.getString(R.string.folder_name_drafts), FunctionZoneItem.DRAFT, 400, 0L)
        items += FunctionZoneItem(R.drawable.ic_left_menu_send_mail, -1, context.getString(R.string.nav_outbox), FunctionZoneItem.SENDING, 500, 0L)
        items += FunctionZoneItem(R.drawable.ic_left_menu_mail_attachment, -1, context.getString(R.string.nav_mail_attachment), FunctionZoneItem.ATTACHMENT, 600, 0L)
        accounts.forEach { account ->
            val expanded = isExpanded(account.email)
            // Each account gets one row, in the order the repository emits them, carrying its own
            // expansion flag.
            items += AccountModel(account.accountId, 0, expanded, account.email).also { it.account = account }
            if (expanded) {
                // Only MailFolder instances are listed; folders that are not FMFolder show 0
                // unread. For example, an expanded account with three folders adds its row and
                // then three folder rows directly below it.
                account.listFolders().filterIsInstance<MailFolder>().forEach { folder ->
                    val unread = (folder as? FMFolder)?.folderEntity?.unreadCount ?: 0
                    items += FolderModel(folder.id, folder.localizedFolderName(), unread, account.email)
                        .also { it.folder = folder }
                }
            }
        }
        return items
    }

    /** Saves the accounts' order as the order of [accountEmails]. */
    fun sortAllAccount(accountEmails: List<String>) {
        // LinkedHashMap keeps list order, so ["a","b","c"] saves a=0, b=1, c=2; a repeated email
        // keeps its later index, so ["a","b","a"] saves a=2, b=1.
        val order = LinkedHashMap<String, Long>()
        accountEmails.forEachIndexed { index, email -> order[email] = index.toLong() }
        MailCore.accountRepo.saveOrder(order)
    }
}
