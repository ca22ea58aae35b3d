/*
 * Shows the user's saved mail attachments and lets them open, share, send, unmark or save rows to
 * the net disk; in pickup mode it instead returns a picked set to the caller. bindViews builds the
 * toolbar, bottom bar and adapter, and initActivity then feeds the adapter from
 * AttachmentViewModel's list and FeedAdHelper's ads, each merged with the other's latest value.
 * Taps and swipe buttons branch on the row's kind: a part that mailCoreAtts maps to a MailCore
 * entity goes through openStored or a forward draft, while other parts use a cached file, a
 * net-disk, IMAP or Sina download. The adapter's select-mode callback swaps the toolbars and shows
 * the bottom bar. EventBus is registered in initActivity and unregistered in onDestroy; its events
 * refresh net-file swipe menus or drop rows after transfers.
 */
package com.sina.mail.controller.attachment

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import attachment.AttachmentModel
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.util.Consumer
import androidx.recyclerview.widget.RecyclerView
import app.account.AccountManager
import app.account.ImapSmtpMailProxy
import app.download.DownloadState
import app.event.NamedIdEvent
import app.event.UserInfoEvent
import app.util.common.CommonUtils
import attachment.AttachmentPermissionCallback
import attachment.AttachmentPermissions
import attachment.SwipeMenuFactory
import com.sina.mail.dialog.SMBottomSheetDialogHelper
import com.sina.mail.view.OffsetImageSpan
import com.sina.mail.view.PullToFreshLayout
import mail.netdisk.body.BodyPartSyncer
import androidx.lifecycle.MutableLiveData
import permissions.dispatcher.PermissionUtils
import com.sina.lib.common.util.SMLogger
import com.sina.lib.common.util.ViewConsumer
import com.sina.lib.common.widget.BottomMenuBar
import com.sina.lib.common.widget.RecyclerViewChildrenAttachHelper
import com.sina.lib.common.widget.SwipeLayout
import com.sina.lib.common.widget.recyclerview.divider.HorizontalDividerItemDecoration
import com.sina.mail.MailApp
import com.sina.mail.command.NetDiskInputPwdCommand
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.compose.MessageComposeActivity
import com.sina.mail.controller.maillist.MessageAttDownloadActivity
import com.sina.mail.controller.maillist.ad.FeedAdHelper
import com.sina.mail.controller.netdisk.helper.NetFileFailDialogHelper
import com.sina.mail.controller.readmail.AttShareHelper
import com.sina.mail.controller.transfer.TransferListActivity
import com.sina.mail.controller.transfer.TransferStateViewModel
import com.sina.mail.controller.transfer.download.imap.ImapDownloader
import com.sina.mail.controller.transfer.upload.helper.UploadAttachmentHelper
import com.sina.mail.controller.transfer.upload.helper.UploadBodyPartHelper
import com.sina.mail.downloader.Downloader
import com.sina.mail.core.AttachmentEntity
import com.sina.mail.core.MailCore
import com.sina.mail.core.SMUuidWithAccount
import com.sina.mail.free.R
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dao.GDBodyPart
import com.sina.mail.model.dvo.gson.FMBodyAttResp
import com.sina.mail.newcore.attachment.AttachmentListFilter
import com.sina.mail.newcore.compose.MessageComposeViewModel
import com.sina.mail.util.AttachmentOpener
import com.sina.mail.util.EmptyRVAdapterIndicator
import mime.MimeTypes
import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.UMShareAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AttachmentStoreActivity : SMBaseActivity(){
    /**
     * Set in onCreateOptionsMenu; null until the options menu has been created.
     */
    var transferMenuItem: MenuItem? = null

    /**
     * The activity-scoped instance; its mailCoreAtts map is what every tap, swipe, send and share
     * path checks to tell MailCore rows from other parts.
     */
    val attachmentViewModel: AttachmentViewModel by lazy { ViewModelProvider(this).get(AttachmentViewModel::class.java) }
    val feedAdHelper by lazy { FeedAdHelper() }
    private val rvAttachmentStore by lazy { findViewById<RecyclerView>(R.id.rvAttachmentStore) }
    private val ptrFeed by lazy { findViewById<PullToFreshLayout>(R.id.ptrFeed) }
    private val btnAllSelect by lazy { findViewById<View>(R.id.btnAllSelect) }
    private val btnCancelSelectMode by lazy { findViewById<View>(R.id.btnCancelSelectMode) }
    private val tvAttSelectedTitle by lazy { findViewById<TextView>(R.id.tvAttSelectedTitle) }
    private val tvAttSelectedSubtitle by lazy { findViewById<TextView>(R.id.tvAttSelectedSubtitle) }

    private val handler by lazy { Handler() }
    /**
     * True when the caller wants attachments handed back: refresh and swipe buttons are off, and
     * the bottom bar offers "append" instead of "send".
     */
    private val isPickupMode by lazy { intent.getBooleanExtra("pickup", false) }
    /** Which attachments the list holds: all, an account's or those exchanged with a contact. */
    private val filter by lazy { intent.getParcelableExtra<AttachmentListFilter>("filter") ?: AttachmentListFilter.All() }

    private var isSelectMode = false
    private var isToolbarHidden = false
    /**
     * Read by toggleToolbarAnimation: set after a show is posted and cleared after a hide is
     * posted, so repeated calls in one direction post once.
     */
    private var isToolbarAnimating = false
    private var isFirstShow = true
    private var isSharing = false
    /**
     * While true, toggleToolbarAnimation posts with no delay; otherwise with 300 ms.
     */
    var isFirstLoad = true

    var bottomMenuBar: BottomMenuBar? = null

    var adapter: AttachmentStoreAdapter? = null
    private var emptyIndicator: EmptyRVAdapterIndicator? = null
    /**
     * The models onEvent matches against a net-file refresh to rebuild their swipe buttons.
     */
    var attachmentModels: MutableList<AttachmentModel> = mutableListOf()
    internal val attShareHelper by lazy { AttShareHelper(this) }
    var attachmentsLiveData: LiveData<List<AttachmentModel>>? = null

    private val netFileBodyPartRefresh by lazy { BodyPartSyncer() }
    private val netFileFailDialogHelper by lazy { NetFileFailDialogHelper() }
    private val uploadBodyPartHelper by lazy { UploadBodyPartHelper() }
    val transferStateViewModel: TransferStateViewModel by lazy { ViewModelProvider(this).get(TransferStateViewModel::class.java) }
    val attachmentSwipeBtnHelper by lazy { SwipeMenuFactory() }

    private var pendingShareAttachment: GDBodyPart? = null
    /**
     * Null means all accounts. The account picker sets it, and it decides whether refresh reloads
     * the filtered list or one account's, and whether "send" asks for an account.
     */
    private var selectedAccount: GDAccount? = null


    override fun getLayoutId() = R.layout.activity_keep_atts

    /**
     * The bottom bar is built before the adapter so the select-mode callback finds it; the empty
     * indicator is built after, because it needs the adapter.
     */
    override fun bindViews(savedInstanceState: Bundle?) {
        super.bindViews(savedInstanceState)

        setSupportActionBar(toolbar)

        //点击标题切换账号
        toolbar.setOnClickListener { showAccountSelect() }

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            // true draws the down-arrow title, the same state showAccountSelect restores when all
            // accounts are chosen.
            updateTitle(true)
        }

        if (isPickupMode) supportActionBar?.setTitle("")

        //底部菜单
        val items = mutableListOf<BottomMenuBar.MenuItem>()
        if (isPickupMode)
            // The bar holds exactly one item, keyed "append" or "send", and updateBottomMenuItems
            // enables whichever one is present.
            items.add(BottomMenuBar.MenuItem("append", true, R.drawable.ic_send_mail, R.string.append_as_attachment, R.color.state_color_bottom_menu_bar_default, R.color.state_color_bottom_menu_bar_default))
        else
            items.add(BottomMenuBar.MenuItem("send", true, R.drawable.ic_send_mail, R.string.send, R.color.state_color_bottom_menu_bar_default, R.color.state_color_bottom_menu_bar_default))

        val bar = BottomMenuBar.createAndAttach(this)
        bar.clickListener = Consumer { item ->
            when (item.key) {
                "send" -> {
                    // With a chosen account the parts go straight to sendAttachments; otherwise
                    // showForwardAccountSelect picks one. The bar hides at once, even if the
                    // picker is then dismissed.
                    val selectedAttachments = adapter?.getSelectedBodyParts().orEmpty()
                    val account = selectedAccount
                    if (account != null) {
                        sendAttachments(selectedAttachments, account)
                    } else {
                        showForwardAccountSelect(selectedAttachments)
                    }
                    bar.hide()
                }
                "append" -> {
                    val selectedAttachments = adapter?.getSelectedBodyParts().orEmpty()
                    // Returns the pkeys of the selected parts as a long array under "partKeys", and MailCore's
                    // under "selectedUuids", which compose reads. An empty selection yields empty lists, not missing extras.
                    setResult(Activity.RESULT_OK, Intent().putExtra("partKeys", selectedAttachments.mapNotNull { it.pkey }.toLongArray())
                        .putParcelableArrayListExtra("selectedUuids", ArrayList(selectedAttachments.mapNotNull { attachmentViewModel.mailCoreAtts[it]?.entityUuid })))
                    finish()
                }
            }
        }
        bar.setItems(items)
        bottomMenuBar = bar

        rvAttachmentStore.layoutManager = LinearLayoutManager(this)
        rvAttachmentStore.addItemDecoration(
                HorizontalDividerItemDecoration(HorizontalDividerItemDecoration.Builder(this).apply {
                    colorResId(R.color.divider)
                    size(1)
                })
        )
        //禁用闪烁动画
        (rvAttachmentStore.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        RecyclerViewChildrenAttachHelper(rvAttachmentStore)

        // The callback properties are assigned when the activity is constructed, before bindViews
        // runs, so the adapter gets non-null lambdas here.
        AttachmentStoreAdapter().apply {
            this@AttachmentStoreActivity.adapter = this
            rvAttachmentStore.adapter = this
            // A row is selected by a right drag, in pickup mode too (its rows have no swipe buttons)
            swipeable = true
            //点击回调
            onItemClick = this@AttachmentStoreActivity.onAttachmentClick
            //选择模式改变回调
            onEditModeChanged = this@AttachmentStoreActivity.onSelectModeChange
            //右滑按钮点击回调
            onSwipeConfig = this@AttachmentStoreActivity.onSwipeBtnClick
            //广告Helper
            feedAdHelper = this@AttachmentStoreActivity.feedAdHelper
        }

        // Shows R.id.empty_indicator while the adapter holds no attachments. It listens only
        // between onResumePost (register) and onPausePost (unregister).
        emptyIndicator = EmptyRVAdapterIndicator(
                this,
                adapter!!,
                R.id.empty_indicator,
                { adapter!!.getAttachments().isEmpty() })

        ptrFeed.apply {
            // Load-more is always off; pull-to-refresh exists only outside pickup mode.
            setEnableRefresh(!isPickupMode)
            setEnableLoadMore(false)

            // A refresh reloads whichever source the list shows now: the filtered list when no
            // account is chosen, or that account's attachments.
            if (!isPickupMode) setOnRefreshListener {
                val account = selectedAccount
                if (account == null) {
                    attachmentViewModel.getAttachmentList(filter)
                } else {
                    attachmentViewModel.observeOwnerAccountAttachments(account)
                }
            }
        }

        // Both buttons go through viewConsumer, which acts on the view id.
        btnAllSelect.setOnClickListener { viewConsumer.accept(btnAllSelect) }
        btnCancelSelectMode.setOnClickListener { viewConsumer.accept(btnCancelSelectMode) }
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        // The spinner stays until attachmentObserver receives the first list and dismisses it.
        showLoadingDialog(true)
        val attachmentsData = attachmentViewModel.getAttachmentList(filter)
        //初始化或刷新广告
        val ads = feedAdHelper.buildAdLiveData(
                this@AttachmentStoreActivity,
                (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES,
                "002005")
        // Lists and ads reach the same adapter from both sides: a new list is merged with the ads'
        // current value, and new ads with the rows the adapter already holds.
        attachmentsData.observe(this, Observer { attachmentObserver.onChanged(it) })
        // The loaded ads are placed among the attachments (FeedAdHelper.mergeAdItems), as the contact list places its own.
        ads.observe(this, Observer { adapter?.submitList(feedAdHelper.mergeAdItems(adapter?.getAttachments(), it)) })
        feedAdHelper.refreshAds()
        //传输状态
        transferStateViewModel.obHistoryTransferState().observe(this, Observer { adapter?.notifyDataSetChanged() })

        // EventBus throws on a second register of the same subscriber, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onPausePost() {
        emptyIndicator?.unregister()
    }

    override fun onResumePost() {
        emptyIndicator?.register()
    }

    override fun onDestroy() {
        feedAdHelper.release()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * 更新title文字
     */
    private fun updateTitle(isSelectedMode: Boolean) {
        val title = getString(R.string.file_collect_box)
        SpannableStringBuilder(title).apply {
            append("  ")
            val color = R.color.textColorPrimary
            // mutate() keeps the tint off other drawables that share the same resource state.
            val drawable = if (isSelectedMode) ContextCompat.getDrawable(this@AttachmentStoreActivity, R.drawable.ic_title_arrow_down)?.mutate()
            else ContextCompat.getDrawable(this@AttachmentStoreActivity, R.drawable.arrow_up_rotate)?.mutate()
            // An ImageSpan draws nothing useful without bounds, so the drawable's own minimum size
            // is used.
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            if (drawable != null) DrawableCompat.setTintList(drawable, ContextCompat.getColorStateList(this@AttachmentStoreActivity, color))
            setSpan(drawable?.let { OffsetImageSpan(it) }, title.length + 1, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }.also { supportActionBar?.title = it ; tvAttSelectedTitle.text = it }

    }

    /**
     * 根据可用操作更新底部菜单按钮状态
     */
    fun updateBottomMenuItems(i: Int) {
        // Only bit 0 of i counts: i = 1 or 3 enables the item, and 0 or 2 disables it.
        // onSelectModeChange passes 1 when any part is selected.
        val bottomMenuBar = bottomMenuBar ?: return
        val sendItem = bottomMenuBar.getData()?.find { it.key == "send" }
        val appendItem = bottomMenuBar.getData()?.find { it.key == "append" }
        sendItem?.let {
            it.isEnable = (i and 1) > 0
            bottomMenuBar.adapter?.notifyDataSetChanged()
        }
        appendItem?.let {
            it.isEnable = (i and 1) > 0
            bottomMenuBar.adapter?.notifyDataSetChanged()
        }
    }


    /**
     * 显示/动画隐藏顶部Toolbar
     */
    private fun toggleToolbarAnimation(isToolbarVisible: Boolean) {
        // The flag starts false, so a hide request before any show posts nothing. Once a show has
        // run, the next hide is posted after the delay, and vice versa.
        val toolbarDelay =
                when {
                    isFirstLoad -> 0L
                    else -> 300L
                }

        if (isToolbarVisible) {
            if (!isToolbarAnimating) {
                handler.postDelayed({ supportActionBar?.show() }, toolbarDelay)
                isToolbarAnimating = true
            }
        } else {
            if (isToolbarAnimating) {
                handler.postDelayed({ supportActionBar?.hide() }, toolbarDelay)

                isToolbarAnimating = false
            }
        }
    }


    /**
     * Swipe buttons are built on each model before it is submitted; the ad value may still be null
     * if ads have not loaded.
     */
    val attachmentObserver = Observer<List<AttachmentModel>> { items ->
        // Each row gets its swipe buttons as it is shown; pickup mode has none.
        if (!isPickupMode) items.forEach { it.swipeMenus = attachmentSwipeBtnHelper.buildSwipeMenus(it) }
        adapter?.submitList(feedAdHelper.mergeAdItems(items, feedAdHelper.sourcesPair?.first?.value))
        // The list (or a picked mailbox's, empty or not) is shown: the loading spinner of the opening or the pick closes.
        dismissLoadingDialog()
    }

    /**
     * Checks run in order: a MailCore entity opens through openStored. A cached part is previewed
     * by pkey if it is an image, otherwise opened externally. A net-disk or transfer-station part
     * shows a toast if expired, asks for a pick code if one is needed, or else downloads. A
     * non-Sina part downloads over IMAP, and anything else through the Sina path.
     */
    private val onAttachmentClick: (AttachmentModel) -> Unit = { attachmentModel ->
        val attachment = attachmentModel.data
        MobclickAgent.onEvent(this@AttachmentStoreActivity, "accessory_detail", "附件收藏-详情")
        val stored = attachmentViewModel.mailCoreAtts[attachment]
        if (stored != null) {
            openStored(stored)
        } else if (attachment.isCached) {
            if (attachment.isImage()) {
                val intent = Intent(this@AttachmentStoreActivity, AttPreviewActivity2::class.java)
                intent.putExtra("pKey", attachment.pkey.toLong())
                // Request code 0; onActivityResult acts on no such code itself.
                launchActivity(intent, 0)
            } else {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.addCategory("android.intent.category.DEFAULT")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Opens the cached file by its absolute path and MIME type in another app.
                CommonUtils.openWithExternalApp(this@AttachmentStoreActivity, attachment.absolutePath, attachment.mimeType)
            }
        } else if (attachment.isNetDiskFile || attachment.isTransferStationFile) {
            if (attachment.isNetFileFail) {
                showToast(getString(R.string.net_file_toast_expired_or_unShared))
            } else if (attachment.isNeedPickCode) {
                // After the code is entered, the command is given onNetDiskDownload, the same
                // download a plain tap would start.
                NetDiskInputPwdCommand(attachment, this@AttachmentStoreActivity, onNetDiskDownload).execute()
            } else {
                downloadAttachment(attachment = attachment)
            }
        } else if (!attachmentModel.isSinaAccount) {
            // Parts of non-Sina accounts download through downloadImapFile; all other kinds use
            // downloadSinaFile via downloadAttachment.
            attachmentViewModel.downloadImapFile(attachment)
        } else {
            downloadAttachment(attachment = attachment)
        }
    }

    private val onNetDiskDownload: (GDBodyPart) -> Unit = { attachment ->
        downloadAttachment(attachment = attachment)
    }

    private val viewConsumer = ViewConsumer { view ->
        when (view.id) {
            R.id.btnAllSelect -> adapter?.toggleSelectAll()
            R.id.btnCancelSelectMode -> adapter?.setEditMode(false)
        }
    }

    /**
     * Entering select mode enables the bottom item if anything is selected, hands the selection to
     * the net-file-fail dialog helper, shows the bar and cross-fades toolbar to toolbarSelectMode.
     * Leaving reverses it.
     */
    private val onSelectModeChange: (Boolean) -> Unit = { isSelectMode ->
        if (isSelectMode) {
            MobclickAgent.onEvent(this@AttachmentStoreActivity, "accessory_edit", "附件收藏-右滑编辑")
            //更新UI
            adapter?.let { adp ->
                this.updateBottomMenuItems(if (adp.getSelectedBodyParts().isNotEmpty()) 1 else 0)
                netFileFailDialogHelper.showNetFileFailDialog(this@AttachmentStoreActivity, adp.getSelectedBodyParts(), "已过期或取消分享的文件不支持发送")
            }
            // post defers show() to the bar's message queue rather than running it during this
            // callback.
            bottomMenuBar?.post {
                bottomMenuBar?.show()
            }
            toolbar.animate().alpha(0f).start()
            // The select toolbar is made visible as its fade-in starts and set GONE only when its
            // fade-out ends, so both fades can be seen.
            findViewById<LinearLayout>(R.id.toolbarSelectMode).animate().alpha(1f)
                    .withStartAction {
                        toggleToolbarAnimation(false)
                        findViewById<LinearLayout>(R.id.toolbarSelectMode).visibility = View.VISIBLE
                    }
                    .start()
        } else {
            bottomMenuBar?.hide()
            toolbar.animate().alpha(1f).start()
            findViewById<LinearLayout>(R.id.toolbarSelectMode).animate().alpha(0f)
                    .withEndAction {
                        toggleToolbarAnimation(true)
                        findViewById<LinearLayout>(R.id.toolbarSelectMode).visibility = View.GONE
                    }
                    .start()
        }
    }

    /**
     * Swipe keys: "important" unmarks the row, "send" forwards it, "share" shares it after a
     * storage permission check, and "netDisk" saves it to the net disk.
     */
    private val onSwipeBtnClick: (AttachmentModel, SwipeLayout.SwipeButtonConfig) -> Unit = { item, btn ->
        when (btn.key) {
            "important" -> {
                //收起所有右滑按钮
                adapter?.apply { SwipeLayout.closeByTag("AttachmentStoreAdapter") }
                // The 200 ms delay lets the swipe menus close before the row is unmarked;
                // isImportant = false clears the flag.
                handler.postDelayed({ cancelCollect(isImportant = false, models = listOf(item.data)) }, 200)
            }
            "send" -> {
                // A swipe send always uses the account the attachment's message belongs to,
                // whatever the list filter is; a MailCore row's is its mail's, which sendAttachments finds.
                val account = if (attachmentViewModel.mailCoreAtts[item.data] != null) null else item.data.message?.folder?.account
                // A null account sends MailCore rows from their mail's account; for other parts
                // without a message, the proxy creates a message without a given account.
                sendAttachments(listOf(item.data), account)
            }
            "share" -> {
                // Without storage permissions the item is parked in
                // AttachmentPermissions.permissionCallback, and request code 2 is handled in
                // onRequestPermissionsResult.
                val permissions = AttachmentPermissions.storagePermissions
                if (PermissionUtils.hasSelfPermissions(this@AttachmentStoreActivity, *permissions)) {
                    shareAttachment(item)
                } else {
                    AttachmentPermissions.permissionCallback = AttachmentPermissionCallback(this@AttachmentStoreActivity, item)
                    ActivityCompat.requestPermissions(this@AttachmentStoreActivity, permissions, 2)
                }
            }
            "netDisk" -> {
                MobclickAgent.onEvent(this@AttachmentStoreActivity, "mailatt_vdisk_swipeleft_btn_click", "邮箱附件列表页_左滑_转存至网盘btn_点击次数")
                SMLogger.getInstance().e("NetDiskSave", "邮箱附件列表页_左滑_转存至网盘: ${item.data.pkey}: name:${item.data.name}")
                // A MailCore row is saved as the picture preview saves it; its part has no message.
                val stored = attachmentViewModel.mailCoreAtts[item.data]
                if (stored != null) {
                    // The MailCore entity goes through UploadAttachmentHelper; other parts through
                    // uploadBodyPartHelper. isMailNewPaiType is only logged.
                    UploadAttachmentHelper().uploadAttachments(this@AttachmentStoreActivity, listOf(stored), null)
                } else {
                    val isMailNewPaiType = item.data.message?.folder?.account?.isSinaEmailAccount()
                    uploadBodyPartHelper.uploadBodyParts(this@AttachmentStoreActivity, listOf(item.data))
                    SMLogger.getInstance().e("NetDiskSave", "邮箱附件列表页_左滑_转存至网盘: 是否是新浪域类型： $isMailNewPaiType")
                }
            }
        }
    }

    private fun downloadAttachment(attachment: GDBodyPart) {
        // Net-disk, transfer-station and Sina parts all download through this one call.
        attachmentViewModel.downloadSinaFile(attachment, true)
    }

    fun showAccountSelect() {
        // The accounts are MailCore's, read off the main thread; each row is keyed by its place.
        lifecycleScope.launch { showAccountSelect(withContext(Dispatchers.IO) { MailCore.accountRepo.loadAll() }.mapIndexed { i, it -> GDAccount().apply { pkey = i.toLong(); email = it.email } }) }
    }

    private fun showAccountSelect(allAccounts: List<GDAccount>) {
        // Choosing every account (or more) resets to all; choosing exactly one shows that account.
        // Any other count does nothing: with 3 accounts, picking 2 leaves the list, title and
        // spinner unchanged.
        dialogHelper.getHelper(SMBottomSheetDialogHelper::class.java).showAccountWithAllPicker(this, allAccounts, null) { selected: List<GDAccount> ->
            if (selected.size >= allAccounts.size || selected.size == 1) showLoadingDialog(true)
            if (selected.size >= allAccounts.size) {
                updateTitle(true)
                toolbar.subtitle = ""
                tvAttSelectedSubtitle.text = ""
                // The old rows are cleared before the reload, so they don't remain under the new
                // title; attachmentObserver closes the spinner.
                adapter?.setList(null)
                selectedAccount = null
                attachmentViewModel.getAttachmentList(filter)
            } else if (selected.size == 1) {
                updateTitle(false)
                toolbar.subtitle = selected[0].email
                tvAttSelectedSubtitle.text = selected[0].email
                adapter?.setList(null)
                selectedAccount = selected[0]
                attachmentViewModel.observeOwnerAccountAttachments(selected[0])
            }
        }
    }

    private fun showForwardAccountSelect(attachments: List<GDBodyPart>) {
        // MailCore's attachments go out from the account of their mail.
        if (attachments.any { attachmentViewModel.mailCoreAtts[it] != null }) return sendAttachments(attachments, null)
        dialogHelper.getHelper(SMBottomSheetDialogHelper::class.java).showAccountPicker(this, R.string.please_select_account_number) { account: GDAccount ->
            sendAttachments(attachments, account)
        }
    }

    private fun cancelCollect(isImportant: Boolean, models: List<GDBodyPart>) {
        MobclickAgent.onEvent(this@AttachmentStoreActivity, "accessory_cancel", "附件收藏-取消收藏")
        // setImportantFlag reports into a fresh MutableLiveData that nothing here observes.
        lifecycleScope.launch { setImportantFlag(MutableLiveData(), models, isImportant) }
    }

    /**
     * An empty list returns after only the analytics event. When any part is MailCore's, only
     * those parts go into a forward draft and the rest are not sent. Otherwise ImapSmtpMailProxy
     * builds a new message, and compose opens it by pkey.
     */
    fun sendAttachments(attachments: List<GDBodyPart>, account: GDAccount?) {
        MobclickAgent.onEvent(this@AttachmentStoreActivity, "accessory_send", "附件收藏-发送")
        if (attachments.isEmpty()) return
        // MailCore's attachments go out in a new draft of the account, as the reading screen forwards them.
        val stored = attachments.mapNotNull { attachmentViewModel.mailCoreAtts[it] }
        if (stored.isNotEmpty()) {
            lifecycleScope.launch {
                // Without an account, stored[0].localPath is passed as the account, the same value
                // openStored uses as the account part of its key. A failed draft shows a toast and
                // stops.
                val draft = MessageComposeViewModel().createAttForwardDraft(account?.email ?: stored[0].localPath, stored).getOrNull()
                if (draft == null) {
                    showToast(getString(R.string.draft_create_failed))
                    return@launch
                }
                launchActivity(Intent(this@AttachmentStoreActivity, MessageComposeActivity::class.java)
                    .putExtra("draftUuid", draft.meta.uuid).putExtra("action", "actionForward"), 0)
            }
            return
        }
        val message = if (account != null) {
            ImapSmtpMailProxy.getInstance().createMessageForAccount(attachments, null, account)
        } else {
            ImapSmtpMailProxy.getInstance().createMessageWithAttachments(attachments, null)
        }

        Intent(MailApp.getInstance(), MessageComposeActivity::class.java)
                .apply {
                    putExtra("mailPkey", message.pkey)
                    putExtra("action", "actionWriteNewMail")
                    launchActivity(this, 0)
                    // Turns off the transition animation for the compose screen.
                    overridePendingTransition(0, 0)
                }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.att_menu, menu)

        transferMenuItem = menu?.findItem(R.id.menuTransferEntry)
        // The shared att_menu's edit is the local file list's (LocalFileListActivity); the store's rows are picked by swiping.
        menu?.findItem(R.id.menuEdit)?.isVisible = false

        // The transfer icon matches the system night mode.
        if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            transferMenuItem?.setIcon(R.drawable.ic_transfer_entry_dark)
        } else {
            transferMenuItem?.setIcon(R.drawable.ic_transfer_entry_normal)
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menuTransferEntry) {
            val intent = Intent(this@AttachmentStoreActivity, TransferListActivity::class.java)
            // super is still called afterward, so the base class also sees every item.
            startActivity(intent)
            MobclickAgent.onEvent(this@AttachmentStoreActivity, "mailatt_transfer_btn_click", "邮箱附件列表页_传输列表_点击次数")
        }
        return super.onOptionsItemSelected(item)
    }

    /** The MailCore attachment that MessageAttDownloadActivity downloads before it opens, or is shared ([pendingShare]). */
    private var pendingStored: AttachmentEntity? = null
    /**
     * Whether the entity in pendingStored is to be shared rather than opened after its download.
     */
    private var pendingShare = false

    /** Opens (or shares) a MailCore attachment as the reading screen does: downloaded first, a picture in the preview. */
    private fun openStored(att: AttachmentEntity, share: Boolean = false) {
        // An entity not yet downloaded with nothing pending is remembered and sent to
        // MessageAttDownloadActivity (request 1009). The retry from onActivityResult passes the
        // same object while pendingStored is still set, so it opens even if its isDownloaded flag
        // was read before the download.
        val key = SMUuidWithAccount(att.localPath, att.uuid)
        if (!att.isDownloaded && pendingStored == null) {
            pendingStored = att
            pendingShare = share
            launchActivity(MessageAttDownloadActivity.createIntent(this, key), 1009)
            return
        }
        pendingStored = null
        if (share) return attShareHelper.showShareDialog(att)
        // Opening runs on the IO dispatcher: images by account and uuid in the preview, other
        // files by path and detected MIME type.
        lifecycleScope.launch(Dispatchers.IO) {
            if (att.mimeType.startsWith("image/")) {
                AttachmentOpener.openPicPreview(this@AttachmentStoreActivity, AttPreviewFragment.AttKey(key.accountEmail, key.uuid), null)
            } else {
                val file = att.getFile(false)
                AttachmentOpener.openAttachment(this@AttachmentStoreActivity, file.absolutePath, MimeTypes.getMimeType(file), key)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result other than OK drops the pending entity, so the next tap starts the download
        // again.
        if (requestCode == 1009) pendingStored?.let { if (resultCode == Activity.RESULT_OK) openStored(it, pendingShare) else pendingStored = null }

        // Every result also goes to the share helper and UMShareAPI, whatever the request code.
        attShareHelper.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()

        // Counted on every resume, not only on the first open.
        MobclickAgent.onEvent(this, "accessory", "附件收藏打开数")
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            2 -> {
                // The parked item is shared only if every permission was granted; the callback is
                // cleared either way, so a later result can't reuse it.
                if (PermissionUtils.verifyPermissions(*grantResults)) {
                    AttachmentPermissions.permissionCallback?.grant()
                }
                AttachmentPermissions.permissionCallback = null
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NamedIdEvent) {
        // Only events with this parentId and name, marked successful, and carrying an
        // FMBodyAttResp are handled.
        if (event.parentId != -1001L) return
        if (event.eventName == "REQUEST_NET_FILE_SHARED_INFO_ONLY_REFRESH") {
            if (!event.success) return
            val userinfo = event.data
            if (userinfo !is FMBodyAttResp) return

            val attachmentModels = this.attachmentModels
            val updateModels = mutableListOf<AttachmentModel>()
            // syncBodyParts returns the parts it refreshed; models are matched to them by pkey.
            val refreshedParts = netFileBodyPartRefresh.syncBodyParts(attachmentModels.map { it.data }, userinfo)

            for (attachmentModel in attachmentModels) {
                // Swipe buttons are rebuilt only for models whose part was refreshed.
                if (refreshedParts.any { it.pkey == attachmentModel.data.pkey }) {
                    val swipeBtnItems = attachmentSwipeBtnHelper.buildSwipeMenus(attachmentModel)
                    attachmentModel.swipeMenus = swipeBtnItems
                    updateModels.add(attachmentModel)
                }
            }

            // One full redraw covers all rebuilt rows; nothing is redrawn if none changed.
            if (updateModels.isNotEmpty()) {
                adapter?.notifyDataSetChanged()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTransferEvent(event: UserInfoEvent) {
        // The event carries a set of parts; account lookups go through message and folder on IO,
        // parts without an account are skipped, and removal runs on the main thread.
        if (event.eventName == "refresh_mail_att_list") {
            @Suppress("UNCHECKED_CAST")
            val updateSet = event.data as? Set<GDBodyPart?>
            if (updateSet != null && updateSet.isNotEmpty()) {
                lifecycleScope.launch(Dispatchers.IO) {
                    val models = mutableListOf<AttachmentModel>()
                    for (part in updateSet) {
                        val account = part?.message?.folder?.account
                        if (part != null && account != null) {
                            models.add(AttachmentModel(part, account.isSinaEmailAccount()))
                        }
                    }
                    withContext(Dispatchers.Main) {
                        adapter?.removeItems(models)
                    }
                }
            }
        }
    }

    /**
     * 点击分享按钮
     */
    fun shareAttachment(attachmentModel: AttachmentModel) {
        // A cached part opens the share dialog after R.integer.anim_duration ms. An uncached one
        // shows a "shareFTag" spinner, which keeps isSharing true until it is dismissed, and
        // starts a download.
        val attachment = attachmentModel.data
        // A MailCore row (its part has no pkey to download by) is downloaded as a tap opens it, then shared.
        attachmentViewModel.mailCoreAtts[attachment]?.let { return openStored(it, share = true) }

        if (attachment.isCached) {
            toolbar.postDelayed({
                attShareHelper.showShareDialog(attachment)
            }, resources.getInteger(R.integer.anim_duration).toLong())
        } else {
            showLoadingDialog(true, tag = "shareFTag", messageResId = R.string.please_wait_for_loading)
                    .dismissListener = { isSharing = false }
            isSharing = true
            pendingShareAttachment = attachment

            if (attachment.isNetDiskFile || attachment.isTransferStationFile) {
                if (attachment.isNeedPickCode) {
                    // A needed pick code that is still empty prompts for it unless a download is
                    // already running, and the method returns either way; with a code present it
                    // falls through to the download.
                    if (attachment.pickCode.isEmpty()) {
                        lifecycleScope.launch(Dispatchers.IO) {
                            //检查是否已有下载任务
                            val task = Downloader.query(attachment.pkey.toString())
                            if (task == null || task.state !is DownloadState.RunningState) {
                                withContext(Dispatchers.Main) {
                                    NetDiskInputPwdCommand(attachment, this@AttachmentStoreActivity, onNetDiskDownload).execute()
                                }
                            }
                        }
                        return
                    }
                }
            }
            fun mStartDownload(){
                // Each downloader is queried by pkey first, so a part whose download is already
                // running is not started twice.
                lifecycleScope.launch(Dispatchers.IO) {
                    if (!attachmentModel.isSinaAccount) {
                        //检查是否已有下载任务
                        val task = ImapDownloader.query(attachment.pkey.toString())
                        if (task == null || task.state !is DownloadState.RunningState) {
                            attachmentViewModel.downloadImapFile(attachment)
                        }
                    } else {
                        //检查是否已有下载任务
                        val task = Downloader.query(attachment.pkey.toString())
                        if (task == null || task.state !is DownloadState.RunningState) {
                            downloadAttachment(attachment)
                        }
                    }
                }
            }
            mStartDownload()
        }
    }

    companion object
}
