package com.sina.mail.controller.compose

import android.Manifest
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.webkit.WebViewAssetLoader
import app.contact.addresstag.AddressTagCallback
import com.sina.lib.common.BaseApp
import com.sina.lib.common.R as CommonR
import com.sina.lib.common.dialog.BaseDialogFragment
import app.common.dialog.DialogHelper
import com.sina.mail.MailApp
import com.sina.mail.common.entity.MediaFile
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.attachment.AttCardAdapter
import com.sina.mail.controller.attachment.AttachmentStoreActivity
import com.sina.mail.controller.compose.addresstag.AddressTagLayout
import com.sina.mail.controller.netdisk.NetDiskFileListActivity
import com.sina.mail.controller.netdisk.helper.NetDiskMemberHelper
import com.sina.mail.core.TransferAttachment
import com.sina.mail.free.R
import com.sina.mail.lib.filepicker.FilePicker
import com.sina.mail.lib.permission.MultiPermissionsRequest
import com.sina.mail.newcore.account.isAddressSeparatelyAvailable
import com.sina.mail.newcore.account.isVipAccount
import com.sina.mail.newcore.account.AccountViewModel
import com.sina.mail.newcore.address.AddressViewModel
import com.sina.mail.newcore.attachment.AttachmentListFilter
import com.sina.mail.newcore.compose.MessageComposeViewModel
import com.sina.mail.newcore.editor.BottomAttPicker
import com.sina.mail.newcore.setting.SettingsItem
import com.sina.mail.newcore.setting.SettingsViewModel
import com.sina.mail.newcore.setting.SignatureViewModel
import com.sina.mail.view.timepicker.DatePickerDialog
import com.sina.mail.view.imagepicker.SMGalleryPickerPresenter
import com.umeng.analytics.MobclickAgent
import permission.PermissionRequester

/**
 * Receives address tag events, attachment card deletions and address suggestion taps, so the
 * activity is the listener for all three.
 */
class MessageComposeActivity : SMBaseActivity(), AddressTagCallback,
        AttCardAdapter.OnItemDeleteListener,
        AddressSuggestionAdapter.OnSuggestionClickListener{

    private lateinit var draftUuid: String

    /**
     * 定时发送时间，单位为毫秒
     */
    private var scheduledSendTime: Long = 0

    /**
     * 阅读追踪是否已开启，开启后不能定时发送
     */
    private var isSendTimeInvalid: Boolean = false

    /**
     * 网盘是否已开通，传给阅读追踪对话框
     */
    private var encryptEnabled: Boolean = false

    /**
     * 是否开启阅读通知
     */
    private var isNotificationOn = false

    private var addressTagLayout: AddressTagLayout? = null

    private val scrollView by lazy { findViewById<NestedScrollView>(R.id.scroll_message_compose) }

    //message
    private val rlRecipient by lazy { findViewById<RelativeLayout>(R.id.rl_compose_recipient).apply { setOnClickListener(this@MessageComposeActivity) } } //收件人

    private val tvRecipientTagLayoutName by lazy {findViewById<TextView>(R.id.tvRecipientTagLayoutName).apply { setOnClickListener(this@MessageComposeActivity) } }

    private val ivRecipientTagLayoutArrow by lazy { findViewById<ImageView>(R.id.ivRecipientTagLayoutArrow).apply { setOnClickListener(this@MessageComposeActivity) } }

    private val rlCc by lazy { findViewById<RelativeLayout>(R.id.rl_compose_cc).apply { setOnClickListener(this@MessageComposeActivity) } }     //抄送人

    private val rlBcc by lazy { findViewById<RelativeLayout>(R.id.rl_compose_bcc).apply { setOnClickListener(this@MessageComposeActivity) } }     //密送人

    private val rlSubject by lazy { findViewById<RelativeLayout>(R.id.rl_compose_subject).apply { setOnClickListener(this@MessageComposeActivity) } }

    private val tagLayoutRecipient by lazy { findViewById<AddressTagLayout>(R.id.tag_compose_recipient) } //收件人

    private val tagLayoutCc by lazy { findViewById<AddressTagLayout>(R.id.tag_compose_cc) }         //抄送人

    private val tagLayoutBcc by lazy { findViewById<AddressTagLayout>(R.id.tag_compose_bcc) }        //密送人

    private val etSubject by lazy { findViewById<EditText>(R.id.et_compose_subject) }

    private val tvFrom by lazy { findViewById<TextView>(R.id.tv_compose_from) }

    private val tvFromNickName by lazy { findViewById<TextView>(R.id.tv_compose_from_nick_name) }

    private val icFromNicknameArrow by lazy { findViewById<ImageView>(R.id.icComposeFromNicknameArrow) }

    private val ivRecipientAdd by lazy { findViewById<ImageView>(R.id.iv_compose_recipient_add).apply { setOnClickListener(this@MessageComposeActivity) } }

    private val ivCcAdd by lazy { findViewById<ImageView>(R.id.iv_compose_cc_add).apply { setOnClickListener(this@MessageComposeActivity) } }

    private val ivBccAdd by lazy { findViewById<ImageView>(R.id.iv_compose_bcc_add).apply { setOnClickListener(this@MessageComposeActivity) } }

    private val mRlFrom by lazy { findViewById<LinearLayout>(R.id.rl_compose_from).apply { setOnClickListener(this@MessageComposeActivity) } }

    private val ivFromArrow by lazy { findViewById<ImageView>(R.id.iv_compose_from_arrow) }

    private val addressSuggestionView: RecyclerView by lazy { findViewById(R.id.rv_address_suggestion) }
    private val addressSuggestionAdapter by lazy { AddressSuggestionAdapter(this) }

    private val btnSend by lazy {   //发送
        findViewById<View>(R.id.tool_bar_send_btn).apply{ setOnClickListener(this@MessageComposeActivity) }
    }
    private val btnTimeSend by lazy {  //定时发送
        findViewById<View>(R.id.tool_bar_time_send_btn).apply{ setOnClickListener(this@MessageComposeActivity) }
    }
    private val btnCancel by lazy{  //取消
        findViewById<View>(R.id.cancel_btn).apply { setOnClickListener(this@MessageComposeActivity) }
    }

    //底部
    private val bottomAttPicker by lazy{ findViewById<BottomAttPicker>(R.id.bottomAttPicker) }


    private val webContainer by lazy { findViewById<FrameLayout>(R.id.msg_compose_web_container) }
    private val toolBar by lazy { findViewById<View>(R.id.tool_bar) }
    private val attNumLL by lazy { findViewById<View>(R.id.att_count_ll) }
    private val attCount by lazy { findViewById<AppCompatTextView>(R.id.tv_att_count) }
    private val oneKeyConvertDiskFile by lazy { findViewById<AppCompatTextView>(R.id.convertAttachments) }
    private val ivAiCard by lazy { findViewById<AppCompatImageView>(R.id.ivAiCard).apply {
        setOnClickListener(this@MessageComposeActivity)
    } }

    private val filePicker by lazy { FilePicker(this,SMGalleryPickerPresenter(),MailApp.getInstance().fileProviderAuthority,getExternalFilesDir("MessageComposeActivity")!!) }

    private val rvAttCard by lazy { findViewById<RecyclerView>(R.id.rv_att_card) }
    public val attCardAdapter: AttCardAdapter by lazy {
        AttCardAdapter()
    }

    private val visibleRect: Rect   = Rect()

    private val settingsViewModel: SettingsViewModel by viewModels()

    private val signatureViewModel by viewModels<SignatureViewModel>()

    private val messageComposeHelper by lazy { MessageComposeHelper(this) }
    private val netDiskHelper: NetDiskMemberHelper = NetDiskMemberHelper()

    private val messageComposeViewModel by viewModels<MessageComposeViewModel>()

    private val accountViewModel by viewModels<AccountViewModel>()
    private val addressViewModelLazy by viewModels<AddressViewModel>()
    private var draftAttachments: List<TransferAttachment> = ArrayList()


    /**
     * Shared with the JavaScript bridge. Values posted from the web editor arrive here as an
     * integer key paired with a payload.
     */
    private val dialogLiveData = MutableLiveData<Pair<Int,Any>>()
    private val androidJsInterface = AndroidJsInterface(dialogLiveData)

    /**
     * 阅读追踪次数，为 -1 时不响应阅读追踪按钮
     */
    private var traceNum = -1

    private val aiDialogHelper by lazy { AiDialogHelper() }
    private var aiCardMode = "2"
    private var mailId = ""

    private val activityHelper = ComposeLayoutListener(this)
    /**
     * Any change in scroll state of the suggestion list, including the start of a drag, hides the
     * soft keyboard so more suggestions are visible.
     */
    private val addressSuggestionScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            insetsController.hide(WindowInsetsCompat.Type.ime())
        }
    }



    /**
     * Handles the buttons of the bottom attachment picker. Scheduled send and read tracing each
     * block the other: a set send time disables tracing, and enabled tracing disables scheduling.
     */
    private val bapCallback = object : BottomAttPicker.PickerCallback {
        override fun onTimeSendClick() {
            // The tracing dialog sets this flag when tracing is turned on, and a scheduled time is
            // then refused.
            if (isSendTimeInvalid) {
                showToast(getString(R.string.trace_send_time_error))
            } else {
                System.currentTimeMillis()
                // A zero time means nothing is scheduled, so the picker opens at the current time.
                // Otherwise it reopens at the time already chosen.
                var currentDate = scheduledSendTime
                if (currentDate == 0L) {
                    currentDate = System.currentTimeMillis()
                }
                // Tells the dialog whether a time already exists, so it can offer to change or
                // clear it instead of creating a new one.
                val sendTimeExists = scheduledSendTime != 0L
                val callback = SendTimePickedCallback(this@MessageComposeActivity)
                val datePickerHelper: DialogHelper = dialogHelperProvider.get(DatePickerDialog.Helper::class.java)
                // 复用已存在的日期选择对话框
                val fragment: BaseDialogFragment? = DialogHelper.findDialog("datePickerDialog")
                var dialog: DatePickerDialog? = fragment as? DatePickerDialog
                if (dialog != null) {
                    dialog.callback = callback
                } else {
                    dialog = DatePickerDialog()
                    dialog.callback = callback
                }
                dialog.getArgs().putString("fTag", "datePickerDialog")
                // Dismiss and cancel callbacks are cleared so that callbacks left on a reused
                // dialog do not run.
                dialog.dismissCallback = null
                dialog.cancelCallback = null
                dialog.getArgs().putLong("currentDate", currentDate)
                dialog.getArgs().putBoolean("sendTimeExists", sendTimeExists)
                datePickerHelper.show(dialog, supportFragmentManager, "datePickerDialog")
            }
        }

        override fun onAddAttachmentClick(btn: SettingsItem.NormalItem) {
            val addAttFromCollection = getString(R.string.add_att_from_collection)
            val addAttFromDocument = getString(R.string.add_att_from_document)
            val addAttFromDisk = getString(R.string.net_disk_attachment)
            // Matches on the displayed title, so each branch works only while the item titles
            // equal these string resources.
            when (btn.title) {
                addAttFromCollection -> {
                    MobclickAgent.onEvent(this@MessageComposeActivity, "attachpublisher_mailattach_btn_click", "附件发布器_添加邮箱附件btn_点击次数")
                    MobclickAgent.onEvent(this@MessageComposeActivity, "writemail_amailatt_btn_click", "写信页_邮箱附件btn_点击次数")
                    val filter = AttachmentListFilter.All(0)
                    val intent = Intent(this@MessageComposeActivity, AttachmentStoreActivity::class.java)
                    intent.putExtra("filter", filter)
                    intent.putExtra("pickup", true)
                    // The request code tells the result for this picker apart from those of the
                    // net disk (1005) and template (1011) screens.
                    startForResult(intent, 1002)
                }

                addAttFromDocument -> {
                    MobclickAgent.onEvent(this@MessageComposeActivity, "attachpublisher_systemfile_btn_click", "附件发布器_添加系统附件btn_点击次数")
                    MobclickAgent.onEvent(this@MessageComposeActivity, "write_addaccessory_mydoc", "写信页-添加附件-文件系统")
                    val requester = PermissionRequester(this@MessageComposeActivity)
                    requester.prepareRequest(MultiPermissionsRequest(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 0,
                            BaseApp.instance.getString(CommonR.string.permission_storage_title),
                            BaseApp.instance.getString(CommonR.string.permission_storage_content)))
                            .launch(androidx.core.view.inputmethod.b_2(this@MessageComposeActivity))
                }

                addAttFromDisk -> {
                    MobclickAgent.onEvent(this@MessageComposeActivity, "attachpublisher_vdisk_btn_click", "附件发布器_添加网盘附件btn_点击次数")
                    // The sender field's text serves as the current account's email for the net
                    // disk, template, tracing and group send checks.
                    val currentUserEmail = tvFrom.text.toString()
                    MobclickAgent.onEvent(this@MessageComposeActivity, "writemail_vdisk_btn_click", "写信页_网盘附件btn_点击次数")
                    // The file list opens only when no membership dialog was shown. When the
                    // dialog is shown, the user handles it first and the list is not opened.
                    if (!netDiskHelper.showNetDiskMemberDialog(this@MessageComposeActivity, currentUserEmail)) {
                        startActivityForResult(NetDiskFileListActivity.createIntent(currentUserEmail, this@MessageComposeActivity, true), 1005)
                    }
                }
            }

        }

        override fun onMediaSelected(medias: Set<MediaFile>, isOriginal: Boolean) {
            // Media are attached to the draft identified by its uuid, and the original-size flag
            // is passed along with them.
            messageComposeHelper.doPickMedia(draftUuid, medias, isOriginal)
        }

        override fun onMailTemplateClick() {
            MobclickAgent.onEvent(this@MessageComposeActivity, "sinamail_mailtemplate_open", "邮件模版打开")
            val currentUserEmail = tvFrom.text.toString()
            val intent = Intent(this@MessageComposeActivity, MailTemplateActivity::class.java)
            intent.putExtra("email", currentUserEmail)
            startForResult(intent, 1011)
        }

        override fun onCameraClick() {
            MobclickAgent.onEvent(this@MessageComposeActivity, "write_addaccessory_shoot", "写信页-添加附件-拍摄")
            val requester = PermissionRequester(this@MessageComposeActivity)
            requester.prepareRequest(MultiPermissionsRequest(arrayOf(Manifest.permission.CAMERA), 0,
                    BaseApp.instance.getString(CommonR.string.permission_camera_title),
                    BaseApp.instance.getString(CommonR.string.permission_camera_content)))
                    .launch(CameraPermissionCallback(this@MessageComposeActivity))
        }

        override fun onAlbumClick() {
            MobclickAgent.onEvent(this@MessageComposeActivity, "write_addaccessory_album", "写信页-添加附件-相册")
            val requester = PermissionRequester(this@MessageComposeActivity)
            requester.prepareRequest(MultiPermissionsRequest(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 0,
                    BaseApp.instance.getString(CommonR.string.permission_storage_title),
                    BaseApp.instance.getString(CommonR.string.permission_storage_content)))
                    .launch(StoragePermissionCallback(this@MessageComposeActivity, 0))
        }

        override fun onReadTraceClick() {
            // Tracing cannot be combined with a scheduled send, so a set time blocks the dialog.
            if (scheduledSendTime != 0L) {
                showToast(getString(R.string.trace_send_time_error))
            } else if (traceNum != -1) {
                val currentUserEmail = tvFrom.text.toString()
                // VIP accounts get the full settings dialog with the current net disk,
                // notification, tracing and count state. Other accounts get the plain dialog
                // instead.
                if (isVipAccount(currentUserEmail)) {
                    val dialog = ReadTraceVipDialog()
                    dialog.getArgs().putString("email", currentUserEmail)
                    dialog.getArgs().putBoolean("netDiskOpen", encryptEnabled)
                    dialog.getArgs().putBoolean("notification", isNotificationOn)
                    // The "open" argument carries the tracing-enabled state, which is the same
                    // flag that blocks scheduled send.
                    dialog.getArgs().putBoolean("open", isSendTimeInvalid)
                    dialog.getArgs().putInt("traceNum", traceNum)
                    dialog.callback = ReadTraceVipCallback(this@MessageComposeActivity)
                    dialog.show(supportFragmentManager, "vipReadTrace")
                } else {
                    val dialog = ReadTraceNotVipDialog()
                    dialog.getArgs().putString("email", currentUserEmail)
                    dialog.callback = ReadTraceNotVipCallback(this@MessageComposeActivity)
                    dialog.show(supportFragmentManager, "normalReadTrace")
                }
            }
        }

        override fun onBtnAddressSeparatelyClick() {
            MobclickAgent.onEvent(this@MessageComposeActivity, "writemail_singleshow_btn_click", "写信页_群发单显btn_点击次数")
            val helper = AddressSeparatelyHelper()
            val currentUserEmail = tvFrom.text.toString()
            val callback: (Boolean) -> Unit = AddressSeparatelyResultCallback(this@MessageComposeActivity)
            // Accounts without the feature get a false result right away. Other accounts are
            // checked through the helper.
            if (!isAddressSeparatelyAvailable(currentUserEmail)) {
                callback(false)
            } else {
                // The check suspends, and launchWhenResumed only runs it while the activity is
                // resumed, so the callback never updates UI in a stopped activity.
                this@MessageComposeActivity.lifecycleScope.launchWhenResumed {
                    callback(helper.requestAvailable(this@MessageComposeActivity, currentUserEmail))
                }
            }
        }
    }
    /**
     * Maps web view requests under "/assets/" on the loader's domain to the APK's assets folder,
     * so the compose page can load bundled files.
     */
    private val assetLoader = WebViewAssetLoader.Builder().addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(this)).build()
}
