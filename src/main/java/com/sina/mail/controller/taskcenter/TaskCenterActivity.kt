/*
 * Shows a points task center for one mail account. It resolves the account from the launch extras,
 * then asks FreeTaskCenterProxy for task info, recommended goods and sign-in reminder status.
 * Those replies come back as AddTaskScoreEvent posts on EventBus, which onEvent handles on the
 * main thread to build the daily and novice task lists, the goods grid and the header bindings.
 * Taps on task buttons go through handleOperateClickEvent, which either claims score directly or
 * opens another screen; later score events patch the matching list item and add to taskInfo.score
 * through updateScore. The lateinit account and taskInfo fields must be set before any handler
 * that reads them runs.
 */
package com.sina.mail.controller.taskcenter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.core.app.NotificationManagerCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.sina.lib.common.util.SMLogger
import com.sina.mail.MailApp
import com.sina.mail.free.R
import com.sina.mail.adapter.TaskCenterAdapter
import com.sina.mail.adapter.TaskCenterRecommendGoodsAdapter
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.ad.RewardVideoAdActivity
import com.sina.mail.controller.compose.MessageComposeActivity
import com.sina.mail.controller.taskcenter.helper.TaskCenterShareHelper
import com.sina.mail.core.MailCore
import com.sina.mail.databinding.ActivityTaskCenterBinding
import com.sina.mail.model.asyncTransaction.http.TaskCenterRecommendGoodsInfoAt
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.gson.FMAddSignInScore
import com.sina.mail.model.dvo.gson.FMAddTaskScore
import com.sina.mail.model.dvo.gson.FMCouponResult
import com.sina.mail.model.dvo.gson.FMRecommendGoods
import com.sina.mail.model.dvo.gson.FMSignInReminderModify
import com.sina.mail.model.dvo.gson.FMSignInReminderStatus
import com.sina.mail.model.dvo.gson.FMTaskInfo
import com.sina.mail.model.proxy.FreeTaskCenterProxy
import com.sina.mail.newcore.compose.MessageComposeViewModel
import com.umeng.analytics.MobclickAgent
import com.umeng.socialize.UMShareAPI
import app.account.AccountManager
import app.event.AddTaskScoreEvent
import app.event.StringPair
import app.task.TaskKey
import app.taskcenter.ui.TaskCenterCalendarConsumer
import app.taskcenter.ui.TaskCenterCalendarOpenConsumer
import app.taskcenter.ui.TaskCenterGoodsExchangeConsumer
import app.taskcenter.ui.TaskCenterItemConsumer
import app.taskcenter.ui.TaskCenterItemOpenConsumer
import app.taskcenter.ui.TaskCenterOpenClubConsumer
import app.taskcenter.ui.TaskCenterReloadClickListener
import app.taskcenter.ui.TaskCenterSignInConsumer
import app.taskcenter.ui.TaskCenterVipCheckConsumer
import app.taskcenter.ui.TaskSwitchListener
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TaskCenterActivity : SMBaseActivity() {

    companion object {

        /**
         * Builds the launch intent. The defaults -1 and "" are the values processLogic treats as
         * no id and no email, so a caller that passes neither sends the screen into its
         * load-failure path.
         */
        fun createIntent(context: Context, accountId: Long = -1, email: String = ""): Intent {
            return Intent(context, TaskCenterActivity::class.java).apply {
                putExtra("account_id", accountId)
                putExtra("email", email)
            }
        }
    }

    /**
     * Set in bindViews; processLogic and every event branch write bindings through it.
     */
    lateinit var dataBinding: ActivityTaskCenterBinding
    /**
     * Assigned on the main thread once the account lookup in processLogic finds an account.
     * requestTaskData, handleOperateClickEvent and onUiEvent read it and throw if they run before
     * that.
     */
    lateinit var account: GDAccount
    /**
     * Assigned only by a successful SIGN_TASK_INFO event. updateScore and the sign-score branch
     * change its score and isSign, so they must not run before the first task info arrives.
     */
    lateinit var taskInfo: FMTaskInfo

    /**
     * Created on first use, either when task "107" opens the share dialog or when onActivityResult
     * forwards a result to it.
     */
    val shareHelper by lazy { TaskCenterShareHelper(this@TaskCenterActivity) }
    /**
     * Glide options for the header image: center crop then circle crop, with the task center
     * header drawable shown when loading fails.
     */
    val headerImgOptions by lazy {
        RequestOptions().centerCrop().circleCrop().error(R.drawable.ic_task_center_header)
    }

    /**
     * Both adapters are created with the activity and reused. Each SIGN_TASK_INFO replaces their
     * lists with setList, and the score branches find items in them by buttonAction.
     */
    val dailyAdapter = TaskCenterAdapter(TaskCenterItemConsumer(this))
    val noviceAdapter = TaskCenterAdapter(TaskCenterItemOpenConsumer(this))
    /**
     * Main-looper handler; onDestroy clears all its pending callbacks and messages.
     */
    val handler = Handler(Looper.getMainLooper())

    /**
     * Click consumers built once and attached to the data-binding variables in processLogic.
     */
    val onTaskClick = TaskCenterSignInConsumer(this)
    val onAddTaskClick = TaskCenterCalendarOpenConsumer(this)
    val onReceiveClick = TaskCenterCalendarConsumer(this)
    val onRecommendClick = TaskCenterVipCheckConsumer(this)
    val onRemindClick = TaskCenterOpenClubConsumer(this)

    override fun bindViews(bundle: Bundle?) {
        super.bindViews(bundle)
        // Inflates the layout through data binding; everything in processLogic and onEvent relies
        // on this field being set.
        dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_task_center)

    }

    override fun processLogic(bundle: Bundle?) {

        // EventBus throws when the same subscriber registers twice, so the check keeps a repeated
        // call from failing; onDestroy unregisters behind the same check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this@TaskCenterActivity)
        }
        val accountId = intent.getLongExtra("account_id", -1)
        val email = intent.getStringExtra("email") ?: ""

        // Cancelable loading dialog. It is closed through setProgressResultDefault, either below
        // when no account is found or in the SIGN_TASK_INFO branch of onEvent.
        showProgressDialogDefault(cancelable = true, messageResId = R.string.task_loading)
        lifecycleScope.launch(Dispatchers.IO) {
            // Lookup order: a real account id wins. Otherwise the email is looked up in
            // AccountManager and, failing that, in MailCore's account repo, where a found account
            // becomes a new GDAccount holding only the email and pkey -1. With neither id nor
            // email, account is null.
            val account = if (accountId != -1L) {
                AccountManager.getInstance().getAccountDao().load(accountId)
            } else if (email.isNotEmpty()) {
                AccountManager.getInstance().getAccountByEmail(email)
                    ?: MailCore.accountRepo.findAccount(email)?.let { GDAccount().apply { pkey = -1L; this.email = it.email } }
            } else {
                null
            }
            // processLogic runs on the main thread, so this block can only run after processLogic
            // returns; by then the bindings and toolbar set below are already in place.
            withContext(Dispatchers.Main) {
                if (account != null) {
                    val tempAccount = account
                    this@TaskCenterActivity.account = tempAccount
                    // Starts the three requests; their results arrive later as events handled in
                    // onEvent.
                    requestTaskData()

                    Calendar.getInstance().let { cal ->
                        val month = cal.get(Calendar.MONTH) + 1
                        val dayOfWeek = cal.get(Calendar.DAY_OF_WEEK)
                        val day = cal.get(Calendar.DAY_OF_MONTH)
                        // Maps the Calendar weekday constant to the one-character label that
                        // follows the "周" prefix; an unexpected value gives an empty label.
                        val weekName = when (dayOfWeek) {
                            Calendar.SUNDAY -> "日"
                            Calendar.MONDAY -> "一"
                            Calendar.TUESDAY -> "二"
                            Calendar.WEDNESDAY -> "三"
                            Calendar.THURSDAY -> "四"
                            Calendar.FRIDAY -> "五"
                            Calendar.SATURDAY -> "六"
                            else -> ""
                        }
                        dataBinding.signDesc = "周$weekName"
                        dataBinding.signDescSecond = "$month.$day"
                    }

                    // Tapping the empty-state view calls the reload listener; the SIGN_TASK_INFO
                    // success branch hides this view.
                    val emptyFrameLayout = findViewById<FrameLayout>(com.sina.mail.R.id.taskCenterEmpty)
                    emptyFrameLayout.setOnClickListener(TaskCenterReloadClickListener(this@TaskCenterActivity))
                    dataBinding.toolbar.subtitle = this@TaskCenterActivity.account.email
                } else {
                    // No account found: the dialog reports failure, then its result callback shows
                    // a toast and leaves the screen with onBackPressed.
                    setProgressResultDefault(
                        success = false,
                        message = getString(R.string.data_load_fail),
                        onResult = {
                            showToast(getString(R.string.data_load_fail))
                            onBackPressed()
                        })
                }
            }
        }

        // Each binding variable receives the consumer assigned here; the layout decides which view
        // each one drives.
        dataBinding.onCouponClick = onTaskClick
        dataBinding.onRemindClick = onAddTaskClick
        dataBinding.onTaskClick = onReceiveClick
        dataBinding.imageConfig = headerImgOptions
        dataBinding.onSignInClick = onRecommendClick
        dataBinding.onShareClick = onRemindClick
        // Reminder switch taps go to TaskSwitchListener; the outcome is handled in the
        // SIGN_IN_REMINDER_MODIFY branch.
        dataBinding.remindSwitch.setOnClickListener(TaskSwitchListener(this@TaskCenterActivity))

        dataBinding.toolbar.title = getString(R.string.task_center)
        setSupportActionBar(dataBinding.toolbar)
        // setSupportActionBar was called just before, so the non-null assertion holds here.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }


    /**
     * Sends three independent requests for the current account and returns nothing. Replies are
     * posted as SIGN_TASK_INFO, TASK_RECOMMEND_GOODS and SIGN_IN_REMINDER_STATUS events and are
     * handled in onEvent in whatever order they finish.
     */
    fun requestTaskData() {
        FreeTaskCenterProxy.getTaskInfo(account)
        // The goods request is a transaction keyed by a TaskKey built from a fixed tag and the
        // account email.
        FreeTaskCenterProxy.execute2(
            TaskCenterRecommendGoodsInfoAt(
                account,
                TaskKey("requestRecommendGoods", account.email),
                FreeTaskCenterProxy
            )
        )
        FreeTaskCenterProxy.getSignInReminderStatus(account, null)
    }


    /**
     * Dispatches a task button tap on bean.buttonAction; any other action does nothing. Some
     * branches claim score at once through addTaskScore, others open a screen, and any score
     * result comes back through onEvent.
     */
    fun handleOperateClickEvent(bean: TaskItemBean) {
        when (bean.buttonAction) {
            "2" -> {
                MobclickAgent.onEvent(this, "task_center", "任务中心-写信")
                // A new draft is created first so that its uuid can be handed to the compose
                // screen.
                val vm = ViewModelProvider(this)[MessageComposeViewModel::class.java]
                lifecycleScope.launch {
                    // If draft creation fails, getOrNull gives null and the tap does nothing.
                    val newDraft = vm.createEmptyDraft(account.email).getOrNull() ?: return@launch
                    val context = MailApp.getInstance2()
                    val composeIntent = Intent(context, MessageComposeActivity::class.java)
                    composeIntent.putExtra("draftUuid", newDraft.meta.uuid)
                    composeIntent.putExtra("action", "actionWriteNewMail")
                    // Opened with request code 0 and with the transition animation turned off.
                    launchActivity(composeIntent, 0)
                    overridePendingTransition(0, 0)
                }
            }

            "-1" -> {
                // A null pkey is sent as -1, the same value given to accounts built from the email
                // fallback.
                val accountId = account.pkey ?: -1L
                // Opens the prize web page with the action code in K_ACTION. onUiEvent refreshes
                // task info when a StringPair keyed by that web activity's simple name reports
                // "-1" or "62".
                val intent = Intent(this, TaskCenterWebViewActivity::class.java)
                intent.putExtra("K_URL", "http://club.mail.example/?vt=4&action=RotatePrize")
                intent.putExtra("K_TITLE", "老虎机赢积分")
                intent.putExtra("K_ACCOUNT_ID", accountId)
                intent.putExtra("account_email", account.email)
                intent.putExtra("K_ACTION", "-1")
                intent.putExtra("K_NEED_GO_BACK", true)
                startActivity(intent)
            }

            "62" -> {
                // Same web flow as "-1", but for the profile page with action "62".
                val accountId = account.pkey ?: -1L
                val intent = Intent(this, TaskCenterWebViewActivity::class.java)
                intent.putExtra("K_URL", "http://club.mail.example/?vt=4&action=PcProfile")
                intent.putExtra("K_TITLE", "编辑个人信息")
                intent.putExtra("K_ACCOUNT_ID", accountId)
                intent.putExtra("account_email", account.email)
                intent.putExtra("K_ACTION", "62")
                intent.putExtra("K_NEED_GO_BACK", true)
                startActivity(intent)
            }

            "82" -> {
                // Claims the one-time login reward at once; when the score event succeeds,
                // markTaskCompleted disables the matching novice item.
                FreeTaskCenterProxy.addTaskScore(account, "82")
            }

            "108" -> {
                // The reward is claimed only when notifications are already enabled. Otherwise the
                // app's system details page opens, and the user must tap again after enabling
                // them.
                val notificationCompat = NotificationManagerCompat.from(this)
                val isNotifyEnable = notificationCompat.areNotificationsEnabled()
                if (isNotifyEnable) {
                    FreeTaskCenterProxy.addTaskScore(account, "108")
                } else {
                    val intent = Intent()
                    intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    intent.data = Uri.fromParts("package", packageName, null)
                    startActivity(intent)
                }
            }

            "107" -> {
                // Shows the share dialog with the invite text; score is added only when the helper
                // later invokes resultCallback.
                shareHelper.showShareDialog(
                    "用示例邮箱App赚积分，赚够积分兑好礼。邀请亲爱的你来一起玩~快快快~~\n\nhttps://mail.example/?vt=4"
                )
                // resultCallback is a single property, so each tap replaces the callback set by
                // the previous one.
                shareHelper.resultCallback = {
                    FreeTaskCenterProxy.addTaskScore(account, "107")
                }
            }

            "106" -> {
                // Opens the coupon screen for this account, passing its id and email.
                val accountId = account.pkey ?: -1L
                val intent = Intent(this, TaskCouponActivity::class.java)
                intent.putExtra("accountId", accountId)
                intent.putExtra("account_email", account.email)
                startActivity(intent)
            }

            "105" -> {
                val email = account.email
                // Opens the rewarded-video screen with request type "addScoreByTaskCenter", the
                // same type the SIGN_ADD_TASK_SCORE branch requires before it updates the list.
                val intent = Intent(this, RewardVideoAdActivity::class.java)
                intent.putExtra("k_email", email)
                intent.putExtra("k_code_id", "YOUR_REWARD_VIDEO_CODE_ID")
                intent.putExtra("k_request_type", "addScoreByTaskCenter")
                startActivity(intent)
            }
        }
    }

    /**
     * Marks the first novice item with this action as fully done and redraws only that row. If
     * nothing matches, indexOfFirst gives -1 and nothing changes; the daily list is never
     * searched.
     */
    fun markTaskCompleted(action: String) {
        val index = noviceAdapter.data.indexOfFirst { it.buttonAction == action }
        if (index >= 0 && index < noviceAdapter.data.size) {
            val bean = noviceAdapter.data[index]
            bean.buttonEnable = false
            bean.achievedTask = bean.totalTask
            noviceAdapter.notifyItemChanged(index)
        }
    }

    // Tasks whose button is disabled are done; refreshes the done counters and adds the gained score.
    fun updateScore(newScore: Int) {
        // For example, with 5 daily items of which 2 are disabled, doneTextA becomes "2/5"; a
        // score of 120 plus newScore 10 shows "130".
        val unFinishedDaily = dailyAdapter.data.filter { !it.buttonEnable }
        val unFinishedNovice = noviceAdapter.data.filter { !it.buttonEnable }
        dataBinding.doneTextA = "${unFinishedDaily.size}/${dailyAdapter.data.size}"
        dataBinding.doneTextB = "${unFinishedNovice.size}/${noviceAdapter.data.size}"
        // taskInfo must already be set by a SIGN_TASK_INFO event, or this line throws.
        taskInfo.score += newScore
        dataBinding.dailyTitle = taskInfo.score.toString()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the result to the share SDK and then to the share helper's handler when that
        // handler is non-null, so share flows can report back.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        shareHelper.weiboShareHandler?.doResultIntent(data, shareHelper)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Removes every pending callback and message on the handler.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Central handler for proxy results, run on the main thread. An event with a null eventName is
     * ignored, and an unknown name matches no branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddTaskScoreEvent) {
        SMLogger.getInstance().logDebug("TaskCenter", "onEvent.success: ${event.success} event.type:${event.eventName}")
        when (event.eventName ?: return) {
            "SIGN_TASK_INFO" -> {
                if (event.success && event.data is FMTaskInfo) {
                    // Closes the loading dialog opened in processLogic.
                    setProgressResultDefault(success = true)
                    val data = event.data
                    this.taskInfo = data
                    dataBinding.taskInfo = data
                    dataBinding.dailyTitle = taskInfo.score.toString()

                    dataBinding.signed = taskInfo.isSign

                    // first throws if no set has exactly this title, so the task info must contain
                    // it. The counter starts from the server's taskNum text, and updateScore
                    // recomputes it later.
                    val set1 = taskInfo.taskSet.first { it.title == "日常任务" }
                    dataBinding.doneTextA = set1.taskNum
                    val list1 = mutableListOf<TaskItemBean>()
                    // Each known action maps to a fixed item, and unknown actions are skipped. The
                    // button stays enabled while maxNum differs from signNum: maxNum 5 with
                    // signNum 2 gives an enabled "105" item whose finished text reads "已获得+50" (5
                    // × 10).
                    set1.tasks.forEach { task ->
                        when (task.action) {
                            "105" -> {
                                list1.add(
                                    TaskItemBean(
                                        R.drawable.ic_task_center_star,
                                        "看视频赚积分",
                                        "积分+10 每日5次",
                                        task.maxNum,
                                        task.signNum,
                                        "立即观看",
                                        "已获得+${task.maxNum * 10}",
                                        task.maxNum != task.signNum,
                                        true,
                                        "105"
                                    )
                                )
                            }

                            "106" -> {
                                list1.add(
                                    TaskItemBean(
                                        R.drawable.ic_task_center_star,
                                        "领优惠券",
                                        "积分+2 每日5次",
                                        task.maxNum,
                                        task.signNum,
                                        "立即领取",
                                        "已获得+${task.maxNum * 2}",
                                        task.maxNum != task.signNum,
                                        true,
                                        "106"
                                    )
                                )
                            }

                            "107" -> {
                                list1.add(
                                    TaskItemBean(
                                        R.drawable.ic_task_center_star,
                                        "邀请好友赚积分",
                                        "积分+2 每日1次",
                                        task.maxNum,
                                        task.signNum,
                                        "去邀请",
                                        "已获得+${task.maxNum * 2}",
                                        task.maxNum != task.signNum,
                                        true,
                                        "107"
                                    )
                                )
                            }

                            "-1" -> {
                                list1.add(
                                    TaskItemBean(
                                        R.drawable.ic_task_center_star,
                                        "老虎机赢积分",
                                        "每天一次免费老虎机，拼手气！",
                                        task.maxNum,
                                        task.signNum,
                                        "拼手气",
                                        "",
                                        task.maxNum != task.signNum,
                                        false,
                                        "-1"
                                    )
                                )
                            }

                            "2" -> {
                                list1.add(
                                    TaskItemBean(
                                        R.drawable.ic_task_center_star,
                                        "发信/读信",
                                        "每天发信读信，积分+2",
                                        task.maxNum,
                                        task.signNum,
                                        "立即操作",
                                        "已获得+${task.maxNum * 2}",
                                        task.maxNum != task.signNum,
                                        true,
                                        "2"
                                    )
                                )
                            }
                        }
                    }
                    dailyAdapter.setList(list1)


                    // Same pattern for the novice set, which must also be present. Its items show
                    // "已领取" as the finished text.
                    val set2 = taskInfo.taskSet.first { it.title == "新手任务" }
                    dataBinding.doneTextB = set2.taskNum
                    val list2 = mutableListOf<TaskItemBean>()
                    set2.tasks.forEach { task ->
                        when (task.action) {
                            "62" -> {
                                list2.add(
                                    TaskItemBean(
                                        R.drawable.ic_task_center_edit,
                                        "编辑个人信息",
                                        "完整填写个人信息，积分+10",
                                        task.maxNum,
                                        task.signNum,
                                        "去编辑",
                                        "已领取",
                                        task.maxNum != task.signNum,
                                        false,
                                        "62"
                                    )
                                )
                            }

                            "82" -> {
                                list2.add(
                                    TaskItemBean(
                                        R.drawable.ic_task_center_mail,
                                        "登录邮箱",
                                        "首次登录AP，积分+50",
                                        task.maxNum,
                                        task.signNum,
                                        "领取",
                                        "已领取",
                                        task.maxNum != task.signNum,
                                        false,
                                        "82"
                                    )
                                )
                            }

                            "108" -> {
                                list2.add(
                                    TaskItemBean(
                                        R.drawable.ic_task_center_notice,
                                        "打开消息推送",
                                        "打开APP消息推送，积分+10",
                                        task.maxNum,
                                        task.signNum,
                                        "领取",
                                        "已领取",
                                        task.maxNum != task.signNum,
                                        false,
                                        "108"
                                    )
                                )
                            }
                        }
                    }
                    noviceAdapter.setList(list2)

                    // Layout managers and adapters are attached again on every successful
                    // task-info event, and then the empty view is hidden.
                    findViewById<RecyclerView>(com.sina.mail.R.id.taskCenterDailyTaskRV)!!.layoutManager = LinearLayoutManager(this)
                    findViewById<RecyclerView>(com.sina.mail.R.id.taskCenterDailyTaskRV)!!.adapter = dailyAdapter

                    findViewById<RecyclerView>(com.sina.mail.R.id.taskCenterNoviceTaskRV)!!.layoutManager = LinearLayoutManager(this)
                    findViewById<RecyclerView>(com.sina.mail.R.id.taskCenterNoviceTaskRV)!!.adapter = noviceAdapter

                    findViewById<FrameLayout>(com.sina.mail.R.id.taskCenterEmpty)!!.visibility = View.GONE

                } else {
                    // On failure the empty view stays visible, so tapping it can reload.
                    setProgressResultDefault(
                        success = false,
                        message = getString(R.string.task_loading_fail)
                    )
                }
            }

            "SIGN_ADD_TASK_SCORE" -> {
                // Only a successful reply typed "addScoreByTaskCenter" with code 200 changes the
                // UI; any other successful reply is dropped without a message.
                if (event.success && event.data is FMAddTaskScore) {
                    val data = event.data
                    if (event.addSignInTaskType == "addScoreByTaskCenter") {
                        SMLogger.getInstance().logDebug("TaskCenter", "updateTaskStatus: ${data.action}")
                        if (data.code == 200) {
                            showToast("已获得+${data.score}积分")
                            when (data.action) {
                                "105" -> {
                                    val findIndex =
                                        dailyAdapter.data.indexOfFirst { it.buttonAction == "105" }
                                    if (findIndex in 0 until dailyAdapter.data.size) {
                                        val bean = dailyAdapter.data[findIndex]
                                        // Each reward counts one more completion. For example,
                                        // achieved 4 of 5 with score 10 becomes 5 of 5, the text
                                        // becomes "已获得+50" and the button is disabled.
                                        bean.achievedTask++
                                        if (bean.achievedTask >= bean.totalTask) {
                                            bean.buttonUnableDesc = "已获得+${bean.achievedTask * data.score}"
                                        }
                                        bean.buttonEnable = bean.achievedTask < bean.totalTask
                                        dailyAdapter.notifyItemChanged(findIndex)
                                    }
                                }

                                "107" -> {
                                    val findIndex =
                                        dailyAdapter.data.indexOfFirst { it.buttonAction == "107" }
                                    if (findIndex in 0 until dailyAdapter.data.size) {
                                        val bean = dailyAdapter.data[findIndex]
                                        // The invite task is forced to completed in one step, and
                                        // its text shows only this reward.
                                        bean.buttonEnable = false
                                        bean.buttonUnableDesc = "已获得+${data.score}"
                                        bean.achievedTask = bean.totalTask
                                        dailyAdapter.notifyItemChanged(findIndex)
                                    }
                                }

                                "82" -> markTaskCompleted("82")
                                "108" -> markTaskCompleted("108")
                            }
                            // Runs for every code-200 reply, even when no item matched, so the
                            // counters and score still update.
                            updateScore(data.score)
                        }
                    }
                } else {
                    // Failure path: the exception message is shown when the data is an Exception,
                    // otherwise a generic network-error toast.
                    if (event.data is Exception) {
                        showToast(event.data.message.toString())
                    } else {
                        showToast("网络异常")
                    }
                }
            }

            "SIGN_RECEIVE_COUPON" -> {
                if (!event.success) return
                if (event.data is FMCouponResult) {
                    val data = event.data
                    // Both code and scoreCode must be 200. Unlike the task-score branch, the score
                    // is added only when a "106" item exists.
                    if (200 == data.code) {
                        if (200 == data.scoreCode) {
                            val findIndex = dailyAdapter.data.indexOfFirst { it.buttonAction == "106" }
                            if (findIndex in 0 until dailyAdapter.data.size) {
                                val bean = dailyAdapter.data[findIndex]
                                // For example, achieved 4 of 5 with score 2 becomes 5 of 5, the
                                // text becomes "已获得+10" and the button is disabled.
                                bean.achievedTask++
                                if (bean.achievedTask >= bean.totalTask) {
                                    bean.buttonUnableDesc = "已获得+${bean.achievedTask * data.score}"
                                }
                                bean.buttonEnable = bean.achievedTask < bean.totalTask
                                dailyAdapter.notifyItemChanged(findIndex)
                                updateScore(data.score)
                            }
                        }
                    }
                }
            }

            "SIGN_ADD_SIGN_SCORE" -> {
                if (!event.success) return
                if (event.data is FMAddSignInScore) {
                    val data = event.data
                    if (data.code == 200) {
                        // Marks today as signed locally and adds signCons to the score; this needs
                        // taskInfo to be set.
                        taskInfo.isSign = true
                        dataBinding.signed = true
                        updateScore(data.signCons)
                    }
                }
            }

            "TASK_RECOMMEND_GOODS" -> {
                if (!event.success) return
                if (event.data is FMRecommendGoods) {
                    val data = event.data
                    // Three-column grid. A new adapter is built on every goods event and replaces
                    // the previous one.
                    findViewById<RecyclerView>(com.sina.mail.R.id.taskCenterRecommendGoodsRV)!!.layoutManager = GridLayoutManager(this, 3)
                    TaskCenterRecommendGoodsAdapter(
                        TaskCenterGoodsExchangeConsumer(this@TaskCenterActivity)
                    ).apply {
                        setList(data.data)
                        findViewById<RecyclerView>(com.sina.mail.R.id.taskCenterRecommendGoodsRV)!!.adapter = this
                    }
                }
            }

            "SIGN_IN_REMINDER_STATUS" -> {
                if (!event.success) return
                if (event.data is FMSignInReminderStatus) {
                    val data = event.data
                    dataBinding.remindOn = data.status
                }
            }

            "SIGN_IN_REMINDER_MODIFY" -> {
                // On success, the message matches the new reminder state. On any failure, the
                // switch binding is reset to off.
                if (event.success && event.data is FMSignInReminderModify) {
                    val data = event.data
                    dataBinding.remindOn = data.status
                    if (data.status) {
                        setProgressResultDefault(success = true, message = "每天会推送消息提醒您来签到。")
                    } else {
                        setProgressResultDefault(success = true, message = "关闭提醒。")
                    }
                } else {
                    dataBinding.remindOn = false
                    setProgressResultDefault(success = false, message = "设置失败")
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUiEvent(event: StringPair) {
        SMLogger.getInstance().logDebug("TaskCenter", "onUiEvent action: ${event.value} event.type:${event.key}")
        // The subject is the class name and the branch condition is event.key, so this branch
        // works as an equality check on the key.
        when (TaskCenterWebViewActivity::class.java.simpleName) {
            event.key -> {
                when (event.value) {
                    "-1", "62" -> {
                        FreeTaskCenterProxy.getTaskInfo(account)
                    }
                }
            }
        }
    }
}
