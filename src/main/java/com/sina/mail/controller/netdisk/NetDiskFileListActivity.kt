/*
 * Lists one account's netdisk files in a search, pickup or folder mode chosen by Intent extras,
 * with createIntent as the matching builder. initViews shows the views for the mode and builds the
 * adapter and bottom menu. In a coroutine it resolves the account, seeds netDiskViewModel's
 * pathStack with the root, requests firstPath and attaches the LiveData observers. Opening a
 * folder requests it, and back pops one level and shows the parent's cached page. When nothing is
 * popped the screen finishes, returning the merged selection in pickup mode. Helper actions steer
 * this through isRefreshing, hasResult, finishOnBack and resultData.
 */
package com.sina.mail.controller.netdisk

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.sina.lib.common.util.KeyboardUtils
import com.sina.lib.common.widget.BottomMenuBar
import com.sina.lib.common.widget.RecyclerViewChildrenAttachHelper
import com.sina.lib.common.widget.recyclerview.divider.HorizontalDividerItemDecoration
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.attachment.DelayedResultTask
import com.sina.mail.databinding.ActivityNetDiskFileListBinding
import com.sina.mail.model.proxy.AccountProxy
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.free.R
import com.sina.mail.model.dvo.freemail.NetDiskFile
import com.sina.mail.newcore.account.AccountViewModel
import com.sina.mail.util.EmptyRVAdapterIndicator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.binding.BindingAdapters.ViewBindingAdapters
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.ArrayList

class NetDiskFileListActivity : SMBaseActivity() {

    /**
     * Inflated once on first access. createContentView hands its root to the base activity, and
     * every later view lookup uses this same instance.
     */
    val binding by lazy {
        ActivityNetDiskFileListBinding.inflate(layoutInflater)
    }
    /**
     * Scoped to this activity through ViewModelProvider(this), so these ViewModels and the
     * pathStack inside netDiskViewModel survive configuration changes. For this reason initViews
     * pushes the root only when pathStack is empty.
     */
    val netDiskViewModel by lazy { ViewModelProvider(this).get(NetDiskViewModel::class.java) }
    val netDiskSaveViewModel by lazy { ViewModelProvider(this).get(NetDiskSaveViewModel::class.java) }
    val accountViewModel by lazy { ViewModelProvider(this).get(AccountViewModel::class.java) }

    // Intent Extras 参数
    val accountEmail by lazy { intent.getStringExtra("accountEmail")!! }

    //是否是选择附件列表
    val isPickupMode by lazy { intent.getBooleanExtra("pickup", false) }

    //是否是选择文件夹列表
    val isFolderMode by lazy { intent.getBooleanExtra("isFolderMode", false) }

    //是否是搜索附件列表
    val isSearchMode by lazy { intent.getBooleanExtra("isSearch", false) }

    //文件类型
    val fileListType by lazy { intent.getStringExtra("fileListType") ?: "all" }

    //首次进入时请求列表的路径
    val firstPath by lazy { intent.getStringExtra("firstPath") ?: "/邮箱网盘" }

    //是否直接按本地文件路径上传
    val onlyUploadFile by lazy { intent.getBooleanExtra("onlyUploadFile", false) }

    //转存时的附件参数
    val saveFixedBean by lazy { intent.getParcelableExtra<SaveAttFixedBean?>("attFixedBean") }

    //之前选择过的数据（搜索页）
    val lastSelectedData by lazy { intent.getParcelableArrayListExtra<NetDiskModel>("lastSelectedData") }

    // 空布局指示器
    var emptyIndicator: EmptyRVAdapterIndicator? = null

    // 底部菜单
    var bottomMenuBar: BottomMenuBar? = null

    /**
     * Assigned by findViewById in initViews; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var toolbarTitle: ConstraintLayout
    var adapter: NetDiskFileListAdapter? = null
    /**
     * Stays null until the lookup in initViews succeeds; onAttClick skips its request while it is
     * null.
     */
    var account: GDAccount? = null
    /**
     * Set by ListingFinishAction in search mode. onBackPressed adds "finish" = true to the result
     * only when this flag and isSearchMode both hold. onActivityResult reacts to that flag under
     * request code 1006 by finishing this screen too.
     */
    var finishOnBack = false
    /**
     * List returned by a child screen through onActivityResult; onBackPressed merges it into
     * allFiles before returning the result.
     */
    var resultData: ArrayList<NetDiskModel>? = null

    //是否已经得到转存结果
    var hasResult = false

    //用于延迟执行任务的handler
    val handler: Handler? by lazy { Looper.myLooper()?.run { Handler(this) } }

    // 按钮点击监听器
    val clickListener = NetDiskFileListClickListener(this)

    //用户点击文件夹时的回调
    val onAttClick: (NetDiskFile) -> Unit = { data ->
        if (data.is_dir) {
            // Only directories react; a click on a file does nothing.
            showLoading(true)
            // Clears the selected flag of every NetDiskModel on the page being left before the new
            // folder is requested. Items of other types are passed over by the safe cast.
            adapter?.data?.forEach { (it as? NetDiskModel)?.selected = false }
            // No request is made while the account lookup is still unfinished, though the loading
            // dialog and the title still change.
            account?.let { r -> netDiskViewModel.requestNetDiskFileData(data.path, r, fileListType) }
            // In pickup mode the title is handed to updateSelectionTitle, which prefers the
            // selection count over the folder name.
            if (isPickupMode) {
                updateSelectionTitle()
            } else {
                updatePathTitle(data.path)
            }
        }
    }

    val onSelectModeChange: (Boolean) -> Unit = { selectMode ->
        if (selectMode) {
            // post defers the refresh to the bar's message queue, so it runs after the adapter's
            // callback returns. Leaving select mode hides the bar at once.
            bottomMenuBar?.post(BottomMenuRefreshRunnable(this))
        } else {
            bottomMenuBar?.hide()
        }
    }

    // 更新标题栏路径显示
    fun updatePathTitle(fullPath: String) {
        // The root "/" shows the my_net_disk string, and any other path shows its last segment,
        // e.g. "/work/docs" gives "docs".
        if (fullPath == "/") {
            binding.tvSelectedTitle.text = getString(R.string.my_net_disk)
        } else {
            binding.tvSelectedTitle.text =
                File(fullPath).name.substringAfterLast('/')
        }
    }

    // 控制文件夹模式返回按钮的动画
    fun setFolderModeBackVisible(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the button's space in the layout while alpha animates
        // to 1 or 0.
        val targetVisibility = if (visible) View.VISIBLE else View.INVISIBLE
        val animator = binding.folderModeBack.animate().apply {
            alpha(if (visible) 1f else 0f)
        }
        animator.start()
        binding.folderModeBack.visibility = targetVisibility
    }

    // 更新底部选择标题
    fun updateSelectionTitle() {
        // Only pickup mode uses the selection title; other modes keep the path title.
        if (!isPickupMode) return
        // The count is the size of allFiles, the same list onBackPressed returns as dataResult.
        val cachedFiles = netDiskViewModel.allFiles
        val selectedCount = cachedFiles.size
        val hasSelection = selectedCount > 0

        // 更新标题
        val title = if (selectedCount > 0) {
            // With a selection the title is the formatted count, e.g. 3 entries give
            // selected_count formatted with 3. Without one it falls back to the root name or the
            // current folder's last path segment, as in updatePathTitle.
            getString(R.string.selected_count, selectedCount)
        } else if (netDiskViewModel.currentPath == "/") {
            getString(R.string.my_net_disk)
        } else {
            File(netDiskViewModel.currentPath).name.substringAfterLast('/')
        }

        // 更新底部菜单
        bottomMenuBar?.let { menu ->
            menu.getItem(0)?.isEnable = hasSelection
            // The single append item is enabled only while something is selected, and
            // notifyDataSetChanged makes the menu redraw with that state.
            menu.adapter?.notifyDataSetChanged()
        }

        // 更新标题显示
        binding.tvSelectedTitle.text = title
    }

    override fun createContentView(): View {
        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // 1006 is the only request code handled here.
            1006 -> {
                // isListening is restored before the null check, so it is reset even when the
                // child returned no data.
                netDiskViewModel.isListening = true
                data ?: return
                val newData: ArrayList<NetDiskModel>? =
                    data.getParcelableArrayListExtra("dataResult")
                val isFinish = data.getBooleanExtra("finish", false)

                // A finishing child passes its list up. resultData and hasResult feed the pickup
                // result, and isRefreshing makes the following onBackPressed finish instead of
                // popping a folder.
                if (isFinish) {
                    resultData = newData
                    hasResult = true
                    netDiskViewModel.isRefreshing = true
                    onBackPressed()
                }
            }
        }
    }

    override fun onBackPressed() {
        // The screen finishes only when no folder level was popped.
        var handled = false
        netDiskViewModel.run {
            // While isRefreshing is false and more than one level is stacked, back steps up one
            // level, e.g. [/, /a, /a/b] pops to /a and shows the page cached with /a. Setting
            // isRefreshing true makes back finish from any depth.
            if (!isRefreshing && pathStack.size > 1) {
                pathStack.pop()
                currentPath = pathStack.peek().first
                handled = true
                // Back at the root with nothing cached, the root is requested again through
                // currentPathLiveData. Otherwise the cached files of the parent page are shown without a
                // new request.
                if (currentPath == "/" && pathStack.peek().second.isEmpty()) {
                    currentPathLiveData.value = currentPath

                } else {
                    currentPageLiveData.value = pathStack.peek().second
                    // Re-emitting pathStack lets its observer refresh after the pop.
                    pathStackLiveData.value = pathStack
                }
            }
        }
        if (!handled) {
            // Only pickup mode with a result sets RESULT_OK here; otherwise no result is set
            // before finishing.
            if (isPickupMode && hasResult) {
                val allData = netDiskViewModel.allFiles
                val newData = this.resultData
                newData?.forEach {
                    // Entries already in allFiles, compared with equals, are not added twice.
                    if (!allData.contains(it)) {
                        allData.add(it)
                    }
                }
                val intent = Intent().apply {
                    putParcelableArrayListExtra("dataResult", allData)
                    // "finish" tells the launching list to close as well, as handled in
                    // onActivityResult.
                    if (isSearchMode && finishOnBack) {
                        putExtra("finish", true)
                    }
                }
                setResult(RESULT_OK, intent)
            }
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The isRegistered check keeps unregister from running for an activity that never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Search mode makes no first request, so it shows no loading dialog at start.
        if (!isSearchMode) {
            showLoading(true)
        }
        // The coroutine suspends at the IO lookup, so the rest of initViews runs first, and the
        // account and observers below are set only after it returns. lifecycleScope cancels the
        // block if the activity is destroyed meanwhile.
        lifecycleScope.launch {
            // MailCore holds the signed-in accounts; the netdisk requests take the address in a GDAccount.
            val account = withContext(Dispatchers.IO) { AccountProxy.findAccount(accountEmail, true) }
                ?.let { GDAccount().apply { email = it.email } }
            // Without an account the failure message is shown and back is pressed, and the account
            // field stays null.
            if (account == null) {
                dismissLoading(success = false, message = getString(R.string.data_load_fail))
                onBackPressed()
                return@launch
            } else {
                this@NetDiskFileListActivity.account = account
            }
            with(netDiskViewModel) {
                //请求文件列表
                if (!isSearchMode) {
                    netDiskViewModel.run {
                        // The root is pushed once, with a copy of rootFiles as its cached page. A
                        // stack retained across recreation is kept as it is.
                        if (pathStack.isEmpty()) {
                            val root = Pair("/", rootFiles.toList())
                            pathStack.push(root)
                        }
                    }
                    // The first request targets firstPath, while the base entry of the stack stays
                    // "/".
                    netDiskViewModel.requestNetDiskFileData(firstPath, account, fileListType)
                }
                // LiveData hands its latest value to an observer when it becomes active, so a
                // result posted before these lines run is still delivered.
                currentPageLiveData.observe(this@NetDiskFileListActivity, SearchResultObserver(this@NetDiskFileListActivity))
                createFolderResult.observe(this@NetDiskFileListActivity, CreateFolderResultObserver(this@NetDiskFileListActivity, account))
                pathStackLiveData.observe(this@NetDiskFileListActivity, FolderStackObserver(this@NetDiskFileListActivity))
                netDiskSaveViewModel.resultLiveData.observe(this@NetDiskFileListActivity, TransferResultObserver(this@NetDiskFileListActivity))
                netDiskViewModel.shareResult.observe(this@NetDiskFileListActivity, AttachmentAddObserver(this@NetDiskFileListActivity))
                currentPathLiveData.observe(this@NetDiskFileListActivity, SearchQueryObserver(this@NetDiskFileListActivity, account))
                fileListResult.observe(this@NetDiskFileListActivity, ErrorMessageObserver(this@NetDiskFileListActivity))
            }
        }

        toolbarTitle = findViewById<ConstraintLayout>(R.id.toolbarTitle)

        // The branch order gives search mode precedence, then pickup, then folder mode. With no
        // flag set, the layout's defaults stay.
        if (isSearchMode) {
            binding.netDiskSearchInputLayout.visibility = View.VISIBLE
            binding.netDiskSearchLayout.visibility = View.GONE
            toolbarTitle.visibility = View.GONE
        } else if (isPickupMode) {
            binding.folderModeBack.visibility = View.GONE
            binding.pickModeSelectAll.visibility = View.VISIBLE
            binding.diskOperateBottomLayout.visibility = View.GONE
            binding.tvSelectedTitle.visibility = View.VISIBLE
            binding.tvSelectedSubtitle.visibility = View.VISIBLE
            binding.tvSelectedSubtitle.text = accountEmail
        } else if (isFolderMode) {
            // The arrow drawable is mutated so the tint does not recolor other users of
            // ic_arrow_left. It gets explicit bounds because setCompoundDrawables draws with the
            // bounds as set.
            val colorRes = R.color.net_disk_attachment_title

            // 从资源文件获取 Drawable
            val drawable = AppCompatResources.getDrawable(this, R.drawable.ic_arrow_left)
                ?.mutate()

            // 设置 Drawable 的边界
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            drawable?.let {
                // 为 Drawable 设置 ColorStateList
                val colorStateList = ContextCompat.getColorStateList(this, colorRes)
                DrawableCompat.setTintList(it, colorStateList)
            }

            // 应用到返回按钮
            binding.folderModeBack.setCompoundDrawables(drawable, null, null, null)
            binding.folderModeBack.visibility = View.VISIBLE

            binding.pickModeSelectAll.visibility = View.GONE
            binding.diskOperateBottomLayout.visibility = View.VISIBLE
            binding.tvSelectedTitle.visibility = View.VISIBLE
            binding.tvSelectedSubtitle.visibility = View.VISIBLE
            binding.tvSelectedSubtitle.text = accountEmail
            // After being made VISIBLE, the back button is faded to alpha 0 and set INVISIBLE, so
            // folder mode starts with it hidden while its space stays reserved.
            setFolderModeBackVisible(false)
            binding.netDiskSearchLayout.visibility = View.GONE

        }

        if (isSearchMode) {
            KeyboardUtils.showSoftInput(binding.netDiskSearchSearchEt)
            // The selection passed in by the caller becomes currentFiles; a missing extra leaves
            // it null.
            netDiskViewModel.currentFiles = lastSelectedData
        }
        binding.netDiskSearchSearchEt.setOnEditorActionListener(NetDiskSearchEditorActionListener(this))

        // 初始化底部菜单
        val bottomMenuBar = BottomMenuBar.createAndAttach(this).apply {
            // 设置底部菜单点击监听
            clickListener = BottomMenuAppendConsumer(this, this@NetDiskFileListActivity)

            setItems(listOf(
                BottomMenuBar.MenuItem(
                    "append", // 使用固定名称
                    true,
                    R.drawable.ic_send_mail,
                    R.string.append_as_mail,
                    R.color.state_color_bottom_menu_bar_default,
                    R.color.state_color_bottom_menu_bar_default
                )
            ))
        }
        // The clickListener assigned inside apply is the bar's own property; the activity's
        // clickListener is a val and is left untouched. Keeping the bar in this field lets
        // onSelectModeChange and updateSelectionTitle reach it.
        this.bottomMenuBar = bottomMenuBar
        // Item 0 is the only item, "append". It starts disabled, and updateSelectionTitle enables
        // it once allFiles is non-empty.
        bottomMenuBar.getItem(0)?.isEnable = false  // 初始状态为禁用
        bottomMenuBar.adapter?.notifyDataSetChanged()

        //设置recycleview的layoutManager和分割线
        binding.rvAttachmentStore.layoutManager = LinearLayoutManager(this)
        binding.rvAttachmentStore.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.divider)
                .size(1)
                .build()
        )

        RecyclerViewChildrenAttachHelper(binding.rvAttachmentStore)
        //设置recycleview的adapter
        val adapter = NetDiskFileListAdapter()
        this.adapter = adapter
        binding.rvAttachmentStore.adapter = adapter
        // The task is posted, so it runs after initViews returns and the adapter is attached to
        // the RecyclerView.
        handler?.post(DelayedResultTask(adapter, this, 1))
        adapter.onItemClick = onAttClick
        adapter.onSelectModeChanged = onSelectModeChange
        adapter.countLiveData.observe(this@NetDiskFileListActivity, SelectAllLabelObserver(this@NetDiskFileListActivity))

        adapter.dataList.observe(this@NetDiskFileListActivity, SearchResultCacheObserver(this@NetDiskFileListActivity, adapter))
        //初始化empty indicator
        emptyIndicator = EmptyRVAdapterIndicator(this, adapter, R.id.empty_indicator, {
            adapter.data.filterIsInstance<NetDiskModel>().isEmpty()
        })

        // 设置按钮点击事件
        with(ViewBindingAdapters) {
            // with brings the setClickConsumer extension into scope. All eight views share
            // clickListener, which has to tell them apart itself.
            binding.pickModeSelectAll.setClickConsumer(clickListener)
            binding.btnCancelFolderModes.setClickConsumer(clickListener)
            binding.diskOperateCreateFolder.setClickConsumer(clickListener)
            binding.diskOperateSave.setClickConsumer(clickListener)
            binding.folderModeBack.setClickConsumer(clickListener)
            binding.pickModeBackIcon.setClickConsumer(clickListener)
            binding.netDiskSearchLayout.setClickConsumer(clickListener)
            binding.netDiskSearchBack.setClickConsumer(clickListener)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Search mode makes no folder request, so currentPath is taken straight from firstPath.
        if (isSearchMode) {
            netDiskViewModel.currentPath = firstPath
        }
        // ADJUST_PAN pans the window to keep the focused field visible instead of resizing the
        // layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onAfterPause() {
        emptyIndicator?.unregister()
    }

    override fun onAfterResume() {
        emptyIndicator?.register()
    }

    /**
     * The keys and defaults in createIntent match the lazy properties above ("all" and the default
     * firstPath). Changing a key on one side alone makes the activity read the fallback value, or
     * crash in the case of accountEmail.
     */
    companion object IntentHelper {
        /**
         * 创建并预填充 NetDiskFileListActivity 的 Intent。
         *
         * @param context 启动 Activity 所需的上下文，不能为 null。
         */
        fun createIntent(
            accountEmail: String,
            context: Context,
            pickup: Boolean = false,
            isFolderMode: Boolean = false,
            fileListType: String = "all",
            attFixedBean: SaveAttFixedBean? = null,
            isSearch: Boolean = false,
            firstPath: String = "/邮箱网盘",
            lastSelectedData: ArrayList<NetDiskModel>? = null,
            onlyUploadFile: Boolean = false,
        ): Intent {
            return Intent(context, NetDiskFileListActivity::class.java).apply {
                putExtra("accountEmail", accountEmail)
                putExtra("pickup", pickup)
                putExtra("isFolderMode", isFolderMode)
                putExtra("fileListType", fileListType)
                putExtra("attFixedBean", attFixedBean)
                putExtra("isSearch", isSearch)
                putExtra("firstPath", firstPath)
                putExtra("onlyUploadFile", onlyUploadFile)
                // A null list still writes the key, and the activity reads it back as null.
                putParcelableArrayListExtra("lastSelectedData", lastSelectedData)
            }
        }
    }
}
