package com.sina.mail.dialog

import android.os.Handler
import android.os.Looper

import android.app.Dialog
import android.view.View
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
import com.sina.mail.core.HasEmail
import com.sina.mail.newcore.account.FolderModel
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class SMBottomSheetDialogHelper : DialogLauncher() {

    /**
     * Shows the accounts (GDAccount, MailAccount or any type with an email) and hands the picked
     * one to pickerListener. A null list falls back to every account from AccountManager; the
     * selected account (the same type, or its email) gets a check icon.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> showAccountPicker(
        context: FragmentActivity,
        @StringRes titleRes: Int,
        list: List<T>? = null,
        account: Any? = null,
        pickerListener: (account: T) -> Unit
    ){
        // A null list falls back to every account from AccountManager; an empty list gives a
        // picker with no items.
        val accountList = list ?: AccountManager.getInstance().allAccounts as List<T>
        val selectedEmail = account?.let { emailOf(it) }
        // Item keys are the list positions, so a clicked key gives back its account.
        val items = accountList.mapIndexed { index, it ->
            LinearItem(
                key = index.toString(),
                titleText = emailOf(it),
                iconStartRes = R.drawable.ic_contact,
                // Mark the currently selected account with a check icon
                iconEndRes = if (selectedEmail != null && selectedEmail == emailOf(it)) R.drawable.ic_check_vector else 0,
                titleColorRes = CommonUtils.resolveAttrResourceId(context.theme, R.attr.colorPrimary)
            )
        }

        val dialog = Builder("accountPicker").apply {
            this.titleRes = titleRes
            this.linearItems = items
            this.itemClickListener = { item -> pickerListener(accountList[item.key.toInt()]) }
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

    /** A pick handed on with the dialog and the view, as some screens take it. */
    interface SMBSDPickCallback<T> {
        fun onItemClick(dialog: Dialog?, v: View?, t: T)
    }

    fun <T : Any> showAccountPicker(
        context: FragmentActivity, @StringRes titleRes: Int, list: List<T>?, account: Any?, callback: SMBSDPickCallback<in T>,
    ) = showAccountPicker(context, titleRes, list, account) { picked: T -> callback.onItemClick(null, null, picked) }

    // The picker under the other names the screens use.
    fun <T : Any> showAccountSelector(
        context: FragmentActivity, @StringRes titleRes: Int, list: List<T>? = null, account: Any? = null, pickerListener: (T) -> Unit,
    ) = showAccountPicker(context, titleRes, list, account, pickerListener)

    fun <T : Any> showPicker(
        context: FragmentActivity, @StringRes titleRes: Int, list: List<T>? = null, account: Any? = null, listener: (T) -> Unit,
    ) = showAccountPicker(context, titleRes, list, account, listener)

    fun <T : Any> showSelectAccountDialog(
        context: FragmentActivity, @StringRes titleRes: Int, list: List<T>? = null, account: Any? = null, pickerListener: (T) -> Unit,
    ) = showAccountPicker(context, titleRes, list, account, pickerListener)

    /** Waits for the pick: Item with the account, or Empty when the picker closes without one. */
    suspend fun <T : Any> showAccountPicker(context: FragmentActivity, list: List<T>): DialogResult<T> =
        pick(context, R.string.please_select_account_number, list) { DialogResult.Item(it) }

    suspend fun <T : Any> showAccountPickerSuspend(context: FragmentActivity, list: List<T>): DialogResult<T> =
        showAccountPicker(context, list)

    /** Waits for the pick: AccountSelected with the account, or Empty. */
    suspend fun <T : Any> selectAccount(context: FragmentActivity, list: List<T>): DialogResult<T> =
        pick(context, R.string.please_select_account_number, list) { DialogResult.AccountSelected(it) }

    /** Waits for a folder (FolderModel) to move to: AccountSelected with it, or Empty. */
    suspend fun <T : Any> pickFolder(host: FragmentActivity, folders: List<T>): DialogResult<T> =
        pick(host, R.string.move, folders) { DialogResult.AccountSelected(it) }

    suspend fun <T : Any> showFolderPicker(host: FragmentActivity, folders: List<T>): DialogResult<T> =
        pickFolder(host, folders)

    /** Waits for a folder (FolderModel) to move to: Item with it, or Empty. */
    suspend fun <T : Any> showMessageFolderPicker(host: FragmentActivity, folders: List<T>): DialogResult<T> =
        pick(host, R.string.move, folders) { DialogResult.Item(it) }

    private suspend fun <T : Any> pick(
        context: FragmentActivity, @StringRes titleRes: Int, list: List<T>, result: (T) -> DialogResult<T>,
    ): DialogResult<T> = suspendCancellableCoroutine { continuation ->
        show(context, Builder("itemPicker").apply {
            this.titleRes = titleRes
            this.linearItems = list.mapIndexed { index, it -> LinearItem(key = index.toString(), titleText = emailOf(it)) }
            this.itemClickListener = { item ->
                if (continuation.isActive) continuation.resume(result(list[item.key.toInt()]))
            }
            // A pick dismisses the sheet before its listener runs: Empty waits its turn, so the pick comes first.
            this.dismissListener = {
                Handler(Looper.getMainLooper()).post { if (continuation.isActive) continuation.resume(DialogResult.Empty()) }
            }
        })
    }

    /** What a row shows for an account or folder. */
    private fun emailOf(item: Any): String = when (item) {
        is String -> item
        is GDAccount -> item.email
        is MailAccount -> item.email
        is HasEmail -> item.email
        is FolderModel -> item.name
        is GDFolder -> item.displayName
        else -> item.toString()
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
