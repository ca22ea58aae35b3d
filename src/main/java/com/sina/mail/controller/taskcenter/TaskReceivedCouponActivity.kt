/*
 * Shows the coupons the user has already received. The account comes from the intent extras and is
 * looked up on an IO coroutine. On the main thread, the page then either sends a received-coupon
 * list request through FreeTaskCenterProxy, or reports a load failure and closes. The request
 * gives no direct answer: the list arrives later as an AddTaskScoreEvent on EventBus. onEvent
 * closes the loading dialog and fills the RecyclerView with a divider, a linear layout and a
 * ReceivedCouponAdapter. The subscription starts in initActivity and ends in onDestroy, which
 * bounds when results can reach the page.
 */
package com.sina.mail.controller.taskcenter

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.task.TaskKey
import com.sina.lib.common.widget.recyclerview.divider.HorizontalDividerItemDecoration
import com.sina.mail.R.id
import com.sina.mail.adapter.ReceivedCouponAdapter
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.core.MailCore
import com.sina.mail.free.R
import com.sina.mail.model.asyncTransaction.http.TaskCenterReceivedCouponListAt
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.gson.FMReceivedCoupon
import app.event.AddTaskScoreEvent
import app.account.AccountManager
import com.sina.mail.model.proxy.FreeTaskCenterProxy
import app.util.common.CommonUtils
import app.taskcenter.ui.TaskReceivedCouponOpenConsumer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * description: 已领取的卡券
 */
class TaskReceivedCouponActivity : SMBaseActivity() {

    /**
     * Set only once the account lookup succeeds on the main thread, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentAccount: GDAccount

    override fun initActivity(savedInstanceState: Bundle?) {
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // initActivity call from failing.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        toolbar.title = "已领卡券"
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // This dialog stays up until setProgressResultDefault runs, either in the failure branch
        // below or in onEvent.
        showProgressDialogDefault(true, messageResId = R.string.task_loading)
        // -1L means the caller passed no account id; the account is then found by its address
        // (keeping -1 as its id, which the coupon's page takes as no older-store account), or the
        // page reports a load failure.
        val account = intent.getLongExtra("accountId", -1L)
        // The DAO load and the repository lookup run off the main thread; all view work is moved
        // back to Main through withContext.
        lifecycleScope.launch(Dispatchers.IO) {
            // Either path can give null: no row for the id, no email extra, or an address the
            // repository doesn't know. Every such case falls through to the failure branch.
            val currentAccount = if (account != -1L) {
                AccountManager.getInstance().getAccountDao().load(account)
            } else intent.getStringExtra("account_email")?.let { MailCore.accountRepo.findAccount(it) }?.let { GDAccount().apply { pkey = account; email = it.email } }
            withContext(Dispatchers.Main) {
                if (currentAccount != null) {
                    this@TaskReceivedCouponActivity.currentAccount = currentAccount
                    // The TaskKey pairs the request name with the account email. The outcome is
                    // not returned here but is posted later as the "SIGN_RECEIVED_COUPON_LIST"
                    // event.
                    FreeTaskCenterProxy.execute2(
                        TaskCenterReceivedCouponListAt(
                            currentAccount,
                            TaskKey("requestReceivedCouponList", currentAccount.email),
                            FreeTaskCenterProxy
                        )
                    )
                } else {
                    // This block runs after the failure result is shown: it toasts the same
                    // message and leaves the page.
                    setProgressResultDefault(
                        success = false,
                        message = getString(R.string.data_load_fail)
                    ) {
                        showToast(getString(R.string.data_load_fail))
                        onBackPressed()
                    }
                }
            }
        }
    }

    /**
     * MAIN delivery lets the handler touch views even when the event is posted from a background
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddTaskScoreEvent) {
        // The bus is shared, so AddTaskScoreEvents with other names are ignored here.
        if (event.eventName == "SIGN_RECEIVED_COUPON_LIST") {
            // This ends the loading dialog before branching, for both success and failure.
            setProgressResultDefault(success = event.success)
            // The type check lets event.data be read as FMReceivedCoupon below.
            if (event.success && event.data is FMReceivedCoupon) {
                val couponList = event.data
                val builder = HorizontalDividerItemDecoration.Builder(this)
                builder.color(CommonUtils.resolveThemeColor(this, androidx.appcompat.R.attr.divider))
                builder.size(1)
                builder.margin(30, 29)
                val dividerDecoration = HorizontalDividerItemDecoration(builder)
                findViewById<RecyclerView>(id.taskReceivedCouponRV)!!.addItemDecoration(dividerDecoration)
                val manager = LinearLayoutManager(this)
                val ad = ReceivedCouponAdapter(TaskReceivedCouponOpenConsumer(this))
                ad.setList(couponList.data)
                findViewById<RecyclerView>(id.taskReceivedCouponRV)!!.layoutManager = manager
                findViewById<RecyclerView>(id.taskReceivedCouponRV)!!.setAdapter(ad)
            } else if(event.data is Exception){
                showToast(event.data.message)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops event delivery once the activity is destroyed; the check matches the guarded
        // registration.
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_task_received_coupon
    }

    companion object {
        const val DEFAULT_ID = 0
    }

}
