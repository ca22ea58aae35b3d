/*
 * Shows coupons the user can claim to earn task score, for one mail account. initActivity
 * registers the screen with EventBus, shows a progress dialog and looks up the account off the
 * main thread, either by the "accountId" extra or by the "account_email" extra. It then sends a
 * coupon-info request through FreeTaskCenterProxy. Replies arrive as AddTaskScoreEvent in onEvent:
 * "SIGN_TASK_COUPON_INFO" fills the list, and "SIGN_RECEIVE_COUPON" marks a coupon as received and
 * opens its page. The account field is set only after the lookup succeeds, and the receive
 * handling and the menu action both read it.
 */
package com.sina.mail.controller.taskcenter

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.common.CommonUtils
import app.task.TaskKey
import com.sina.lib.common.widget.recyclerview.divider.HorizontalDividerItemDecoration
import com.sina.mail.adapter.CouponAdapter
import app.taskcenter.ui.TaskCouponReceiveConsumer
import com.sina.mail.controller.CommonWebViewActivity
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.core.MailCore
import com.sina.mail.free.R
import com.sina.mail.model.asyncTransaction.http.TaskCenterCouponInfoAt
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.gson.FMCouponInfo
import com.sina.mail.model.dvo.gson.FMCouponResult
import app.event.AddTaskScoreEvent
import app.account.AccountManager
import com.sina.mail.model.proxy.FreeTaskCenterProxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TaskCouponActivity : SMBaseActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * 列表适配器
     */
    val couponAdapter: CouponAdapter = CouponAdapter(TaskCouponReceiveConsumer(this))

    /**
     * 当前登录用户邮箱
     */
    lateinit var account: GDAccount

    /**
     * The getter calls findViewById on every access, and the !! turns a missing view into a
     * NullPointerException.
     */
    private val taskCouponRV: RecyclerView get() = findViewById<RecyclerView>(R.id.taskCouponRV)!!

    override fun getLayoutId(): Int {
        return R.layout.activity_task_coupon
    }

    override fun bindViews(savedInstanceState: Bundle?) {
        super.bindViews(savedInstanceState)
        toolbar.title = "领优惠券得积分"
        setSupportActionBar(toolbar)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        // EventBus throws if the same subscriber registers twice, so the check guards repeated
        // init calls.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        showProgressDialogDefault(true, messageResId = R.string.task_loading)

        // A value of -1 means no id was passed, so the lookup falls back to the email extra.
        val accountId = intent.getLongExtra("accountId", -1)
        lifecycleScope.launch(Dispatchers.IO) {
            // On the email path only the email is copied onto a new GDAccount, so that account
            // carries whatever pkey a fresh GDAccount has.
            val account = if(accountId==-1L) intent.getStringExtra("account_email")?.let { MailCore.accountRepo.findAccount(it) }?.let { GDAccount().apply { email = it.email } } else AccountManager.getInstance().getAccountDao().load(accountId)
            // The field and the dialog are touched only on the main thread.
            withContext(Dispatchers.Main) {
                if(account!=null) {
                    this@TaskCouponActivity.account = account
                    val taskCenterProxy = FreeTaskCenterProxy
                    // The list stays empty until a "SIGN_TASK_COUPON_INFO" event arrives in
                    // onEvent.
                    taskCenterProxy.execute2(TaskCenterCouponInfoAt(1, account, TaskKey("requestTaskCouponInfo", account.email), taskCenterProxy))
                } else {
                    // If no account is found, the failure result shows a toast and leaves the
                    // screen.
                    setProgressResultDefault(false, message = getString(R.string.data_load_fail)){
                        showToast(getString(R.string.data_load_fail))
                        onBackPressed()
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.task_coupon_menu, menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * MAIN delivery lets the handler update views and the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AddTaskScoreEvent) {
        when (event.eventName) {
            "SIGN_TASK_COUPON_INFO" -> {
                // The type check smart-casts event.data, so couponInfo.data can be read as the
                // coupon list.
                if (event.success && event.data is FMCouponInfo) {
                    setProgressResultDefault(true)
                    val couponInfo = event.data
                    val builder = HorizontalDividerItemDecoration.Builder(this)
                    builder.color(CommonUtils.resolveThemeColor(this, androidx.appcompat.R.attr.divider))
                    builder.size(1)
                    builder.margin(26, 28)
                    val dividerItem = HorizontalDividerItemDecoration(builder)
                    taskCouponRV.addItemDecoration(dividerItem)

                    couponAdapter.setList(couponInfo.data)
                    taskCouponRV.layoutManager = LinearLayoutManager(this)
                    taskCouponRV.adapter = couponAdapter
                } else {
                    setProgressResultDefault(false)
                }
            }
            "SIGN_RECEIVE_COUPON" -> {
                if (event.success) {
                    val couponResult = event.data
                    if (couponResult is FMCouponResult) {
                        if (couponResult.code == 200) {
                            // indexOfFirst gives -1 when no listed coupon has the returned id, and
                            // then nothing is marked or opened.
                            val index = couponAdapter.data.indexOfFirst {
                                it.id == couponResult.couponId
                            }
                            if (index >= 0 && index <= couponAdapter.data.size) {
                                // The score toast depends on scoreCode alone, separate from the
                                // coupon code. For example, a score of 5 shows "已获得+5积分".
                                if (couponResult.scoreCode == 200) {
                                    showToast(StringBuilder().append("已获得+").append(couponResult.score).append("积分").toString())
                                }
                                val couponBean = couponAdapter.data[index]
                                // The adapter's own item is changed and only that row is redrawn.
                                couponBean.received = true
                                couponAdapter.notifyItemChanged(index)
                                val url = couponBean.url
                                // A null pkey maps to -1, the same sentinel initActivity treats as
                                // "no id".
                                val accountId = account.pkey ?: -1L
                                startActivity(CommonWebViewActivity.createIntentWithSinaNews(this, "详情", url, accountId, true, "0").putExtra("accountEmail", account.email))
                            }
                        }
                        // The dialog ends as a success only for code 200 and shows the server's
                        // result text, whether or not a matching coupon was found.
                        setProgressResultDefault(couponResult.code == 200, couponResult.result)
                    }
                }
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.taskCoupon) {
            // Passing both the id and the email lets the next screen use the same id-or-email
            // fallback.
            val accountId = account.pkey ?: -1L
            val intent = Intent(this, TaskReceivedCouponActivity::class.java)
            intent.putExtra("accountId", accountId)
            intent.putExtra("account_email", account.email)
            startActivity(intent)
        }

        // Delegating to the base class keeps handling for other items, such as home-up.
        return super.onOptionsItemSelected(item)
    }
}
