/*
 * Hosts a web task-centre page for one free-mail account, named by the "email" intent extra, and
 * links the page's JavaScript to native actions. processLogic works on the IO dispatcher to find
 * the account, its token and the task link. It then moves to the main thread, adds the token as a
 * k query parameter, stores the result in url and calls updateData. Calls from the page go to
 * JsInterface, which forwards them to addTaskScore, inviteFriends or the reminder request. onEvent
 * listens on the event bus for sign-in reminder results and passes the status back to the page
 * through window.appSwitchedSignPush; fmAccount is set only after the link loads, and every
 * scoring or reminder path returns early while it is null.
 */
package com.sina.mail.controller.taskcenter

import com.sina.mail.model.dao.GDAccount
import android.widget.FrameLayout
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.sina.lib.common.util.DateUtils
import com.sina.mail.common.utils.DSUtil
import com.sina.mail.controller.compose.MessageComposeActivity
import com.sina.mail.controller.pay.base.BaseWebViewPayActivity
import com.sina.mail.controller.taskcenter.helper.TaskCenterShareHelper
import com.sina.mail.databinding.LayoutWebviewPayBinding
import com.sina.mail.fmcore.ApiException
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.fmcore.FMAccountSetting
import com.sina.mail.free.R
import com.sina.mail.model.dvo.gson.FMSignInReminderModify
import com.sina.mail.model.dvo.gson.FMSignInReminderStatus
import com.sina.mail.core.MailCore
import com.sina.mail.fmcore.FMAuthorizer
import com.sina.mail.model.proxy.AccountProxy
import com.sina.mail.model.proxy.FreeTaskCenterProxy
import com.sina.mail.newcore.compose.MessageComposeViewModel
import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.UMShareAPI
import app.account.AccountManager
import app.event.AddTaskScoreEvent
import `in`.srain.cube.views.ptr.PtrClassicFrameLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar

class TaskCenterWebActivity : BaseWebViewPayActivity() {

    /**
     * Created on first access, so getContainer, getPtrLayout and createContentView all use the
     * same inflated layout.
     */
    private val binding by lazy { LayoutWebviewPayBinding.inflate(layoutInflater) }

    override fun getContainer(): FrameLayout = binding.containerWebViewPay
    override fun getPtrLayout(): PtrClassicFrameLayout = binding.ptrWebViewPay

    private val shareHelper by lazy {
        TaskCenterShareHelper(this)
    }

    /**
     * Stays empty until processLogic builds the link with the token, so getPayUrl returns an empty
     * value before that.
     */
    private var url = ""
    override fun getPayUrl(): String = url

    /**
     * Read from the intent in initViews and used to look up the account, profile, token and task
     * link.
     */
    private var email: String = ""
    var fmAccount: FMAccount? = null // a free account that is same as the `email`

    override fun getAccount(): GDAccount? = null

    override fun createContentView(): View {
        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // after share
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        // The safe call skips this step when the helper has no such handler.
        shareHelper.weiboShareHandler?.doResultIntent(data, shareHelper)
    }

    override fun onBackPressed() {
        // Steps back through the page's own history first and closes the activity only from its
        // first page; the toolbar's navigation button goes through this too.
        if (webView.canGoBack()) webView.goBack() else finish()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        email = intent.getStringExtra("email") ?: ""

        toolbar?.run {
            title = getString(R.string.task_center)
            subtitle = email
            setSupportActionBar(this)
            setNavigationOnClickListener { onBackPressed() }
        }

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        with(webView.settings) {
            // Compatibility mode lets the page load some insecure resources inside a secure page,
            // while local file access stays off.
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            blockNetworkImage = false
            allowFileAccess = false
        }

        // Pull-to-refresh is switched off for this page.
        getPtrLayout().isEnabled = false
    }

    override fun createJsInterface(): BaseWebViewPayActivity.PayJsBridge {
        return JsInterface(this)
    }

    override fun processLogic(savedInstanceState: Bundle?) {
        super.processLogic(savedInstanceState)

        // EventBus throws if a subscriber registers twice, hence the check; onDestroy undoes the
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)

        lifecycleScope.launch(Dispatchers.IO) {
            AccountProxy.getService()
            // The cast gives null when the account is not a free account, and the main-thread
            // block below then loads nothing.
            val fmAccount = AccountProxy.findAccount(email, false) as? FMAccount
            val url: String?
            val token: String
            try {
                // A profile that is not an FMAuthorizer throws an IllegalArgumentException with no
                // message, which the Throwable branch turns into a toast and finish.
                token = (MailCore.getProfileByEmail(email) as? FMAuthorizer ?: throw IllegalArgumentException()).getToken(email)
                // getOrNull gives null when the lookup fails; null and empty links are both
                // handled at the check below.
                url = DSUtil.getSyncNoThrow(application, email, FMAccountSetting.taskLinkKey).getOrNull()
            }catch (e: ApiException){
                withContext(Dispatchers.Main) {
                    // VIP_EXPIRED gets its own string resource. Any other ApiException shows its
                    // own message. Either way the page closes.
                    if (e.code == ApiException.VIP_EXPIRED) {
                        showToast(getString(R.string.SAPI_VIP_EXPIRED))
                    } else {
                        showToast(e.message)
                    }
                    finish()
                }
                // Returning ends the coroutine, so the code below never runs without a token.
                return@launch
            }catch (e: Throwable){
                withContext(Dispatchers.Main) {
                    showToast(e.message)
                    finish()
                }
                return@launch
            }

            withContext(Dispatchers.Main) {
                if (fmAccount != null) {
                    this@TaskCenterWebActivity.fmAccount = fmAccount

                    if (url.isNullOrEmpty()) {
                        showToast(getString(R.string.data_load_fail))
                        onBackPressed()
                    } else {
                        // With token "abc" this gives "k=abc".
                        var tokenParams = "k=%s".format(*arrayOf(token))

                        // set k=***
                        if (url.contains("?")) {
                            // "host/task?a=1" becomes "host/task?a=1&k=abc", while "host/task"
                            // becomes "host/task?k=abc".
                            tokenParams = "$url&$tokenParams"
                        } else {
                            tokenParams = "$url?$tokenParams"
                        }

                        // Stored before updateData so that getPayUrl returns the link with the
                        // token.
                        this@TaskCenterWebActivity.url = tokenParams

                        updateData()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(result: AddTaskScoreEvent) {
        val resultCode = result.eventName
        val success = result.success
        val data = result.data

        when (resultCode) {
            "SIGN_IN_REMINDER_STATUS" -> {
                if (success && data is FMSignInReminderStatus) {
                    val status = data.status
                    // The status value is written as text into the javascript: URL for the page's
                    // handler.
                    webView.loadUrl("javascript:window.appSwitchedSignPush($status)")
                }
            }

            "SIGN_IN_REMINDER_MODIFY" -> {
                if (success && data is FMSignInReminderModify) {
                    val status = data.status

                    if (status) {
                        // Closes the loading view opened by onClubSwitchSignPush and shows a
                        // message for the reminder being on or off.
                        dismissLoading(
                            null,
                            true,
                            "每天会推送消息提醒您来签到。",
                        )
                    } else {
                        dismissLoading(
                            null,
                            true,
                            "关闭提醒。",
                        )
                    }

                    // After a change, the page is sent the new state in the same way as for a
                    // status query.
                    webView.loadUrl("javascript:window.appSwitchedSignPush($status)")
                }
            }

            else -> Unit
        }
    }

    // spec js interface
    class JsInterface(activity: TaskCenterWebActivity) : BaseWebViewPayActivity.PayJsBridge(activity) {

        // the task center page, only while it is still alive
        private val activity: TaskCenterWebActivity?
            get() {
                val current = activityRef.get()
                // Calls from the page that come after the activity starts finishing are dropped,
                // because this gives null then.
                return if (current is TaskCenterWebActivity && !current.isFinishing && !current.isDestroyed) {
                    current
                } else {
                    null
                }
            }

        /**
         * Switches the sign in reminder on or off.
         *
         * @param status js sign in status
         */
        @JavascriptInterface
        fun onClubSwitchSignPush(status: Boolean) {
            // Does nothing before the link has loaded, because fmAccount is still null then.
            val activity = this.activity ?: return
            val account = activity.fmAccount ?: return

            // lifecycleScope starts on the main thread, so the loading UI is shown there. The request
            // is built there too (its task hands back on this looper) and runs on the task executor.
            activity.lifecycleScope.launch {
                activity.showLoading(true, messageResId = R.string.task_loading)

                // The time is the current local clock, for example "08:05:30".
                val strStatus = if (status) "1" else "0"
                val time = DateUtils.formatTime(Calendar.getInstance().timeInMillis, "HH:mm:ss")
                withContext(Dispatchers.Main){
                    // If the account manager has no such account, a new GDAccount with only the
                    // email set is passed instead; addTaskScore and requestSignInReminderStatus do
                    // the same.
                    FreeTaskCenterProxy.modifySignInReminder(AccountManager.getInstance().getAccountByEmail(account.email) ?: GDAccount().apply { email = account.email }, strStatus, time)
                }
            }
        }

        /**
         * Handles the task actions sent by the page.
         */
        @JavascriptInterface
        fun onClubTaskUniteHook(uid: String, name: String, commission: Any?) {
            val activity = this.activity ?: return
                // Unknown action names fall through to the else branch and do nothing.
                when (name) {
                    "use_app" -> {
                        // The score is requested before the draft is made, so it is added even if
                        // draft creation fails later.
                        activity.addTaskScore(uid)

                        MobclickAgent.onEvent(activity, "task_center", "任务中心-写信")
                        //write mail
                        // Draft creation waits until the activity is at least started. It is not
                        // run while the page is in the background.
                        activity.lifecycleScope.launchWhenStarted {
                            // The provider is scoped to the activity, so repeated taps reuse the
                            // same view model.
                            val vm = ViewModelProvider(activity)[MessageComposeViewModel::class.java]
                            val r = vm.createEmptyDraft(activity.fmAccount?.email)
                            if (r.isSuccess) {
                                // getOrThrow cannot throw here because isSuccess was checked just
                                // above.
                                val uuid = r.getOrThrow().meta.uuid
                                Intent(activity, MessageComposeActivity::class.java).let { intent ->
                                    intent.putExtra("draftUuid", uuid)
                                    intent.putExtra("action", "actionWriteNewMail")
                                    activity.startActivityWithLock(intent)
                                    // Zero for both animations makes the compose screen open with
                                    // no transition.
                                    activity.overridePendingTransition(0, 0)
                                }
                            } else {
                                activity.showToast(activity.getString(R.string.draft_create_failed))
                            }
                        }
                    }

                    "turn_on_notification" -> {
                        val notification = NotificationManagerCompat.from(activity)
                        // A score is added only if notifications are already enabled. Otherwise
                        // the app's settings page opens and no score is added on this call.
                        val isChecked = notification.areNotificationsEnabled()

                        if (isChecked) {
                            activity.addTaskScore(uid)
                        } else {
                            //go to setting
                            val intent = Intent()
                            // Opens the system page for this app's details; the package URI picks
                            // the app.
                            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                            intent.data = Uri.fromParts("package", activity.packageName, null)
                            activity.startActivity(intent)
                        }
                    }

                    "login_app" -> {
                        activity.addTaskScore(uid)
                    }

                    "invite" -> {
                        // The invite score is not added here but through the share helper's
                        // callback.
                        activity.inviteFriends(uid)
                    }
                    else -> Unit
            }
        }

    }

    /**
     * Shows the share dialog to invite friends.
     */
    private fun inviteFriends(uid: String) = lifecycleScope.launch {
        // resultCallback is set to addTaskScore with this uid, so the score depends on the helper
        // calling it after a share.
        shareHelper.showShareDialog(
            "用示例邮箱App赚积分，赚够积分兑好礼。邀请亲爱的你来一起玩~快快快~~\n\nhttps://mail.example/?vt=4"
        )

        withContext(Dispatchers.IO){
            // set share call back
            shareHelper.resultCallback = {
                addTaskScore(uid)
            }
        }
    }

    fun addTaskScore(uid: String) {
        // Without a loaded free account, no score request is made.
        val account = fmAccount ?: return
        lifecycleScope.launch {
            withContext(Dispatchers.Main){
                FreeTaskCenterProxy.addTaskScore(AccountManager.getInstance().getAccountByEmail(account.email) ?: GDAccount().apply { email = account.email }, uid)
                // Reloads the page data after the score call.
                updateData()
            }
        }
    }

    fun requestSignInReminderStatus() {
        val account = fmAccount ?: return
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                // The second argument is null. Any result is handled by the
                // SIGN_IN_REMINDER_STATUS branch of onEvent if it is posted under that name.
                FreeTaskCenterProxy.getSignInReminderStatus(AccountManager.getInstance().getAccountByEmail(account.email) ?: GDAccount().apply { email = account.email }, null)
            }
        }
    }

    /**
     * The payment callbacks from the base class have no effect on this page.
     */
    override fun onPayAccountFailure(account: GDAccount?, errMsg: String) {

    }

    override fun onOrderCreated(orderId: String, sid: String, pid: String) {

    }

    override fun onPayAccountSuccess(account: GDAccount?, orderId: String) {

    }

    override fun closeFromWeb() {

    }

    override fun shouldDismissLoading(): Boolean {
        // Returns false for every call to the base class's check.
        return false
    }

    companion object {
        private const val NO_FLAG = 0

        /** The task centre page of the account [email]. */
        fun newIntent(context: Context, email: String): Intent =
            Intent(context, TaskCenterWebActivity::class.java).putExtra("email", email)
    }

}
