/*
 * Drives the mail app's navigation drawer. AccountNavAdapter holds the list of function-zone
 * entries, accounts and folders, and taps on those rows or on the header buttons become calls on
 * the host's LeftMenuFragmentListener or launched activities. The host activity must implement
 * that listener, which is held from onAttach to onDetach. The view binding exists only between
 * onCreateView and onDestroyView, so the public refresh methods assume the view is alive. Banners
 * and the activity entry come from FreePromotionProxy and depend on which account kinds are
 * present, while the sign-in badge follows AddTaskScoreEvent posts handled on the main thread.
 */
package com.sina.mail.newcore.account

import app.account.hasAdFreeAccount
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.core.view.isVisible
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.shape.ShapeAppearanceModel
import com.sina.lib.common.adapter.ListItem
import com.sina.lib.common.dialog.BaseBottomSheetDialog
import com.sina.lib.common.ext.ShapeStyle
import com.sina.lib.common.ext.applyCaptionCornerRadius
import com.sina.lib.common.ext.applyCornerRadius
import com.sina.lib.common.ext.applyShape
import com.sina.lib.common.ext.resolveAttrResId
import com.sina.mail.MailApp
import com.sina.mail.common.utils.DSUtil
import com.sina.mail.controller.CommonWebViewActivity
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.attachment.AttachmentStoreActivity
import com.sina.mail.controller.contact.ContactListActivity
import com.sina.mail.controller.leftmenu.LeftMenuFragment
import com.sina.mail.controller.maillist.ad.DouYinMallActivity
import com.sina.mail.controller.taskcenter.helper.AccountActionClickHelper
import com.sina.mail.core.FlagFilter
import com.sina.mail.core.MailCore
import com.sina.mail.core.MessageFilter
import com.sina.mail.core.MessageRegion
import com.sina.mail.core.MessageSelection
import com.sina.mail.databinding.FragmentAccountDrawerBinding
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.free.R
import com.sina.mail.jmcore.JMAccount
import com.sina.mail.model.dvo.FunctionZoneItem
import com.sina.mail.model.dvo.MessageCellButtonParam
import com.sina.mail.model.dvo.gson.FMAddSignInScore
import com.sina.mail.model.dvo.gson.FMSignInInfo
import com.sina.mail.model.dvo.gson.PromotionResponse
import com.sina.mail.model.dvo.gson.SignInData
import com.sina.mail.model.proxy.FreePromotionProxy
import com.sina.mail.model.proxy.PushSettingsManager
import com.sina.mail.newcore.attachment.AttachmentListFilter
import com.sina.mail.newcore.message.LeftMenuActionLocalDraft
import permissions.dispatcher.PermissionUtils
import com.sina.mail.newcore.message.LeftMenuActionLocalSending
import com.sina.mail.newcore.message.MessageListCondition
import com.sina.mail.newcore.setting.SettingsActivity
import com.sina.mail.widget.CrashWrapLinearLayoutManager
import com.sina.scanner.Scanner
import com.umeng.analytics.MobclickAgent
import app.event.AddTaskScoreEvent
import app.leftmenu.scan.LeftMenuScanResultHandler
import app.main.MainActivityCallback
import jp.wasabeef.recyclerview.animators.SlideInDownAnimator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * FM 左侧导航栏
 */
class FMLeftMenuFragment : LeftMenuFragment(), View.OnClickListener {

    /**
     * Scoped to this fragment; onViewCreated calls refreshFolders on it once the list is set up.
     */
    val accountViewModel: AccountViewModel by viewModels()

    /**
     * Feeds the drawer list once observeData is started with this fragment in onViewCreated; the
     * drafts entry also reaches its draftRepo.
     */
    private val accountNavViewModel: AccountNavViewModel by viewModels()

    private val accountActionClickHelper = AccountActionClickHelper()

    /**
     * Holds the URL of the banner last loaded by refreshBanner; a header tap reads it to choose a
     * route.
     */
    private val bannerHelper = BannerHelper()

    /**
     * Non-null only while the view exists; every binding!! in this class depends on that.
     */
    private var binding: FragmentAccountDrawerBinding? = null

    /**
     * Created in onViewCreated; while it is null, selectDefaultFolder tells the listener directly
     * instead of selecting a row.
     */
    internal var accountNavAdapter: AccountNavAdapter? = null

    /** Receives the scanner's result; made on the first scan and kept for later ones. */
    private var menuHelper: MainActivityCallback? = null

    /**
     * Set in onAttach and cleared in onDetach, so every call on it uses ?. and is dropped while
     * the fragment is detached.
     */
    internal var listener: LeftMenuFragment.LeftMenuFragmentListener? = null

    /**
     * 签到信息
     */
    private var signInDataList: ArrayList<SignInData> = arrayListOf()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the listener fails here with a RuntimeException rather
        // than later on a null listener.
        listener = (context as? LeftMenuFragment.LeftMenuFragmentListener)
            ?: throw RuntimeException("$context must implement LeftMenuFragment.LeftMenuFragmentListener")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentAccountDrawerBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, refreshBanner, refreshActivityEntry and refreshSignInState must not run
        // until a new view is created, since they dereference binding with !!.
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Runs on the main thread because refreshSignInState changes a view; events with success false
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSignInEvent(signInEvent: AddTaskScoreEvent) {
        if (signInEvent.success) {
            val result = signInEvent.data
            when (signInEvent.eventName) {
                "SIGN_IN_INFO" -> {
                    if (result is FMSignInInfo) {
                        // A full info event replaces the list with a new ArrayList of the event's
                        // entries.
                        signInDataList = ArrayList(result.data)
                        refreshSignInState()
                    }
                }

                "SIGN_ADD_SIGN_SCORE" -> {
                    if (result is FMAddSignInScore) {
                        // Only the first entry with the event's email is marked signed; if none
                        // matches, the method returns without refreshing the badge.
                        signInDataList.firstOrNull { it.email == signInEvent.email }?.also {
                            it.isSign = true
                        } ?: return
                        refreshSignInState()
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        binding!!.recyclerList.layoutManager =
            CrashWrapLinearLayoutManager(context)
        // New rows slide in from above with an overshoot, and add and remove animations last 50 ms
        // each.
        binding!!.recyclerList.itemAnimator = SlideInDownAnimator(
            OvershootInterpolator()
        ).apply {
            addDuration = 50
            removeDuration = 50
        }

        // Account rows are refused as selections by checkItemSelectable, taps go to onItemClicked
        // and selections to onItemSelected.
        accountNavAdapter = AccountNavAdapter(lifecycleScope).apply {
            clickInterceptor = checkItemSelectable
            onItemClickListener = onItemClicked
            onItemSelectedListener = onItemSelected
        }

        binding!!.recyclerList.adapter = accountNavAdapter

        val cornerRadius = context.resources.getDimension(R.dimen.squareBtnCornerRadius)

        binding!!.button3.applyCornerRadius(cornerRadius)
        binding!!.button1.applyCornerRadius(cornerRadius)
        binding!!.button2.applyCornerRadius(cornerRadius)
        // icon3 gets the same corner size as the buttons, filled with the theme's
        // colorSurfaceSecond resource.
        binding!!.icon3.applyShape(
            ShapeStyle(
                ShapeAppearanceModel.Builder().setAllCornerSizes(resources.getDimension(R.dimen.squareBtnCornerRadius)).build(),
                context.theme.resolveAttrResId(R.attr.colorSurfaceSecond),
                0f,
                0
            )
        )
        binding!!.nameText.applyCaptionCornerRadius(resources.getDimension(R.dimen.textBtnCornerRadius))
        binding!!.button1.setOnClickListener(this)
        binding!!.avatarImage.setOnClickListener(this)
        binding!!.avatarFrame.setOnClickListener(this)
        /* 签到id */
        binding!!.button3.setOnClickListener(this)
        binding!!.button2.setOnClickListener(this)
        binding!!.sizeText.setOnClickListener(this)
        binding!!.icon2.setOnClickListener(this)
        binding!!.icon4.setOnClickListener(this)
        binding!!.sizeText.setOnClickListener(this)
        binding!!.drawerHeader.setOnClickListener(this)

        // The observation starts once the lifecycle reaches CREATED and is cancelled with the
        // fragment's lifecycle scope.
        lifecycleScope.launchWhenCreated {
            accountNavViewModel.observeData(this@FMLeftMenuFragment)
        }
        // The accounts' folders are synced from their servers as the drawer starts observing.
        accountViewModel.refreshFolders()


        // The adapter is already attached here, so the all-inbox row is selected if present;
        // otherwise the listener is told directly.
        selectDefaultFolder()
    }

    /**
     * 刷新促销banner
     */
    fun refreshBanner() {
        // Banners are parsed from the stored JSON only when the in-memory list is null or empty;
        // if parsing throws, the list is left unchanged.
        try {
            if (FreePromotionProxy.banners.isNullOrEmpty()) {
                val json = PushSettingsManager.getStringPref("promotion", "kBannerSp")
                FreePromotionProxy.banners =
                    FreePromotionProxy.gson.fromJson(
                        json,
                        FreePromotionProxy.bannerListType
                    )
            }
        } catch (e: Exception) {
            e.message
        }
        val bannerBeans: List<PromotionResponse.Banner>? = FreePromotionProxy.banners
        val helper = bannerHelper

        val accountList = MailCore.accountRepo.listAccounts(false)
        val fmAccountList = accountList.filterIsInstance<FMAccount>()
        val jmAccountList = accountList.filterIsInstance<JMAccount>()
        // Rule 0 if an ad-free account exists; otherwise -1 with no FM or JM accounts, 1 with only
        // FM, 2 with only JM and 3 with both. For example, one FM and one JM account, neither
        // ad-free, give 3, and the first banner whose rule is 3 is shown.
        val accountType = when {
            hasAdFreeAccount() -> {
                0
            }
            fmAccountList.isEmpty() -> {
                when {
                    jmAccountList.isEmpty() -> -1 //空的
                    else -> 2
                }
            }
            else -> {
                when {
                    jmAccountList.isEmpty() -> 1
                    else -> 3    //混合用户
                }
            }
        }
        val banner = bannerBeans?.find { it.rule == accountType }
        // helper.url is assigned only when a matching banner has an image; in the other cases the
        // header is hidden and the previous URL is kept.
        val targetUrl = banner?.url ?: ""
        if (banner != null) {
            // A matching banner with an empty image hides the header and returns before any load
            // is started.
            binding!!.drawerHeader.isVisible = banner.img_url.isNotEmpty()
            if (banner.img_url.isEmpty()) {
                return
            }
            Glide.with(binding!!.avatarView.context)
                .load(banner.img_url)
                .addListener(object : RequestListener<Drawable> {
                    // Both callbacks return false, so Glide still delivers the result or failure
                    // to the target view itself.
                    override fun onLoadFailed(
                        e: GlideException?, model: Any?,
                        target: Target<Drawable>?, isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }
                })
                .into(binding!!.avatarView)
            helper.url = targetUrl

        } else {
            binding!!.drawerHeader.isVisible = false
        }
    }

    /**
     * 刷新活动入口
     */
    fun refreshActivityEntry() {
        // Returns silently when detached, before touching the binding.
        val activity = activity ?: return
        val prom = FreePromotionProxy.findDisplayByPosition(5)
        // The entry is hidden when the promotion found for position 5 has no image, or when an
        // ad-free account is present.
        if (prom?.image == null || hasAdFreeAccount()) {
            binding!!.frame2.isVisible = false
        } else {
            // The image load and the exposure event happen only when the entry goes from hidden to
            // shown, so repeated refreshes while it is visible log one exposure.
            if (binding!!.frame2.visibility != View.VISIBLE) {
                MobclickAgent.onEvent(
                    activity,
                    "home_activity",
                    "邮件夹页-活动曝光次数"
                )
                Glide.with(activity)
                    .load(prom.image)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding!!.avatarImage)
                binding!!.frame2.isVisible = true
            }
        }

        // The banner is refreshed on every call, whether or not the activity entry changed.
        refreshBanner()
    }

    /**
     * 默认选择所有收件箱
     */
    fun selectDefaultFolder() {
        // Without a context, nothing is selected and the listener is not told.
        val context = context ?: return
        val adapter = accountNavAdapter
        if (adapter == null) {
            // The trailing false here differs from the true passed when the user picks an entry
            // from the list.
            listener?.onMenuAction(MessageListCondition.AllInbox(MessageSelection.INBOX), MessageCellButtonParam.generateCommonButtonParams(context), false)
            return
        }
        // 功能区中的所有收件箱
        val inbox = adapter.items.find {
            // The all-inbox entry is the function-zone row with identifier 1, which
            // onFunctionZoneItemClick maps to the all-inbox condition.
            it is FunctionZoneItem && it.identifier == 1
        }
        if (inbox == null) {
            listener?.onMenuAction(MessageListCondition.AllInbox(MessageSelection.INBOX), MessageCellButtonParam.generateCommonButtonParams(context), false)
            return
        }
        adapter.selectItem(inbox, false)
    }

    fun startScan() {
        MobclickAgent.onEvent(requireContext(), "home_btn_scan", "首页-扫描")
        // One LeftMenuScanResultHandler is created and reused for later scans.
        if (menuHelper == null) menuHelper = LeftMenuScanResultHandler(this)
        // The callback is registered before the scanner starts, so the result reaches the handler
        // built for this fragment.
        Scanner.setResultCallback(menuHelper)
        Scanner.start(requireActivity())
    }


    /**
     * 刷新签到状态
     */
    fun refreshSignInState() {
        // The badge shows while at least one entry still has isSign false; an empty list hides it.
        val needSign = signInDataList.any {
            !it.isSign
        }
        if (needSign) {
            binding!!.icon1.isVisible = true
        } else {
            binding!!.icon1.isVisible = false
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button1 -> {
                val context = context ?: return
                MobclickAgent.onEvent(context, "home_btn_setting", "首页-设置")
                Intent().apply {
                    setClass(context, SettingsActivity::class.java)
                    listener?.onLaunchIntent(this)
                }
            }
            R.id.avatarImage -> {
                val context = context ?: return
                MobclickAgent.onEvent(context, "home_btn_activity", "首页-活动")
                // The tap is always logged, but without a position-5 promotion nothing opens.
                val prom = FreePromotionProxy.findDisplayByPosition(5) ?: return
                startActivity(
                    CommonWebViewActivity.createIntent(
                        context,
                        if (prom.label.isNullOrEmpty()) {
                            // A null or empty label falls back to the promotion_title string.
                            resources.getString(R.string.promotion_title)
                        } else {
                            prom.label
                        },
                        prom.link, -1L, true
                    )
                )
            }
            R.id.avatarFrame -> {
                listener?.onClose()
            }
            R.id.button3 -> {
                val context = context ?: return
                MobclickAgent.onEvent(context, "sidebar_signin_btn_click",
                    "侧边栏_签到领积分btn_点击次数")
                // requireContext is cast to SMBaseActivity, so this branch expects the host
                // activity to be one.
                accountActionClickHelper.onSignClick(requireContext() as SMBaseActivity)
            }
            R.id.button2 -> {
                val context = context ?: return
                MobclickAgent.onEvent(context, "douyin_Mall", "抖音商场点击次数")
                context.startActivity(Intent(context, DouYinMallActivity::class.java))
            }
            // If the context is not an SMBaseActivity, the tap is neither logged nor handled.
            R.id.sizeText -> {
                (context as? SMBaseActivity)?.let { context ->
                    MobclickAgent.onEvent(context, "sidebar_mumbercenter_btn_click",
                        "侧边栏_会员中心btn_点击次数")
                    accountActionClickHelper.onToMemberCenterClick(context)
                }
            }
            R.id.icon2 -> {
                listener?.onRefresh()
            }
            R.id.icon4 -> {
                (requireActivity() as? SMBaseActivity)?.run {
                    val linearItems = mutableListOf<BaseBottomSheetDialog.LinearItem>()
                    linearItems.add(
                        BaseBottomSheetDialog.LinearItem("0", getString(R.string.settings_addaccount))
                    )
                    linearItems.add(
                        BaseBottomSheetDialog.LinearItem("1", getString(R.string.register_mail))
                    )
                    linearItems.add(
                        BaseBottomSheetDialog.LinearItem("2", getString(R.string.account_order))
                    )
                    linearItems.add(
                        BaseBottomSheetDialog.LinearItem("3", getString(R.string.scan_login))
                    )
                    val builder = BaseBottomSheetDialog.Builder("LEFT_MENU_BOTTOM").apply {
                        this.linearItems = ArrayList(linearItems)
                        itemClickListener = onMenuFuncClick
                    }
                    // Shown through the activity's dialogHelper, using the builder created with
                    // the LEFT_MENU_BOTTOM string.
                    dialogHelper.getHelper(BaseBottomSheetDialog.DialogShower::class.java)
                        .show(this, builder)
                }
            }
            R.id.drawerHeader -> {
                (context as? SMBaseActivity)?.let {
                    val helper = bannerHelper
                    MobclickAgent.onEvent(it, "sidebar_banner_click", "侧边栏_banner_点击次数")
                    // The stored URL maps to a route. Empty gives 0, which matches no branch and
                    // does nothing. Another host, or the expected host with no rt parameter, gives
                    // 1. An rt containing action:fplus gives 2. An rt containing the mail-renewal
                    // action or go:vipup gives 3, and any other rt gives 1. For example,
                    // rt=go:vipup on the expected host gives 3 and opens the account selector with
                    // 3.
                    when (if (helper.url.isEmpty()) 0 else Uri.parse(helper.url).let { uri ->
                        when {
                            uri.host == "mail.example" -> {
                                when {
                                    uri.getQueryParameter("rt").isNullOrEmpty() -> 1
                                    uri.getQueryParameter("rt")?.contains("action:fplus") == true -> 2
                                    uri.getQueryParameter("rt")?.contains("action:personcenter;tabUrl:mailrenewal") == true -> 3
                                    else -> when {
                                        uri.getQueryParameter("rt")?.contains("go:vipup") == true -> 3
                                        else -> 1
                                    }
                                }
                            }
                            else -> 1
                        }
                    }) {
                        // Route 1 starts the intent the helper builds from its stored URL, passing
                        // an empty second argument.
                        1 -> {
                            it.startActivity(
                                helper.buildBannerIntent(it, "")
                            )
                        }
                        3 -> {
                            helper.showAccountSelectDialog(it, 3)
                        }
                        2 -> {
                            helper.showAccountSelectDialog(it, 2)
                        }
                    }
                }
            }
        }
    }

    /** The new-mail button's scan asks for the camera under request code 5; once it is granted the scan starts. */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A different request code, or a result in which not every permission was granted, leaves
        // the scan unstarted.
        if (requestCode == 5 && PermissionUtils.verifyPermissions(*grantResults)) startScan()
    }

    /** Keys "0" to "3": add account, register, account order, scan login. */
    private val onMenuFuncClick: (BaseBottomSheetDialog.KeyedItem) -> Unit = MenuFuncClickCallback(this)

    companion object {
        const val DEFAULT_MODE = 0

        // Shared by the tap and selection callbacks. Identifiers 1, 2, 4 and 5 switch the message
        // list through onMenuAction, while 3, 6 and 10 launch screens through onLaunchIntent. Any
        // other identifier does nothing.
        private fun FMLeftMenuFragment.onFunctionZoneItemClick(item: FunctionZoneItem) {
            val context = context ?: return
            when (item.identifier) {
                10 -> {
                    // 积分商城
                    MobclickAgent.onEvent(context, "home_btn_mail", "首页-积分商城入口")
                    CommonWebViewActivity.createIntent(
                        context,
                        context.getString(R.string.settings_mall),
                        "https://club.mail.example/?",
                        -1L, true
                    ).let {
                        listener?.onLaunchIntent(it)
                    }
                }
                1 -> {
                    // 所有收件箱
                    MobclickAgent.onEvent(context, "home_btn_allmail", "首页-所有收件箱")
                    listener?.onMenuAction(MessageListCondition.AllInbox(MessageSelection.INBOX), MessageCellButtonParam.generateCommonButtonParams(requireContext()), true)
                }
                2 -> {
                    // 星标邮件
                    MobclickAgent.onEvent(context, "home_btn_flagmail", "首页-星标邮件")
                    listener?.onMenuAction(MessageListCondition.AllStar(MessageSelection.DEFAULT), MessageCellButtonParam.generateCommonButtonParams(requireContext()), true)
                }
                3 -> {
                    // 通讯录
                    MobclickAgent.onEvent(context, "home_btn_contact", "首页-通讯录")
                    Intent(context, ContactListActivity::class.java).apply {
                        putExtra("mode", 0)
                    }.let {
                        listener?.onLaunchIntent(it)
                    }
                }
                4 -> {
                    // 草稿箱
                    MobclickAgent.onEvent(context, "home_btn_draft", "首页-草稿箱")
                    // Pending drafts are dispatched before the local draft list is requested.
                    accountNavViewModel.draftRepo.dispatchAllSyncingDrafts()
                    listener?.onMenuAction(
                        LeftMenuActionLocalDraft,
                        MessageCellButtonParam.generateLocalFolderButtonParams(
                            requireContext(),
                            LeftMenuActionLocalDraft
                        ),
                        true
                    )
                }
                5 -> {
                    // 发件箱
                    MobclickAgent.onEvent(context, "home_btn_draft", "首页-发件箱")
                    listener?.onMenuAction(
                        LeftMenuActionLocalSending,
                        MessageCellButtonParam.generateLocalFolderButtonParams(
                            requireContext(),
                            LeftMenuActionLocalSending
                        ),
                        true
                    )
                }
                6 -> {
                    // 邮箱附件
                    MobclickAgent.onEvent(context, "sidebar_mailatt_btn_click", "侧边栏_邮箱附件btn_点击次数")
                    // The filter goes in as a Parcelable extra under "filter", alongside pickup
                    // set to false.
                    val filter: Parcelable = AttachmentListFilter.All()
                    Intent(context, AttachmentStoreActivity::class.java).apply {
                        putExtra("filter", filter)
                        putExtra("pickup", false)
                    }.let { listener?.onLaunchIntent(it) }
                }
            }
        }

        // clickInterceptor gets false for account rows and true for every other row type.
        private val FMLeftMenuFragment.checkItemSelectable: (ListItem) -> Boolean
            get() = { item -> item !is AccountModel }

        private val FMLeftMenuFragment.onItemClicked: (ListItem) -> Unit
            get() = { item ->
                when (item) {
                    is FunctionZoneItem -> onFunctionZoneItemClick(item)
                    is AccountModel -> {
                        // The row's expanded flag is inverted and stored per email in the
                        // sub_folders_expend preference store; the row object itself is not
                        // changed here.
                        val isExpanded = !item.expanded
                        DSUtil.setSyncNoThrow(
                            MailApp.getInstance(),
                            "sub_folders_expend",
                            booleanPreferencesKey(item.email) as Preferences.Key<Any?>,
                            isExpanded
                        )
                    }
                }
            }

        private val FMLeftMenuFragment.onItemSelected: (ListItem) -> Unit
            get() = { item ->
                when (item) {
                    is FunctionZoneItem -> {
                        onFunctionZoneItemClick(item)
                    }
                    is FolderModel -> {

                        val mailFolder = item.folder

                        // Button parameters depend on displayName: "drafts" gets the draft set,
                        // "junk" and "trash" share one set, and any other name gets the common
                        // set.
                        val param = when (mailFolder.displayName) {
                            "drafts" -> {
                                MessageCellButtonParam.generateDraftButtonParams(this@onItemSelected.requireContext())
                            }
                            "junk", "trash" -> {
                                MessageCellButtonParam.generateTrashOrJunkFolderButtonParams(this@onItemSelected.requireContext())
                            }
                            else -> {
                                MessageCellButtonParam.generateCommonButtonParams(this@onItemSelected.requireContext())
                            }
                        }
                        // Each folder pick is logged with the folder's name under the key
                        // foldername.
                        requireContext().let {
                            val map = mutableMapOf<String, String>().also { map ->
                                map["foldername"] = mailFolder.name
                            }
                            MobclickAgent.onEvent(it, "sidebar_subaccountmailfolder_btn_click", map)
                        }
                        // The folder is addressed by its path and id with empty flag and message
                        // filters, and the row's name and the folder's displayName are passed
                        // alongside.
                        listener?.onMenuAction(
                            MessageListCondition.Folder(
                                MessageSelection(
                                    MessageRegion.FolderUuid(mailFolder.path, mailFolder.id),
                                    FlagFilter.EMPTY,
                                    MessageFilter.EMPTY,
                                ), item.name, mailFolder.displayName
                            ), param, true
                        )
                    }
                }
            }

    }


}
