/*
 * Shows one list of upload tasks from two uploaders, VDiskUploader and NetDiskUploader, and lets
 * the user delete, retry, pause or resume them. onActivityCreated merges both uploaders' task
 * flows into a single VUTask list. allTasksObserver then rebuilds the adapter as an in-progress
 * group and a completed group, each a title node with its task nodes as children. Callbacks set on
 * the adapter's item providers open confirmation dialogs, call the uploader that owns the task,
 * and also edit the adapter's flat data list so the rows change before the next emission arrives.
 * onViewCreated sets up the RecyclerView before onActivityCreated attaches the observers to the
 * view's lifecycle.
 */
package com.sina.mail.controller.transfer.upload

import androidx.core.view.ViewCompat
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.account.AccountManager
import upload.listeners.UploadListObserver
import app.transfer.upload.node.UploadCompleteNode
import app.transfer.upload.node.UploadCompleteTitleNode
import app.transfer.upload.node.UploadIngContentNode
import app.transfer.upload.node.UploadIngTitleNode
import app.transfer.provider.TransferTitleProvider
import app.transfer.provider.UploadingProvider
import app.upload.vdisk.VUState
import app.upload.vdisk.VUTask
import app.upload.model.fromUploadTask
import app.upload.vdisk.VUEvent.Reset
import com.chad.library.adapter.base.entity.node.BaseNode
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.util.SMLogger
import com.sina.lib.common.widget.recyclerview.divider.FlexibleDividerDecoration
import com.sina.lib.common.widget.recyclerview.divider.HorizontalDividerItemDecoration
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.attachment.AttachmentViewModel
import com.sina.mail.controller.netdisk.NetDiskSaveViewModel
import com.sina.mail.controller.netdisk.upload.NetDiskUploader
import com.sina.mail.controller.transfer.BaseSinaProvider
import com.sina.mail.controller.transfer.upload.provide.UploadIngTitleProvide
import com.sina.mail.free.R
import com.sina.mail.vdiskuploader.VDiskUploader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Holds the adapter, view models and callbacks for the upload list; each callback branches on
 * isNetDiskFile to reach the matching uploader.
 */
class UploadFragment : Fragment() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Every provider callback and allTasksObserver read and change this one adapter, whose data is
     * the flat list of title and child rows.
     */
    val adapter = UploadAdapter()
    /**
     * Only stops the first delivery of task data from being logged; it does not change what is
     * shown.
     */
    var firstLoad = true

    lateinit var viewModel: UploadViewModel
    lateinit var netDiskSaveViewModel: NetDiskSaveViewModel

    /**
     * Submits a net-disk task again by looking it up by key on the IO dispatcher. A missing
     * record, a task already Waiting or Running, or an email that no signed-in account has all end
     * without doing anything. Otherwise the stored fid, target path, password, filename and key go
     * to saveNetDiskSaveAtt.
     */
    private fun uploadNetDiskFile(item: UploadIngContentNode) {
        lifecycleScope.launch(Dispatchers.IO) {
            val uid = item.data.key
            val entity = NetDiskUploader.taskDao.findById(uid)
            val task = if (entity == null) null else NetDiskUploader.toTask(entity)
            if (task != null) {
                val state = task.state
                // This check means tapping a queued or active net-disk row has no effect, so the
                // tap only resubmits paused, failed or other idle tasks.
                if (state !is VUState.Waiting && state !is VUState.Running) {
                    val account = AccountManager.getInstance().signedInAccounts.find { it.email == task.email }
                    if (account != null) {
                        netDiskSaveViewModel.saveNetDiskSaveAtt(
                            account,
                            task.fid,
                            task.toPath,
                            task.password,
                            task.filename,
                            task.key
                        )
                    }
                }
            }
        }
    }

    /**
     * onActivityCreated runs after onViewCreated, so viewLifecycleOwner exists here and every
     * observer stops when the view is destroyed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // All three view models come from this fragment's ViewModelProvider, so they are scoped to
        // the fragment rather than the activity.
        viewModel = ViewModelProvider(this).get(UploadViewModel::class.java)
        val attachmentVM = ViewModelProvider(this).get(AttachmentViewModel::class.java)
        netDiskSaveViewModel = ViewModelProvider(this).get(NetDiskSaveViewModel::class.java)

        viewModel.uploadSources.observe(viewLifecycleOwner, UploadListObserver(this))

        val flowA = VDiskUploader.obTask(Reset)
        val flowB = NetDiskUploader.obTask(Reset)

        // combine emits only after both flows have emitted once, then again on each later emission
        // from either flow. Net-disk tasks are converted into VUTask with a null completedTime
        // turned into 0L, and appended after the VDisk tasks.
        combine(flowA, flowB) { listA, listB ->
            listA + listB.map { VUTask(it.key, it.email, it.filename, it.mimeType, it.fileLength, "", it.toPath, it.createTime, it.completedTime ?: 0L, it.state) }
        }
            .asLiveData(Dispatchers.Main)
            .observe(viewLifecycleOwner, allTasksObserver)

        (adapter.getItemProvider(4) as? BaseSinaProvider)?.swipeConfigListener = { item, buttonConfig ->
            if (buttonConfig.key == "upload_delete" && item is UploadCompleteNode) {
                // The dialog helper lives on SMBaseActivity, so under any other host activity the
                // swipe action does nothing.
                val activity = requireActivity() as? SMBaseActivity
                if (activity != null) {
                    val builder = BaseAlertDialog.AlertDialogBuilder()
                    builder.titleRes = R.string.tips
                    builder.setMessage("确定删除该条上传记录吗?")
                    builder.positiveTextRes = R.string.confirm
                    builder.negativeTextRes = R.string.cancel
                    // The stored task is deleted first, and the node is then removed from the
                    // completed title's children. If no UploadCompleteNode is left in the flat
                    // data, the now-empty title is removed as well.
                    builder.onPositiveClick = {
                        SMLogger.getInstance().logDebug("UploadList", "上传完成删除item item.isNetDiskFile${item.isNetDiskFile} name: ${item.fileName}")
                        if (item.isNetDiskFile) {
                            // deleteByKey takes a list, so the single key is wrapped in one.
                            NetDiskUploader.deleteByKey(listOf(item.data.key))
                        } else {
                            VDiskUploader.delete(item.data.key)
                        }
                        val titleItem = adapter.data.firstOrNull { it is UploadCompleteTitleNode }
                        if (titleItem != null) {
                            adapter.removeNodeChild(titleItem, item)
                        }
                        val complete = adapter.data.firstOrNull { it is UploadCompleteNode }
                        if (complete == null) {
                            val title = adapter.data.firstOrNull { it is UploadCompleteTitleNode }
                            if (title != null) {
                                adapter.removeNodeAndRefresh(title)
                            }
                        }
                    }
                    // Nothing is deleted until the user confirms the dialog.
                    activity.dialogHelper.getHelper(BaseAlertDialog.Helper::class.java).show(activity, builder)
                }
            }
        }

        (adapter.getItemProvider(1) as? BaseSinaProvider)?.swipeConfigListener = { item, buttonConfig ->
            val clearKey = "delete"
            val undoKey = "reload"

            if (buttonConfig.key == clearKey && item is UploadIngContentNode) {
                val activity = requireActivity() as? SMBaseActivity
                if (activity != null) {
                    val builder = BaseAlertDialog.AlertDialogBuilder()
                    builder.titleRes = R.string.tips
                    builder.setMessage("确定要删除该项上传任务吗？")
                    builder.positiveTextRes = R.string.confirm
                    builder.negativeTextRes = R.string.cancel
                    builder.onPositiveClick = {
                        if (item.progressListener is VUState.Finished) {
                            activity.showToast("文件上传状态已改变，请重新选择文件")
                        } else {
                            SMLogger.getInstance().logDebug("UploadList", "上传中删除item item.isNetDiskFile${item.isNetDiskFile} name: ${item.fileName}")
                            if (item.isNetDiskFile) {
                                NetDiskUploader.deleteByKey(listOf(item.data.key))
                            } else {
                                VDiskUploader.delete(item.data.key)
                            }
                            // The row is removed from the adapter at once, without waiting for the
                            // uploader's flow to emit again.
                            adapter.removeUploadNode(item)
                        }
                    }
                    activity.dialogHelper.getHelper(BaseAlertDialog.Helper::class.java).show(activity, builder)
                }
            } else if (buttonConfig.key == undoKey && item is UploadIngContentNode) {
                SMLogger.getInstance().logDebug("UploadList", "重新上传 -> isNetDiskFile: ${item.isNetDiskFile} name: ${item.data}")
                if (item.isNetDiskFile) {
                    uploadNetDiskFile(item)
                } else {
                    // VDisk tasks restart through reStart using itemKey, while net-disk tasks go
                    // back through uploadNetDiskFile.
                    VDiskUploader.reStart(item.itemKey, true)
                }
            }
        }
        // 上传已完成 清空列表
        (adapter.getItemProvider(3) as? TransferTitleProvider)?.callback = { item ->
            if (item is UploadCompleteTitleNode) {
                val activity = requireActivity() as? SMBaseActivity
                if (activity != null) {
                    val builder = BaseAlertDialog.AlertDialogBuilder()
                    builder.titleRes = R.string.tips
                    builder.setMessage("确定要清空列表吗?")
                    builder.positiveTextRes = R.string.confirm
                    builder.negativeTextRes = R.string.cancel
                    builder.onPositiveClick = {
                        SMLogger.getInstance().logDebug("UploadList", "删除已完成全部数据")
                        VDiskUploader.deleteByState(setOf(VUState.Finished::class.java))
                        NetDiskUploader.deleteByState(setOf(VUState.Finished::class.java))
                        val collect = adapter.data.firstOrNull { it is UploadCompleteTitleNode } as? UploadCompleteTitleNode
                        if (collect != null) {
                            // Rows are removed straight from the adapter's data list, and delData
                            // records how many UploadCompleteNode rows went away. For example,
                            // three completed rows give delData.size 3.
                            val delData = ArrayList<BaseNode>()
                            adapter.data.removeAll { node ->
                                val remove = node is UploadCompleteNode
                                if (remove) {
                                    delData.add(node)
                                }
                                remove
                            }

                            val root = adapter.data.indexOf(collect)
                            adapter.notifyItemChanged(root, delData.size)
                            // The title is removed last, after its child rows are already gone
                            // from the data list.
                            adapter.removeNodeAndRefresh(collect)
                        }
                    }
                    activity.dialogHelper.getHelper(BaseAlertDialog.Helper::class.java).show(activity, builder)
                }
            }
        }

        (adapter.getItemProvider(0) as? UploadIngTitleProvide)?.callback = { item ->
            if (item is UploadIngTitleNode) {
                val activity = requireActivity() as? SMBaseActivity
                if (activity != null) {
                    val builder = BaseAlertDialog.AlertDialogBuilder()
                    builder.titleRes = R.string.tips
                    builder.setMessage("确定删除全部上传任务吗？?")
                    builder.positiveTextRes = R.string.confirm
                    builder.negativeTextRes = R.string.cancel
                    builder.onPositiveClick = {
                        SMLogger.getInstance().logDebug("UploadList", "删除上传中全部数据")
                        VDiskUploader.deleteByState(setOf(VUState.Waiting::class.java, VUState.Running::class.java, VUState.Paused::class.java, VUState.Failed::class.java))
                        NetDiskUploader.deleteByState(setOf(VUState.Waiting::class.java, VUState.Running::class.java, VUState.Paused::class.java, VUState.Failed::class.java))
                        val title = adapter.data.firstOrNull { it is UploadIngTitleNode } as? UploadIngTitleNode
                        if (title != null) {
                            // Works like clearing the completed group, but collects
                            // UploadIngContentNode rows. For example, a title at index 0 with four
                            // child rows gives root 0 and delData.size 4.
                            val delData = ArrayList<BaseNode>()
                            adapter.data.removeAll { node ->
                                val remove = node is UploadIngContentNode
                                if (remove) {
                                    delData.add(node)
                                }
                                remove
                            }

                            val root = adapter.data.indexOf(title)
                            adapter.notifyItemChanged(root, root + delData.size)
                            adapter.removeNodeAndRefresh(title)
                        }
                    }
                    activity.dialogHelper.getHelper(BaseAlertDialog.Helper::class.java).show(activity, builder)
                }
            }
        }

        (adapter.getItemProvider(1) as? UploadingProvider)?.callback = { item ->
            if (item is UploadIngContentNode) {
                SMLogger.getInstance().logDebug("UploadList", "上传中点击 isNetDiskFile ${item.isNetDiskFile} toggle id ${item.data.key}")
                // A tap on a net-disk row resubmits it, while a tap on a VDisk row calls toggle on
                // that task's key.
                if (item.isNetDiskFile) {
                    uploadNetDiskFile(item)
                } else {
                    VDiskUploader.toggle(item.data.key, false)
                }
            }
        }

        (adapter.getItemProvider(0) as? UploadIngTitleProvide)?.onCollapse = { item ->
            if (item is UploadIngTitleNode) {
                // spanCount on the title node selects the action. 6 pauses running VDisk tasks, 7
                // starts paused VDisk tasks, 8 restarts failed tasks in both uploaders, and any
                // other value does nothing. Pause and start reach only VDiskUploader.
                when (item.spanCount) {
                    6 -> { // 暂停
                        SMLogger.getInstance().logDebug("UploadList", "点击 全部暂停")
                        VDiskUploader.pauseAllRunning()
                    }
                    7 -> { // 继续
                        SMLogger.getInstance().logDebug("UploadList", "点击 开始上传")
                        VDiskUploader.startAllPaused()
                    }
                    8 -> { // 重发
                        SMLogger.getInstance().logDebug("UploadList", "点击 重新上传")
                        VDiskUploader.startAllField()
                        netDiskSaveViewModel.reStartALl()
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the whole node tree on each emission and replaces the adapter's contents, so every
     * change from a flow redraws the list. An empty list sets no nodes, which lets the empty view
     * set in onViewCreated appear.
     */
    val allTasksObserver = object : Observer<List<VUTask>> {
        override fun onChanged(allTask: List<VUTask>) {
            val rt = mutableListOf<BaseNode>()

            if (allTask.isEmpty()) {
                adapter.setNewInstance(rt)
                return
            }

            val waitingCount = allTask.count { it.state is VUState.Waiting }
            val ingCount = allTask.count { it.state is VUState.Running || it.state is VUState.Paused || it.state is VUState.Failed }
            // Every task that is not Waiting, Running, Paused or Failed counts here. For example,
            // 6 tasks with 1 Waiting and 2 Running or Failed give finishedCount 3.
            val finishedCount = allTask.size - waitingCount - ingCount

            // The in-progress title is added before the completed title, so it is always the first
            // group when both exist.
            if (waitingCount > 0 || ingCount > 0) {
                //上传中标题
                // The in-progress title gets Running, Paused and Failed tasks followed by Waiting
                // tasks, which the adapter lists as its rows.
                rt.add(UploadIngTitleNode(allTask.filter { it.state is VUState.Failed || it.state is VUState.Paused || it.state is VUState.Running }.map { it.toUploadIngContentNode() } +
                        // 上传中列表
                        allTask.filter { it.state is VUState.Waiting }.map { it.toUploadIngContentNode() }))
            }

            // The count allows for any non-in-progress state, but the children are built from
            // Finished tasks only.
            if (finishedCount > 0) {
                //上传完成标题 and 上传完成列表: the adapter lists the title's children as its rows
                rt.add(UploadCompleteTitleNode(allTask.filter { it.state is VUState.Finished }.map { it.toUploadCompleteNode() }))
            }
            // setNewInstance swaps in the new node list, so rows removed by hand in the callbacks
            // are replaced by this rebuilt list.
            adapter.setNewInstance(rt)

            // The first emission sets the flag instead of logging, and each later emission logs
            // the number of title nodes.
            if (!firstLoad) {
                SMLogger.getInstance().logDebug("UploadList", "拿到最新数据 一共 ${rt.size} 条")
            } else {
                firstLoad = false
            }
        }
    }

    /**
     * Built lazily because the builder needs the activity, which first happens when onViewCreated
     * adds it.
     */
    private val itemDecoration by lazy {
        val builder = HorizontalDividerItemDecoration.Builder(requireActivity())
        builder.colorResId(R.color.divider)
        builder.size(1)
        builder.visibilityProvider = object : FlexibleDividerDecoration.VisibilityProvider {
            override fun shouldHideDivider(position: Int, parent: RecyclerView?): Boolean {
                // A divider is drawn only under an UploadCompleteNode row. Title rows, in-progress
                // rows and positions outside the data list get none.
                return if (position < 0 || position >= adapter.data.size) {
                    return true
                } else {
                    adapter.data[position] !is UploadCompleteNode
                }
            }
        }
        HorizontalDividerItemDecoration(builder)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.upload_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The RecyclerView id comes from the com.sina.mail R class, while the layout comes from
        // com.sina.mail.free.R.
        val uploadRv = ViewCompat.requireViewById<RecyclerView>(requireView(), com.sina.mail.R.id.uploadRv)
        (uploadRv.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        uploadRv.layoutManager = LinearLayoutManager(requireActivity())
        uploadRv.addItemDecoration(itemDecoration)
        uploadRv.adapter = adapter

        // The UI mode's night bits choose the dark empty-list layout; every other mode gets the
        // normal one.
        when (requireActivity().resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK)) {
            Configuration.UI_MODE_NIGHT_YES -> {
                adapter.setEmptyView(R.layout.layout_transfer_list_empty_dark)
            }
            else -> {
                adapter.setEmptyView(R.layout.layout_transfer_list_empty_normal)
            }
        }
    }
}

/**
 * Copies the task's state into progressListener, which the in-progress delete dialog checks for
 * Finished before deleting.
 */
private fun VUTask.toUploadIngContentNode() = UploadIngContentNode(fromUploadTask(this), false).apply { progressListener = state }

/**
 * Completed nodes are built from the task alone, without copying its state.
 */
private fun VUTask.toUploadCompleteNode() = UploadCompleteNode(fromUploadTask(this), false)
