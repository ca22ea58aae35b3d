/*
 * Tracks drafts being sent and shows their progress in a floating bar at the bottom of the screen.
 * sendDraft marks a draft as sending, can wait for its attachment files, and sends it on an IO
 * coroutine. It then moves the draft's uuid into the sent or failed set, or, for some errors,
 * clears all state and shows a dialog. Each set change is copied into a StateFlow.
 * showProgressDialog creates the floating window and a collector that turns the three flows into a
 * sending, finished or failed layout, and success and failure layouts get a hide task posted three
 * seconds later.
 */
package com.sina.mail.controller.compose

import android.app.Application
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.sina.lib.common.dialog.BaseAlertDialog
import app.common.dialog.DialogHelper
import com.sina.lib.common.util.EncryptUtil
import com.sina.mail.common.log.SMLog
import app.push.client.Logger
import com.sina.mail.controller.CommonWebViewActivity
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.compose.floatingx.assist.FxDisplayMode
import com.sina.mail.controller.compose.floatingx.assist.FxGravity
import com.sina.mail.controller.compose.floatingx.assist.FxScopeType
import com.sina.mail.controller.compose.unfreeze.SendUnfreezeActivity
import com.sina.mail.core.CloudAttachment
import com.sina.mail.core.DraftAttachment
import com.sina.mail.core.LocalDraft
import com.sina.mail.core.LocalAttachment
import com.sina.mail.core.MailCore
import com.sina.mail.core.NetworkException
import com.sina.mail.core.SimpleMsgException
import com.sina.mail.fmcore.ApiException
import com.sina.mail.free.R
import com.sina.mail.model.SecurityTokenHelper
import com.sina.mail.model.proxy.AccountProxy
import com.sina.mail.model.proxy.AdPersonalizationConfig
import com.sina.mail.newcore.GlobalErrorHandler
import com.sina.mail.newcore.compose.SMLocalDraftAttFileHandler
import tracker.ActivityTracker
import floating.FloatingManager
import floatinghelper.FloatingConfig
import html.HtmlParser
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Collections
import kotlin.math.abs

object ComposeProgressExt {

    /**
     * Key into FloatingManager.controls, so every lookup here finds the single window that
     * showProgressDialog registers.
     */
    private const val ComposeProgressTag = "ComposeProgressTag"

    interface VisibilityListener {
        fun onVisibilityChanged(isVisible: Boolean)
    }

    interface ActionListener {
        fun onAction()
    }

    /**
     * Holds one listener at a time; it gets true just before the floating window is shown and
     * false from dismissProgress.
     */
    var progressListener: VisibilityListener? = null
    var finishListener: ActionListener? = null

    /**
     * Nothing here cancels this scope, so sends keep running after the activity that started them
     * goes away; UI work switches to Dispatchers.Main inside it.
     */
    private val scope = CoroutineScope(Dispatchers.IO + CoroutineName("ComposeProgressScope"))
    /**
     * Main-looper handler that runs the delayed hide tasks posted by updateProgressState.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private val dialogHelper by lazy { DialogHelper() }
    /**
     * The pending delayed Runnable, kept so the next state change can remove it before an older
     * one fires.
     */
    private var hideTask: DismissTask? = null
    /**
     * The running flow collector; showProgressDialog cancels it before starting a new one, so at
     * most one collector updates the window.
     */
    private var progressJob: Job? = null

    /**
     * Working sets of draft uuids; after each edit an immutable toSet() copy is published to the
     * matching flow, so collectors never hold a set that changes under them.
     */
    private val failedIds = Collections.synchronizedSet(mutableSetOf<String>())
    private val sendingIds = Collections.synchronizedSet(mutableSetOf<String>())
    private val sentIds = Collections.synchronizedSet(mutableSetOf<String>())

    /**
     * The three flows feed the combine in showProgressDialog; StateFlow drops a value equal to the
     * current one, so publishing an unchanged set triggers no redraw.
     */
    private val mutableFailedIds = MutableStateFlow<Set<String>>(emptySet())
    private val failedIdsFlow: StateFlow<Set<String>> = mutableFailedIds.asStateFlow()

    private val mutableSendingIds = MutableStateFlow<Set<String>>(emptySet())
    private val sendingIdsFlow: StateFlow<Set<String>> = mutableSendingIds.asStateFlow()

    private val mutableSentIds = MutableStateFlow<Set<String>>(emptySet())
    private val sentIdsFlow: StateFlow<Set<String>> = mutableSentIds.asStateFlow()



    /**
     * 发送邮件
     */
    private suspend fun send(draft: LocalDraft): Result<Unit> = runCatching {
        // runCatching turns any throwable from the repository into Result.failure, which sendDraft
        // inspects on the main thread.
        MailCore.localDraftRepo().send(draft)
    }.onFailure { error ->
        SMLog.logger.logError(error)
        // The converted error decides which text is stored on the draft; the Chinese fallback is
        // used when the error has no message or is of another type.
        val e = GlobalErrorHandler.convertError(error)
        updateDraftStateText(draft.header.uuid, e, "邮件发送失败")
    }

    /**
     * Empties both the working sets and the flows; with all three flows empty the collector takes
     * none of its branches, so the bar keeps whatever layout it last had.
     */
    fun clearState() {
        sendingIds.clear()
        failedIds.clear()
        sentIds.clear()
        mutableSendingIds.value = emptySet()
        mutableFailedIds.value = emptySet()
        mutableSentIds.value = emptySet()
    }

    fun showProgressDialog(activity: SMBaseActivity) {

        // Registers the window only the first time; later calls reuse it and only restart the
        // collector.
        if (FloatingManager.controls[ComposeProgressTag] == null) {
            val builder = FloatingConfig.Builder()
            builder.tag = ComposeProgressTag
            builder.application = activity.applicationContext as Application
            builder.layoutParams =
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            // 50dp 换算为像素并四舍五入，至少为 1
            val dimension = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                50f,
                activity.resources.displayMetrics
            )
            // Rounds half away from zero: 50dp at density 2.75 gives 137.5, plus 0.5 is 138.0, so
            // 138px; a negative value is shifted by -0.5 instead.
            val px = (if (dimension >= 0f) dimension + 0.5f else dimension - 0.5f).toInt()
            val edgeOffset = builder.edgeOffset
            // A result of 0 becomes 1 and abs keeps the offset positive, so the bar always sits at
            // least 1px from the edge.
            edgeOffset.value = abs((if (px == 0) 1 else px).toFloat())
            builder.showText = true
            builder.text = ""
            builder.displayMode = FxDisplayMode.ClickOnly
            builder.touchable = false
            // The bar is not shown over the compose screen, matched by class name.
            builder.excludedActivities.addAll(
                arrayOf(MessageComposeActivity::class.java).map { it.name }
            )
            builder.gravity = FxGravity.BOTTOM_OR_CENTER

            val config = builder.build()
            // The config receives the builder's values field by field, with the window marked as
            // not installed until FloatingManager.add takes it.
            config.updateEnabled(false)
            config.layoutId = 0
            config.gravity = builder.gravity
            config.layoutParams = builder.layoutParams
            config.displayMode = builder.displayMode
            config.edgeOffset = edgeOffset
            config.animator = builder.animator
            config.touchable = builder.touchable
            config.adsorbEdge = builder.adsorbEdge
            config.installed = false
            config.showText = builder.showText
            config.text = builder.text
            config.edgeEnabled = builder.edgeEnabled
            config.updateEnabled(false)
            if (config.showText && config.text.isEmpty()) {
                config.text = config.defaultText
            }
            // Any scope type other than SYSTEM gets the app scope.
            if (builder.scopeType == FxScopeType.SYSTEM) {
                config.initScope("system")
            } else {
                config.initScope("app")
            }
            FloatingManager.add(config)
        }

        // Each call replaces the previous collector with a new one on the main thread.
        progressJob?.cancel()
        // Collects on Main so updateProgressState can touch views; combine emits once at start,
        // because StateFlows always hold a value, and again whenever any of the three changes.
        progressJob = scope.launch(Dispatchers.Main) {
            combine(
                failedIdsFlow,
                sendingIdsFlow,
                sentIdsFlow
            ) { failIds, sendingIds, sentIds ->
                Triple(failIds, sendingIds, sentIds)
            }.collect { (failIds, sendingIds, sentIds) ->
                // 状态：1 发送成功，2 发送中，3 发送失败
                if (failIds.isNotEmpty()) {
                    updateProgressState(activity, true, 3)
                } else if (sendingIds.isNotEmpty()) {
                    updateProgressState(activity, false, 2)
                } else if (sentIds.isNotEmpty()) {
                    updateProgressState(activity, true, 1)
                }
            }
        }

    }

    /**
     * 发送草稿
     */
    fun sendDraft(
        draftUuid: String,
        needCopyAtt: Boolean? = false,
    ) {
        // Returns at once; all work runs on the IO scope.
        scope.launch {

            // An unknown uuid ends the coroutine with no state change and nothing shown.
            val draft = MailCore.localDraftRepo().getDraft(draftUuid) ?: return@launch

            AccountProxy.getInstance()
            AccountProxy.reset()

            // 计算邮件正文大于1w字时→埋点
            var att = needCopyAtt ?: false
            val html = draft.body
            val activity = ActivityTracker.currentActivity()
            // The length event is sent only while a live SMBaseActivity is current, and any
            // throwable from parsing is swallowed so the send still goes ahead.
            if (activity is SMBaseActivity && !activity.isFinishing && !activity.isDestroyed) {
                try {
                    val gbk =
                        HtmlParser.parse(html).W("writemail-body")
                            ?.k0() ?: ""
                    val length = gbk.length
                    // Strictly greater: text of exactly 10000 characters sends no event.
                    if (length > 10000) {
                        MobclickAgent.onEvent(
                            activity,
                            "writemail_mailcontent_over_1w",
                            "发信_邮件正文_大于_1万字"
                        )
                    }
                } catch (e: Throwable) {
                    // 埋点失败时忽略
                }
            }

            if (!att) {
                // Set edits run on Main, the same thread as the result handling below, so they
                // don't interleave with it.
                withContext(Dispatchers.Main) {
                    val id = draft.header.uuid
                    if (!sendingIds.contains(id)) {
                        sendingIds.add(id)
                    }
                    mutableSendingIds.value = sendingIds.toSet()
                }
            } else {
                val atts = draft.attachments
                // 1. 标记为发送中
                withContext(Dispatchers.Main) {
                    val id = draft.header.uuid
                    if (!sendingIds.contains(id)) {
                        sendingIds.add(id)
                    }
                    mutableSendingIds.value = sendingIds.toSet()
                }
                if (atts.isNotEmpty()) {

                    // 2. 删除附件的本地文件
                    for (a in atts) {
                        // Each attachment's local file is deleted before the wait loop starts.
                        SMLocalDraftAttFileHandler.deleteLocalFile(a.localPath())
                    }

                    // 3. 轮询等待附件文件就绪，每秒检测一次
                    while (true) {
                        val pending = mutableListOf<DraftAttachment>()
                        for (a in atts) {
                            val file = a.file()
                            if (!file.exists() && (a !is CloudAttachment) && (a !is LocalAttachment)) {
                                pending.add(a)
                            }
                        }

                        if (pending.isEmpty()) {
                            break
                        }
                        delay(1000L)
                    }
                }
            }

            // 2. 发送到服务端
            scope.launch {
                val result = send(draft)
                withContext(Dispatchers.Main) {
                    if (result.isSuccess.not()) {
                        // A failed Result always carries its exception.
                        val error = result.exceptionOrNull()!!
                        val id = draft.header.uuid
                        // If the uuid is no longer in the sending set, for example because
                        // clearState ran in between, all state is wiped and nothing is shown.
                        if (!sendingIds.contains(id)) {
                            clearState()
                            return@withContext
                        }
                        val e = GlobalErrorHandler.convertError(error)
                        val isApiEx = error is ApiException
                        // ApiException，或非联网失败的 SimpleMsgException：结束进度并提示
                        if (isApiEx || (error is SimpleMsgException && e !is NetworkException)) {
                            dismissProgress()
                            clearState()

                            val activity = ActivityTracker.currentActivity()
                            // Progress is already hidden and state cleared, so without a live
                            // SMBaseActivity the failure simply ends with no dialog.
                            if (activity !is SMBaseActivity || activity.isFinishing || activity.isDestroyed) {
                                return@withContext
                            }
                            val header = draft.header
                            // 发件人账户状态异常
                            if (isApiEx && (error as ApiException).code == 11547) {
                                val text = activity.getString(R.string.account_security_risk);
                                val account = header.accountEmail;
                                val activity =
                                    ActivityTracker.currentActivity() as? SMBaseActivity?
                                if (activity != null) {
                                    val builder = BaseAlertDialog.AlertDialogBuilder()
                                    builder.titleRes = R.string.send_fail
                                    builder.message = text
                                    builder.confirmText =
                                        activity.getString(R.string.settings_bind_mobile)
                                    builder.onConfirm = {
                                        scope.launch {
                                            // runCatching covers the token fetch, the encryption
                                            // and the activity launch; any failure shows its
                                            // message on whatever activity is current then.
                                            runCatching {
                                                val token =
                                                    SecurityTokenHelper.fetchToken(
                                                        account
                                                    )
                                                val url =
                                                    String.format(
                                                        "https://security.example/mobile/index?entry=freemail&token=%s",
                                                        EncryptUtil.encrypt(
                                                            EncryptUtil.loadPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCwUiNEhSE1xG+hlQn+JNUSSpu4q/aIkdFPu9RtIFXZUAT+YFZxzDqNlh6bNg/LBA/KlLay8SNv0ce04oxqLSky9IW7F7aHiECDDdOPCNeDio6a3fzrbsw0aw4EQoIocmPhzYsoEzMuJQEi/c6fRirif3jcQf96BdyBdAGcywAKAwIDAQAB"),
                                                            token
                                                        )
                                                    )
                                                // The current activity is looked up again because
                                                // the user may have moved on while the token was
                                                // fetched.
                                                val activity =
                                                    ActivityTracker.currentActivity() as? SMBaseActivity?
                                                    ?: return@launch
                                                if (activity.isFinishing || activity.isDestroyed) return@launch
                                                val intent =
                                                    CommonWebViewActivity.createIntent(
                                                        activity,
                                                        activity
                                                            .getString(R.string.settings_bind_mobile),
                                                        url,
                                                        "NO_AUTH",
                                                        false
                                                    )
                                                activity.launchActivity(intent, null)
                                            }.onFailure {
                                                val activity =
                                                    ActivityTracker.currentActivity() as? SMBaseActivity?
                                                    ?: return@launch
                                                if (activity.isFinishing || activity.isDestroyed) return@launch
                                                activity.showMessage(it.message)
                                            }
                                        }
                                    }
                                    builder.cancelRes = R.string.not_now
                                    builder.cancelable = false
                                    // Checked again at show time, because this nested activity
                                    // variable is a fresh lookup.
                                    if (activity.isFinishing.not() && activity.isDestroyed.not()) {
                                        dialogHelper.get(BaseAlertDialog.AlertDialogType::class.java)
                                            .show(activity, builder)
                                    }
                                }
                                return@withContext
                            }

                            // 发件人账户没激活
                            if (isApiEx && (error as ApiException).code == 11576) {
                                val text =
                                    activity.getString(R.string.send_mail_fail_no_activated)
                                showSendErrorDialog(text)
                                return@withContext
                            }

                            // 外发受限
                            if (isApiEx && (error as ApiException).code == 11551) {
                                val text =
                                    error.message ?: "已被暂时限制外发邮件"
                                val account = header.accountEmail;
                                val activity =
                                    ActivityTracker.currentActivity() as? SMBaseActivity?
                                if (activity != null) {
                                    val builder = BaseAlertDialog.AlertDialogBuilder()
                                    builder.titleRes = R.string.send_fail
                                    builder.message = text
                                    builder.confirmText = "解除外发冻结"
                                    builder.onConfirm = {
                                        val intent =
                                            Intent(activity, SendUnfreezeActivity::class.java)
                                        intent.putExtra("email", account)
                                        activity.launchActivity(intent, null)
                                    }
                                    builder.cancelRes = com.meishu.sdk.R.string.close
                                    builder.cancelable = false
                                    dialogHelper.get(BaseAlertDialog.AlertDialogType::class.java)
                                        .show(activity, builder)
                                }
                                return@withContext
                            }

                            AdPersonalizationConfig.getInstance()
                            AdPersonalizationConfig.recordDialogTime(
                                "dialog_timestamp",
                                "vipExpiredDialog",
                                0L
                            )

                            // 账户弹窗 或 默认弹窗
                            val handle = GlobalErrorHandler.handleAccountError(
                                header.accountEmail,
                                error
                            )
                            if (handle.not()) {
                                val text =
                                    Logger.messageOrDefault(
                                        error.message,
                                        activity.getString(R.string.unkown_error)
                                    )
                                showSendErrorDialog(text)
                            }
                        } else {
                            // 标记为发送失败
                            if (!failedIds.contains(id)) {
                                failedIds.add(id)
                            }
                            sendingIds.remove(id)
                            mutableSendingIds.value = sendingIds.toSet()
                            mutableFailedIds.value = failedIds.toSet()
                        }
                    } else {
                        // Success for a uuid found in neither set clears all state instead of
                        // marking it sent.
                        val uuid = draft.header.uuid
                        if (!sendingIds.contains(uuid) && !failedIds.contains(uuid)) {
                            clearState()
                            return@withContext
                        }

                        // 1. 移除发送中状态
                        sendingIds.remove(uuid)
                        mutableSendingIds.value = sendingIds.toSet()

                        // 2. 移除失败状态
                        failedIds.remove(uuid)
                        mutableFailedIds.value = failedIds.toSet()

                        // 3. 加入成功状态
                        if (!sentIds.contains(uuid)) {
                            sentIds.add(uuid)
                        }
                        mutableSentIds.value = sentIds.toSet()
                    }
                }
            }
        }
    }

    /**
     * Hides the window without touching the id sets, so callers pair it with clearState.
     */
    private fun dismissProgress() {
        progressListener?.onVisibilityChanged(false)
        FloatingManager.controls[ComposeProgressTag]?.hide()
    }

    private fun updateProgressState(activity: SMBaseActivity, autoHide: Boolean, state: Int) {

        // Removes any pending hide first, so an older hide can't close a layout that was just
        // shown.
        hideTask?.let {
            handler.removeCallbacks(it)
        }
        hideTask = null

        // 状态：1 发送成功，2 发送中，3 发送失败
        run showWindow@{
            // States: 1 finished, 2 sending, 3 failed; any other value changes no layout but still
            // reaches the show step.
            when (state) {
                2 -> {
                    FloatingManager.controls[ComposeProgressTag]
                        ?.updateView(R.layout.alert_compose_progress_sending_layout)
                }

                1 -> {
                    FloatingManager.controls[ComposeProgressTag]
                        ?.updateView(R.layout.alert_compose_progress_finish_layout)
                }

                3 -> {
                    val control =
                        FloatingManager.controls[ComposeProgressTag] ?: return@showWindow
                    control.updateView(R.layout.alert_compose_progress_fail_layout)
                    val view = control.getView() ?: return@showWindow
                    // The fail layout is rebuilt on each call, so the click listener is set again
                    // every time.
                    view.findViewById<AppCompatTextView>(R.id.btnFail)?.let {
                        val listener = FailClickListener()
                        it.setOnClickListener(listener)
                    }
                }
            }

            // Shows the window and tells the listener only when it isn't already visible, so
            // repeated updates don't call the listener again.
            if (FloatingManager.controls[ComposeProgressTag]?.isShow() != true) {
                progressListener?.onVisibilityChanged(true)
                FloatingManager.controls[ComposeProgressTag]?.show()
            }
        }

        if (!autoHide) {
            return
        }

        // Example: a failure at t=0 posts a hide for 3000ms; another emission at 1000ms removes it
        // and, if auto-hiding, posts one for 4000ms.
        val task = DismissTask(state)
        handler.postDelayed(task, 3000L)
        hideTask = task
    }

    private fun showSendErrorDialog(message: String) {
        // Returns without a dialog when the current activity isn't an SMBaseActivity or is
        // finishing or destroyed.
        val activity =
            ActivityTracker.currentActivity() as? SMBaseActivity ?: return
        val builder = BaseAlertDialog.AlertDialogBuilder()
        builder.titleRes = R.string.send_fail
        builder.message = message
        builder.confirmRes = R.string.got_it
        builder.cancelable = false

        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        dialogHelper.get(BaseAlertDialog.AlertDialogType::class.java).show(activity, builder)
    }

    /**
     * Stores an error text on the draft based on the error type; runCatching keeps a failure
     * inside setErrorState from reaching the caller, and send ignores the returned Result.
     */
    private suspend fun updateDraftStateText(
        draftId: String,
        error: Throwable?,
        defaultText: String,
    ): Result<Unit> {
        return runCatching {
            // when takes the first matching branch, so the order of these type checks decides
            // which text is stored.
            when (error) {
                is SimpleMsgException -> {
                    // 设置错误信息
                    MailCore.localDraftRepo().setErrorState(draftId, error.message ?: defaultText)
                }

                is ApiException -> {
                    // 设置错误信息
                    MailCore.localDraftRepo().setErrorState(draftId, error.message ?: defaultText)
                }

                is NetworkException -> {
                    // Network errors always get this fixed text and ignore defaultText.
                    val text = "网络连接失败，请稍后再试"
                    // 设置错误信息
                    MailCore.localDraftRepo().setErrorState(draftId, text)
                }

                else -> {
                    MailCore.localDraftRepo().setErrorState(draftId, defaultText)
                }
            }
        }
    }

}
