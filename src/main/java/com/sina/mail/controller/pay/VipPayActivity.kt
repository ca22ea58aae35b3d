/*
 * Hosts the web payment page for VIP service on one account. initActivity loads the account named
 * by the intent on the IO dispatcher, fetches an access token and appends it to the pay link, then
 * switches to the main thread to set the subtitle and call updateData. Each payment success,
 * whether from the base-class callback or from a WeChat result delivered over EventBus, starts an
 * order-status request through ServiceStatusListener. The answer returns as a
 * "requestOrderStatusVip" StringEvent, which either shows a summary dialog or leads to another
 * poll or a failure dialog. The dialog listener classes act back on this activity through
 * retryLoad, retryCount, orderId and currentAccount.
 */
package com.sina.mail.controller.pay

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import app.account.AccountManager
import app.account.ServiceStatusListener
import app.event.StringEvent
import app.mail.net.FreeMailService
import app.ui.listener.pay.VipPayErrorRunnable
import app.ui.listener.pay.VipPayPollTask
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.util.SMLogger
import com.sina.mail.MailApp
import com.sina.mail.R
import com.sina.mail.controller.pay.base.BaseWebViewPayActivity
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.SMException
import com.sina.mail.model.dvo.freemail.FMOrderStatus
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.umeng.analytics.MobclickAgent
import `in`.srain.cube.views.ptr.PtrClassicFrameLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VipPayActivity : BaseWebViewPayActivity() {

    companion object {
        /**
         * Every status-poll sequence starts from this value: retryLoad, both success paths and the
         * retry listener reset retryCount to it.
         */
        const val INITIAL_RETRY_COUNT = 0

        /**
         * This is the shared restart path for the dialog listeners: it resets the poll counter,
         * then hands the activity to showLoadingTitle.
         */
        fun retryLoad(ac: VipPayActivity) {
            ac.retryCount = INITIAL_RETRY_COUNT
            showLoadingTitle(ac)
        }
    }

    /**
     * Sent with each requestOrderStatusVip call and compared against 3 in the event handler to
     * choose between another poll and the failure dialog.
     */
    var retryCount = INITIAL_RETRY_COUNT
    /**
     * Stays empty until the background load completes; if the account or pay link is missing, the
     * page closes instead.
     */
    private var sourceUrl: String = ""
    /**
     * Assigned only inside the background coroutine once the account loads, so reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var currentAccount: GDAccount

    /**
     * Set by onOrderCreated or onPayAccountSuccess and sent with every order-status request; it is
     * empty until one of them runs.
     */
    var orderId: String = ""
    /**
     * Besides the subtitle, this email is used to ignore StringEvents that belong to other
     * accounts.
     */
    private var sourceEmail: String = ""
    /**
     * Holds -1 when the intent carries no "k_account_id".
     */
    private var accountId: Long = -1L

    override fun getLayoutId(): Int = com.sina.mail.free.R.layout.activity_vip_pay

    override fun bindViews(state: Bundle?) {
        super.bindViews(state)
        //初始化toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = "支付"
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initActivity(state: Bundle?) {
        super.initActivity(state)

        //account_id
        accountId = intent.getLongExtra("k_account_id", -1)

        // The guard keeps EventBus from registering the same subscriber twice; onDestroy undoes
        // the registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)

        // The database lookups and the token fetch run off the main thread; all UI work is moved
        // to Dispatchers.Main.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val account1 = AccountManager.getInstance().getAccountDao().load(accountId)
                if (account1 != null) {
                    currentAccount = account1
                    sourceEmail = currentAccount.email ?: ""
                    sourceUrl = AccountManager.getInstance().getPayLink(sourceEmail) ?: ""
                    val pkey = currentAccount.pkey
                    // The account is loaded again by its pkey from the app's dao session; a null
                    // result becomes an SMException and goes to the catch block below.
                    val account = MailApp.getInstance2().daoSession.gdAccountDao.load(pkey)
                    account ?: throw SMException.generateException(SMException.AT_ACCOUNT_IS_NULL)
                    val authModel = FreeMailService.getInstance().fetchToken(
                        account.email,
                        account.httpConfig.password,
                        false
                    )
                    val token: String? = authModel.accessToken
                    // Both values must be non-empty. For example, link "P" and token "T" give
                    // "P?access_token=T&mailpay=1"; otherwise the page closes without loading.
                    if (sourceUrl.isNotEmpty() && !token.isNullOrEmpty()) {
                        sourceUrl += "?access_token=$token&mailpay=1"
                    } else {
                        // The log prints the token as *** whenever one is present, so only a null
                        // or empty token appears in full.
                        SMLogger.instance
                            .logDebug(
                                "VipPayActivity",
                                "sourceUrl == null 或者 token == null 直接退出 accountId $accountId，sourceEmail：$sourceEmail, sourceUrl: $sourceUrl ,token: ${if (token.isNullOrEmpty()) token else "***"}"
                            )
                        closePayPage()
                        return@launch
                    }
                } else {
                    SMLogger.instance
                        .logDebug(
                            "VipPayActivity",
                            "account == null 直接退出 accountId $accountId，sourceEmail：$sourceEmail, sourceUrl: $sourceUrl "
                        )
                    closePayPage()
                    return@launch
                }
            } catch (e: Throwable) {
                // Any throwable, including the null-account SMException and token-fetch errors, is
                // shown as a toast and closes the page on the main thread.
                withContext(Dispatchers.Main) {
                    showToast(e.message)
                    SMLogger.instance.logDebug("VipPayActivity", "数据异常： e: ${e.message}")
                    closePayPage()
                    return@withContext
                }
                // Leaving the coroutine here means updateData is never reached after a failure.
                return@launch
            }

            // Only reached when the URL was fully built. It shows the email under the title, then
            // calls updateData.
            withContext(Dispatchers.Main) {
                toolbar.subtitle = sourceEmail
                this@VipPayActivity.updateData()
            }
        }
    }

    override fun getContainer(): ViewGroup {
        // The !! makes a layout without payContainer fail immediately with an exception.
        return findViewById<FrameLayout>(R.id.payContainer)!!
    }

    override fun getPtrLayout(): PtrClassicFrameLayout {
        return findViewById<PtrClassicFrameLayout>(R.id.ptrFrame)!!
    }

    /**
     * Returns the link with the token appended, or an empty string before the background load
     * finishes.
     */
    override fun getPayUrl(): String {
        return sourceUrl
    }

    override fun getAccount(): GDAccount = currentAccount

    /**
     * Stores the order id and starts a fresh status poll at retry 0; the result arrives through
     * onSinaNativeVipAdEvent.
     */
    override fun onPayAccountSuccess(account: GDAccount?, orderId: String) {
        SMLogger.instance.logDebug("VipPayActivity", "onPaySuccess orderId: $orderId")
        this@VipPayActivity.orderId = orderId
        retryCount = INITIAL_RETRY_COUNT
        ServiceStatusListener.getInstance().requestOrderStatusVip(
            currentAccount,
            this@VipPayActivity.orderId,
            retryCount
        )
        MobclickAgent.onEvent(this@VipPayActivity, "ali_pay_success_vip", "支付宝支付成功")
    }

    /**
     * Resets the progress state, shows the message and schedules VipPayErrorRunnable.
     */
    override fun onPayAccountFailure(account: GDAccount?, msg: String) {
        SMLogger.instance.logDebug(
            "VipPayActivity",
            "onPayFailure aliPay:$msg"
        )
        setProgressResultDefault()
        // The runnable runs immediately when the activity is resumed, otherwise after 1000 ms.
        val delay = (if (isResume) 0 else 1000).toLong()
        mainHandler.postDelayed(VipPayErrorRunnable(this), delay)
        showToast(msg)
    }

    /**
     * Only records the id, so that later status queries refer to this order.
     */
    override fun onOrderCreated(orderId: String, sid: String, pid: String) {
        this.orderId = orderId
    }

    /**
     * Both buttons of this dialog lead to retryLoad through their listeners.
     */
    override fun onUnsupportedPayMethod() {
        BaseAlertDialog.AlertDialogBuilder().apply {
            cancelable = false
            this.title = "温馨提示"
            this.message = "生成订单失败，请重试。"
            positiveRes = com.sina.mail.free.R.string.confirm
            negativeRes = com.sina.mail.free.R.string.cancel
            positiveListener = VipPaySinaOrderErrorConfirmListener(this@VipPayActivity)
            negativeListener = VipPaySinaOrderErrorCancelListener(this@VipPayActivity)
            dialogManager.appoint(BaseAlertDialog.AlertDialogShower::class.java).show(this@VipPayActivity, this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so dialogs and the handler can be used directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSinaNativeVipAdEvent(event: StringEvent) {
        // Events for another email are dropped unless they are WeChat results, which skip the
        // email check. For example, sourceEmail "a" with an event whose text is "b" and whose name
        // is "requestOrderStatusVip" is ignored.
        if (sourceEmail != event.text && event.eventName != "requestPayResultWx") {
            return
        }
        if (event.eventName === "requestPayResultWx") {
            // Only ERR_OK returns early. A cancel, any other code, or a missing or unsuccessful
            // payload falls through to reset progress and schedule the error runnable.
            if (event.success && event.data != null && event.data is BaseResp) {
                val wxResp = event.data as BaseResp
                SMLogger.instance.logDebug("VipPayActivity", "weixinResult eventbus - > errorCode:" + wxResp.errCode)
                when (wxResp.errCode) {
                    BaseResp.ErrCode.ERR_OK -> {
                        // A WeChat success starts a fresh poll for the order id recorded when the
                        // order was created.
                        retryCount = INITIAL_RETRY_COUNT
                        ServiceStatusListener.getInstance().requestOrderStatusVip(
                            currentAccount,
                            this@VipPayActivity.orderId,
                            retryCount
                        )
                        MobclickAgent.onEvent(
                            this@VipPayActivity,
                            "weixin_pay_success_vip",
                            "微信支付成功"
                        )
                        return
                    }
                    BaseResp.ErrCode.ERR_USER_CANCEL -> showToast("取消支付")
                    else -> showToast("支付失败")
                }
            }
            //未获取到微信支付结果，或失败
            setProgressResultDefault()
            val delay = (if (isResume) 0 else 1000).toLong()
            mainHandler.postDelayed(VipPayErrorRunnable(this), delay)
        }

        //请求订单状态
        if (event.eventName == "requestOrderStatusVip") {
            // The status must come with success and an FMOrderStatus payload; anything else, or an
            // unfinished status, falls to the retry branch.
            if (event.success && event.data is FMOrderStatus) {
                val status = event.data as FMOrderStatus
                if (status.isFinish) {
                    val price = status.price
                    val period = status.period
                    val periodUnit = status.periodUnit
                    val endTime = status.endTime
                    val productName = status.title
                    SMLogger.instance.logDebug("VipPayActivity", "支付成功，展示dialog")
                    // A periodUnit of 2 is shown as month, 3 as year, and any other value as day.
                    val periodUnitText = when {
                        2 == periodUnit -> "月"
                        3 == periodUnit -> "年"
                        else -> "天"
                    }
                    // For example, title "VIP", period 1, unit 3, price 98 and endTime "E" give
                    // "服务类型:  VIP\n\n购买时长:  1年  (98元)\n\n到期时间:  E".
                    val builder: String = ("服务类型:  $productName\n\n购买时长:  $period$periodUnitText") + ("  (" + price
                            +
                            "元)\n\n到期时间:  "
                    ) + endTime
                    BaseAlertDialog.AlertDialogBuilder().apply {
                        this.cancelable = false
                        this.title = "支付成功，感谢您的支持！"
                        this.titleGravity = Gravity.START
                        this.message = builder
                        positiveRes = com.sina.mail.free.R.string.confirm
                        positiveListener = VipPayNormalSuccessListener(this@VipPayActivity)
                        dialogManager.appoint(BaseAlertDialog.AlertDialogShower::class.java)
                            .show(this@VipPayActivity, this)
                    }
                    // Posts "requestPayFinish" with success true and null data, so other
                    // subscribers learn the payment completed.
                    EventBus.getDefault().post(
                        StringEvent(
                            "requestPayFinish",
                            true,
                            null
                        )
                    )
                    // Returning here skips the retry branch once the summary dialog is shown.
                    return
                }
            }
            //未获取到订单状态或者状态未完成
            if (retryCount < 3)
                // While retryCount is below 3, VipPayPollTask is posted 3000 ms later. At 3 or
                // more, the failure dialog below appears instead.
                mainHandler.postDelayed(
                    VipPayPollTask(this),
                    3000
                )
            else {
                //3次后还未获取到结果,提示
                setProgressResultDefault()
                // Confirm queries the same order again through VipPayRequestErrorRetryListener,
                // and cancel restarts through retryLoad.
                BaseAlertDialog.AlertDialogBuilder().apply {
                    cancelable = false
                    this.title = "温馨提示"
                    this.message = "支付状态更新失败，请重试。"
                    positiveRes = com.sina.mail.free.R.string.confirm
                    negativeRes = com.sina.mail.free.R.string.cancel
                    positiveListener = VipPayRequestErrorRetryListener(this@VipPayActivity)
                    negativeListener = VipPayRequestErrorCloseListener(this@VipPayActivity)
                    dialogManager.appoint(BaseAlertDialog.AlertDialogShower::class.java)
                        .show(this@VipPayActivity, this)
                }
            }
        }
    }
}
