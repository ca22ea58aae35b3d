package com.sina.mail.newcore.migration

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.binding.DispatchClickListener
import mime.MimeTypes
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.widget.BottomMenuBar
import com.sina.lib.common.widget.ClickThrottleListener
import com.sina.mail.common.log.SMLog
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.attachment.AttPreviewFragment
import com.sina.mail.controller.compose.MessageComposeActivity
import com.sina.mail.controller.readmail.ActionClickConsumer
import com.sina.mail.controller.readmail.AttBottomDialogHepler
import com.sina.mail.controller.readmail.AttBottomDialogHepler.FunItem
import com.sina.mail.controller.readmail.AttBottomSheetDialog
import com.sina.mail.core.MailAccount
import app.util.common.CommonUtils.getSimpleSize
import com.sina.mail.databinding.ActivityLocalFileListBinding
import com.sina.mail.dialog.DialogResult
import com.sina.mail.dialog.SMBottomSheetDialogHelper
import com.sina.mail.dialog.showCheckConfirm
import com.sina.mail.free.R
import com.sina.mail.newcore.account.AccountViewModel
import com.sina.mail.newcore.compose.MessageComposeViewModel
import com.sina.mail.util.AttachmentOpener
import com.sina.mail.util.EmptyRVAdapterIndicator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class LocalFileListActivity : SMBaseActivity() {

    object IntentFactory {
        @JvmStatic
        fun createIntent(context: Context, dirPath: String): Intent {
            return Intent(context, LocalFileListActivity::class.java).putExtra("dir_path", dirPath)
        }
    }

    private val accountViewModel by viewModels<AccountViewModel>()
    private val messageComposeViewModel by viewModels<MessageComposeViewModel>()

    private val bindingLazy = lazy { ActivityLocalFileListBinding.inflate(layoutInflater) }
    val binding: ActivityLocalFileListBinding by bindingLazy

    override fun createContentView(): View {
        return binding.root
    }

    val itemClickConsumer = ActionClickConsumer(this,1)

    /**
     * Clicks are dispatched by view id, and any other id is ignored.
     */
    val itemClickListener: (FileItem, position:Int, view: View) -> Unit = { item, _, view ->
        when (view.id) {
            R.id.containerFileItem -> {
                openFile(this, item)
            }

            R.id.btnFileItemMore -> {
                val attInfoItem = AttBottomDialogHepler.AttInfoItem(item.iconRes, item.name, item.displaySize, getString(R.string.mail_att), "", item.mime, item.path)
                val buildParam = AttBottomSheetDialog.Builder(
                    "FILE_ITEM_BOTTOM_DIALOG").apply {
                    this.attInfo = attInfoItem
                    funList = arrayListOf(
                        FunItem("open", true, R.drawable.ic_att_open_file,getString(R.string.open_attachment)),
                        FunItem("send", true, R.drawable.ic_att_send_att,getString(R.string.send_by_attachment)),
                        FunItem("externalOpen", true, R.drawable.ic_att_open_by_other,getString(R.string.external_open)),
                        FunItem("delete", true, R.drawable.ic_att_delete,getString(R.string.delete)),
                    )
                    listener = AttItemClickListener(this@LocalFileListActivity, item)
                }
                dialogHelper.getHelper(AttBottomSheetDialog.Launcher::class.java).show(this, buildParam)
            }
        }
    }

    var adapter: FileListAdapter? = null
    var emptyIndicator: EmptyRVAdapterIndicator? = null
    var bottomMenuBar: BottomMenuBar? = null


    fun refreshData() {
        // The path comes from the "dir_path" extra set by IntentFactory.createIntent. A null or
        // empty value shows a toast and returns, leaving the current list unchanged.
        val dirPath = intent.getStringExtra("dir_path")
        if (dirPath.isNullOrEmpty()) {
            showToast("参数错误")
            return
        }
        this.lifecycleScope.launch {
            // Listing and sizing the files runs on the IO dispatcher. Only the adapter update runs
            // back on the lifecycle scope's main thread.
            val list = withContext(Dispatchers.IO) {
                File(dirPath).let { dir ->
                    when {
                        // A missing path, or a path to a plain file, gives an empty list rather
                        // than an error.
                        !dir.exists() || !dir.isDirectory -> {
                            emptyList()
                        }

                        else -> {
                            // listFiles returns null on an I/O error, which also ends as an empty
                            // list. A file whose item cannot be built is logged and dropped, so
                            // one bad file does not empty the whole list.
                            dir.listFiles(ExistingFileFilter())?.mapNotNull {
                                try {
                                    FileItem(it.path, it.name, MimeTypes.getMimeType(it), getSimpleSize(it.length().toDouble()))
                                } catch (e: Throwable) {
                                    SMLog.instance.errorThrowable(e)
                                    null
                                }
                            } ?: emptyList()
                        }
                    }
                }
            }
            // initViews assigns the adapter before it calls refreshData, so the first load always
            // has a target.
            adapter?.setNewList(list)
        }
    }


    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        setupToolbar(binding.toolbarInclude.toolbar, getString(R.string.old_file_list))

        // Toolbar buttons of the select mode go through a throttled click listener
        val btnStart = binding.titleBar.btnStart
        btnStart.setOnClickListener(ClickThrottleListener(DispatchClickListener(itemClickConsumer, btnStart, 0)))
        val btnEnd = binding.titleBar.btnEnd
        btnEnd.setOnClickListener(ClickThrottleListener(DispatchClickListener(itemClickConsumer, btnEnd, 0)))

        val bottomMenuBarItems = ArrayList<BottomMenuBar.MenuItem>().apply {
            add(
                BottomMenuBar.MenuItem(
                    "send", true,
                    R.drawable.ic_send_mail,
                    com.meishu.sdk.R.string.send,
                    R.color.state_color_bottom_menu_bar_default, R.color.state_color_bottom_menu_bar_default
                )
            )
            add(
                BottomMenuBar.MenuItem(
                    "delete", true,
                    R.drawable.ic_trash,
                    R.string.delete,R.color.state_color_bottom_menu_bar_delete, R.color.state_color_bottom_menu_bar_delete
                )
            )
        }
        bottomMenuBar = BottomMenuBar.createAndAttach(this).apply {
            clickListener = Consumer { onBottomMenuItemClick(this@LocalFileListActivity, this, it) }
            setItems(bottomMenuBarItems)
        }


        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.setHasFixedSize(true)
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false


        val fileListAdapter = FileListAdapter(itemClickListener).apply {
            selectModeLiveData.observe(this@LocalFileListActivity) { isSelectMode ->
                if (isSelectMode) {
                    bottomMenuBar?.post(DismissMenuBarRunnable(this@LocalFileListActivity))
                    binding.toolbarInclude.toolbar.animate().alpha(0f).start()
                    // The two toolbars crossfade. The select-mode runnable runs when its fade-in
                    // starts and when its fade-out ends.
                    binding.titleBar.animate().alpha(1.0f).withStartAction(ShowOverlayRunnable(this@LocalFileListActivity)).start()
                } else {
                    bottomMenuBar?.hide()
                    binding.toolbarInclude.toolbar.animate().alpha(1.0f).start()
                    binding.titleBar.animate().alpha(0f).withEndAction(HideOverlayRunnable(this@LocalFileListActivity)).start()
                }
            }
            // Each change in the selected count re-evaluates whether the bottom menu items are
            // enabled.
            selectedCountLiveData.observe(this@LocalFileListActivity){
                updateMenuState(getSelectedItems())
            }
        }
        adapter = fileListAdapter
        binding.recyclerView.adapter = fileListAdapter
        // The list is empty when the adapter holds no rows.
        emptyIndicator = EmptyRVAdapterIndicator(this, fileListAdapter, R.id.empty_indicator) {
            fileListAdapter.itemCount == 0
        }
        refreshData()
    }

    override fun onAfterResume() {
        // The indicator is registered only while resumed, paired with unregister in onAfterPause.
        emptyIndicator?.register()
    }

    override fun onAfterPause() {
        emptyIndicator?.unregister()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.att_menu,menu)
        // The shared att_menu is reused here, and its transfer entry is hidden on this screen.
        menu?.findItem(R.id.menuTransferEntry)?.isVisible = false
        menu?.findItem(R.id.menuEdit)?.apply {
            MenuItemCompat.setIconTintList(
                this, ContextCompat.getColorStateList(
                    this@LocalFileListActivity,
                    R.color.menu_primary_or_disable
                )
            )
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuEdit -> {
                adapter?.setSelectMode(true)
            }
        }
        return super.onOptionsItemSelected(item)
    }


    private fun delete(list: List<FileItem>) {
        // launchWhenStarted suspends the block while the activity is below STARTED, so the dialog
        // is not shown in the background.
        this.lifecycleScope.launchWhenStarted {
            val dialogResult = dialogHelper.getHelper(BaseAlertDialog.ShowDialogEvent::class.java).showCheckConfirm(this@LocalFileListActivity, getString(R.string.del_confirm), getString(R.string.delete_old_file_tips),getString(R.string.confirm), getString(R.string.cancel))
            // Only a Loading result counts as confirmation. Any other result leaves the files
            // untouched.
            when(dialogResult){
                is DialogResult.Loading -> {
                    adapter?.setSelectMode(false)  // 通知 view 切换到普通模式
                    showLoading(false)
                    withContext(Dispatchers.IO){
                        list.forEach { 
                            try {
                                // File.delete returns false instead of throwing when a file cannot
                                // be removed. Such files remain on disk and reappear after the
                                // reload below.
                                File(it.path).delete()
                            } catch (e: Throwable) {
                                SMLog.instance.errorThrowable(e)
                            }
                        }
                    }
                    dismissLoading(null, true, null, null)
                    // The list is reloaded from disk rather than edited in the adapter, so it
                    // shows what was actually deleted.
                    refreshData()
                }
                else -> {}
            }
        }
    }


    fun sendMail(list: List<FileItem>) {
        this.lifecycleScope.launchWhenStarted {
            val accountList = AccountViewModel.getAccounts(accountViewModel)
            // With several accounts the user picks one, and any non-item result ends without a
            // draft. With no accounts the block also ends silently.
            val account = when {
                accountList.size > 1 -> {
                    val result = dialogHelper.getHelper(SMBottomSheetDialogHelper::class.java).showAccountPicker(this@LocalFileListActivity, accountList)
                    if (result is DialogResult.Item<*>) {
                        result.item as MailAccount
                    } else {
                        return@launchWhenStarted
                    }
                }
                accountList.size == 1 -> {
                    accountList[0]
                }
                else -> {
                    return@launchWhenStarted
                }
            }
            // A failed draft creation only shows a toast. On success the compose screen receives
            // the draft by its uuid.
            messageComposeViewModel.createSendFilesDraft(account.email, list.map { it.path }).getOrNull()?.let { meta->
                val mailUuid = meta.meta.uuid
                val intent = Intent(this@LocalFileListActivity, MessageComposeActivity::class.java).apply {
                    putExtra("draftUuid", mailUuid)
                    putExtra("action", "actionWriteNewMail")
                }
                launchActivity(intent, 0)
                // Select mode is left 300 ms after the compose screen is launched, not before.
                delay(300)
                adapter?.setSelectMode(false)
            } ?: let {
                showToast(getString(R.string.draft_create_failed))
            }
        }
    }

    fun saveToNetDisk(list: List<FileItem>){
        Log.e("xxx","save ${list.size} ${list.joinToString { it.name }}")
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateMenuState(list: ArrayList<FileItem>) {
        bottomMenuBar?.let { bar ->
            val isEnable = list.isNotEmpty()
            bar.getData()?.forEach {
                it.isEnable = isEnable
            }
            // The whole bar is refreshed because every item's enabled state may have changed.
            bar.adapter?.notifyDataSetChanged()
        }

    }

    companion object {
        /** Opens the browser at [dirPath], the folder whose files it lists. */
        @JvmStatic
        fun createIntent(context: Context, dirPath: String): Intent =
            Intent(context, LocalFileListActivity::class.java).putExtra("dir_path", dirPath)

        @JvmStatic
        fun openFile(activity: LocalFileListActivity, item: FileItem){
            // Media files open in the in-app preview. Everything else goes to the opener by MIME
            // type.
            val isPic = MimeTypes.isMedia(item.mime)
            val path = item.path
            if(isPic){
                AttachmentOpener.openPicPreview(activity, AttPreviewFragment.PathKey(path , false), null)
            }else{
                AttachmentOpener.openAttachmentByType(activity, path, item.mime, 24)
            }
        }

        @JvmStatic
        fun onBottomMenuItemClick(activity: LocalFileListActivity,bar: BottomMenuBar, item: BottomMenuBar.MenuItem){
            val list = activity.adapter?.getSelectedItems()
            // With no adapter or an empty selection, every bottom-bar action does nothing.
            if(list.isNullOrEmpty()){
                return
            }
            // These keys must match the ones given to MenuItem in initViews. An unmatched key
            // does nothing.
            when (item.key) {
                "saveToNetDisk" -> {
                    activity.saveToNetDisk(list)
                }
                "delete" -> {
                    activity.delete(list)
                }
                "send" -> {
                    // Sending starts 200 ms later on the bar's handler. It uses the selection
                    // captured here, so later selection changes do not affect it.
                    bar.postDelayed({ activity.sendMail(list) }, 200)
                }
            }
        }

        @JvmStatic
        fun deleteItems(activity: LocalFileListActivity, list: List<FileItem>) {
            activity.delete(list)
        }

        const val DEFAULT_INDEX=0
    }
}
