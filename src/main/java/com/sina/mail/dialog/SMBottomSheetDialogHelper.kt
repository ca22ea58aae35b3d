package com.sina.mail.dialog

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import app.account.AccountManager
import app.util.common.CommonUtils
import com.sina.lib.common.dialog.BaseBottomSheetDialog.Builder
import com.sina.lib.common.dialog.BaseBottomSheetDialog.DialogLauncher
import com.sina.lib.common.dialog.BaseBottomSheetDialog.LinearItem
import com.sina.mail.core.MailAccount
import com.sina.mail.free.R
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dao.GDFolder

class SMBottomSheetDialogHelper : DialogLauncher() {

    fun showAccountPicker(
        context: FragmentActivity,
        @StringRes titleRes: Int,
        list: List<GDAccount>? = null,
        account: GDAccount? = null,
        pickerListener: (account: GDAccount) -> Unit
    ){

        // A null list falls back to every account from AccountManager; an empty list gives a
        // picker with no items.
        val accountList = list ?: AccountManager.getInstance().allAccounts
        // Item keys are strings, so this map turns a clicked key back into its account. If two
        // accounts share a pkey, only the last one is kept.
        val keyAccountMap = mutableMapOf<Long, GDAccount>()

        val items = accountList.map {
            keyAccountMap[it.pkey] = it
            LinearItem(
                key = it.pkey.toString(),
                titleText = it.email,
                iconStartRes = R.drawable.ic_contact,
                // Mark the currently selected account with a check icon
                iconEndRes = if(account != null && account.pkey == it.pkey) R.drawable.ic_check_vector else 0,
                titleColorRes = CommonUtils.resolveAttrResourceId(context.theme, R.attr.colorPrimary)
            )
        }

        val dialog = Builder("accountPicker").apply {
            this.titleRes = titleRes
            this.linearItems = items
            // The key was built from pkey.toString(), so toLong() gives back the map key.
            this.itemClickListener = { item ->
                val account = keyAccountMap[item.key.toLong()]!!
                pickerListener(account)
            }
        }

        show(context, dialog)
    }

    /** Like showAccountPicker, with an "all" row first that hands on the whole list. */
    fun showAccountWithAllPicker(
        context: FragmentActivity,
        list: List<GDAccount>? = null,
        account: GDAccount? = null,
        pickerListener: (accounts: List<GDAccount>) -> Unit
    ) {
        val accountList = list ?: AccountManager.getInstance().allAccounts
        val color = CommonUtils.resolveAttrResourceId(context.theme, R.attr.colorPrimary)
        val keyAccountMap = LinkedHashMap<Long, GDAccount>()
        val items = mutableListOf(LinearItem(key = "selectAll", titleText = "全部", titleColorRes = color))
        accountList.forEach {
            keyAccountMap[it.pkey] = it
            items.add(LinearItem(key = it.pkey.toString(), titleText = it.email, titleColorRes = color))
        }
        val dialog = Builder("accountPicker").apply {
            this.titleRes = R.string.please_select_account_number
            this.linearItems = items
            this.itemClickListener = AccountWithAllPickerListener(pickerListener, accountList, keyAccountMap)
        }
        show(context, dialog)
    }

    /** The same picker for the new account model; the account whose email is [selectedEmail] is checked. */
    fun showAccountPicker(
        context: FragmentActivity,
        @StringRes titleRes: Int,
        list: List<MailAccount>,
        selectedEmail: String?,
        pickerListener: (account: MailAccount) -> Unit
    ) {
        val items = list.map {
            LinearItem(
                key = it.email,
                titleText = it.email,
                iconStartRes = R.drawable.ic_contact,
                iconEndRes = if (it.email == selectedEmail) R.drawable.ic_check_vector else 0,
                titleColorRes = CommonUtils.resolveAttrResourceId(context.theme, R.attr.colorPrimary)
            )
        }
        show(context, Builder("accountPicker").apply {
            this.titleRes = titleRes
            this.linearItems = items
            this.itemClickListener = { item -> pickerListener(list.first { it.email == item.key }) }
        })
    }

    fun showMailFolderPicker(
        context: FragmentActivity,
        @StringRes titleRes: Int,
        folders: List<GDFolder>,
        pickerListener: (folders: GDFolder) -> Unit
    ){
        // Same key round trip as the account picker: the pkey becomes a string for the item and is
        // parsed back to Long on click.
        val keyFolderMap = mutableMapOf<Long, GDFolder>()
        val items = folders.map {
            keyFolderMap[it.pkey] = it
            LinearItem(
                key = it.pkey.toString(),
                titleText = it.displayName,
            )
        }

        val dialog = Builder("mailFolderPicker").apply {
            this.titleRes = titleRes
            this.linearItems = items
            this.itemClickListener = { item ->
                val folder = keyFolderMap[item.key.toLong()]!!
                pickerListener(folder)
            }
        }

        show(context, dialog)
    }
}
