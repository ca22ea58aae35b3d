/*
 * Runs a screen that lists an account's folders as category items, and turns each adapter callback
 * into a dialog or a MessageViewModel call. initViews reads the account email from the intent. It
 * then resolves the FMAccount in a coroutine, wires the adapter callbacks and starts collecting
 * items from SettingsViewModel, so the list appears only once the account is found. Every server
 * action follows one pattern: show a tagged loading dialog, await a Result, then dismiss that tag
 * as success or pass the failure to showErrorToast. When switch-driven actions fail or are
 * cancelled, the adapter is rebound so the switches are redrawn from the list's data.
 */
package com.sina.mail.newcore.setting

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.core.NetworkException
import com.sina.mail.databinding.ActivityCategoryManagerLayoutBinding
import com.sina.mail.fmcore.ApiException
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.fmcore.FMFolder
import com.sina.mail.free.R
import com.sina.mail.newcore.account.AccountViewModel
import com.sina.mail.newcore.message.MessageViewModel

class CategoryManagerActivity : SMBaseActivity() {

    /**
     * Set only when the lookup in initViews returns an FMAccount; while null, initRecyclerView and
     * loadData return at once.
     */
    private var account: FMAccount? = null
    /**
     * Taken from the intent in initViews; the handlers that need it return silently while it is
     * null.
     */
    private var accountEmail: String? = null

    /**
     * Lazy, so inflation happens on first access, which is createContentView.
     */
    private val binding by lazy { inflateBinding() }

    /**
     * Scoped to this activity through ViewModelProvider, so it lives across configuration changes
     * of the activity.
     */
    private val messageViewModel by lazy { ViewModelProvider(this).get(MessageViewModel::class.java) }
    private val accountViewModel by lazy { ViewModelProvider(this).get(AccountViewModel::class.java) }

    private val adapter by lazy { CategoryManagerAdapter() }

    private val settingsViewModel by viewModels<SettingsViewModel>()

    /**
     * Only a NetworkException gets a text message; any other failure dismisses the tagged dialog
     * as failed with no text. Both branches post the dismissal 200 ms later on the RecyclerView's
     * message queue. Every caller passes a failure, but a success Result would also take the else
     * branch and be dismissed as failed.
     */
    private fun showErrorToast(result: Result<Unit>, loadingTag: String) {
        when (result.exceptionOrNull()) {
            is NetworkException -> {
                binding.rv.postDelayed(
                    { dismissLoadingDialog(loadingTag, false, getString(R.string.network_error)) },
                    200
                )
            }
            else -> {
                binding.rv.postDelayed(
                    { dismissLoadingDialog(loadingTag, false) },
                    200
                )
            }
        }
    }

    /**
     * The typed name goes to renameFolder unchecked, while the create dialog drops empty names.
     */
    private fun showRenameFolderDialog(folder: FMFolder) {
        val builder = BaseAlertDialog.Builder().apply {
            cancelable = true
            titleRes = R.string.edit_category_title
            hasEditText = true
            editTextHint = getString(R.string.create_category_hint)
            positiveTextRes = R.string.confirm
            negativeTextRes = R.string.cancel
            onPositiveClick = { dialog ->
                renameFolder(folder, dialog.getInputText())
            }
        }
        dialogHelper.get(BaseAlertDialog.Helper::class.java).show(this, builder)
    }

    /**
     * Uses the folder's own account and fid rather than accountEmail, so it needs no null check.
     */
    private fun renameFolder(folder: FMFolder, newName: String) {
        val loadingTag = "renameFolder"
        showLoadingDialog(false, tag = loadingTag)
        lifecycleScope.launchWhenCreated {
            messageViewModel.renameFolder(folder.folderEntity.account, newName, folder.folderEntity.fid).onSuccess {
                dismissLoadingDialog(loadingTag, true)
            }.onFailure {
                // The loading dialog is dismissed first, with its 200 ms delay. For an
                // ApiException with code 11511, a second dialog follows, and its positive button
                // reopens the rename dialog, so the user can retry until the rename succeeds or
                // they cancel.
                showErrorToast(Result.failure(it), loadingTag)
                when (it) {
                    is ApiException -> {
                        if (it.code == 11511) {
                            // The new name is rejected; offer to edit it again
                            val builder = BaseAlertDialog.Builder().apply {
                                titleRes = R.string.create_category_fail
                                messageRes = R.string.create_category_fail_tip
                                negativeTextRes = R.string.cancel
                                // A literal label rather than a string resource, so it does not
                                // follow the app's translations.
                                positiveText = "重新编辑"
                                onPositiveClick = {
                                    showRenameFolderDialog(folder)
                                }
                            }
                            dialogHelper.get(BaseAlertDialog.Helper::class.java)
                                .show(this@CategoryManagerActivity, builder)
                        }
                    }
                }
            }
        }
    }

    private fun showCreateFolderDialog() {
        val builder = BaseAlertDialog.Builder().apply {
            cancelable = true
            titleRes = R.string.create_category_title
            hasEditText = true
            editTextHint = getString(R.string.create_category_hint)
            positiveTextRes = R.string.confirm
            negativeTextRes = R.string.cancel
            // If accountEmail is null or the name is empty, confirming does nothing and shows no
            // message.
            onPositiveClick = { dialog ->
                val folderName = dialog.getInputText()
                val email = accountEmail
                if (email != null && folderName.isNotEmpty()) {
                    createFolder(email, folderName)
                }
            }
        }
        dialogHelper.get(BaseAlertDialog.Helper::class.java).show(this, builder)
    }

    /**
     * Same flow as renameFolder, but the 11511 failure dialog only offers confirm, with no way
     * back to editing.
     */
    private fun createFolder(email: String, folderName: String) {
        val loadingTag = "createFolder"
        showLoadingDialog(false, tag = loadingTag)
        lifecycleScope.launchWhenCreated {
            messageViewModel.createFolder(email, folderName).onSuccess {
                dismissLoadingDialog(loadingTag, true)
            }.onFailure {
                showErrorToast(Result.failure(it), loadingTag)
                when (it) {
                    is ApiException -> {
                        if (it.code == 11511) {
                            val builder = BaseAlertDialog.Builder().apply {
                                titleRes = R.string.create_category_fail
                                messageRes = R.string.create_category_fail_tip
                                positiveTextRes = R.string.confirm
                            }
                            dialogHelper.get(BaseAlertDialog.Helper::class.java)
                                .show(this@CategoryManagerActivity, builder)
                        }
                    }
                }
            }
        }
    }

    /**
     * Both enabling and disabling go through disableFolder; the enabled argument, not the call's
     * name, picks the direction. On failure the adapter is rebound so the switch shows the stored
     * state again.
     */
    private fun setFolderEnabled(folder: FMFolder, enabled: Boolean) {
        val email = accountEmail ?: return
        val loadingTag = "setFolderEnable"
        showLoadingDialog(false, tag = loadingTag)
        lifecycleScope.launchWhenCreated {
            messageViewModel.disableFolder(email, folder.folderEntity.fid, enabled).onSuccess {
                dismissLoadingDialog(loadingTag, true)
            }.onFailure {
                showErrorToast(Result.failure(it), loadingTag)
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Not cancelable, so the user must press a button. Confirm runs the disable request, and
     * cancel rebinds the list, so the switch that was turned off is redrawn in either case.
     */
    private fun showFolderDisableDialog(folder: FMFolder) {
        val builder = BaseAlertDialog.Builder().apply {
            cancelable = false
            titleRes = R.string.disable_category_title
            message = getString(R.string.disable_category_tip, folder.name)
            positiveTextRes = R.string.confirm
            negativeTextRes = R.string.cancel
            onPositiveClick = { setFolderEnabled(folder, false) }
            // Restore the switch state when the user cancels
            onNegativeClick = { adapter.notifyDataSetChanged() }
        }
        dialogHelper.get(BaseAlertDialog.Helper::class.java).show(this, builder)
    }

    /**
     * isEdit comes from the adapter's checked flag: true opens the rename dialog, false opens the
     * delete confirmation. The launch holds the dialog until the lifecycle is at least CREATED.
     */
    private fun editOrDeleteFolder(folder: FMFolder, isEdit: Boolean) {
        lifecycleScope.launchWhenCreated {
            if (isEdit) {
                // 编辑标签
                showRenameFolderDialog(folder)
            } else {
                // 删除标签
                showDeleteFolderDialog(folder)
            }
        }
    }

    private fun showDeleteFolderDialog(folder: FMFolder) {
        val builder = BaseAlertDialog.Builder().apply {
            cancelable = true
            titleRes = R.string.delete_category_title
            message = getString(R.string.delete_category_tip, folder.name)
            positiveTextRes = R.string.confirm
            negativeTextRes = R.string.cancel
            onPositiveClick = { deleteFolder(folder) }
        }
        dialogHelper.get(BaseAlertDialog.Helper::class.java).show(this, builder)
    }

    /**
     * The list is not changed here; any change reaches the screen only through the flow collected
     * in loadData.
     */
    private fun deleteFolder(folder: FMFolder) {
        val loadingTag = "deleteFolder"
        showLoadingDialog(false, tag = loadingTag)
        lifecycleScope.launchWhenCreated {
            messageViewModel.deleteFolder(folder.folderEntity.account, folder.folderEntity.fid).onSuccess {
                dismissLoadingDialog(loadingTag, true)
            }.onFailure {
                showErrorToast(Result.failure(it), loadingTag)
            }
        }
    }

    /**
     * Toggles the single Switch item for the whole account; on failure the adapter is rebound so
     * the switch is redrawn.
     */
    private fun updateDisplayTag(isChecked: Boolean) {
        val email = accountEmail ?: return
        val loadingTag = "updateDisplayTag"
        showLoadingDialog(true, tag = loadingTag)
        lifecycleScope.launchWhenCreated {
            messageViewModel.updateDisplayTag(email, isChecked).onSuccess {
                dismissLoadingDialog(loadingTag, true)
            }.onFailure {
                showErrorToast(Result.failure(it), loadingTag)
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Inflated with no parent and not attached; createContentView hands the root to the base
     * class.
     */
    private fun inflateBinding() = ActivityCategoryManagerLayoutBinding.inflate(
        layoutInflater, null, false
    )

    override fun createContentView(): View {
        return binding.root
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.category_manager)
        }

        // A missing extra throws InterceptOnCreateException with a message and a true flag, so
        // setup stops before any account lookup.
        val email = intent.getStringExtra("k_account_email") ?: throw SMBaseActivity.InterceptOnCreateException(
            "参数错误",
            true
        )
        accountEmail = email

        lifecycleScope.launchWhenCreated {
            // A result that is not an FMAccount ends the coroutine, which leaves the screen empty
            // with no error shown.
            account = AccountViewModel.getAccount(email, true) as? FMAccount ?: return@launchWhenCreated
            // The adapter and its callbacks are wired before loadData, so the first emitted items
            // already have an attached adapter.
            initRecyclerView()
            loadData()
        }
    }

    private fun initRecyclerView() {
        val account = account ?: return
        binding.rv.apply {
            setHasFixedSize(true)
            layoutManager =
                LinearLayoutManager(this@CategoryManagerActivity)
            adapter = this@CategoryManagerActivity.adapter
        }
        // Only FolderEdit items respond to the checked callback; any other item type is ignored.
        adapter.onItemChecked = { item, isOn ->
            when (item) {
                is CategoryItem.FolderEdit -> {
                    editOrDeleteFolder(item.folder, isOn)
                }
                else -> {}
            }
        }
        // Turning a folder on sends the request at once, while turning it off first asks for
        // confirmation in showFolderDisableDialog.
        adapter.onItemSwitch = { item, isOn ->
            when (item) {
                is CategoryItem.Switch -> {
                    updateDisplayTag(isOn)
                }
                is CategoryItem.FolderSwitch -> {
                    if (isOn) {
                        setFolderEnabled(item.folder, true)
                    } else {
                        showFolderDisableDialog(item.folder)
                    }
                }
                else -> {}
            }
        }
        // The Add row and the toolbar menu action open the same create dialog.
        adapter.onItemClick = { item ->
            when (item) {
                is CategoryItem.Add -> {
                    showCreateFolderDialog()
                }
                else -> {}
            }
        }
    }

    /**
     * A folder refresh is requested before collecting. collect then suspends for as long as the
     * flow stays active, so nothing placed after it would run while items keep arriving. Each list
     * is handed to setListSuspendCalDiff, which the adapter applies in suspend form.
     */
    private suspend fun loadData() {
        val account = account ?: return
        accountViewModel.refreshFolders()
        settingsViewModel.categoryManagerItemsFlow(account).collect { items ->
            adapter.setListSuspendCalDiff(items)
        }
    }

    /**
     * Left empty; all setup happens in initViews.
     */
    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.setting_category_manager_menu, menu)
        // Returning true makes the inflated menu visible in the toolbar.
        return true
    }

    /**
     * Any item other than the add action, including the up button, goes to the base
     * implementation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_add_tag -> {
                showCreateFolderDialog()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


}
