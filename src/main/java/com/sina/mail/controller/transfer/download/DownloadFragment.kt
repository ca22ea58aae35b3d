/*
 * Builds the transfer screen's download page, where one list shows downloads from three sources:
 * DownloadManager tasks and the two older downloaders, Downloader and ImapDownloader.
 * DownloadManager's task stream goes through DownloadViewModel, which rebuilds the whole list only
 * when the set of tasks changes; otherwise only the progress of matching rows is redrawn. The
 * older downloaders' combined stream goes to DownloadListObserver. Row actions such as delete,
 * reload, open, send, save to the netdisk and pause or resume look up viewModel.mailCoreTasks or
 * mailCoreAtts for the row's body part, and when there is a match they act through
 * DownloadManager; otherwise they pick an older downloader by isSinaAtt. Each removal also edits
 * the adapter's list in place and reports the removed parts to the hosting TransferListActivity.
 */
package com.sina.mail.controller.transfer.download

import androidx.core.view.ViewCompat
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.taskcenter.item.BaseDownloadNode
import app.transfer.download.listener.BottomMenuActionConsumer
import app.mail.client.controller.transfer.download.helper.DownloadOptionsHelper
import app.download.model.DownloadCompleteNode
import app.download.model.DownloadCompleteTitleNode
import app.download.model.DownloadIngContentNode
import app.download.model.DownloadIngTitleNode
import app.transfer.download.complete.ui.DownloadCompleteProvider
import app.download.DownloadState
import app.download.DownloadTask
import app.transfer.download.listener.DownloadListObserver
import app.download.DownloadKey
import app.account.ImapSmtpMailProxy
import app.util.common.CommonUtils
import com.sina.lib.common.BaseActivity
import com.sina.lib.common.BaseFragment
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.dialog.BaseBottomSheetDialog
import com.sina.lib.common.util.SMLogger
import com.sina.lib.common.widget.BottomMenuBar
import com.sina.lib.common.widget.SwipeLayout
import com.sina.lib.common.widget.recyclerview.divider.FlexibleDividerDecoration
import com.sina.lib.common.widget.recyclerview.divider.HorizontalDividerItemDecoration
import com.sina.mail.MailApp
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.attachment.AttPreviewActivity2
import com.sina.mail.controller.attachment.AttPreviewFragment
import com.sina.mail.controller.attachment.AttachmentViewModel
import com.sina.mail.controller.compose.MessageComposeActivity
import com.sina.mail.controller.readmail.AttShareHelper
import com.sina.mail.controller.transfer.BaseSinaProvider
import com.sina.mail.controller.transfer.TransferListActivity
import com.sina.mail.controller.transfer.download.imap.ImapDownloader
import com.sina.mail.controller.transfer.download.provide.DownloadCompleteTitleProvide
import com.sina.mail.controller.transfer.download.provide.DownloadIngContentProvide
import com.sina.mail.controller.transfer.download.provide.DownloadIngTitleProvide
import com.sina.mail.controller.transfer.upload.helper.UploadAttachmentHelper
import com.sina.mail.controller.transfer.upload.helper.UploadBodyPartHelper
import com.sina.mail.core.SMUuidWithAccount
import com.sina.mail.core.transfer.download.DownloadManager
import com.sina.mail.core.transfer.download.DownloadTask.Key2
import com.sina.mail.core.transfer.download.DownloadTaskQuery
import com.sina.mail.core.transfer.download.DownloadTaskWithProgress
import com.sina.mail.downloader.Downloader
import com.sina.mail.free.R
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dao.GDBodyPart
import com.sina.mail.newcore.compose.MessageComposeViewModel
import com.sina.mail.newcore.migration.MigrationViewModel
import com.sina.mail.util.AttachmentOpener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mime.MimeTypes
import java.io.File

/**
 * Listeners set up in onViewCreated and the helper classes at the end of this file all read and
 * change the same downloadAdapter and viewModel, so a row removed in one place must also be
 * dropped from the view model by that same path.
 */
class DownloadFragment : BaseFragment() {
    /**
     * Set in onActivityCreated, so any read before that throws; the dialog callbacks below only
     * run after the page is shown.
     */
    lateinit var viewModel: DownloadViewModel
    /**
     * Created and attached to the activity in onViewCreated, and null until then;
     * updateBottomMenuItems does nothing while it is null.
     */
    internal var bottomMenuBar: BottomMenuBar? = null

    /**
     * Receives the merged task lists of Downloader and ImapDownloader, observed at the end of
     * onActivityCreated.
     */
    private val downloadListObserver = DownloadListObserver(this)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(DownloadViewModel::class.java)
        ViewModelProvider(this).get(AttachmentViewModel::class.java)
        // The page is listed with MailCore's download tasks beside the older ones, and again whenever their set or
        // states change; a running one's progress alone refreshes its row.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // Runs on the IO dispatcher for as long as the view lives; generateAllData is
            // therefore called off the main thread, and only the progress path switches to Main.
            DownloadManager.observeTasks(DownloadTaskQuery.AllQuery).collect { tasks ->
                val listed = viewModel.listedCoreTasks
                // The new list is stored before the comparison, so the next emission is compared
                // with this one. The first emission always rebuilds the list, because the stored
                // list starts as null and null never equals a list.
                viewModel.listedCoreTasks = tasks
                // Only the task values are compared, not their progress. For example, two
                // emissions with the same tasks where one goes from 40% to 60% take the else
                // branch and redraw one row. A task that is added, removed or changes state makes
                // the lists differ and triggers a full rebuild.
                if (listed?.map { it.task } != tasks.map { it.task }) viewModel.generateAllData(tasks)
                else withContext(Dispatchers.Main) { refreshCoreProgress(tasks) }
            }
        }

        // Each value replaces the adapter's whole list; rows edited in place by the listeners
        // below stay as they are until the next value arrives.
        viewModel.downloadLiveData.observe(
            viewLifecycleOwner,
            Observer { downloadAdapter.setList(it) }
        )

        // Tasks of both downloaders are observed together
        combine(
            Downloader.observeTasks(DownloadKey.EmptyKey.EMPTY),
            ImapDownloader.obTask(DownloadKey.EmptyKey.EMPTY)
        ) { fsTasks, imapTasks -> fsTasks + imapTasks }
            .asLiveData(Dispatchers.Main)
            .observe(this.viewLifecycleOwner, downloadListObserver)
    }

    /** Shows the progress of MailCore's running downloads on their rows. */
    private fun refreshCoreProgress(tasks: List<DownloadTaskWithProgress>) {
        // Indexes the emitted tasks by refId; if two tasks share a refId, the later one in the
        // list wins.
        val byRefId = tasks.associateBy { it.task.key.refId }
        // Walks the adapter rows by index so each changed row can be redrawn on its own, without
        // rebuilding the list.
        downloadAdapter.data.forEachIndexed { index, node ->
            if (node !is DownloadIngContentNode) return@forEachIndexed
            // Rows whose body part has no DownloadManager key, or whose key has no task in this
            // emission, keep their current progress.
            val task = viewModel.mailCoreTasks[node.data]?.let { byRefId[it.refId] } ?: return@forEachIndexed
            // The file size is passed so the progress state can be worked out against the part's
            // full length.
            node.progress = task.toDownloadState(node.data.fileSize)
            downloadAdapter.notifyItemChanged(index)
        }
    }

    /**
     * Lazy because the activity is only available once the fragment is attached; the helper also
     * needs onActivityResult below to finish its share flows.
     */
    private val attShareHelper: AttShareHelper by lazy { AttShareHelper(requireActivity() as BaseActivity) }
    private val downloadOptionsHelper: DownloadOptionsHelper by lazy { DownloadOptionsHelper() }
    val uploadBodyPartHelper: UploadBodyPartHelper by lazy { UploadBodyPartHelper() }
    /**
     * Scoped to this fragment, so the tip settings it changes are read and written through one
     * instance for the fragment's life.
     */
    internal val migrationViewModel: MigrationViewModel by lazy { ViewModelProvider(this).get(MigrationViewModel::class.java) }

    /** The tips about the old version's moved files are not shown again. */
    internal fun turnOffOldFileTipsSettings() = migrationViewModel.forbidTips()

    /** Lists the old version's moved files. */
    internal fun openLocalFile() = OpenLocalFileClickListener(this).onClick(requireView())

    /**
     * The result is forwarded to the share helper so a share started from the more menu can
     * complete after the chosen app returns.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        attShareHelper.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.download_fragment, container, false)
    }

    /**
     * Created with the fragment rather than the view, so the multi-select delete callback and the
     * divider's visibility check use this same instance.
     */
    val downloadAdapter = DownloadAdapter()
    /**
     * Draws a one-pixel divider only under completed-file rows. Positions outside the data, for
     * example a position equal to data.size while items are being removed, get no divider.
     */
    private val itemDecoration: HorizontalDividerItemDecoration by lazy {
        val builder = HorizontalDividerItemDecoration.Builder(requireActivity())
            .color(R.color.divider)
            .size(1)
        builder.visibilityProvider = object : FlexibleDividerDecoration.VisibilityProvider {
            override fun shouldHideDivider(position: Int, parent: RecyclerView?): Boolean {
                if (position < 0 || position >= downloadAdapter.data.size)
                    return true
                return downloadAdapter.data[position] !is DownloadCompleteNode
            }
        }
        HorizontalDividerItemDecoration(builder)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Change animations are turned off so the frequent notifyItemChanged calls from progress
        // updates redraw rows in place instead of cross-fading them.
        val itemAnimator = ViewCompat.requireViewById<RecyclerView>(requireView(), com.sina.mail.R.id.downloadRv)
            .itemAnimator as? SimpleItemAnimator
        itemAnimator?.supportsChangeAnimations = false

        ViewCompat.requireViewById<RecyclerView>(requireView(), com.sina.mail.R.id.downloadRv).layoutManager =
            LinearLayoutManager(requireActivity())
        ViewCompat.requireViewById<RecyclerView>(requireView(), com.sina.mail.R.id.downloadRv).addItemDecoration(itemDecoration)
        ViewCompat.requireViewById<RecyclerView>(requireView(), com.sina.mail.R.id.downloadRv).adapter = downloadAdapter
        // Launched in the view's lifecycle scope so the tips refresh stops when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { refreshMigratedFileTips(view as ViewGroup) }

        // Only the night bit of uiMode is tested, to choose between the dark and the normal
        // empty-view layout.
        if ((requireActivity().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            downloadAdapter.setEmptyView(R.layout.layout_transfer_list_empty_dark)
        } else {
            downloadAdapter.setEmptyView(R.layout.layout_transfer_list_empty_normal)
        }

        (downloadAdapter.getItemProvider(1) as? BaseSinaProvider)?.swipeConfigListener =
            { data, action ->
                when (action.key) {
                    "delete" -> {
                        // Swipe actions on the rows of the provider registered at 1. The delete
                        // dialog only opens for rows that are still downloading.
                        if (data is DownloadIngContentNode) {
                            (requireActivity() as? SMBaseActivity)?.let { activity ->
                                val builder = BaseAlertDialog.AlertDialogBuilder()
                                builder.titleRes = R.string.tips
                                builder.message = "确定删除该项下载任务吗？"
                                builder.positiveRes = R.string.confirm
                                builder.negativeRes = R.string.cancel
                                // The progress is checked again when the user confirms, because
                                // the task may have completed while the dialog was open; a
                                // completed task is left alone and a toast is shown instead.
                                builder.positiveListener = { _ ->
                                    if (data.progress !is DownloadState.CompletedState) {
                                        SMLogger.getInstance()
                                            .logDebug("DownloadList", "删除下载中 item name ${data.data.name}")
                                        // The older downloaders identify a task by the body part's
                                        // pkey as a string.
                                        val key = data.data.pkey.toString()
                                        val coreKey = viewModel.mailCoreTasks[data.data]
                                        // isHttpDownload decides which downloader owns the task.
                                        // Deleting through the other one would leave the task in
                                        // place. MailCore's rows are DownloadManager's.
                                        if (coreKey != null) {
                                            DownloadManager.delete(coreKey)
                                        } else if (!data.isSinaAtt) {
                                            ImapDownloader.delete(arrayListOf(key))
                                        } else {
                                            Downloader.delete(arrayListOf(key))
                                        }
                                        // The row is removed from the adapter straight away,
                                        // without waiting for the task streams to emit the updated
                                        // list.
                                        downloadAdapter.removeDownloadingNode(data)
                                        // Reports the removed part so the host activity refreshes
                                        // its attachment list.
                                        addToTransferList(setOf(data.data))
                                    } else {
                                        activity.showToast("文件下载状态已改变，请重新选择文件")
                                    }
                                }
                                activity.dialogHelper.get(BaseAlertDialog.Helper::class.java).show(activity, builder)
                            }
                        }
                    }
                    "reload" -> {
                        // Reload uses the same owner order as delete: first the DownloadManager
                        // key, then Downloader when isSinaAtt is true, and ImapDownloader
                        // otherwise.
                        if (data is DownloadIngContentNode) {
                            val startDownloadFs: (String) -> Unit = { key ->
                                Downloader.toggle(key, true)
                            }
                            val startDownloadImap: (String) -> Unit = { key ->
                                ImapDownloader.start(key, true)
                            }
                            val coreKey = viewModel.mailCoreTasks[data.data]
                            if (coreKey != null) {
                                // Restarts the DownloadManager task with false as its second
                                // argument, while both older downloaders are started with true.
                                DownloadManager.start(coreKey, false)
                            } else if (data.isSinaAtt) {
                                startDownloadFs(data.data.pkey.toString())
                            } else {
                                startDownloadImap(data.data.pkey.toString())
                            }
                        }
                    }
                }
            }

        (downloadAdapter.getItemProvider(4) as? BaseSinaProvider)?.swipeConfigListener =
            fun(data: BaseDownloadNode, action: SwipeLayout.SwipeButtonConfig) {
                when (action.key) {
                    "complete_delete" -> {
                        // Swipe actions on completed-file rows: delete, send, and a menu with
                        // further choices.
                        if (data !is DownloadCompleteNode) return
                        val activity = requireActivity() as? SMBaseActivity
                        activity?.let {
                            val builder = BaseAlertDialog.AlertDialogBuilder()
                            builder.titleRes = R.string.tips
                            builder.message = "确定删除该文件吗？"
                            builder.positiveRes = R.string.confirm
                            builder.negativeRes = R.string.cancel
                            // Once confirmed, the task is deleted through the view model first,
                            // then the row is removed from under the completed title node, and
                            // finally the title is removed if no completed row is left.
                            builder.positiveListener = { _ ->
                                SMLogger.getInstance()
                                    .logDebug("DownloadList", "删除下载完成 item ${data.data.name}")
                                viewModel.deleteSelectedTasks(listOf(data))
                                val titleNode = downloadAdapter.data.firstOrNull { node -> node is DownloadCompleteTitleNode }
                                if (titleNode != null) {
                                    // The row is removed as a child of the title node rather than
                                    // from the flat list, so the title's children stay in step
                                    // with the rows shown.
                                    downloadAdapter.nodeRemoveData(titleNode, data)
                                }
                                // The title goes away together with the last completed file
                                if (downloadAdapter.data.firstOrNull { node -> node is DownloadCompleteNode } == null) {
                                    val emptyTitleNode =
                                        downloadAdapter.data.firstOrNull { node -> node is DownloadCompleteTitleNode }
                                    if (emptyTitleNode != null) {
                                        downloadAdapter.remove(emptyTitleNode)
                                    }
                                }
                                addToTransferList(setOf(data.data))
                            }
                            // Every dialog in this file is shown through the activity's dialog
                            // helper and uses its positive listener as the confirm action.
                            it.dialogHelper.get(BaseAlertDialog.Helper::class.java).show(it, builder)
                        }
                    }
                    "complete_send" -> {
                        // The send action forwards a single part, using its message's account
                        // unless the part belongs to DownloadManager.
                        if (data is DownloadCompleteNode) {
                            // A MailCore row's part has no message: its mail's account sends it.
                            val account: GDAccount? = if (viewModel.mailCoreAtts[data.data] != null) null else data.data.message.folder.account
                            // Wrapped in a mutable list because forwardAttachments takes a list
                            // and sends several parts the same way.
                            val list: MutableList<GDBodyPart> = ArrayList(mutableListOf(data.data))
                            forwardAttachments(list, account)
                        }
                    }
                    "complete_more" -> {
                        if (data !is DownloadCompleteNode) return
                        val bodyPart = data.data
                        (requireActivity() as? SMBaseActivity)?.let {
                            // A bottom sheet with two entries, keyed "0" and "1", that
                            // itemClickListener dispatches on.
                            val builder = BaseBottomSheetDialog.Builder(
                                fTag = "downloadFTag"
                            ).apply {
                                linearItems = arrayListOf(
                                    BaseBottomSheetDialog.LinearItem(
                                        key = "0",
                                        titleText = "转存至网盘",
                                        iconStartRes = R.drawable.ic_forward_net_disk
                                    ),
                                    BaseBottomSheetDialog.LinearItem(
                                        key = "1",
                                        titleText = "用其他应用打开",
                                        iconStartRes = R.drawable.ic_share_new
                                    ),
                                )
                                title = "将这个文件"
                                itemClickListener = { item ->
                                    when (item.key) {
                                        "0" -> {  //转存网盘
                                            // Goes through saveToNetDisk, which chooses the upload
                                            // path for DownloadManager rows or for older rows.
                                            saveToNetDisk(listOf(bodyPart))
                                        }
                                        "1" -> {
                                            // Sharing prefers the DownloadManager attachment, then
                                            // a locally cached older part; a part that is neither
                                            // gets a toast instead of a share dialog.
                                            val stored = viewModel.mailCoreAtts[bodyPart]
                                            if (stored != null) {
                                                attShareHelper.showShareDialog(stored)
                                            } else if (bodyPart.isCached) {
                                                attShareHelper.showShareDialog(bodyPart)
                                            } else {
                                                it.showToast("找不到相关附件")
                                            }
                                        }
                                    }
                                }
                            }
                            it.dialogHelper.get(BaseBottomSheetDialog.Helper::class.java).show(it, builder)
                        }
                    }
                }
            }

        // A MailCore row's tap pauses or resumes its task in DownloadManager.
        (downloadAdapter.getItemProvider(1) as? DownloadIngContentProvide)?.run {
            // The current handler is captured before it is replaced; rows without a
            // DownloadManager key fall back to it, and reading onItemClick inside the new lambda
            // instead would call the lambda itself without end.
            val older = onItemClick
            onItemClick = { node -> viewModel.mailCoreTasks[node.data]?.let { DownloadManager.toggle(it) } ?: older(node) }
        }

        // The three items share the key order send, forward, delete that updateBottomMenuItems
        // looks up by key.
        val menuItems = ArrayList<BottomMenuBar.MenuItem>()
        menuItems.add(
            BottomMenuBar.MenuItem(
                "send", true, R.drawable.ic_send_mail, R.string.send,
                R.color.state_color_bottom_menu_bar_default, R.color.state_color_bottom_menu_bar_default
            )
        )
        menuItems.add(
            BottomMenuBar.MenuItem(
                "forward", true, R.drawable.ic_forward_net_disk, R.string.forward_net_disk,
                R.color.state_color_bottom_menu_bar_default, R.color.state_color_bottom_menu_bar_default
            )
        )
        menuItems.add(
            BottomMenuBar.MenuItem(
                "delete", true, R.drawable.ic_trash, R.string.delete,
                R.color.state_color_bottom_menu_bar_default, R.color.state_color_bottom_menu_bar_default
            )
        )
        // The bar is attached to the activity, not to this view. BottomMenuActionConsumer gets
        // this fragment so its actions can reach the adapter and helpers.
        val bar = BottomMenuBar.createAndAttach(requireActivity())
        bar.clickListener = BottomMenuActionConsumer(this)
        bar.setItems(menuItems)
        bottomMenuBar = bar

        (downloadAdapter.getItemProvider(4) as? BaseSinaProvider)?.editModeListener =
            {
                if (it) {
                    // show is posted to the bar's message queue, so it runs after the current work
                    // on the main thread, while hide runs at once.
                    bottomMenuBar?.post { bottomMenuBar?.show() }
                } else {
                    bottomMenuBar?.hide()
                }
                if (downloadAdapter.selectedCompleteNodes().isEmpty()) {
                    updateBottomMenuItems(2)
                } else {
                    updateBottomMenuItems(1)
                }
            }
        (downloadAdapter.getItemProvider(4) as? BaseSinaProvider)?.selectedCountListener =
            {
                if (downloadAdapter.selectedCompleteNodes().isEmpty()) {
                    updateBottomMenuItems(2)
                } else {
                    updateBottomMenuItems(1)
                }
            }

        // 下载完成列表的顶部标题的点击事件回调
        (downloadAdapter.getItemProvider(3) as? DownloadCompleteTitleProvide)?.clickOneListener =
            {
                (requireActivity() as? SMBaseActivity)?.let { activity ->
                    val builder = BaseAlertDialog.AlertDialogBuilder()
                    builder.titleRes = R.string.tips
                    builder.message = "确定删除全部已下载文件吗？"
                    builder.positiveRes = R.string.confirm
                    builder.negativeRes = R.string.cancel
                    // DownloadManager's completed tasks are deleted first, the older stores'
                    // completed tasks are deleted on IO, and the rows leave the adapter at once
                    // without waiting for that work.
                    builder.positiveListener = { _ ->
                        SMLogger.getInstance().logDebug("DownloadList", "删除所有下载已完成数据")
                        viewModel.deleteCoreTasks(completed = true)
                        // The older downloaders' rows are read from their stores, off the main thread.
                        lifecycleScope.launch(Dispatchers.IO) {
                            // The empty list is passed to deleteAllDownloadCompleteTask unchanged.
                            viewModel.deleteAllDownloadCompleteTask(mutableListOf())
                            Downloader.deleteByState(setOf(DownloadState.CompletedState::class.java))
                            ImapDownloader.deleteByState(setOf(DownloadState.CompletedState::class.java))
                        }
                        val titleNode = downloadAdapter.data.firstOrNull { node -> node is DownloadCompleteTitleNode }
                        val removedBodyParts = ArrayList<GDBodyPart>()
                        if (titleNode != null) {
                            // Collects every completed row's body part while removing it, so
                            // addToTransferList gets exactly the parts that left the list.
                            downloadAdapter.data.removeAll { node ->
                                if (node is DownloadCompleteNode) {
                                    removedBodyParts.add(node.data)
                                    true
                                } else {
                                    false
                                }
                            }
                            downloadAdapter.notifyItemChanged(
                                downloadAdapter.data.indexOf(titleNode),
                                removedBodyParts.size
                            )
                            // The title is removed last, after its rows, so that indexOf above
                            // still finds it.
                            downloadAdapter.remove(titleNode)
                        }
                        addToTransferList(removedBodyParts.toSet())
                    }
                    activity.dialogHelper.get(BaseAlertDialog.Helper::class.java).show(activity, builder)
                }
            }

        (downloadAdapter.getItemProvider(0) as? DownloadIngTitleProvide)?.clickOneListener =
            {
                if (it is DownloadIngTitleNode) {
                    (requireActivity() as? SMBaseActivity)?.let { activity ->
                        val builder = BaseAlertDialog.AlertDialogBuilder()
                        builder.title = "操作提醒"
                        builder.message = "确定删除正在下载的任务吗？"
                        builder.positiveRes = R.string.confirm
                        builder.negativeRes = R.string.cancel
                        // Removes every unfinished task from all three sources: DownloadManager
                        // through deleteCoreTasks, and in both older downloaders the running,
                        // pending, failed and canceled states. The rows are then removed the same
                        // way as in the delete-all-completed action.
                        builder.positiveListener = { _ ->
                            SMLogger.getInstance().logDebug("DownloadList", "删除所有下载中任务")
                            viewModel.deleteCoreTasks(completed = false)
                            Downloader.deleteByState(
                                setOf(
                                    DownloadState.RunningState::class.java,
                                    DownloadState.PendingState::class.java,
                                    DownloadState.FailedState::class.java,
                                    DownloadState.CanceledState::class.java
                                )
                            )
                            ImapDownloader.deleteByState(
                                setOf(
                                    DownloadState.RunningState::class.java,
                                    DownloadState.PendingState::class.java,
                                    DownloadState.FailedState::class.java,
                                    DownloadState.CanceledState::class.java,
                                )
                            )
                            val titleNode = downloadAdapter.data.firstOrNull { node -> node is DownloadIngTitleNode }
                            val removedBodyParts = ArrayList<GDBodyPart>()
                            if (titleNode != null) {
                                downloadAdapter.data.removeAll { node ->
                                    if (node is DownloadIngContentNode) {
                                        removedBodyParts.add(node.data)
                                        true
                                    } else {
                                        false
                                    }
                                }
                                downloadAdapter.notifyItemChanged(
                                    downloadAdapter.data.indexOf(titleNode),
                                    removedBodyParts.size
                                )
                                downloadAdapter.remove(titleNode)
                            }
                            addToTransferList(removedBodyParts.toSet())
                        }
                        activity.dialogHelper.get(BaseAlertDialog.Helper::class.java).show(activity, builder)
                    }
                }
            }

        // 下载中标题的点击事件回调
        (downloadAdapter.getItemProvider(0) as? DownloadIngTitleProvide)?.clickTitleListener =
            {
                if (it is DownloadIngTitleNode) {
                    // The title's visibleLimit chooses the bulk action applied to all three
                    // sources: 5 pauses running tasks, 6 starts paused ones and 7 restarts failed
                    // ones. Any other value does nothing.
                    when (it.visibleLimit) {
                        5 -> {
                            SMLogger.getInstance().logDebug("DownloadList", "下载中 title -> 全部暂停")
                            Downloader.pauseAllRunning()
                            ImapDownloader.pauseAllRunning()
                            DownloadManager.pauseAllRunning()
                        }
                        6 -> {
                            SMLogger.getInstance().logDebug("DownloadList", "下载中 title -> 开始下载")
                            Downloader.startAllPaused()
                            ImapDownloader.startAllPaused()
                            DownloadManager.startAllPaused()
                        }
                        7 -> {
                            SMLogger.getInstance().logDebug("DownloadList", "下载中 title -> 重新下载")
                            Downloader.startAllFailed()
                            ImapDownloader.startAllFailed()
                            DownloadManager.startAllFailed()
                        }
                    }
                }
            }

        // 下载完成界面文件点击事件回调
        (downloadAdapter.getItemProvider(4) as? DownloadCompleteProvider)?.clickListener =
            {
                val coreKey = viewModel.mailCoreTasks[it.data]
                if (it.data.isCached || coreKey != null && it.cached) {
                    // The opened file moves to the top of the completed list
                    it.completeTime = System.currentTimeMillis()
                    val titleNode = downloadAdapter.data.firstOrNull { node -> node is DownloadCompleteTitleNode }
                    if (titleNode != null) {
                        val titleIndex = downloadAdapter.data.indexOf(titleNode)
                        val itemIndex = downloadAdapter.data.indexOf(it)
                        // Moves the opened row to just below the title. For example, with the
                        // title at 3 and the row at 7, the row is removed, inserted at 4, and
                        // notifyItemMoved(7, 4) is sent. Because the target is above the row,
                        // removing the row first does not shift the target index.
                        val targetIndex = titleIndex + 1
                        if (itemIndex != targetIndex) {
                            downloadAdapter.data.remove(it)
                            downloadAdapter.data.add(targetIndex, it)
                            downloadAdapter.notifyItemMoved(itemIndex, targetIndex)
                        }
                    }
                    val context = requireContext()
                    val attachment = it.data
                    // A DownloadManager row is opened from its stored file; an older part opens in
                    // the preview activity by pkey if it is an image, or with CommonUtils
                    // otherwise.
                    if (coreKey != null) {
                        openStored(coreKey, attachment.mimeType)
                    } else if (attachment.isCached) {
                        if (attachment.isImage) {
                            val intent2 =
                                Intent(
                                    context,
                                    AttPreviewActivity2::class.java
                                ).apply {
                                    putExtra("pKey", attachment.pkey.toLong())
                                }
                            context.startActivity(intent2)
                        } else {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.addCategory(Intent.CATEGORY_DEFAULT)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            CommonUtils.openAttachment(
                                context,
                                attachment,
                                attachment.mimeType
                            )
                        }
                    } else {
                        Toast.makeText(
                            context,
                            "附件还未离线到本地", Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
    }

    /** Opens a MailCore row's file as the attachment store opens a downloaded one: a picture in its preview, another file in its viewer. */
    private fun openStored(key: Key2, mimeType: String) {
        // The activity is captured on the main thread before switching to IO, where
        // requireActivity could fail if the fragment detaches in the meantime.
        val activity = requireActivity() as BaseActivity
        lifecycleScope.launch(Dispatchers.IO) {
            // The mimeType argument only decides between picture preview and other files; a
            // non-picture file's type is worked out again from its target path.
            if (mimeType.startsWith("image/")) {
                AttachmentOpener.openPicPreview(activity, AttPreviewFragment.AttKey(key.account, key.refId), null)
            } else {
                AttachmentOpener.openAttachment(activity, key.targetFilePath, MimeTypes.getMimeType(File(key.targetFilePath)), SMUuidWithAccount(key.account, key.refId))
            }
        }
    }

    /** Saves the parts to the netdisk: MailCore's rows as the attachment store saves them, the others by their body parts. */
    fun saveToNetDisk(bodyParts: List<GDBodyPart>) {
        // If any part maps to a DownloadManager attachment, only those attachments are uploaded
        // and the other parts in the list are not. For example, one DownloadManager part and two
        // older parts upload just the one. A list with no DownloadManager parts uploads every body
        // part.
        val stored = bodyParts.mapNotNull { viewModel.mailCoreAtts[it] }
        if (stored.isNotEmpty()) {
            UploadAttachmentHelper().uploadAttachments(requireActivity() as SMBaseActivity, stored, null)
        } else {
            uploadBodyPartHelper.uploadBodyParts(requireActivity() as SMBaseActivity, bodyParts, false)
        }
    }

    /**
     * Only bit 1 of status is tested and the same value is applied to all three items. For
     * example, 1 and 1 is 1, which is greater than 0, so the items are enabled; 2 and 1 is 0, so
     * they are disabled. The adapter is refreshed once for each item found.
     */
    private fun updateBottomMenuItems(status: Int) {
        val bottomMenuBar = bottomMenuBar ?: return
        val adapterItems = bottomMenuBar.getData()
        val sendMenu = adapterItems?.find { it.key == "send" }
        val forwardMenu = adapterItems?.find { it.key == "forward" }
        val deleteMenu = adapterItems?.find { it.key == "delete" }

        sendMenu?.run {
            isEnable = status and 1 > 0
            bottomMenuBar.adapter?.notifyDataSetChanged()
        }

        forwardMenu?.run {
            isEnable = status and 1 > 0
            bottomMenuBar.adapter?.notifyDataSetChanged()
        }

        deleteMenu?.run {
            isEnable = status and 1 > 0
            bottomMenuBar.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Does nothing when the page is hosted by any activity other than TransferListActivity.
     * Otherwise needRefreshAttList is set even when no part passes the filter, and parts with a
     * pkey of 0 are also left out.
     */
    fun addToTransferList(bodyParts: Set<GDBodyPart>) {
        val activity = requireActivity() as? TransferListActivity ?: return
        activity.needRefreshAttList = true
        // MailCore's rows (pkeys below 0) are no parts of the older store that the attachment list refreshes.
        activity.attachments = activity.attachments + bodyParts.filter { it.pkey > 0 }
    }

    /**
     * An empty list returns before anything is created. As in saveToNetDisk, if any
     * DownloadManager attachment is found, only those attachments go into the draft.
     */
    fun forwardAttachments(bodyParts: List<GDBodyPart>, account: GDAccount?) {
        if (bodyParts.isEmpty()) return
        // MailCore's rows go out in a new draft of their mail's account, as the attachment store sends them.
        val stored = bodyParts.mapNotNull { viewModel.mailCoreAtts[it] }
        if (stored.isNotEmpty()) {
            // The draft is created in the fragment's lifecycle scope; if creation fails, the
            // return@launch both shows the failure toast and ends the coroutine.
            lifecycleScope.launch {
                val draft = MessageComposeViewModel().createAttForwardDraft(account?.email ?: stored[0].localPath, stored).getOrNull()
                    ?: return@launch Toast.makeText(requireContext(), R.string.draft_create_failed, Toast.LENGTH_SHORT).show()
                // The compose screen opens the new draft by its uuid, with the forward action.
                startActivity(Intent(requireContext(), MessageComposeActivity::class.java)
                    .putExtra("draftUuid", draft.meta.uuid).putExtra("action", "actionForward"))
            }
            return
        }
        // The older path builds a message on IO and opens the compose screen with that message's
        // pkey, using the application context for the intent.
        lifecycleScope.launch(Dispatchers.IO) {
            // A null account uses the send overload that takes no account.
            // Parts without a local copy are skipped without notice, so the message can open
            // with fewer attachments than were chosen.
            val cached = bodyParts.filter { it.isCached }
            val message = if (account != null) {
                ImapSmtpMailProxy.getInstance().createMessageForAccount(cached, null, account)
            } else {
                ImapSmtpMailProxy.getInstance().createMessageWithAttachments(cached, null)
            }
            val intent = Intent(MailApp.getInstance(), MessageComposeActivity::class.java)
            intent.putExtra("mailPkey", message.pkey)
            intent.putExtra("action", "actionWriteNewMail")

            startActivity(intent)
        }
    }
}

/**
 * Confirm action of the dialog for deleting several selected completed rows: it deletes the tasks
 * through the view model, then edits the adapter's list directly.
 */
class DownloadFragmentShowDeleteMultiCompleteDialog(
    private val fragment: DownloadFragment,
    private val list: List<DownloadCompleteNode>
) :
    (BaseAlertDialog) -> Unit {
    override fun invoke(it: BaseAlertDialog) {
        SMLogger.getInstance().logDebug("DownloadList", "多选 删除下载已完成数据")
        fragment.viewModel.deleteSelectedTasks(list)
        // Rows are removed from the flat list without notifying for each one; the single
        // notifyDataSetChanged below redraws the whole list once, including any title removal.
        fragment.downloadAdapter.data.removeAll(list)
        // The completed title is kept only while at least one completed row remains below it.
        if (fragment.downloadAdapter.data.firstOrNull { it is DownloadCompleteNode } == null) {
            val titleNode = fragment.downloadAdapter.data.firstOrNull { it is DownloadCompleteTitleNode }
            if (titleNode != null) {
                fragment.downloadAdapter.data.remove(titleNode)
            }
        }
        fragment.downloadAdapter.notifyDataSetChanged()
        fragment.addToTransferList(list.map { it.data }.toSet())
    }
}

/**
 * Confirm action of a dialog that forwards the given parts with no account, so older parts go
 * through the send call that takes no account.
 */
class DownloadFragmentShowOverSizeDialog(
    private val fragment: DownloadFragment,
    private val bodyParts: List<GDBodyPart>
) :
    (BaseAlertDialog) -> Unit {
    override fun invoke(it: BaseAlertDialog) {
        fragment.forwardAttachments(bodyParts, null)
    }
}
