/*
 * Runs the unfreeze payment for a logged-out account inside the base web-view payment screen.
 * initData reads the address and token from the intent and starts a temporary-token request. The
 * resulting TextEvent fills paymentToken and payUrl, and then the page is loaded. Pay callbacks
 * and WeChat PayResponse events record orderId and start order-status queries. Those queries retry
 * on a timer that retryCount tracks, and a finished order sends the user back to LoginActivity.
 * Event delivery only works between onStart and onStop, where the activity registers with
 * EventBus.
 */
package com.sina.mail.controller.pay

import com.sina.mail.model.dao.GDAccount
import android.annotation.SuppressLint
import android.content.Intent
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.account.AccountActionListener
import app.task.TaskKey
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.util.HttpLogger
import com.sina.mail.controller.login.LoginActivity
import com.sina.mail.controller.pay.base.BaseWebViewPayActivity
import com.sina.mail.databinding.ActivityUnfreezePayBinding
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.free.R
import com.sina.mail.model.asyncTransaction.http.RequestTempTokenUnLoginFMAT
import com.sina.mail.model.dvo.freemail.FMOrderStatus
import com.sina.mail.model.dvo.gson.FMPaymentAndToken
import com.sina.mail.model.proxy.FreeMailProxy
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.umeng.analytics.MobclickAgent
import app.event.PayResponse
import app.event.TextEvent
import `in`.srain.cube.views.ptr.PtrClassicFrameLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *解冻付款
 */
@Deprecated("已切换至 Web 页面实现，待删除")
class UnfreezePayActivity : BaseWebViewPayActivity() {

    /**
     * Account address from the intent. Every incoming event is matched against it, except WeChat
     * pay results.
     */
    internal var email: String = ""
    /**
     * Holds the token passed under the K_POSSWORD extra, which is sent with the temporary-token
     * request.
     */
    private var password : String = ""


    private lateinit var binding: ActivityUnfreezePayBinding
    /**
     * Assigned only when the requestPaymentAndToken event succeeds. Every order-status query reads
     * its temporary_token, so queries before that point hit an uninitialized lateinit.
     */
    lateinit var paymentToken: FMPaymentAndToken

    /**
     * Number of order-status queries already retried for the current order. It is reset to
     * initialCount before each new query chain and passed to each query.
     */
    internal var retryCount = initialCount
    /**
     * Set by onOrderCreated and again by onPayAccountSuccess, then used by every status query.
     */
    var orderId: String = ""

    /**
     * Stays empty until the token event builds it, so getPayUrl returns an empty string before
     * then.
     */
    private var payUrl: String = ""

    /**
     * For example, newIntent(ctx, address, token, 0) opens the F+ purchase; any other type value
     * opens the mail guard page.
     */
    companion object{
        //请求开始
        val initialCount = 0

        /** The unfreeze payment of [email] with its unfreeze [token]; [type] 0 buys F+, 1 the mail guard. */
        fun newIntent(context: Context, email: String, token: String, type: Int): Intent =
            Intent(context, UnfreezePayActivity::class.java)
                .putExtra("K_EMAIL", email)
                .putExtra("K_POSSWORD", token)
                .putExtra("K_UNFREEZE_TYPE", type)
    }

    override fun createContentView(): View {
        binding = ActivityUnfreezePayBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getContainer(): FrameLayout = binding.unFreezePayContainer

    override fun getPtrLayout(): PtrClassicFrameLayout = binding.urFreezePtrFrame

    override fun getPayUrl(): String = payUrl

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.title = "F+会员以及增值服务"
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        // Missing extras become empty strings, so they fall into the empty check below and close
        // the page.
        email = intent.getStringExtra("K_EMAIL") ?: ""
        password = intent.getStringExtra("K_POSSWORD") ?: ""
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            showToast("数据异常, 请稍后重试")
            HttpLogger.getInstance().logDebug("UnfreezeActivity", "email 或者 token 等于null 直接退出 email: $email ")
            finish()
            return
        }

        //请求新的 PaymentAndToken
        AccountActionListener.getInstance3().run {
            // The request is keyed by the address, and its result arrives as a TextEvent whose
            // title carries that address.
            execute2(RequestTempTokenUnLoginFMAT(email,password,TaskKey("requestTempTokenUnLogin",email),this))
        }
    }

    /**
     * 获取 PaymentAndToken 成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountEvent(event: TextEvent){
        // The account address comes in title. Any failed event for this address closes the page
        // once the dialog is dismissed.
        if(email != event.title) return
        // A failure on any task for this address closes the activity once the progress dialog is
        // dismissed.
        if(!event.success){
            dismissProgressDialog(success = false, message = "加载异常") { finish() }
            return
        }
        val task = event.eventName
        if("requestPaymentAndToken" == task){
            if(event.success && event.data is FMPaymentAndToken){
                paymentToken  = event.data as FMPaymentAndToken

                // With type 0 the query ends in "&mailpay=1&id=fplus&min=1", and with any other
                // type in "&mailpay=1&id=mailGuard". A missing type extra defaults to 0.
                payUrl =  "${paymentToken.payLink}?access_token=${paymentToken.temporary_token}&mailpay=1" +
                        "&${if (intent.getIntExtra("K_UNFREEZE_TYPE", 0) == 0) "id=fplus&min=1" else "id=mailGuard"}"

                // updateData runs only after payUrl has been filled in.
                updateData()
            }else{
                showToast("数据异常了")
            }

            // Dismisses the progress dialog whether or not the data was a valid FMPaymentAndToken.
            dismissProgressDialog()
        }
    }

    /**
     * No logged-in account exists here, so the base class gets null.
     */
    override fun getAccount(): GDAccount? = null

    override fun onPayAccountSuccess(account: GDAccount?, orderId: String) {
        HttpLogger.getInstance().logDebug("UnfreezeActivity", "onPaySuccess orderId: $orderId")

        this@UnfreezePayActivity.orderId = orderId

        // Starts a fresh query chain, so the retry limit below counts from zero for this order.
        retryCount = initialCount

        FreeMailProxy.getInstance().queryOrderStatusTempToken(retryCount, email, paymentToken.temporary_token, orderId)

        MobclickAgent.onEvent(this, "ali_pay_success_unfreeze", "支付宝支付成功")

    }

    override fun onPayAccountFailure(account: GDAccount?, msg: String) {
        HttpLogger.getInstance().logDebug("UnfreezeActivity", "onPayFailure msg:$msg")
        // Failure closes the progress dialog, then either reloads the page or shows a retry
        // dialog.
        dismissProgressDialog()
        showError()
        showToast(msg)
    }

    /**
     * 在后台时延迟后重新加载页面，否则弹出支付失败提示
     */
    private fun showError() {
        // If the activity is resumed, the dialog shows right away. Otherwise it waits 1000 ms, and
        // if the activity is still not resumed, it reloads the page silently instead of showing a
        // dialog.
        mainHandler.postDelayed({
            if (!isResume) {
                retryCount = initialCount
                updateData()
            } else {
                // Both buttons do the same thing: reset retryCount and reload the payment page.
                BaseAlertDialog.AlertDialogBuilder().run {
                    cancelable = false
                    title = "提示"
                    message = "支付失败，请重试或者更换支付方式"
                    positiveText = "重试"
                    negativeRes = R.string.cancel
                    positiveListener = {
                        retryCount = initialCount
                        updateData()
                    }
                    negativeListener = {
                        retryCount = initialCount
                        updateData()
                    }
                    dialogHelper.get(BaseAlertDialog.AlertDialogShower::class.java).show(this@UnfreezePayActivity, this)
                }
            }
        }, if (isResume) 0L else 1000L)
    }

    override fun onOrderCreated(orderId: String, sid: String, pid: String) {
        HttpLogger.getInstance().logDebug("UnfreezeActivity", "onResponsePayInfo orderId: $orderId")
        // Stores the id so that later status queries ask about this order.
        this@UnfreezePayActivity.orderId = orderId
    }


    /**
     * 支付订单号查询------------------------------------------------------------------------------------------
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSinaUnfreezePayEvent(event: PayResponse) {
        val mailAddress = event.subtitle
        // WeChat results carry no address, so they pass whatever subtitle they have. Every other
        // event must match this activity's address.
        if(email != mailAddress && "requestPayResultWx" != event.eventName){ return }

        val handler = mainHandler
        val response = event.data
        val isSuccess = event.success
        when {
            "requestPayResultWx" == event.eventName -> {
                // A failed event or a non-BaseResp payload skips this block and goes straight to
                // the error handling below.
                if(isSuccess && response is BaseResp){
                    val errorCode = response.errCode
                    HttpLogger.getInstance().logDebug("UnfreezeActivity", "weixinResult eventbus - > errorCode:$errorCode mOrderId:$orderId")

                    when(errorCode){
                        BaseResp.ErrCode.ERR_OK ->{ //支付成功
                            retryCount = initialCount

                            FreeMailProxy.getInstance().queryOrderStatusTempToken(retryCount, email, paymentToken.temporary_token, orderId)

                            MobclickAgent.onEvent(this, "weixin_pay_success_unfreeze", "微信支付成功")

                            // Returning here skips the dismiss and error dialog, leaving the
                            // progress dialog up while the status query runs.
                            return
                        }
                        BaseResp.ErrCode.ERR_USER_CANCEL -> showToast("取消支付")
                        else -> showToast("支付失败")
                    }
                }

                // Reached for user cancel, other WeChat error codes and failed events.
                dismissProgressDialog()
                showError()
            }
        }

        when{
            "requestOrderStatusTempToken" == event.eventName -> {
                // Only a successful FMOrderStatus with isFinish set counts as paid. Anything else,
                // including a failed event, goes to the retry branch.
                if (isSuccess && (response is FMOrderStatus) && response.isFinish) {
                    val price = response.price
                    val counts = response.period
                    // Unit codes 1, 2 and 3 map to day, month and year. Any other code is shown as
                    // days.
                    val periodTime = when (response.periodUnit) {
                        1 -> "天"
                        2 -> "月"
                        3 -> "年"
                        else -> "天"
                    }
                    val validTime = response.endTime
                    val title = response.title
                    // For example, period 1, unit 3 and price 98 give the line "购买时长:  1年  (98元)".
                    val message = "服务类型:  $title\n\n购买时长:  $counts${periodTime}  (${price}元)\n\n到期时间:  $validTime"
                    BaseAlertDialog.AlertDialogBuilder().run {
                        cancelable = false
                        this.title = "支付成功，感谢您的支持！"
                        titleGravity = Gravity.START
                        this.message = message
                        positiveRes = R.string.confirm
                        positiveListener = {
                            //跳转至登陆页面
                            val i = Intent(this@UnfreezePayActivity,LoginActivity::class.java).apply {
                                // CLEAR_TOP with SINGLE_TOP brings an existing LoginActivity to
                                // the front and removes the activities above it, instead of
                                // stacking a new one.
                                flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            }
                            startActivity(i)

                            finish()
                        }
                        dialogHelper.get(BaseAlertDialog.AlertDialogShower::class.java).show(this@UnfreezePayActivity, this)
                    }

                } else {
                    // Retries happen while retryCount is 0, 1 and 2, each 3000 ms apart, with the
                    // count raised before the query. The queries therefore run with 1, 2 and 3,
                    // four in total counting the first, before the dialog appears.
                    if (retryCount < 3) {
                        handler.postDelayed({
                            retryCount++
                            FreeMailProxy.getInstance().queryOrderStatusTempToken(retryCount, email, paymentToken.temporary_token, orderId)
                        }, 3000L)
                    } else {
                        dismissProgressDialog()
                        BaseAlertDialog.AlertDialogBuilder().run {
                            cancelable = false
                            title = "温馨提示"
                            message = "支付状态更新失败，请重试。"
                            positiveRes = R.string.confirm
                            negativeRes = R.string.cancel
                            // Confirm restarts the query chain from zero with a progress dialog,
                            // and cancel reloads the payment page.
                            positiveListener = {
                                showProgressDialog(true, "查询中请稍等")
                                retryCount = initialCount
                                FreeMailProxy.getInstance().queryOrderStatusTempToken(retryCount, email, paymentToken.temporary_token, orderId)
                            }
                            negativeListener = {
                                retryCount = initialCount
                                updateData()
                            }
                            dialogHelper.get(BaseAlertDialog.AlertDialogShower::class.java).show(this@UnfreezePayActivity, this)
                        }
                    }
                }
            }
        }
    }


    override fun onStart() {
        super.onStart()
        // The check avoids registering twice. Because onStop unregisters, events posted while the
        // activity is stopped never reach its handlers.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

}
