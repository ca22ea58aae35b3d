/*
 * Runs the mail compose screen: it loads a stored draft by the uuid passed in the intent, fills
 * the sender, recipient, subject and attachment views from it, and renders the body in a WebView
 * built from an HTML asset template. The page talks back through AndroidJsInterface, whose calls
 * are posted to dialogLiveData and handled on the main thread in processLogic, while Kotlin drives
 * the page with evaluateJavascript. Bottom-bar actions arrive through bapCallback, and picker
 * results return to onActivityResult by request code. Attachment state flows from
 * MessageComposeViewModel.draftAttItemFlow into an AttachmentListCollector. Leaving goes through
 * showCloseActivityOptionDialog and doSaveAndFinish, and sending goes through doSendAndFinish.
 * onPause saves a local copy unless draftSaved or hasSent shows the draft was already handled.
 */
package com.sina.mail.controller.compose

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.media.ExifInterface
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.JavascriptInterface
import android.webkit.JsResult
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.webkit.WebViewAssetLoader
import app.binding.BindingAdapters
import app.contact.addresstag.AddressTagCallback
import com.sina.lib.common.BaseApp
import com.sina.lib.common.R as CommonR
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.dialog.BaseDialogFragment
import app.common.dialog.DialogHelper
import com.sina.lib.common.ext.applySquareCorner
import com.sina.lib.common.ext.setWidth
import com.sina.lib.common.widget.recyclerview.divider.VerticalDividerItemDecoration
import com.sina.mail.MailApp
import com.sina.mail.common.entity.MediaFile
import com.sina.mail.common.log.SMLog
import com.sina.mail.common.utils.LogUtils
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.attachment.AttCardAdapter
import com.sina.mail.controller.attachment.AttCardViewHolder
import com.sina.mail.controller.attachment.AttPreviewFragment
import com.sina.mail.controller.attachment.AttachmentStoreActivity
import com.sina.mail.controller.compose.addresstag.AddressTagLayout
import com.sina.mail.controller.contact.ContactListActivity
import com.sina.mail.controller.netdisk.NetDiskFileListActivity
import com.sina.mail.controller.netdisk.helper.NetDiskMemberHelper
import com.sina.mail.controller.readmail.NestedWebView
import com.sina.mail.controller.readmail.ReadMailBottomSheetDialog
import com.sina.mail.controller.readmail.ReadMailStrings
import com.sina.mail.core.AccountNotExistsInDbException
import com.sina.mail.core.Contact
import com.sina.mail.core.LocalDraft
import com.sina.mail.core.LocalDraftAttachment
import com.sina.mail.core.LocalDraftNormalAttachment
import com.sina.mail.core.MailAccount
import com.sina.mail.core.FileSource
import com.sina.mail.core.MailCore
import com.sina.mail.controller.netdisk.NetDiskModel
import com.sina.mail.core.Recipients
import com.sina.mail.core.SMDraftAttachment
import com.sina.mail.core.SMEntityUuid
import com.sina.mail.core.TransferAttachment
import com.sina.mail.core.UnauthorizedException
import com.sina.mail.core.transfer.TaskState
import com.sina.mail.core.utils.orElseGet
import com.sina.mail.core.utils.readText
import com.sina.mail.dialog.SMBottomSheetDialogHelper
import com.sina.mail.fmcore.ApiException
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.fmcore.FMAccountSetting
import com.sina.mail.free.R
import com.sina.mail.lib.filepicker.FilePicker
import com.sina.mail.lib.permission.MultiPermissionsRequest
import com.sina.mail.model.proxy.AccountProxy
import com.sina.mail.model.proxy.ContactProxy
import com.sina.mail.model.proxy.VerifyMobileListener
import com.sina.mail.newcore.GlobalErrorHandler
import com.sina.mail.newcore.account.AccountViewModel
import com.sina.mail.newcore.account.isAddressSeparatelyAvailable
import com.sina.mail.newcore.account.isSinaAccount
import com.sina.mail.newcore.account.isSinaMail
import com.sina.mail.newcore.account.isServiceActive
import com.sina.mail.newcore.account.isFPlusUser
import com.sina.mail.newcore.account.isVipAccount
import com.sina.mail.newcore.address.AddressViewModel
import com.sina.mail.newcore.attachment.AttachmentListFilter
import com.sina.mail.newcore.compose.MessageComposeViewModel
import com.sina.mail.newcore.editor.BottomAttPicker
import com.sina.mail.newcore.setting.SettingsItem
import com.sina.mail.newcore.setting.SettingsViewModel
import com.sina.mail.newcore.setting.SignatureListDialogFragment
import com.sina.mail.newcore.setting.SignatureViewModel
import com.sina.mail.util.ComposeImageUtil
import com.sina.mail.util.evaluateJavascriptSuspend
import com.sina.mail.view.imagepicker.SMGalleryPickerPresenter
import com.sina.mail.view.timepicker.DatePickerDialog
import com.umeng.analytics.MobclickAgent
import app.ui.webview2.DayNightBridge
import app.util.Dimens
import fontscale.FontScaleHelper
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.Serializable
import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets
import kotlin.Pair
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import mime.MimeTypes
import org.apache.commons.validator.routines.EmailValidator
import org.json.JSONObject
import permission.PermissionRequester

/**
 * Acts as the click listener for the lazily bound header views, as the AddressTagLayout delegate
 * whose tag add and remove callbacks refresh the send buttons, as the delete listener for
 * attachment cards and as the select listener for address suggestions.
 */
class MessageComposeActivity : SMBaseActivity(), AddressTagCallback, AttCardAdapter.AttCardClickListener, AddressSuggestionAdapter.AddressSelectListener {

    companion object{
        const val requestCode = 0
    }

    /**
     * Set by initWebView once the WebView is added to webContainer, and cleared to null in
     * onDestroy. Most callers therefore use safe calls, but collectDraft and the draft-loading
     * coroutine use !!, so they rely on initWebView having succeeded.
     */
    var webView: NestedWebView? = null
    private val attCardRecyclerView: RecyclerView? by lazy { findViewById<RecyclerView>(R.id.rv_att_card) }
    private val rlAtt: View by lazy { findViewById<View>(R.id.rlAtt)!! }
    private val attListLazy = lazy { findViewById<RecyclerView>(R.id.rv_att_card)!! }
    private val addressSuggestionViewScrollListener = object : RecyclerView.OnScrollListener() {}
    val bottomAttPicker by lazy{ findViewById<BottomAttPicker>(R.id.bottomAttPicker)!! }
    var pendingRequestCode = -1
    var lastDraftTime: Long = 0
    var draft: LocalDraft? = null
    /**
     * Set true by doSaveAndFinish just before it calls finish(). onPause reads it and resets it,
     * so the pause that follows finish() does not write a local copy on top of the one just saved.
     */
    private var draftSaved = false
    /**
     * True when the loaded draft already carried a send time. showCloseActivityOptionDialog passes
     * it as needSendTime, so saving keeps that schedule. The dialog warns that saving drops a
     * schedule only when this is false and a time was set on this screen.
     */
    private var isRemoteDraftSaved = false
    /**
     * Set for reply and reply-all intents. MyWebClient.onPageFinished then focuses the page's
     * container element.
     */
    private var actionHandled = false
    /**
     * Hold the Cc and Bcc contacts that were moved into the To layout while separate-address mode
     * is on, so that setAddressSeparately(false) can move them back. They stay null while the mode
     * is off.
     */
    private var ccAddresses: List<Contact>? = null
    private var bccAddresses: List<Contact>? = null
    private var ccTextWatcher: AddressInputWatcher? = null
    private var bccTextWatcher: AddressInputWatcher? = null
    private var bridge: AddressInputWatcher? = null
    /**
     * Holds the last text the page reported as selected. It is read only when aiCardMode is not
     * "2", and in this class aiCardMode turns to "1" only right after this field is assigned, so
     * the lateinit read follows a write.
     */
    private lateinit var mailContent: String

    /**
     * Comes from the "draftUuid" intent extra in initViews, which aborts creation when the extra
     * is missing. It is the key for loading, the attachment flow, sending and deletion.
     */
    lateinit var draftUuid: String
    /**
     * 定时发送时间，单位为毫秒
     */
    var scheduledSendTime: Long = 0
    /**
     * 阅读追踪是否已开启，开启后不能定时发送
     */
    var isSendTimeInvalid: Boolean = false
    /**
     * 网盘是否已开通，传给阅读追踪对话框
     */
    var encryptEnabled: Boolean = false
    /**
     * 是否开启阅读通知
     */
    var isNotificationOn = false
    private var addressTagLayout: AddressTagLayout? = null
    private val scrollView by lazy { findViewById<NestedScrollView>(R.id.scroll_message_compose)!! }
    //message
    private val rlRecipient by lazy { findViewById<RelativeLayout>(R.id.rl_compose_recipient)!!.apply { setOnClickListener(this@MessageComposeActivity) } } //收件人
    private val tvRecipientTagLayoutName by lazy {findViewById<TextView>(R.id.tvRecipientTagLayoutName)!!.apply { setOnClickListener(this@MessageComposeActivity) } }
    private val ivRecipientTagLayoutArrow by lazy { findViewById<ImageView>(R.id.ivRecipientTagLayoutArrow)!!.apply { setOnClickListener(this@MessageComposeActivity) } }
    private val rlCc by lazy { findViewById<RelativeLayout>(R.id.rl_compose_cc)!!.apply { setOnClickListener(this@MessageComposeActivity) } }     //抄送人
    private val rlBcc by lazy { findViewById<RelativeLayout>(R.id.rl_compose_bcc)!!.apply { setOnClickListener(this@MessageComposeActivity) } }     //密送人
    private val rlSubject by lazy { findViewById<RelativeLayout>(R.id.rl_compose_subject)!!.apply { setOnClickListener(this@MessageComposeActivity) } }
    private val tagLayoutRecipient by lazy { findViewById<AddressTagLayout>(R.id.tag_compose_recipient)!! } //收件人
    private val tagLayoutCc by lazy { findViewById<AddressTagLayout>(R.id.tag_compose_cc)!! }         //抄送人
    private val tagLayoutBcc by lazy { findViewById<AddressTagLayout>(R.id.tag_compose_bcc)!! }        //密送人
    val etSubject by lazy { findViewById<EditText>(R.id.et_compose_subject)!! }
    val tvFrom by lazy { findViewById<TextView>(R.id.tv_compose_from)!! }
    val tvFromNickName by lazy { findViewById<TextView>(R.id.tv_compose_from_nick_name)!! }
    private val icFromNicknameArrow by lazy { findViewById<ImageView>(R.id.icComposeFromNicknameArrow)!! }
    private val ivRecipientAdd by lazy { findViewById<ImageView>(R.id.iv_compose_recipient_add)!!.apply { setOnClickListener(this@MessageComposeActivity) } }
    private val ivCcAdd by lazy { findViewById<ImageView>(R.id.iv_compose_cc_add)!!.apply { setOnClickListener(this@MessageComposeActivity) } }
    private val ivBccAdd by lazy { findViewById<ImageView>(R.id.iv_compose_bcc_add)!!.apply { setOnClickListener(this@MessageComposeActivity) } }
    private val mRlFrom by lazy { findViewById<LinearLayout>(R.id.rl_compose_from)!!.apply { setOnClickListener(this@MessageComposeActivity) } }
    private val ivFromArrow by lazy { findViewById<ImageView>(R.id.iv_compose_from_arrow)!! }
    private val addressSuggestionView: RecyclerView by lazy { findViewById(R.id.rv_address_suggestion)!! }
    private val addressSuggestionAdapter by lazy { AddressSuggestionAdapter(ArrayList(), this) }
    val btnSend by lazy {   //发送
        findViewById<View>(R.id.tool_bar_send_btn)!!.apply{ setOnClickListener(this@MessageComposeActivity) }
    }
    val btnTimeSend by lazy {  //定时发送
        findViewById<View>(R.id.tool_bar_time_send_btn)!!.apply{ setOnClickListener(this@MessageComposeActivity) }
    }
    private val btnCancel by lazy{  //取消
        findViewById<View>(R.id.cancel_btn)!!.apply { setOnClickListener(this@MessageComposeActivity) }
    }
    private val webContainer by lazy { findViewById<FrameLayout>(R.id.msg_compose_web_container)!! }
    private val toolBar by lazy { findViewById<View>(R.id.tool_bar)!! }
    val attNumLL by lazy { findViewById<View>(R.id.att_count_ll)!! }
    val attCount by lazy { findViewById<AppCompatTextView>(R.id.tv_att_count)!! }
    private val oneKeyConvertDiskFile by lazy { findViewById<AppCompatTextView>(R.id.convertAttachments)!! }
    private val ivAiCard by lazy { findViewById<AppCompatImageView>(R.id.ivAiCard)!!.apply {
        setOnClickListener(this@MessageComposeActivity)
    } }
    /**
     * Uses the app's file provider authority. Its result callbacks are set in initViews and
     * cleared in onDestroy, and onActivityResult forwards request codes it does not handle itself
     * to this picker.
     */
    val filePicker by lazy { FilePicker(this, MailApp.getInstance().fileProviderAuthority()) }
    val rvAttCard by lazy { findViewById<RecyclerView>(R.id.rv_att_card)!! }
    public val attCardAdapter: AttCardAdapter by lazy {
        AttCardAdapter()
    }
    /**
     * Scratch rectangle shared by the caret scroll handler and AddressInputWatcher. Each use
     * overwrites it with getGlobalVisibleRect before reading it, and both users run on the main
     * thread.
     */
    private val visibleRect: Rect   = Rect()
    val settingsViewModel: SettingsViewModel by viewModels()
    val signatureViewModel by viewModels<SignatureViewModel>()
    val messageComposeHelper by lazy { MessageComposeHelper(this) }
    val netDiskHelper: NetDiskMemberHelper = NetDiskMemberHelper()
    val messageComposeViewModel by viewModels<MessageComposeViewModel>()
    val accountViewModel by viewModels<AccountViewModel>()
    private val addressViewModelLazy by viewModels<AddressViewModel>()
    /**
     * The attachment list that collectDraft puts into the draft. shouldInterceptRequest also
     * searches it for cid: images, so it is read on the WebView's background thread as well as on
     * the main thread.
     */
    var draftAttachments: List<TransferAttachment> = ArrayList()
    /**
     * Carries events from the page to the activity: AndroidJsInterface posts (code, payload) pairs
     * here and processLogic dispatches on the code. postValue keeps only the latest value until
     * the main thread runs, so two page calls in quick succession can arrive as one.
     */
    val dialogLiveData = MutableLiveData<Pair<Int,Any?>>()
    private val androidJsInterface = AndroidJsInterface(dialogLiveData)
    /**
     * 阅读追踪次数，为 -1 时不响应阅读追踪按钮
     */
    var traceNum = -1
    val aiDialogHelper by lazy { AiDialogHelper() }
    /**
     * Either "2" (nothing selected, narrow AI card) or "1" (text selected, wide card). The
     * selectedTextCode handler switches it, and the documentContentCode handler uses it to choose
     * which text becomes ReadMailStrings.pendingTag.
     */
    var aiCardMode = "2"
    private var mailId = ""
    /**
     * Global layout listener that onAfterResume adds to the WebView's tree observer and
     * onAfterPause removes.
     */
    private val activityHelper = ComposeLayoutListener(this)
    /**
     * Any scroll-state change of the suggestion list, including the start of a drag, hides the
     * soft keyboard. The listener is attached in onAfterResume and detached in onAfterPause.
     */
    private val addressSuggestionScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            windowInsetsController.hide(WindowInsetsCompat.Type.ime())
        }
    }
    /**
     * Receives the bottom picker's button events and is set on bottomAttPicker in initViews. Each
     * branch reads the sender from tvFrom at click time, so a sender switched after loading is the
     * one the dialogs and screens receive.
     */
    private val bapCallback = object : BottomAttPicker.PickerCallback {
        override fun onTimeSendClick() {
            if (isSendTimeInvalid) {
                showToast(getString(R.string.trace_send_time_error))
            } else {
                System.currentTimeMillis()
                // The picker opens on the scheduled time when one exists and otherwise on the
                // current time; sendTimeExists tells the dialog which of the two it received.
                // Example: scheduledSendTime 0 gives currentDate = now and sendTimeExists false.
                var currentDate = scheduledSendTime
                if (currentDate == 0L) {
                    currentDate = System.currentTimeMillis()
                }
                val sendTimeExists = scheduledSendTime != 0L
                val callback = SendTimeListener(this@MessageComposeActivity)
                val datePickerHelper: DialogHelper = dialogHelper.getHelper(DatePickerDialog.Helper::class.java)
                // 复用已存在的日期选择对话框
                val fragment: BaseDialogFragment? = datePickerHelper.findDialog("datePickerDialog") as? BaseDialogFragment
                var dialog: DatePickerDialog? = fragment as? DatePickerDialog
                // A dialog still held by the fragment manager under "datePickerDialog" is reused
                // with a fresh callback instead of adding a second one. Either way, its dismiss
                // and cancel callbacks are cleared and its arguments are rewritten before show.
                if (dialog != null) {
                    dialog.callback = callback
                } else {
                    dialog = DatePickerDialog()
                    dialog.callback = callback
                }
                dialog.requireArgs().putString("fTag", "datePickerDialog")
                dialog.dismissCallback = null
                dialog.cancelCallback = null
                dialog.requireArgs().putLong("currentDate", currentDate)
                dialog.requireArgs().putBoolean("sendTimeExists", sendTimeExists)
                datePickerHelper.show(dialog, supportFragmentManager, "datePickerDialog")
            }
        }

        // Dispatches on the button title compared with localized strings, so the titles the picker
        // shows must match these resources exactly. A title that matches none of them does
        // nothing.
        override fun onAddAttachmentClick(btn: SettingsItem.Normal) {
            val addAttFromCollection = getString(R.string.add_att_from_collection)
            val addAttFromDocument = getString(R.string.add_att_from_document)
            val addAttFromDisk = getString(R.string.net_disk_attachment)
            when (btn.title) {
                addAttFromCollection -> {
                    MobclickAgent.onEvent(this@MessageComposeActivity, "attachpublisher_mailattach_btn_click", "附件发布器_添加邮箱附件btn_点击次数")
                    MobclickAgent.onEvent(this@MessageComposeActivity, "writemail_amailatt_btn_click", "写信页_邮箱附件btn_点击次数")
                    val filter = AttachmentListFilter.All()
                    val intent = Intent(this@MessageComposeActivity, AttachmentStoreActivity::class.java)
                    intent.putExtra("filter", filter)
                    intent.putExtra("pickup", true)
                    // Request code 1002: onActivityResult reads the picked "selectedUuids" and
                    // appends them as referenced attachments.
                    launchForResult(intent, 1002)
                }

                addAttFromDocument -> {
                    MobclickAgent.onEvent(this@MessageComposeActivity, "attachpublisher_systemfile_btn_click", "附件发布器_添加系统附件btn_点击次数")
                    MobclickAgent.onEvent(this@MessageComposeActivity, "write_addaccessory_mydoc", "写信页-添加附件-文件系统")
                    val requester = PermissionRequester(this@MessageComposeActivity)
                    // Document picking continues in DocumentPermissionCallback once the storage
                    // permission request completes.
                    requester.prepareRequest(MultiPermissionsRequest(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 0,
                            BaseApp.instance.getString(CommonR.string.permission_storage_title),
                            BaseApp.instance.getString(CommonR.string.permission_storage_content)))
                            .launch(DocumentPermissionCallback(this@MessageComposeActivity))
                }

                addAttFromDisk -> {
                    MobclickAgent.onEvent(this@MessageComposeActivity, "attachpublisher_vdisk_btn_click", "附件发布器_添加网盘附件btn_点击次数")
                    val currentUserEmail = tvFrom.text.toString()
                    MobclickAgent.onEvent(this@MessageComposeActivity, "writemail_vdisk_btn_click", "写信页_网盘附件btn_点击次数")
                    // The member helper runs first: when it returns true nothing else happens, and
                    // only a false result opens the net disk file list under request code 1005.
                    if (!netDiskHelper.showNetDiskMemberDialog(this@MessageComposeActivity, currentUserEmail)) {
                        startActivityForResult(NetDiskFileListActivity.createIntent(currentUserEmail, this@MessageComposeActivity, true), 1005)
                    }
                }
            }

        }

        // Picked media are attached to the draft through the helper, with isOriginal passed
        // through unchanged.
        override fun onMediaSelected(medias: Set<MediaFile>, isOriginal: Boolean) {
            messageComposeHelper.doPickMedia(draftUuid, medias, isOriginal)
        }

        override fun onMailTemplateClick() {
            MobclickAgent.onEvent(this@MessageComposeActivity, "sinamail_mailtemplate_open", "邮件模版打开")
            val currentUserEmail = tvFrom.text.toString()
            val intent = Intent(this@MessageComposeActivity, MailTemplateActivity::class.java)
            intent.putExtra("email", currentUserEmail)
            // Request code 1011: on RESULT_OK, onActivityResult takes
            // MailTemplateHolder.lastSelectedTemplate and appends its content to the body.
            launchForResult(intent, 1011)
        }

        override fun onCameraClick() {
            MobclickAgent.onEvent(this@MessageComposeActivity, "write_addaccessory_shoot", "写信页-添加附件-拍摄")
            // Camera capture continues in ComposeActionCallback once the camera permission request
            // completes.
            val requester = PermissionRequester(this@MessageComposeActivity)
            requester.prepareRequest(MultiPermissionsRequest(arrayOf(Manifest.permission.CAMERA), 0,
                    BaseApp.instance.getString(CommonR.string.permission_camera_title),
                    BaseApp.instance.getString(CommonR.string.permission_camera_content)))
                    .launch(ComposeActionCallback(this@MessageComposeActivity))
        }

        override fun onAlbumClick() {
            MobclickAgent.onEvent(this@MessageComposeActivity, "write_addaccessory_album", "写信页-添加附件-相册")
            // The album pick continues in PermissionResultHandler, created with 0, once the
            // storage permission request completes.
            val requester = PermissionRequester(this@MessageComposeActivity)
            requester.prepareRequest(MultiPermissionsRequest(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 0,
                    BaseApp.instance.getString(CommonR.string.permission_storage_title),
                    BaseApp.instance.getString(CommonR.string.permission_storage_content)))
                    .launch(PermissionResultHandler(this@MessageComposeActivity, 0))
        }

        override fun onReadTraceClick() {
            // A scheduled send blocks read tracing. This mirrors onTimeSendClick, which refuses a
            // schedule while tracing is on, so the two can never be set together from these
            // buttons.
            if (scheduledSendTime != 0L) {
                showToast(getString(R.string.trace_send_time_error))
            } else if (traceNum != -1) {
                val currentUserEmail = tvFrom.text.toString()
                // VIP and F+ accounts get the full settings dialog with the current net disk,
                // notification, tracing and count state. Other accounts get the plain dialog
                // (which offers F+) instead.
                if (isVipAccount(currentUserEmail) || currentUserEmail.isFPlusUser()) {
                    val dialog = ReadTraceVipDialog()
                    dialog.requireArgs().putString("email", currentUserEmail)
                    dialog.requireArgs().putBoolean("netDiskOpen", encryptEnabled)
                    dialog.requireArgs().putBoolean("notification", isNotificationOn)
                    dialog.requireArgs().putBoolean("open", isSendTimeInvalid)
                    dialog.requireArgs().putInt("traceNum", traceNum)
                    dialog.onDismissCallback = ReadTraceDialogCallback(this@MessageComposeActivity)
                    dialog.show(supportFragmentManager, "vipReadTrace")
                } else {
                    val dialog = ReadTraceNotVipDialog()
                    dialog.requireArgs().putString("email", currentUserEmail)
                    dialog.callback = FPlusOpener(this@MessageComposeActivity)
                    dialog.show(supportFragmentManager, "normalReadTrace")
                }
            }
        }

        // When the account is not eligible, the toggle callback switches the mode off at once.
        // Otherwise the helper's check runs in a coroutine started when resumed and reports
        // through the same callback.
        override fun onBtnAddressSeparatelyClick() {
            MobclickAgent.onEvent(this@MessageComposeActivity, "writemail_singleshow_btn_click", "写信页_群发单显btn_点击次数")
            val helper = AddressSeparatelyHelper()
            val currentUserEmail = tvFrom.text.toString()
            val callback: (Boolean) -> Unit = AddressSeparatelyToggle(this@MessageComposeActivity)
            if (!isAddressSeparatelyAvailable(currentUserEmail)) {
                callback(false)
            } else {
                this@MessageComposeActivity.lifecycleScope.launchWhenResumed {
                    helper.checkAddressSeparatelyAvailable(this@MessageComposeActivity, currentUserEmail, callback)
                }
            }
        }
    }
    /**
     * Serves app assets for request paths that begin with /assets/.
     * MyWebClient.shouldInterceptRequest asks it first, before looking for cid: images.
     */
    private val assetLoader = WebViewAssetLoader.Builder().addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(this)).build()

    /**
     * Equals the status bar height once applyStatusBarInsets has run. AddressInputWatcher
     * subtracts it from window coordinates to place the suggestion list.
     */
    fun getRootPaddingTop(): Int = rootView.paddingTop

    /**
     * The sender is read before the coroutine launches, so the request uses the account shown when
     * it was made. processLogic calls this with 13 for thanks replies and 14 for decline replies.
     */
    fun onAiContentCreate(contentType: Int) {
        val accountEmail = tvFrom.text.toString()
        lifecycleScope.launch {
            onAiContentCreateCoroutine(accountEmail, contentType)
        }
    }

    /**
     * Passes the flag to the page's updateIsSinaMail function and shows the expand icon only when
     * the flag is true. The draft loader passes whether the sender is an FMAccount.
     */
    fun updateSinaMailState(sinaMail: Boolean) {
        webView?.evaluateJavascript(
            "updateIsSinaMail($sinaMail)", null
        )
        if (sinaMail) {
            ivExpand.visibility = View.VISIBLE
        } else {
            ivExpand.visibility = View.GONE
        }
    }

    /**
     * Does nothing when no draft is loaded or when isSinaMail rejects the sender. Otherwise the
     * result of the page's isContentEmpty() goes to ComposeAiCardCallback, together with the
     * draft's link value.
     */
    fun checkContentEmpty() {
        val meta = draft?.meta ?: return
        val accountEmail = tvFrom.text.toString()
        if (!isSinaMail(accountEmail)) return
        webView?.evaluateJavascript(
            "isContentEmpty()",
            ComposeAiCardCallback(this, accountEmail, meta.link)
        )
    }

    /**
     * The result comes back under request code 1014. There the returned aiContent is escaped and
     * either replaces the current selection or is appended to the body.
     */
    fun openAiCardDialog(scene: Int) {
        val accountEmail = tvFrom.text.toString()
        if (!isSinaMail(accountEmail)) return
        val subject = etSubject.text.toString()
        val intent = Intent(this, ComposeAiCardDialog::class.java)
        intent.putExtra("accountEmail", accountEmail)
        intent.putExtra("subject", subject)
        intent.putExtra("scene", scene)
        intent.putExtra("needAppendBtn", true)
        intent.putExtra("aiType", 5)
        launchForResult(intent, 1014)
    }

    /**
     * Moves only the status bar inset into the root's top padding and zeroes the other sides.
     * getLayoutId turns off decor fitting, so the window draws behind the status bar and this
     * padding keeps the header below it.
     */
    fun applyStatusBarInsets(
        view: View,
        insets: WindowInsetsCompat
    ) {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        rootView.setPadding(0, systemBars.top, 0, 0)
    }

    /**
     * Separate-address mode is offered for every FMAccount. It is switched off for an account that
     * fails isSinaAccount unless its setting shows the "fplus" service as active. Any other
     * account type hides the toggle and switches the mode off. setAddressSeparately returns early
     * when the state already matches, so repeated calls change nothing.
     */
    fun onAccountChanged(account: MailAccount?) {
        if (account is FMAccount) {
            val setting =
                SettingsViewModel.findAccount(account) as? FMAccountSetting
            if (!account.isSinaAccount()) {
                // 非新浪账号需开通 fplus 服务才可分别发送
                if (setting?.isServiceActive("fplus") != true) {
                    setAddressSeparately(false)
                }
            }
            bottomAttPicker.setAddressSeparatelyVisibility(View.VISIBLE)
        } else {
            bottomAttPicker.setAddressSeparatelyVisibility(View.GONE)
            setAddressSeparately(false)
        }
    }

    /**
     * The one-key convert link shows only when isChecked is true and unreadCount is above zero.
     * For example, (true, 0) and (false, 3) both hide it.
     */
    fun updateUnreadBadge(
        isChecked: Boolean,
        unreadCount: Int,
    ) {
        if (isChecked) {
            if (unreadCount > 0) {
                oneKeyConvertDiskFile.visibility = View.VISIBLE
            } else {
                oneKeyConvertDiskFile.visibility =
                    View.GONE
            }
        } else {
            oneKeyConvertDiskFile.visibility = View.GONE
        }
    }


    val subTitleTv: Lazy<TextView> = lazy { findViewById(R.id.sub_title_tv)!! }
    val editLayoutContainer: Lazy<View> = lazy { findViewById(R.id.edit_layout_container)!! }
    val ccSenderLayout: Lazy<View> = lazy { findViewById(R.id.cc_sender_layout)!! }
    val ccAddressLayout: Lazy<View> = lazy { findViewById(R.id.cc_address_layout)!! }
    val bccAddressLayout: Lazy<View> = lazy { findViewById(R.id.bcc_address_layout)!! }
    val bccTagLayout: Lazy<AddressTagLayout> = lazy { findViewById(R.id.bcc_address_tag_layout)!! }
    val toTagLayout: Lazy<AddressTagLayout> = lazy { findViewById(R.id.to_address_layout)!! }
    val ccSenderTagLayout: Lazy<AddressTagLayout> = lazy { findViewById(R.id.cc_sender_addresses_layout)!! }
    val ccTagLayout: Lazy<AddressTagLayout> = lazy { findViewById(R.id.cc_address_tag_layout)!! }
    var focusedTagLayout: AddressTagLayout? = null
    val subjectEt: Lazy<EditText> = lazy { findViewById(R.id.subject_tv)!! }
    val attRv: Lazy<RecyclerView> = lazy { findViewById(R.id.att_rv)!! }
    val messageComposeVM: Lazy<MessageComposeViewModel> = lazy { messageComposeViewModel }
    val richTextIv: Lazy<ImageView> = lazy { findViewById(R.id.rich_text_iv)!! }
    val sentIv: Lazy<ImageView> = lazy { findViewById(R.id.sent_iv)!! }
    val contentVs: Lazy<View> = lazy { findViewById(R.id.content_rv_vs)!! }
    val suggestionAdapter: Lazy<AddressSuggestionAdapter> = lazy { AddressSuggestionAdapter(ArrayList(), this) }
    val emailAddressTv: Lazy<TextView> = lazy { findViewById(R.id.email_address_tv)!! }
    val ccAddressTv: Lazy<TextView> = lazy { findViewById(R.id.cc_address_tv)!! }
    val composeSv: Lazy<ScrollView> = lazy { findViewById(R.id.compose_sv)!! }
    val bccAddressTv: Lazy<TextView> = lazy { findViewById(R.id.bcc_address_tv)!! }
    var draftAttList: List<SMDraftAttachment> = listOf()
    val eventLiveData: MutableLiveData<Pair<Int, Any>> = MutableLiveData()
    /**
     * Set by doSendAndFinish once the send is queued; after that, onPause skips its automatic
     * local save.
     */
    var hasSent = false
    var currentContent: String = ""
    inner class ComposeChromeClient : WebChromeClient() {

        override fun onGeolocationPermissionsShowPrompt(origin: String?, callback: GeolocationPermissions.Callback?) {
            callback?.invoke(origin, true, false)
            super.onGeolocationPermissionsShowPrompt(origin, callback)
        }

        override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            return true
        }
    }

    /**
     * Runs the pre-send checks in order, each of which can suspend on a dialog: missing attachment
     * files, subject, sender account and setting, nickname, pending conversions, then the
     * attachment size limit. When the user cancels a dialog, its continuation is cancelled and the
     * CancellationException leaves this method before anything is saved. The try block wraps only
     * saving and sending.
     */
    suspend fun doSendAndFinish(activity: MessageComposeActivity) {
        // A card counts as missing when its file is gone, unless it refers to a mail attachment
        // source or is a LocalDraftAttachment. Those two kinds are not checked on disk here.
        val noneExistAttList = activity.attCardAdapter.all.map { it.draftAtt }
            .filter { !it.file.exists() && (it as? SMDraftAttachment)?.refFileSource !is FileSource.Attachment && it !is LocalDraftAttachment }
        SMLog.i("MessageComposeActivity", " showAttachmentsNotExistDialog noneExistAttList.size(): ${noneExistAttList.size}")
        if (noneExistAttList.size > 0) {
            val builder = BaseAlertDialog.Builder().apply {
                title = activity.getString(R.string.not_finish_add_att)
                // Lists the missing file names one per line. The positive button does nothing
                // more, and sending stops after this dialog whichever way it closes.
                setMessage(activity.getString(R.string.fail_add_att_content) + noneExistAttList.joinToString("\n", transform = AttFilenameSelector))
                positiveRes = R.string.download_again
                positiveCallback = {
                }
            }
            activity.dialogHelper.getHelper(BaseAlertDialog.Helper::class.java).show(activity, builder)
            return
        }

        suspendCancellableCoroutine<Unit> { cont ->
            val tag = "checkSubject"
            SMLog.d(tag, "start cont")
            val subject = activity.etSubject.text?.toString()
            // An empty or null subject asks for one: continue uses the typed text, and skip sends
            // with no subject. A subject of 257 or more characters can only be acknowledged, which
            // cancels the send.
            if (subject.isNullOrEmpty()) {
                val builder = BaseAlertDialog.Builder("emptySubject").apply {
                    titleRes = R.string.alert
                    messageRes = R.string.empty_subject_tips
                    positiveRes = R.string.go_on
                    negativeRes = com.meishu.sdk.R.string.skip
                    showInput = true
                    hintRes = R.string.subject
                    // The typed subject goes into the field, which the draft collected for sending reads.
                    positiveCallback = {
                        activity.etSubject.setText(it.getInputText())
                        if (cont.isActive) cont.resume(Unit)
                    }
                    negativeCallback = { if (cont.isActive) cont.resume(Unit) }
                    cancelListener = { cont.cancel() }
                    // The isActive guard keeps a dismiss after a button press from cancelling a
                    // continuation that has already resumed. A button dismisses the dialog before
                    // its callback runs, so the check waits for the button's callback.
                    dismissCallback = { activity.window.decorView.post { if (cont.isActive) cont.cancel() } }
                }
                activity.dialogHelper.getHelper(BaseAlertDialog.Helper::class.java).show(activity, builder)
            } else if (subject.length > 256) {
                val builder = BaseAlertDialog.Builder("emptySubject").apply {
                    titleRes = R.string.alert
                    messageRes = R.string.over_subject_tips
                    positiveRes = R.string.know
                    positiveCallback = { cont.cancel() }
                    cancelListener = { cont.cancel() }
                    dismissCallback = { activity.window.decorView.post { if (cont.isActive) cont.cancel() } }
                }
                activity.dialogHelper.getHelper(BaseAlertDialog.Helper::class.java).show(activity, builder)
            } else if (cont.isActive) {
                cont.resume(Unit)
            }
            // Registered after the dialogs are shown; it only logs when this continuation is
            // cancelled.
            cont.invokeOnCancellation { SMLog.d(tag, "cancel cont") }
        }

        // The sender is resolved on the IO dispatcher. An unknown account or a missing setting
        // shows a toast and returns, leaving the screen open.
        val account = withContext(Dispatchers.IO) { AccountViewModel.getAccount(activity.tvFrom.text?.toString() ?: "", false) }
            ?: return activity.showToast("发件人不可用，请重新选择")

        val setting = withContext(Dispatchers.IO) { SettingsViewModel.findAccountByEmail(account.email) } ?: return activity.showToast("无法读取发件人配置")

        val email = account.email
        // Resolves the nickname to send with. A non-empty display name passes straight through,
        // and so does an empty one once the user has chosen direct send before; otherwise a dialog
        // asks. The preference file is named by the account email, so that choice is kept per
        // account.
        val nickResult = suspendCancellableCoroutine<String> { cont ->
            if (setting.displayName.isNotEmpty()) {
                if (cont.isActive) cont.resume(setting.displayName)
            } else {
                val pf = MailApp.getInstance().getSharedPreferences(email, Context.MODE_PRIVATE)
                // Defaults to true, meaning ask; only the direct-send button writes false.
                val emptyNickNameAlerted = pf.getBoolean("emptyNickNameAlerted", true)
                if (!emptyNickNameAlerted) {
                    if (cont.isActive) cont.resume(setting.displayName)
                } else {
                    val builder = BaseAlertDialog.Builder("emptyNickName").apply {
                        titleRes = R.string.alert
                        message = "设定发信昵称"
                        positiveText = "保存并发送"
                        negativeText = "直接发送"
                        showInput = true
                        hintText = "发信昵称"
                        positiveCallback = { if (cont.isActive) cont.resume(it.getInputText()) }
                        negativeCallback = {
                            MailApp.getInstance().getSharedPreferences(email, Context.MODE_PRIVATE).edit()
                                .putBoolean("emptyNickNameAlerted", false).apply()
                            if (cont.isActive) cont.resume(setting.displayName)
                        }
                        cancelListener = { cont.cancel() }
                        dismissCallback = { activity.window.decorView.post { if (cont.isActive) cont.cancel() } }
                    }
                    activity.dialogHelper.getHelper(BaseAlertDialog.Helper::class.java).show(activity, builder)
                }
            }
        }

        // A typed nickname that differs from the stored one is saved first. A failure shows a
        // toast but does not stop the send. An empty input matches an empty display name, so
        // nothing is saved.
        if (nickResult != setting.displayName) {
            try {
                activity.settingsViewModel.updateNickname(account.email, nickResult).getOrThrow()
            } catch (e: Throwable) {
                activity.showToast("昵称保存失败")
            }
        }

        // convert attachments
        val convertOk = suspendCancellableCoroutine<Boolean> { cont ->
            val list = activity.getPendingAttItems()
            if (list.isEmpty()) {
                if (cont.isActive) cont.resume(true)
            } else {
                AttTransformRemindDialog().apply {
                    this.requireArgs().putStringArrayList(
                        "srcContent", ArrayList(list.map { it.draftAtt.filename })
                    )
                    confirmCallback = {
                        dismiss()
                        if (cont.isActive) cont.resume(true)
                    }
                    cancelCallback = { dismiss() }
                    dismissListener = { if (cont.isActive) cont.resume(false) }
                    cancelListener = { if (cont.isActive) cont.resume(false) }
                }.show(activity.supportFragmentManager, "showAtt")
            }
        }
        // Declining cancels the pending conversions, but the send goes on.
        if (!convertOk) {
            activity.getPendingAttItems().forEach { item ->
                activity.messageComposeViewModel.cancelAttConvert(item.draftAtt)
            }
        }

        // Checking done, now do sending

        activity.getPendingAttItems().forEach { item ->
            activity.messageComposeViewModel.cancelAttConvert(item.draftAtt)
        }

        try {
            // Save draft
            var draft = activity.collectDraft(false)

            // total attachment size must not exceed 50 MB
            val size = activity.draftAttList.sumOf { (it as? LocalDraftAttachment)?.size ?: 0L }
            // The sum counts only the LocalDraftAttachment entries of draftAttList; other kinds
            // add zero. The alert cannot be cancelled, and nothing is sent.
            if (size > 52428800L) {
                val tips = activity.getString(R.string.draft_max_att_size_error_tip)
                val builder = BaseAlertDialog.Builder().apply {
                    titleRes = R.string.alert
                    message = tips
                    positiveRes = R.string.got_it
                    isCancelable = false
                }
                activity.dialogHelper.getHelper(BaseAlertDialog.Helper::class.java).show(activity, builder)
                return
            }

            val header = draft.meta
            // When an attachment has a calendar MIME type, getMeetingDraft rebuilds the draft from
            // the To and Cc contacts; Bcc contacts are not passed.
            draft.attachments.firstOrNull { MimeTypes.isCalendarMimeType(it.mimeType) }?.run {
                val addressList: ArrayList<Contact> = arrayListOf()
                addressList.addAll(header.recipient.to)
                addressList.addAll(header.recipient.cc)
                draft = getMeetingDraft(addressList, draft)
            }

            // Submitted: the collected draft is saved for sending, then sent in the background.
            activity.messageComposeViewModel.draftRepo.localSave(draft, true, 1, 0)
            activity.messageComposeViewModel.sendNoResult(activity.draftUuid)
            activity.hasSent = true
            // The progress screen follows the send by draftUuid, and the extra tells it
            // attachments need no copying. This activity finishes right after, so the pause that
            // follows finds hasSent set and skips the local save.
            val intent = Intent(activity, ComposeProgressActivity::class.java).apply {
                putExtra("keyMessageKey", activity.draftUuid)
                putExtra("keyNeedCopyAtt", false as Serializable)
            }
            activity.startActivity(intent)
            activity.finish()
        } catch (e: Throwable) {
            // Unauthorized or missing-account errors ask for another sender; other errors show a
            // send failure. In every error case the activity stays open.
            if (e is UnauthorizedException || e is AccountNotExistsInDbException) {
                activity.showToast("发件人不可用，请重新选择")
            } else if (e !is CancellationException) {
                activity.showToast("发送失败")
            }
        }
    }


    /**
     * 从界面收集草稿内容
     */
    @Throws(InitDraftNullPointException::class, UnauthorizedException::class)
    suspend fun collectDraft(isTimeSend: Boolean): LocalDraft {

        val oldDraft = draft ?: throw InitDraftNullPointException()


        // Each address input loses focus before the addresses of its layout are read below.
        if (tagLayoutBcc.editText.isFocused) {
            tagLayoutBcc.editText.clearFocus()
        }

        if (tagLayoutCc.editText.isFocused) {
            tagLayoutCc.editText.clearFocus()
        }

        if (tagLayoutRecipient.editText.isFocused) {
            tagLayoutRecipient.editText.clearFocus()
        }


        val subject = etSubject.text.toString()
        val from = tvFrom.text.toString()

        val account = AccountViewModel.loadAccounts().find { it.email == from }

       if (account == null) throw UnauthorizedException(from)

        val addresses = Recipients(
                tagLayoutRecipient.allGdAddress,
                tagLayoutCc.allGdAddress,
                tagLayoutBcc.allGdAddress
        )

        val content = webView!!.evaluateJavascriptSuspend("javascript:getBodyHtml()").getOrNull() ?: ""

        // 发件人地址由账户信息生成
        val senderInfo = account.loadSetting().getOrNull()

        // copy keeps every other field of the loaded meta, such as remoteDraftUuid and link.
        // sendTime is the scheduled time only for a timed send; for example, with a schedule set
        // and isTimeSend false, 0 is stored. The three tracking flags come from the read-trace
        // fields.
        val newDraftMeta = oldDraft.meta.copy(
                account = account.email,
                from = account.toAddress(senderInfo),
                recipient = addresses,
                separately = isAddressSeparatelyChecked(),
                subject = subject,
                sketch = "",
                sendTime = if (isTimeSend) {
                    scheduledSendTime
                } else {
                    0
                },
                mailTrack = isSendTimeInvalid,
                netDiskTrack = encryptEnabled,
                mailTrackNotice = isNotificationOn
        )
        // The attachments are the draftAttachments list as it stands, not the adapter's cards.
        return LocalDraft(
                newDraftMeta,
                content,
                draftAttachments)


    }

    //添加一个草稿附件
    fun addDraftAttachment(draftAtt: TransferAttachment) {
        // Each file copy runs in its own coroutine on lifecycleScope. Copies are therefore
        // cancelled with the activity, and callers do not wait for them.
        lifecycleScope.launch { messageComposeViewModel.copyDraftAttFile(draftAtt) }
    }

    fun addDraftAttachments(draftAtts: List<TransferAttachment>) {
        draftAtts.forEach {
            addDraftAttachment(it)
        }
    }

    // 发件人有效且至少有一个有效收件人时才可发送
    fun updateSendButtons() {

        // Only the To layout counts, so Cc or Bcc alone leave both buttons disabled. Example: a
        // valid sender with To empty and Cc filled gives ret false.
        var ret = EmailValidator.getInstance().isValid(tvFrom.text.toString())
        if (ret) {
            val recipients = tagLayoutRecipient.allGdAddress
            ret = recipients.find {
                EmailValidator.getInstance().isValid(it.email)
            } != null
        }

        val timeSendExt = scheduledSendTime
        // Exactly one of the two buttons is visible: plain send when there is no schedule, timed
        // send otherwise. Both always get the same enabled state.
        if (timeSendExt == 0L) {
            btnSend.visibility = View.VISIBLE
            btnTimeSend.visibility = View.GONE
            btnSend.isEnabled = ret
            btnTimeSend.isEnabled = ret

        } else {
            btnSend.visibility = View.GONE
            btnTimeSend.visibility = View.VISIBLE
            btnSend.isEnabled = ret
            btnTimeSend.isEnabled = ret

        }
    }

    /**
     * Thrown by collectDraft when draft is still null, for example when a save starts before the
     * loading coroutine has set it.
     */
    class InitDraftNullPointException() : RuntimeException()


    /**
     * Built from the same store, the same factory and the same default key as
     * addressViewModelLazy, so both resolve to one AddressViewModel instance.
     */
    private val addressViewModel by ViewModelLazy(
        AddressViewModel::class,
        { viewModelStore },
        factoryProducer = { defaultViewModelProviderFactory },
        extrasProducer = { this@MessageComposeActivity.defaultViewModelCreationExtras }
    )
    /**
     * Supplies the contact list that the AddressTagCallback side of this class exposes.
     */
    override val addresses get() = addressViewModel.contacts
    /**
     * Runs once the activity is created. It cancels waiting, running and failed conversions, then
     * either deletes the draft or saves it locally and, for REMOTE_SAVE, on the server, before
     * finishing. needSendTime keeps the scheduled time in the saved draft, and navigateToSuccess
     * chooses the timed-send success screen over a plain finish. draftSaved is raised before
     * finish, so onPause does not save again.
     */
    fun doSaveAndFinish(
        saveAction: MessageComposeViewModel.DraftSaveAction,
        needSendTime: Boolean,
        navigateToSuccess: Boolean
    ) {
        lifecycleScope.launchWhenCreated {

            // 取消下【转换中】的附件，已成功的仍保留
            getPendingAttItems().forEach { attItem ->
                messageComposeViewModel.cancelAttConvert(attItem.draftAtt)
            }

            // 【转换失败】的附件也要取消掉
            getFailedAttItems().forEach { attItem ->
                messageComposeViewModel.cancelAttConvert(attItem.draftAtt)
            }

            var accountStr: String? = null
            try {

                // [仅保留本地]场景直接删除草稿时，不填写邮件信息
                if (saveAction == MessageComposeViewModel.DraftSaveAction.JUST_LOCAL_DELETE) {
                    messageComposeViewModel.deleteDraft(draftUuid)
                    draftSaved = true
                    finish()
                    return@launchWhenCreated
                }

                var draft = collectDraft(needSendTime)

                // 附件中含会议邀请时，获取会议信草稿
                val isAttMimeMeeting = draft.attachments.firstOrNull {
                    MimeTypes.isCalendarMimeType(it.mimeType)
                } != null
                if (isAttMimeMeeting) {
                    val recipientList = ArrayList<Contact>().apply {
                        addAll(draft.meta.recipient.to)
                        addAll(draft.meta.recipient.cc)
                    }
                    draft = getMeetingDraft(recipientList, draft)
                }

                accountStr = draft.meta.account
                // The local save returns the stored draft, and that returned value is what
                // remoteSave uploads.
                draft = messageComposeViewModel.draftRepo.localSave(draft, true, 0, 0)
                draftSaved = true

                if (saveAction == MessageComposeViewModel.DraftSaveAction.REMOTE_SAVE) {

                    // The loading dialog tagged "remoteSave" is dismissed on every later exit,
                    // whether success or error. On success, its onResult decides what happens
                    // next.
                    showLoading(false, tag = "remoteSave")
                    messageComposeViewModel.remoteSave(draft)

                    if (navigateToSuccess) {
                        // A timed send shows its success screen for the sending account.
                        val sentFrom = Ref.ObjectRef<String>().also { it.element = draft.meta.account }
                        dismissLoading(tag = "remoteSave", success = true, onResult = DoSaveAndFinishTimeSendCallback(this@MessageComposeActivity, sentFrom))
                    } else {
                        dismissLoading(tag = "remoteSave", success = true, onResult = { finish() })
                    }

                } else {
                    finish()
                }

            } catch (e: Throwable) {

                // 检查是否为当前账号错误，走统一账号错误处理
                if (!accountStr.isNullOrEmpty() && GlobalErrorHandler.handleAccountError(accountStr, e)) {
                    // Even when the shared handler has taken the error, an expired membership
                    // shows its message and closes the screen unless the screen is already
                    // finishing.
                    if (e is ApiException && e.code == ApiException.VIP_EXPIRED) {
                        showMessage(e.message)
                        if (!(isFinishing || isDestroyed)) finish()
                    }
                    dismissLoading(tag = "remoteSave", success = false)
                    return@launchWhenCreated
                }

                // 处理未授权发件人异常
                if (e is UnauthorizedException) {
                    dismissLoading(tag = "remoteSave", success = false)
                    showMessage("发件人不可用，请重新选择")
                    return@launchWhenCreated
                }

                // Any other failure still finishes the screen. The local save may already have
                // succeeded, which is where the message points the user.
                dismissLoading(tag = "remoteSave", success = false, onResult = { finish() })
                showMessage("保存失败，您可以在本地草稿夹找到它")
            }

        }
    }

    /**
     * Collects cards whose conversion failed, leaving out SMDraftAttachment entries;
     * doSaveAndFinish cancels these before saving.
     */
    private fun getFailedAttItems(): ArrayList<AttCardViewHolder.AttCardItem> {
        val result = ArrayList<AttCardViewHolder.AttCardItem>()
        attCardAdapter.all.forEach {
            // [已转换]的附件不应被删除
            if (it.draftAtt !is SMDraftAttachment && it.convertState == TaskState.FAILED) {
                result.add(it)
            }
        }
        return result
    }

    /**
     * Collects cards with a conversion waiting or running, skipping SMDraftAttachment entries.
     * doSendAndFinish and doSaveAndFinish cancel these, and showCloseActivityOptionDialog repeats
     * the same test inline to add its warning.
     */
    private fun getPendingAttItems(): ArrayList<AttCardViewHolder.AttCardItem> {
        val result = ArrayList<AttCardViewHolder.AttCardItem>()
        attCardAdapter.all.forEach {
            // [已转换]的附件不应被删除
            if (it.draftAtt !is SMDraftAttachment &&
                (it.convertState == TaskState.WAITING || it.convertState == TaskState.RUNNING)
            ) {
                result.add(it)
            }
        }
        return result
    }


    private val ivExpand by lazy { findViewById<AppCompatImageView>(R.id.iv_expand)!! }
    private val ivCcTagLayoutHint by lazy { findViewById<ImageView>(R.id.iv_cc_tagLayout_hint)!! }
    private var nestedWebView: NestedWebView? = null
    /**
     * Adds the chosen contact to the layout that the last AddressInputWatcher event targeted,
     * clears the typed query and hides the list.
     */
    override fun onAddressSelected(gdAddress: Contact) {
        addressTagLayout?.addAddress(gdAddress)
        addressTagLayout?.editText?.setText(null)
        updateSendButtons()
        addressSuggestionView.visibility = View.GONE
    }

    /**
     * The bottom picker's toggle is the only record of separate-address mode; collectDraft stores
     * its state in the draft meta.
     */
    fun isAddressSeparatelyChecked(): Boolean {
        return bottomAttPicker.binding.addressSeparatelyToggle.isChecked
    }

    /**
     * The card list lays out first. After 300 ms on the animation timeline, the scroll view and
     * the WebView lay out again, once the list has had a chance to change size.
     */
    fun refreshAttCardLayout() {
        rvAttCard.requestLayout()
        rvAttCard.postOnAnimationDelayed({
            scrollView.requestLayout()
            webView?.requestLayout()
        }, 300)
    }

    override fun onContactClick(address: Contact) {
        val accountEmail = tvFrom.text.toString()
        val displayName = address.name
        val email = address.email
        val builder = ReadMailBottomSheetDialog.Builder("MESSAGE_COMPOSE_CONTACT_BOTTOM").apply {
            this.accountEmail = accountEmail
            this.displayName = displayName
            this.email = email
            this.editable = false
        }
        dialogHelper.getHelper(ReadMailBottomSheetDialog.Launcher::class.java).show(this, builder)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        // Built with the application context and attached to webContainer in code. initViews logs
        // any failure here and rethrows it as InterceptOnCreateException with the web crash
        // message.
        val webView = NestedWebView(applicationContext).apply {
            id = R.id.web_view_compose
            overScrollMode = View.OVER_SCROLL_NEVER
            // Transparent, so the container background shows through.
            setBackgroundColor(Color.TRANSPARENT)

            // The page reaches AndroidJsInterface as window.android and the day/night bridge as
            // window.DayNightJsBridge.
            addJavascriptInterface(androidJsInterface, "android")
            addJavascriptInterface(
                DayNightBridge(this@MessageComposeActivity, this, null, null),
                "DayNightJsBridge"
            )
            webViewClient = MyWebClient()
            webChromeClient = ComposeWebChromeClient()
            settings.apply {
                javaScriptEnabled = true
                cacheMode = WebSettings.LOAD_NO_CACHE
                /**
                 * 不允许用户对 WebView 进行缩放。
                 */
                setSupportZoom(false)
                // Text zoom follows the app font scale as a percentage; for example, a scale of
                // 1.5 gives 150.
                setTextZoom((FontScaleHelper.getFontScale() * 100).toInt())
                /**
                 * 不使用 WebView 的内置缩放控件。
                 */
                builtInZoomControls = false
                /**
                 *  不显示屏幕缩放控件。
                 */
                displayZoomControls = false
                /**
                 * 允许 JavaScript 自动打开窗口。
                 */
                javaScriptCanOpenWindowsAutomatically = true

                //webView安全设置
                //禁用掉一些高风险的 API
                allowFileAccess = false
                allowContentAccess = false
                allowFileAccessFromFileURLs = false
                allowUniversalAccessFromFileURLs = false
            }
            isHorizontalScrollBarEnabled = false
            isVerticalScrollBarEnabled = false
            webContainer.addView(this)
            this@MessageComposeActivity.webView = this
            // Runs after addView, because layoutParams stays null until the container supplies its
            // own. The container's parameters are margin parameters, so the cast holds. The
            // WebView then fills the width and grows with its content.
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    /**
     * This method shows or hides the Cc and Bcc rows together. The hint arrow turns 180 degrees
     * while they are open.
     */
    private fun setCcBccVisible(visible: Boolean) {
        if (visible) {
            ivCcTagLayoutHint.rotation = 180f
            rlCc.visibility = View.VISIBLE
            rlBcc.visibility = View.VISIBLE
        } else {
            ivCcTagLayoutHint.rotation = 0f
            rlCc.visibility = View.GONE
            rlBcc.visibility = View.GONE
        }
    }

    /**
     * A draft with a remoteDraftUuid offers to save or discard edits. A local draft offers to save
     * or delete, with the delete button tinted in the error color. In both modes the negative
     * choice deletes through JUST_LOCAL_DELETE and the positive choice saves remotely. Nothing
     * opens before the draft has loaded.
     */
    private fun showCloseActivityOptionDialog() {
        val draft = draft ?: return
        val isRemoteMode = draft.meta.remoteDraftUuid.isNotEmpty()
        var tips = if (isRemoteMode) getString(R.string.save_remote_draft_tips) else getString(R.string.save_local_draft_tips)
        val positiveText: String
        val negativeText: String
        val negativeTextColor = if (isRemoteMode) 0 else R.color.colorError
        if (isRemoteMode) {
            positiveText = getString(R.string.save_edits)
            negativeText = getString(R.string.discard_edits)
        } else {
            positiveText = getString(R.string.save_draft)
            negativeText = getString(R.string.delete_draft)
        }
        // Warns that leaving cancels conversions, using the same test as getPendingAttItems.
        if (attCardAdapter.all.any { it.draftAtt !is SMDraftAttachment && (it.convertState == TaskState.WAITING || it.convertState == TaskState.RUNNING) }) {
            tips = "$tips${getString(R.string.cancel_att_convert_tips)}"
        }
        if (!isRemoteDraftSaved && scheduledSendTime != 0L) {
            tips = "${tips}保存草稿将删除已设置的定时发送任务。"
        }
        val builder = BaseAlertDialog.Builder("messageChanged").apply {
            titleRes = R.string.option_tip
            setMessage(tips)
            this.positiveText = positiveText
            this.negativeText = negativeText
            this.negativeColor = negativeTextColor
            onPositiveClick = {
                MobclickAgent.onEvent(this@MessageComposeActivity, "write_save", "写信页-保存草稿")
                doSaveAndFinish(MessageComposeViewModel.DraftSaveAction.REMOTE_SAVE, isRemoteDraftSaved, false)
            }
            onNegativeClick = {
                doSaveAndFinish(MessageComposeViewModel.DraftSaveAction.JUST_LOCAL_DELETE, false, false)
            }
        }
        dialogHelper.getHelper(BaseAlertDialog.Helper::class.java).show(this, builder)
    }

    /**
     * 设置是否为单显状态发送。
     *  - true：开启群发单显状态。
     *  - false：关闭群发单显状态。
     */
    fun setAddressSeparately(cc: Boolean) {

        // The early return keeps repeated calls from moving addresses twice.
        if (isAddressSeparatelyChecked() == cc) {
            return
        }

        if (cc) {
            tvRecipientTagLayoutName.setText(R.string.address_separately)
            ivCcTagLayoutHint.visibility = View.GONE


            bottomAttPicker.setAddressSeparatelyChecked(true)
            setCcBccVisible(false)

            // Turning the mode on moves Cc and Bcc contacts into To and remembers them. Example:
            // To [a], Cc [b], Bcc [c] becomes To [a, b, c], with ccAddresses [b] and bccAddresses
            // [c]. Turning it off removes b and c from To, restores them to their rows, and opens
            // the rows only when something came back.
            ccAddresses = tagLayoutCc.allGdAddress?.also { addresses ->
                addresses.forEach { tagLayoutRecipient.addAddress(it) }
            }
            tagLayoutCc.removeAllTags()

            bccAddresses = tagLayoutBcc.allGdAddress?.also { addresses ->
                addresses.forEach { tagLayoutRecipient.addAddress(it) }
            }
            tagLayoutBcc.removeAllTags()

            showMessage("开启群发单显")
        } else {

            val addressCc = ccAddresses
            ccAddresses = null
            if (!addressCc.isNullOrEmpty()) {
                tagLayoutRecipient.removeAddresses(addressCc)
                addressCc.forEach { tagLayoutCc.addAddress(it) }
                setCcBccVisible(true)
            }

            val addressBcc = bccAddresses
            bccAddresses = null
            if (!addressBcc.isNullOrEmpty()) {
                tagLayoutRecipient.removeAddresses(addressBcc)
                addressBcc.forEach { tagLayoutBcc.addAddress(it) }
                setCcBccVisible(true)
            }

            tvRecipientTagLayoutName.setText(R.string.recipient)
            ivCcTagLayoutHint.visibility = View.VISIBLE

            bottomAttPicker.setAddressSeparatelyChecked(false)

            showMessage("关闭群发单显")
        }
    }

    /**
     * Turns off decor fitting before the layout is inflated, so the window draws behind the system
     * bars; the insets listener set in initViews receives the insets.
     */
    override fun getLayoutId(): Int {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        return R.layout.activity_message_compose
    }

    /**
     * Installed by initWebView. A page asking for location gets a dialog, and the answer goes back
     * through the callback with retain set to false.
     */
    inner class ComposeWebChromeClient() : WebChromeClient() {

        override fun onGeolocationPermissionsShowPrompt(
            origin: String?, callback: GeolocationPermissions.Callback?
        ) {
            if (callback != null) {
                val builder = BaseAlertDialog.Builder("geolocationPermission").apply {
                    titleRes = R.string.option_tip
                    setMessage("${origin ?: ""} 请求获取您的位置信息")
                    this.positiveText = "允许"
                    this.negativeText = "拒绝"
                    onPositiveClick = {
                        callback.invoke(origin, true, false)
                    }
                    onNegativeClick = {
                        callback.invoke(origin, false, false)
                    }
                }
                dialogHelper.getHelper(BaseAlertDialog.Helper::class.java)
                    .show(this@MessageComposeActivity, builder)
            }
            super.onGeolocationPermissionsShowPrompt(origin, callback)
        }

        override fun onJsAlert(
            view: WebView?, url: String?, message: String?, result: JsResult?
        ): Boolean {
            return true
        }
    }


    /**
     * Dispatches on request code. Codes not listed here go first to the file picker and then to
     * the bottom picker.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1003 -> {
                data?: return
                val contactUuids = data.getStringArrayListExtra("contactUuids")
                val triggerId = data.getIntExtra("triggerId", -1)
                // The contact picker must report which add button opened it. Without a trigger id,
                // or with an empty selection, nothing is added.
                if(triggerId == -1 || contactUuids.isNullOrEmpty()) return
                val uuids = contactUuids

                val addressTagLayout: AddressTagLayout = when(triggerId) {
                    R.id.iv_compose_recipient_add -> tagLayoutRecipient
                    R.id.iv_compose_cc_add -> tagLayoutCc
                    R.id.iv_compose_bcc_add -> tagLayoutBcc
                    else -> return
                }

                val account = tvFrom.text.toString()
                lifecycleScope.launch {
                    // Room refuses the main thread: the picked contacts are read off it.
                    val contacts = withContext(Dispatchers.IO) { uuids.map { MailCore.contactRepo.findContact(account, it) } }
                    contacts.forEach {
                        addressTagLayout.addAddress(it)
                    }

                    addressTagLayout.editText.setText(null)
                    updateSendButtons()
                }
            }

            1002 -> {
                // Uuids picked in the attachment store become attachments that reference existing
                // attachments. On success the card layout is refreshed and each result starts its
                // file copy; on failure a toast is shown.
                val selectedAttUuids = data?.getParcelableArrayListExtra<SMEntityUuid>("selectedUuids")
                if(selectedAttUuids == null) return

                if(selectedAttUuids.isNotEmpty()) {
                    lifecycleScope.launchWhenCreated {
                        val result = messageComposeViewModel.appendAttFromRef(draftUuid, selectedAttUuids)
                        if (result.isSuccess) {
                            refreshAttCardLayout()
                            addDraftAttachments(result.getOrThrow())
                        } else {
                            showToast("附件添加失败")
                        }
                    }
                }
            }

            1005 -> {

                val dataResult = data?.getParcelableArrayListExtra<Parcelable>("dataResult")
                if(dataResult == null) return
                if(dataResult.isNotEmpty()) {
                    // A non-empty pick from the net disk list is turned into attachments by
                    // createNetDiskAtt in a coroutine started when created.
                    lifecycleScope.launchWhenCreated { createNetDiskAtt(dataResult as ArrayList<NetDiskModel>) }

                }

            }

            1010 -> {
                // 预览返回后，将对应的草稿附件转为云附件
                val previewKey = data?.getParcelableExtra<AttPreviewFragment.Key>("key")
                if(previewKey is AttPreviewFragment.PathKey) {
                    // 从 attCardAdapter 中查找匹配的 draftAtt
                    val att = attCardAdapter.all.find { it.draftAtt.file.absolutePath == previewKey.path }?.draftAtt
                    att ?: return

                    val account = tvFrom.text.toString()
                    // As in the net disk branch of onAddAttachmentClick, a true result from the
                    // member helper stops here.
                    if(netDiskHelper.showNetDiskMemberDialog(this, account)) return

                    lifecycleScope.launchWhenCreated {
                        messageComposeViewModel.convertDraftAttToCloud(account, att)
                    }
                }
            }

            1011 ->{
                if(resultCode== Activity.RESULT_OK){
                    // The template comes through a static holder instead of the intent, and the
                    // holder is cleared once read, so a template is applied at most once.
                    // JSONObject.quote turns its content into a quoted JavaScript string literal.
                    val template = MailTemplateHolder.lastSelectedTemplate
                    MailTemplateHolder.lastSelectedTemplate = null
                    template?.let {
                        webView?.evaluateJavascript("appendContent(${JSONObject.quote(it.content)})",null)
                    }
                }
            }

            1012 -> {
                val media = data?.getParcelableExtra<MediaFile.Image>("media")
                media?.let {
                    messageComposeHelper.doPickMedia(draftUuid, arrayListOf(it),false)
                }
            }

            1013 -> {
                // 返回后重新加载流量查询额度
                val account = tvFrom.text.toString()
                // Clears the pending request marker and reloads the read-trace quota for the
                // current sender.
                pendingRequestCode = -1
                lifecycleScope.launch {
                    refreshTraceQuota(account)
                }
            }

            1014 ->{
                data?:return
                try {
                    // Escapes the text for a JavaScript template literal: backslashes come first
                    // so later escapes are not doubled, then newlines become <br>, and backticks
                    // and ${ are escaped. Example: a, newline, b`c becomes a<br>b\`c. Any
                    // exception in this block is swallowed, and nothing is inserted.
                    val aiContent = data.getStringExtra("aiContent")?.replace("\\", "\\\\")?.replace("\n","<br>")?.replace("`","\\`")?.replace("\${", "\\\${")
                    val needClear = data.getBooleanExtra("needClear",false)
                    val replaceSelected = data.getBooleanExtra("replaceSelected",false)
                    windowInsetsController.hide(WindowInsetsCompat.Type.ime())
                    if (replaceSelected) {
                        // replaceSelected takes priority; needClear applies only to the append
                        // path.
                        webView?.evaluateJavascript("replaceSelectedText(`${aiContent}`)", null)
                    } else {
                        webView?.evaluateJavascript("appendContent(`${aiContent}`,${needClear})", null)
                    }

                }catch (ex:Throwable){}
            }




            else -> {
                filePicker.onResult(requestCode, resultCode, data)
                bottomAttPicker.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Back never closes the screen directly; it opens the same save-or-discard dialog as the
     * cancel button.
     */
    override fun onBackPressed() {
        showCloseActivityOptionDialog()
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.cancel_btn -> showCloseActivityOptionDialog()
            // Tapping anywhere on a header row focuses that row's input; the subject row also
            // shows the keyboard.
            R.id.rl_compose_recipient,  R.id.rl_compose_cc, R.id.rl_compose_bcc, R.id.rl_compose_subject ->{
                when(v.id){
                    R.id.rl_compose_recipient -> tagLayoutRecipient.requestInputFocus()

                    R.id.rl_compose_bcc -> {
                        MobclickAgent.onEvent(this, "write_secret","写信页-密送" )
                        tagLayoutBcc.requestInputFocus()
                    }

                    R.id.rl_compose_cc -> {
                        MobclickAgent.onEvent(this, "write_CC","写信页-抄送" )
                        tagLayoutCc.requestInputFocus()
                    }

                    R.id.rl_compose_subject -> {
                        etSubject.requestFocus()
                        windowInsetsController.show(WindowInsetsCompat.Type.ime())
                    }
                }
            }
            R.id.rl_compose_from -> {
                // The account picker appears only when there is more than one account; with a
                // single account the From row does nothing.
                val accounts = AccountViewModel.getAccounts(accountViewModel)
                if(accounts.size > 1) {
                    dialogHelper.getHelper(SMBottomSheetDialogHelper::class.java).showAccountPicker(this, R.string.pick_sender_dialog_title, accounts, tvFrom.text?.toString(), FromClickAccountSelectedCallback(this))
                }
            }
            // Sending runs in a coroutine started when created; onSubmitBtnClickCoroutine decides
            // what follows.
            R.id.tool_bar_send_btn -> { lifecycleScope.launchWhenCreated { onSubmitBtnClickCoroutine() }  }
            // The timed-send button saves remotely with the scheduled time, then asks for the
            // timed-send success screen.
            R.id.tool_bar_time_send_btn -> {  //存草稿
                doSaveAndFinish(MessageComposeViewModel.DraftSaveAction.REMOTE_SAVE, true, true)
            }

            // All three add buttons open the contact picker under request code 1003 and pass their
            // own view id as triggerId, which onActivityResult maps back to the matching layout.
            R.id.iv_compose_recipient_add, R.id.iv_compose_cc_add, R.id.iv_compose_bcc_add -> {
                MobclickAgent.onEvent(this, "write_addresser", "写信页-选择发件人")
                val i = Intent(this, ContactListActivity::class.java)
                i.putExtra("mode", 1)
                i.putExtra("currentAccount", tvFrom.text.toString())
                i.putExtra("triggerId", v.id)
                launchForResult(i, 1003)
            }

            R.id.ivRecipientTagLayoutArrow ,R.id.tvRecipientTagLayoutName -> {
                // While separate-address mode is on, the Cc and Bcc rows stay hidden, so the
                // expand controls are ignored.
                if(isAddressSeparatelyChecked()) return
                setCcBccVisible(rlCc.visibility != View.VISIBLE)
            }

            R.id.ivAiCard -> {
                // The result is not read here; any answer has to come back through the JavaScript
                // interface.
                webView?.evaluateJavascript("getContentText()",null)

            }



        }
    }

    /**
     * Input watchers are removed before the views go. The WebView is then detached, blanked,
     * paused and destroyed in that order. The file picker callbacks hold this activity, so they
     * are cleared as well.
     */
    override fun onDestroy() {
        tagLayoutRecipient.editText.removeTextChangedListener(bridge)
        tagLayoutCc.editText.removeTextChangedListener(ccTextWatcher)
        tagLayoutBcc.editText.removeTextChangedListener(bccTextWatcher)
        webContainer.removeAllViews()
        webView?.clearCache(true)
        webView?.loadUrl("about:blank")
        webView?.onPause()
        webView?.destroy()
        webView = null
        filePicker.onFilesPicked = null
        filePicker.onCancel = null
        filePicker.onError = null
        System.gc()
        super.onDestroy()
    }


    private val mRlRecipient: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.rlRecipient)!! }
    private val mRlSubject: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.rlSubject)!! }
    private val mIvRecipientAdd: ImageView by lazy { findViewById<ImageView>(R.id.ivRecipientAdd)!! }
    private val mIvCcAdd: ImageView by lazy { findViewById<ImageView>(R.id.ivCcAdd)!! }
    private val mIvBccAdd: ImageView by lazy { findViewById<ImageView>(R.id.ivBccAdd)!! }
    /**
     * Saves a local copy whenever the screen pauses, with two exceptions: the single pause right
     * after doSaveAndFinish (draftSaved, reset here) and any pause after sending. The save runs in
     * a coroutine, and failures are only logged.
     */
    override fun onPause() {

        super.onPause()

        if (draftSaved) {
            draftSaved = false
            return
        }

        if (hasSent) return

        lifecycleScope.launchWhenCreated {
            runCatching {
                val localDraft = collectDraft(false)
                messageComposeViewModel.saveDraft(localDraft, MessageComposeViewModel.DraftSaveAction.JUST_LOCAL_SAVE).collect()
            }.onFailure { t -> SMLog.wtf("SaveDraft", t) }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // Creation aborts with a message when the intent carries no draft uuid.
        draftUuid = intent.getStringExtra("draftUuid")
            ?: throw SMBaseActivity.InterceptOnCreateException("草稿不存在", true)

        ViewCompat.setOnApplyWindowInsetsListener(window.decorView, ComposeInsetsListener(this))

        // Each input watcher is tied to its row, so suggestions appear under that row. onDestroy
        // removes the same instances.
        bridge = AddressInputWatcher(rlRecipient)
        tagLayoutRecipient.editText.addTextChangedListener(bridge)
        tagLayoutRecipient.setDelegate(this)

        ccTextWatcher = AddressInputWatcher(rlCc)
        tagLayoutCc.editText.addTextChangedListener(ccTextWatcher)

        bccTextWatcher = AddressInputWatcher(rlBcc)
        tagLayoutBcc.editText.addTextChangedListener(bccTextWatcher)

        // Resolve the lazily bound header views.
        tvRecipientTagLayoutName
        ivRecipientTagLayoutArrow
        ivCcTagLayoutHint
        rlSubject
        ivRecipientAdd
        ivCcAdd
        ivBccAdd
        mRlFrom
        oneKeyConvertDiskFile
        ivAiCard

        // As with the header views above, the first access runs each lazy's apply block, and that
        // block registers the click listener. These buttons respond to taps only because they are
        // touched here.
        btnCancel.applySquareCorner()
        btnSend.applySquareCorner()
        btnTimeSend.applySquareCorner()

        filePicker.onFilesPicked = AttachmentPickCallback(this)
        filePicker.onCancel = AttachmentPickDoneCallback(this)
        filePicker.onError = AttachmentPickErrorCallback(this)

        (rvAttCard.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // Horizontal card strip with a 2 dp transparent gap between cards. Change animations are
        // off, so updated cards redraw in place.
        rvAttCard.setHasFixedSize(true)
        rvAttCard.isNestedScrollingEnabled = false
        rvAttCard.layoutManager = LinearLayoutManager(this@MessageComposeActivity, LinearLayoutManager.HORIZONTAL, false)
        rvAttCard.addItemDecoration(
            VerticalDividerItemDecoration(
                VerticalDividerItemDecoration.Builder(this@MessageComposeActivity).apply {
                    colorResId(android.R.color.transparent)
                    size(resources.getDimensionPixelSize(R.dimen.dp_2))
                }
            ))
        // The adapter holds the delete listener through a weak reference; onItemDeleted cancels
        // the attachment's conversion and then removes the attachment.
        attCardAdapter.deleteListenerRef = WeakReference(this)
        rvAttCard.adapter = attCardAdapter
        attCardAdapter.onItemClickListener = ComposeAttachmentListener(this)

        try {
            initWebView()
        } catch (t: Throwable) {
            LogUtils.wtf("catch init WebView crash", t)
            throw SMBaseActivity.InterceptOnCreateException(getString(R.string.web_crash_toast), true)
        }

        addressSuggestionView.layoutManager = LinearLayoutManager(this@MessageComposeActivity)

        bottomAttPicker.setCallback(bapCallback)

        // Taps on the convert link are throttled to one per 1000 ms.
        with(BindingAdapters.ViewBindingAdapters) { oneKeyConvertDiskFile.setClickConsumerThrottled(ComposeOneKeyConvertConsumer(this@MessageComposeActivity), 1000L) }
        val nightMode = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        if (nightMode) {
            BindingAdapters.ViewBindingAdapters.loadImageDefaults(ivAiCard, R.drawable.ic_ai_card_night)
        } else {
            BindingAdapters.ViewBindingAdapters.loadImageDefaults(ivAiCard, R.drawable.ic_ai_card)
        }
    }


    /**
     * Sets up the observer for page events and two coroutines started when created: one loads the
     * draft into the views, and the other follows the draft's attachment list.
     */
    override fun processLogic(savedInstanceState: Bundle?) {
        finishEntryOnResume = false
        dialogLiveData.observe(this) { data ->
            when (data.first) {
                // Keeps the caret visible by scrolling the outer scroll view. The caret's screen y
                // is derived from the page's two values. Example: 500/1000 × 2000 (WebView height)
                // + 0 (WebView top) + 400 (container top) + 100 (scroll view screen top) − 300
                // (scrollY) = 1200. With the WebView visible from 200 to 1000, diffBottom is 200
                // and offset is 800/3 = 266, so the view scrolls down by 466.
                androidJsInterface.caretCode -> {
                    (data.second as? Pair<*, *>)?.let { pair ->
                        val editLocation = pair.first as? Float ?: return@observe
                        val editHeight = pair.second as? Float ?: return@observe
                        webView?.let { wv ->
                            scrollView.getGlobalVisibleRect(visibleRect)
                            val caret = (editLocation / editHeight * wv.height + wv.top + (wv.parent as View).top + visibleRect.top - scrollView.scrollY).toInt()
                            wv.getGlobalVisibleRect(visibleRect)
                            val top = visibleRect.top
                            val bottom = visibleRect.bottom
                            val diffTop = caret - top
                            val diffBottom = caret - bottom
                            val offset = visibleRect.height() / 3
                            // A caret less than 30 px below the visible top, or above it, scrolls
                            // up until it sits a third of the visible height below the top. A
                            // caret past the bottom scrolls down by the overshoot plus that third.
                            if (diffTop < 30) {
                                scrollView.smoothScrollBy(0, diffTop - offset)
                            } else if (diffBottom > 0) {
                                scrollView.smoothScrollBy(0, diffBottom + offset)
                            }
                        }
                    }
                }
                // Adding and changing a signature both open the signature list. They differ only
                // in the select callback, and both use the same close callback.
                androidJsInterface.signatureAddCode -> {
                    SignatureListDialogFragment().apply {
                        accountEmail = tvFrom.text.toString()
                        signatureSelectListener = AddSigSelectedCallback(this@MessageComposeActivity, this)
                        onCloseListener = AddSigDismissCallback(this)
                    }.show(supportFragmentManager, "tagSig")
                }
                androidJsInterface.signatureChangeCode -> {
                    SignatureListDialogFragment().apply {
                        accountEmail = tvFrom.text.toString()
                        signatureSelectListener = ChangeSigSelectedCallback(this@MessageComposeActivity, this)
                        onCloseListener = AddSigDismissCallback(this)
                    }.show(supportFragmentManager, "tagSig")
                }
                // The page reports the src of an image it removed. Only sources starting with cid
                // map to attachments; for example, cid:abc removes every inline attachment whose
                // contentId or uuid is abc.
                androidJsInterface.deleteImgCode -> {
                    (data.second as? String)?.let { deleteData ->
                        if (deleteData.startsWith("cid")) {
                            val cid = deleteData.substringAfter("cid:")
                            lifecycleScope.launch {
                                // The src names the content id, or the uuid of a picture put in by 插入正文 (postImage).
                                draftAttachments.filter { it.inline && (it.contentId == cid || it.uuid == cid) }.forEach { att ->
                                    messageComposeViewModel.removeDraftAttachment(att)
                                }
                            }
                        }
                    }
                }
                // The page's two strings become the pending tag and uuid for the AI card flow.
                // With text selected (mode "1"), the selection replaces the first string. A
                // payload of any other size leaves both pending values unchanged, but the flow
                // still starts.
                androidJsInterface.documentContentCode -> {
                    (data.second as? List<*>)?.let {
                        if (it.size == 2) {
                            val tag = it[0] as? String ?: ""
                            val uuid = it[1] as? String ?: ""
                            if (aiCardMode == "2") {
                                ReadMailStrings.pendingTag = tag.trim()
                            } else {
                                ReadMailStrings.pendingTag = mailContent.trim()
                            }
                            ReadMailStrings.pendingUuid = uuid.trim()
                        }
                    }
                    MobclickAgent.onEvent(this, "ai_icon", "智能助手浮标点击")
                    lifecycleScope.launch { onAiCardClickedCoroutine() }
                }
                // Asks the page for its text; any reply has to come back through the interface.
                androidJsInterface.aiAssistantCode -> {
                    MobclickAgent.onEvent(this, "ai_icon", "智能助手浮标点击")
                    webView?.evaluateJavascript("getContentText()", null)
                }

                androidJsInterface.aiThanksCode -> {
                    MobclickAgent.onEvent(this, "ai_reply_thanks", "智能回复-表达感谢")
                    val text = data.second as? String ?: ""
                    // An empty text leaves the previous pending uuid in place.
                    if (text.isNotEmpty()) {
                        ReadMailStrings.pendingUuid = text.trim()
                    }
                    onAiContentCreate(13)
                }
                androidJsInterface.aiDeclineCode -> {
                    MobclickAgent.onEvent(this, "ai_reply_refuse", "智能回复-表达谢绝")
                    val text = data.second as? String ?: ""
                    if (text.isNotEmpty()) {
                        ReadMailStrings.pendingUuid = text.trim()
                    }
                    onAiContentCreate(14)
                }
                // Switches the AI card between its wide selected look (136 dp) and its narrow
                // default (106 dp), using day or night artwork to match the current UI mode.
                // Because the mode is checked first, a repeat with the same state changes nothing.
                androidJsInterface.selectedTextCode -> {
                    val text = data.second as? String ?: ""
                    mailContent = text
                    val flag = this@MessageComposeActivity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                    val isNight = flag == Configuration.UI_MODE_NIGHT_YES
                    if (text.isNotEmpty()) {
                        if (aiCardMode != "1") {
                            aiCardMode = "1"
                            ivAiCard.apply {
                                setWidth(
                                    Dimens.dpToPx(
                                        this@MessageComposeActivity, 136f
                                    )
                                )
                                if (isNight) {
                                    BindingAdapters.loadImage(this, R.drawable.ic_ai_card_selected_night)
                                } else {
                                    BindingAdapters.loadImage(this, R.drawable.ic_ai_card_selected)
                                }
                            }
                        }
                    } else {
                        if (aiCardMode != "2") {
                            aiCardMode = "2"
                            ivAiCard.apply {
                                setWidth(
                                    Dimens.dpToPx(
                                        this@MessageComposeActivity, 106f
                                    )
                                )
                                if (isNight) {
                                    BindingAdapters.loadImage(this, R.drawable.ic_ai_card_night)
                                } else {
                                    BindingAdapters.loadImage(this, R.drawable.ic_ai_card)
                                }
                            }
                        }
                    }
                }
            }
        }
        // Loads the draft and fills the screen. A missing draft or sender account shows a toast
        // and finishes. The nickname falls back to the account email, and the arrow icons show
        // only when there is more than one account.
        lifecycleScope.launchWhenCreated {
            val draft = messageComposeViewModel.loadDraft(draftUuid)
            if (draft == null) {
                showToast("草稿不存在")
                finish()
                return@launchWhenCreated
            }

            this@MessageComposeActivity.draft = draft
            val meta = draft.meta

            val account = withContext(Dispatchers.IO) { MailCore.accountRepo.findAccount(meta.account) } ?: run {
                showToast("发件人不可用，请重新选择")
                finish()
                return@launchWhenCreated
            }

            tvFrom.setText(meta.account)
            val setting = SettingsViewModel.findAccount(account)
            tvFromNickName.text = setting?.displayName.orElseGet { account.email }

            icFromNicknameArrow.visibility = if (AccountViewModel.loadAccounts().size > 1) {
                View.VISIBLE
            } else {
                View.GONE
            }

            onAccountChanged(account)

            val isFmAccount = account is FMAccount
            // At load time the convert link shows for an FMAccount that already has at least one
            // LocalDraftNormalAttachment in draftAttachments.
            updateUnreadBadge(isFmAccount, draftAttachments.count { it is LocalDraftNormalAttachment })

            // The saved separate-address state is restored only under the same rule
            // onAccountChanged applies: an FMAccount whose setting passes isSinaAccount or has
            // "fplus" active.
            if (isFmAccount) {
                val fmSetting = SettingsViewModel.findAccount(account) as? FMAccountSetting
                if (fmSetting != null && (account.isSinaAccount() || fmSetting.isServiceActive("fplus"))) {
                    setAddressSeparately(meta.separately)
                }
            }

            bottomAttPicker.setSendTimeBtnVisible(isFmAccount)
            bottomAttPicker.setReadTraceBtnVisible(isFmAccount)

            updateSinaMailState(isFmAccount)

            scheduledSendTime = meta.sendTime
            // A draft that arrives with a send time counts as already scheduled on the server;
            // showCloseActivityOptionDialog relies on this.
            isRemoteDraftSaved = meta.sendTime != 0L

            if (isFmAccount) {
                lifecycleScope.launch {
                    initBottomAttPickerCoroutine(draft)
                }
            }
            bottomAttPicker.setAttachmentOptions(settingsViewModel.getAttachmentOptions(meta.account))

            if (AccountViewModel.loadAccounts().size > 1) {
                ivFromArrow.visibility = View.VISIBLE
            } else {
                ivFromArrow.visibility = View.INVISIBLE
            }

            meta.recipient.to.forEach {
                tagLayoutRecipient.addAddress(it)
            }

            meta.recipient.cc.forEach {
                tagLayoutCc.addAddress(it)
            }

            // The Cc and Bcc rows open together when either list has contacts.
            if (meta.recipient.cc.isNotEmpty()) {
                rlCc.visibility = View.VISIBLE
                rlBcc.visibility = View.VISIBLE
            }

            meta.recipient.bcc.forEach {
                tagLayoutBcc.addAddress(it)
            }

            if (meta.recipient.bcc.isNotEmpty() && rlCc.visibility == View.GONE) {
                rlCc.visibility = View.VISIBLE
                rlBcc.visibility = View.VISIBLE
            }

            etSubject.setText(meta.subject)
            VerifyMobileListener.getInstance()
            val flag = this@MessageComposeActivity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            val isNight = (flag == Configuration.UI_MODE_NIGHT_YES)
            val hasAIAssistant = isFmAccount
            val content = draft.body ?: ""

            // Builds the page from the draft template, replacing its content marker with an AI
            // block followed by the body. A link of 1 picks the reply block and any other value
            // the assistant block. FMAccount senders get the block unhidden by replacing every
            // display: none with display: block. Night mode swaps the day stylesheet name, and a
            // failure reading the assets loads an empty page.
            val html = try {
                val template = MailApp.getInstance().assets.open("webbase/template_draft_mail.html")
                    .readText(StandardCharsets.UTF_8)
                val templateAI = if (meta.link == 1) {
                    MailApp.getInstance().assets.open("webbase/template_ai_reply_mail.html")
                        .readText(StandardCharsets.UTF_8)
                } else {
                    MailApp.getInstance().assets.open("webbase/template_ai_assistant.html")
                        .readText(StandardCharsets.UTF_8)
                }
                template
                    .replace(
                        "<!--CON-TEN-T-->", (if (hasAIAssistant) {
                            templateAI.replace("display: none", "display: block")
                        } else {
                            templateAI
                        }) + content
                    ).let {
                        if (isNight) {
                            it.replace(
                                "template_draft_mail_day.css",
                                "template_draft_mail_night.css"
                            )
                        } else {
                            it
                        }
                    }
            } catch (e: Exception) {
                ""
            }
            // The base URL resolves the template's relative paths against the webbase asset
            // folder.
            webView!!.loadDataWithBaseURL(
                "file:///android_asset/webbase/",
                html, "text/html", "UTF-8", null
            )

            // Replies get their body focused when the page finishes loading. New mails and
            // forwards clear the To input and click the To layout after 300 ms.
            when(intent.getStringExtra("action")) {
                    "actionReplyAll", "actionReply" ->
                        actionHandled = true
                    "actionWriteNewMail", "actionForward" ->
                        tagLayoutRecipient.run {
                        editText.text?.clear()
                        postDelayed({
                            performClick()
                        },300L)
                        }
                }
            // Existing attachments start their file copies only after the views are filled, and
            // the suggestion adapter is attached last.
            addDraftAttachments(draft.attachments)
            updateSendButtons()
            addressSuggestionView.adapter = addressSuggestionAdapter
        }

        lifecycleScope.launchWhenCreated {
            // Every emission of the attachment flow goes to the collector first. Then attachments
            // whose copy is still waiting start copying, and the send buttons are refreshed.
            val attachmentListCollector = AttachmentListCollector(this@MessageComposeActivity)
            messageComposeViewModel.draftAttItemFlow(draftUuid).collect { attachments ->
                attachmentListCollector.emit(attachments)
                // Attachments whose file is still to be copied from their source start copying.
                addDraftAttachments(attachments.map { it.draftAtt }.filter { (it as? SMDraftAttachment)?.copyState == TaskState.WAITING })
                updateSendButtons()
            }
        }
    }


    private val mToolBar: View by lazy { findViewById<View>(R.id.cl_compose_toolbar)!! }
    /**
     * Removes the same listener instances that onAfterResume adds, so they never stack across
     * resumes.
     */
    override fun onAfterPause() {
        webView?.viewTreeObserver?.removeOnGlobalLayoutListener(activityHelper)
        addressSuggestionView.removeOnScrollListener(addressSuggestionScrollListener)
    }

    /**
     * Exposed to the page as window.android. The WebView calls these methods on its own background
     * thread, so each one only posts a (code, payload) pair with postValue. The observer in
     * processLogic then does the work on the main thread, comparing against these instance codes.
     */
    class AndroidJsInterface(val events: MutableLiveData<Pair<Int, Any?>>) {
        val caretCode: Int = 1
        val signatureAddCode: Int = 2
        val signatureChangeCode: Int = 3
        val deleteImgCode: Int = 4
        val aiAssistantCode: Int = 5
        val aiThanksCode: Int = 6
        val aiDeclineCode: Int = 7
        val documentContentCode: Int = 8
        val selectedTextCode: Int = 9

        @SuppressLint("JavascriptInterface")
        @Suppress("UNUSED")
        @JavascriptInterface
        fun onCaretGet(caretX: Float, caretY: Float) {
            // In the caret handler, the first float is used as the caret position and the second
            // as the page height.
            events.postValue(caretCode to (caretX to caretY))
        }

        @SuppressLint("JavascriptInterface")
        @Suppress("UNUSED")
        @JavascriptInterface
        fun onWriteMailSignatureAddHandle() {
            // The timestamp payload is not read; only the code is used.
            events.postValue(signatureAddCode to System.currentTimeMillis())
        }

        @SuppressLint("JavascriptInterface")
        @Suppress("UNUSED")
        @JavascriptInterface
        fun onWriteMailSignatureChangeHandle() {
            events.postValue(signatureChangeCode to null)
        }

        @SuppressLint("JavascriptInterface")
        @Suppress("UNUSED")
        @JavascriptInterface
        fun deleteInlineImg(src: String?) {
            // A null src is dropped without posting.
            src ?: return
            events.postValue(deleteImgCode to src)
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        fun aiAssistant() {
            events.postValue(aiAssistantCode to null)
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        fun aiThanks(text: String?) {
            events.postValue(aiThanksCode to text)
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        fun aiDecline(text: String?) {
            events.postValue(aiDeclineCode to text)
        }

        @SuppressLint("JavascriptInterface")
        @JavascriptInterface
        fun onDocumentContentGot(content: String, history: String) {
            // Delivered as a two-element list in (content, history) order, which is the order the
            // observer unpacks.
            events.postValue(documentContentCode to listOf(content, history))
        }

        @SuppressLint("JavascriptInterface")
        @Suppress("UNUSED")
        @JavascriptInterface
        fun getSelectedText(selectText: String) {
            events.postValue(selectedTextCode to selectText)
        }
    }

    /**
     * Adds the layout and scroll listeners on each resume; onAfterPause removes the same
     * instances.
     */
    final override fun onAfterResume() {
        webView?.viewTreeObserver?.addOnGlobalLayoutListener(activityHelper)
        addressSuggestionView.addOnScrollListener(addressSuggestionScrollListener)
    }

    override fun hideKeyboard() {
        windowInsetsController.hide(WindowInsetsCompat.Type.ime())
    }

    inner class MyWebClient : WebViewClient() {

        /**
         * Runs only while the activity is alive. It starts ChangeImgSrcAction, focuses the body
         * for replies, and tells the page whether the sender qualifies, with that check running on
         * the IO dispatcher.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            view ?: return
            val activity = this@MessageComposeActivity
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }

            activity.lifecycleScope.launchWhenCreated {
                ChangeImgSrcAction(activity)()
            }

            if (actionHandled) {
                view.requestFocus()
                view.loadUrl("javascript:document.getElementById('container').focus();")
            }

            val from = activity.tvFrom.text.toString()
            activity.lifecycleScope.launch {
                val isSinaMail = withContext(Dispatchers.IO) { isSinaMail(from) }
                val js = "updateIsSinaMail($isSinaMail)"
                view.evaluateJavascript(js, null)
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        /**
         * Any TLS error cancels the load, and the user is given no way to proceed.
         */
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            handler?.cancel()
        }

        /**
         * On API 26 and up, a renderer that crashed finishes the screen. A renderer ended by the
         * system without crashing leaves the screen open.
         */
        override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (detail?.didCrash() == true) {
                    val activity: Activity = this@MessageComposeActivity
                    if (activity.isFinishing || activity.isDestroyed) return true
                    activity.runOnUiThread(Runnable {
                        activity.finish()
                    })
                }
            }
            // 若 返回 'false',发生崩溃时, app 会崩溃!!!!
            return true
        }

        /**
         * Runs on a WebView background thread for each resource request. Assets come from
         * assetLoader. cid: URLs are matched to a draft attachment by content id or uuid and
         * served from disk, rotated by EXIF orientation. Any other URL returns null, so the
         * WebView loads it itself.
         */
        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            val url: Uri = request?.url ?: return super.shouldInterceptRequest(view, request)
            var ret: WebResourceResponse? = null
            val activity = this@MessageComposeActivity
            ret = activity.assetLoader.shouldInterceptRequest(url)
            if (ret != null) {
                return ret
            }

            val urlString = url.toString()
            if (urlString.startsWith("cid:")) {
                // 剔除掉 cid:，只保留 contentId
                val contentId = urlString.substringAfter("cid:", urlString)
                val attachments = activity.draftAttachments
                if (attachments.isNotEmpty()) {
                    // The first attachment that both matches and has a file on disk is served;
                    // later ones are not examined.
                    for (att in attachments) {
                        if (att.contentId != contentId && att.uuid != contentId) {
                            continue
                        }
                        val attFile = File(att.file.absolutePath)
                        if (!attFile.isFile || !attFile.exists()) {
                            continue
                        }
                        val fileAbsPath = attFile.absolutePath
                        var file = File(fileAbsPath)
                        val composeWriteTempFile = File(file.parentFile, file.name + ".composeWriteTemp")
                        // 按 exif 方向旋转后的图片缓存为 '.composeWriteTemp'，已存在时直接使用
                        run rotate@{
                            // The rotated copy is written and flushed under .composeTemp, then
                            // renamed to the cached name. A .composeTemp left over from an earlier
                            // attempt is deleted first.
                            if (!composeWriteTempFile.exists()) {
                                var fout: FileOutputStream? = null
                                try {
                                    val exif = ExifInterface(fileAbsPath)
                                    val orientationDegreen = exif.getAttributeInt(
                                        ExifInterface.TAG_ORIENTATION,
                                        ExifInterface.ORIENTATION_NORMAL
                                    )
                                    // An undefined orientation serves a compressed copy instead,
                                    // and that copy is not cached under the temp name. Normal and
                                    // flipped orientations keep the identity matrix but are still
                                    // re-encoded and cached.
                                    if (orientationDegreen == ExifInterface.ORIENTATION_UNDEFINED) {
                                        file = ComposeImageUtil.getCompressedFile(fileAbsPath)
                                        return@rotate
                                    }
                                    val matrix = Matrix()
                                    when (orientationDegreen) {
                                        ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
                                        ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
                                        ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
                                    }
                                    // A failed decode or any exception leaves file pointing at the
                                    // original image, which is then served unchanged.
                                    var bm = ComposeImageUtil.decodeSampledBitmap(fileAbsPath) ?: return@rotate
                                    bm = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
                                    val composeTempFile = File(file.parentFile, file.name + ".composeTemp")
                                    if (composeTempFile.exists()) {
                                        composeTempFile.delete()
                                    }
                                    fout = FileOutputStream(composeTempFile)
                                    // PNG is lossless, so the quality argument of 90 has no
                                    // effect.
                                    bm.compress(Bitmap.CompressFormat.PNG, 90, fout)
                                    fout.flush()

                                    composeTempFile.renameTo(composeWriteTempFile)
                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                    return@rotate
                                } finally {
                                    try {
                                        fout?.close()
                                    } catch (e: Throwable) {
                                    }
                                }
                            }
                            file = composeWriteTempFile
                        }
                        if (!file.exists()) continue
                        val mimeType = att.mimeType
                        val inputStream = FileInputStream(file)
                        ret = WebResourceResponse(mimeType, Charsets.UTF_8.toString(), inputStream)
                        break
                    }
                }
            }
            return ret
        }

    }

    /**
     * Any tag change in any layout re-evaluates the send buttons.
     */
    override fun onTagAdded(emails: java.util.ArrayList<Contact>, view: AddressTagLayout) {
        updateSendButtons()
    }

    override fun onTagRemoved(emails: java.util.ArrayList<Contact>, view: AddressTagLayout) {
        updateSendButtons()
    }

    /**
     * Cancels the attachment's conversion before removing it from the draft, both in one coroutine
     * started when created.
     */
    override fun onItemDeleted(attItem: AttCardViewHolder.AttCardItem) {
        lifecycleScope.launchWhenCreated {
            messageComposeViewModel.apply {
                cancelAttConvert(attItem.draftAtt)
                removeDraftAttachment(attItem.draftAtt)
            }
        }
    }

    /**
     * Turns each edit of an address input into a search. It refills the suggestion adapter from
     * AddressViewModel, makes the watched row the target for onAddressSelected, and places the
     * list just below the row. An empty result hides the list.
     */
    inner class AddressInputWatcher(private val anchorView: RelativeLayout) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            // A null text searches with an empty string.
            val searchWord: String = text?.toString() ?: ""
            val addresses = addressViewModelLazy.searchAddresses(searchWord)
            val adapter = addressSuggestionAdapter
            if (adapter.addresses.isNotEmpty()) adapter.addresses.clear()
            if (!addresses.isNullOrEmpty())
                adapter.addresses.addAll(addresses)
            adapter.notifyDataSetChanged()
            anchorView.getGlobalVisibleRect(visibleRect)
            val anchorViewTop = visibleRect.top
            mToolBar.getGlobalVisibleRect(visibleRect)
            val toolBarBottom = visibleRect.bottom
            if (addresses.isEmpty()) {
                addressSuggestionView.visibility = View.GONE
            } else {
                // Only the three compose rows set a target; any other anchor would leave the
                // previous target in place.
                when (anchorView.id) {
                    R.id.rl_compose_recipient -> addressTagLayout = tagLayoutRecipient
                    R.id.rl_compose_cc -> addressTagLayout = tagLayoutCc
                    R.id.rl_compose_bcc -> addressTagLayout = tagLayoutBcc
                }

                if (addressSuggestionView.visibility != View.VISIBLE)
                    addressSuggestionView.visibility = View.VISIBLE
                val arr = IntArray(2)
                anchorView.getLocationInWindow(arr)

                // 建议列表显示在 anchorView 正下方，需减去根布局的顶部内边距
                val y0 = arr[1]
                // Example: a row at window y 600 and 120 px tall gives y1 = 720; with a root top
                // padding of 80 the topMargin is 640.
                val y1 = y0 + (anchorView.height)
                val fromLLHeight = getRootPaddingTop()

                addressSuggestionView.layoutParams =
                    (addressSuggestionView.layoutParams as RelativeLayout.LayoutParams).apply {
                        topMargin = (y1 - fromLLHeight)
                    }
            }
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

}
