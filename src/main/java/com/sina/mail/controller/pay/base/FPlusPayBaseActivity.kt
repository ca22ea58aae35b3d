/*
 * Runs the screen's side of a paid-service purchase once payment returns: it checks the order,
 * then the account's services, and shows a receipt dialog with the service end time. Alipay
 * results arrive through onPayAccountSuccess/onPayAccountFailure and WeChat results through a
 * "requestPayResultWx" StringEvent; after that, every step is a ServiceStatusListener request
 * whose answer is handled in onSinaNativeAdEvent, which switches on the event name. onOrderCreated
 * must run first, because its orderId and sid are read throughout, while orderStatus and endTime
 * are filled in as polling goes on. isOrderGet and isServiceGet are compared against 3 to decide
 * between a 3000 ms retry and an error dialog. The activity listens on EventBus only between
 * onStart and onStop.
 */
package com.sina.mail.controller.pay.base

import android.view.Gravity
import app.task.TaskKey
import app.pay.callback.QueryOrderTask
import app.pay.callback.RetryCheckTask
import app.pay.callback.ShowFPlusPayingDialogTask
import app.pay.callback.ShowPayFailDialogTask
import app.pay.callback.ShowQueryingDialogTask
import app.account.AccountActionListener
import app.account.AccountManager
import app.account.ServiceStatusListener
import app.event.StringEvent
import app.util.common.CommonUtils
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.util.SMLogger
import com.sina.mail.controller.fplus.FPlusAndSendMailSmsActivity
import com.sina.mail.free.R
import com.sina.mail.model.asyncTransaction.http.CheckSmsStatusFMAT
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.FplusAndSendMailModel
import com.sina.mail.model.dvo.freemail.FMOrderStatus
import com.sina.mail.model.dvo.freemail.FMService
import com.sina.mail.model.dvo.gson.FMSmsStatus
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.umeng.analytics.MobclickAgent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class FPlusPayBaseActivity : BaseWebViewPayActivity() {
    // retry count of the order status query
    var isOrderGet = 0
    // retry count of the service query
    var isServiceGet = 0
    /**
     * Last order status that came back successfully and was stored by the requestOrderStatusFPlus
     * branch; it stays null until then, and the receipt dialogs need it.
     */
    var orderStatus: FMOrderStatus? = null
    /**
     * End time of the purchased service, parsed from the matching FMService entry; it stays
     * DEFAULT_VALUE (0) until a match is found.
     */
    var endTime = DEFAULT_VALUE.toLong()
    /**
     * Service id of the current order, set by onOrderCreated; it is compared with each returned
     * service's id, and the value "sms" sends the flow to an SMS-status check instead of the
     * receipt dialog.
     */
    var sid = ""
    /**
     * Order id from onOrderCreated, used for every order-status query, including the first one
     * made after a successful Alipay payment.
     */
    var orderId = ""

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Clears both retry counters and shows the loading title; this is the cancel action of the
         * error dialogs.
         */
        fun resetRetriesAndShowLoading(activity: FPlusPayBaseActivity) = activity.run {
            isOrderGet = 0
            isServiceGet = 0
            showLoadingTitle(this)
        }
    }

    /**
     * Whether the data is refreshed after a successful payment instead of finishing.
     */
    open fun shouldUpdateData(): Boolean = false

    /** The email of the account paying; a screen that knows it before the account loads gives it. */
    open fun getAccountEmail(): String = getAccount()?.email ?: ""

    /**
     * A null account stops here with a toast. Otherwise the paying dialog is posted, the order
     * counter is reset, and polling starts with the stored orderId field rather than the orderId
     * parameter.
     */
    override fun onPayAccountSuccess(account: GDAccount?, orderId: String) {
        SMLogger.getInstance().logError("PayActivity", "onPaySuccess orderId: $orderId  account == null ${account == null}")

        if (account == null) {
            showToast(getString(R.string.data_load_fail))
            return
        }

        mainHandler.post(ShowFPlusPayingDialogTask(this))
        isOrderGet = 0
        ServiceStatusListener.getInstance().requestOrderStatusFPlus(account, this.orderId)

        MobclickAgent.onEvent(this, "ali_pay_success", "支付宝支付成功")
    }

    override fun onPayAccountFailure(account: GDAccount?, msg: String) {
        SMLogger.getInstance().logError("PayActivity", "onPayFailure aliPay:$msg")
        setProgressResultDefault()
        // When the activity is not resumed, the fail dialog waits 1000 ms instead of being shown
        // at once.
        val delay = if (!isResume) 1000L else 0L
        mainHandler.postDelayed(ShowPayFailDialogTask(this), delay)
        showToast(msg)
    }

    override fun onOrderCreated(orderId: String, sid: String, pid: String) {
        this.orderId = orderId
        this.sid = sid
    }

    /**
     * Only the cancel button has an action, which resets the counters and shows loading; confirm
     * just closes the dialog.
     */
    override fun onUnsupportedPayMethod() {
        BaseAlertDialog.AlertDialogBuilder().let {
            it.cancelable = false
            it.title = "温馨提示"
            it.message = "生成订单失败，请重试。"
            it.positiveRes = R.string.confirm
            it.negativeRes = R.string.cancel
            it.negativeListener = {
                resetRetriesAndShowLoading(this)
            }
            it.negativeListener = {
                resetRetriesAndShowLoading(this)
            }
            dialogManager.get(BaseAlertDialog.AlertDialogShower::class.java).show(this, it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSinaNativeAdEvent(event: StringEvent) {
        with(event) {
            // Events are dropped unless their text equals this screen's account email, except
            // WeChat results, which get through either way. For example, text "a@x" against email
            // "b@x" with eventName "requestSmsStatus" returns here.
            if (getAccountEmail() != text && eventName != "requestPayResultWx") return

            val account: GDAccount = getAccount() ?: return

            when (eventName) {
                "requestSmsSettingComplete" -> {
                    // Confirmation that the SMS reminder phone was set; the dialog offers no
                    // further action.
                    BaseAlertDialog.AlertDialogBuilder().let {
                        it.cancelable = false
                        it.title = "短信提醒手机设置成功！"
                        it.message = "短信提醒更多设置，请登录WEB版邮箱"
                        it.positiveRes = R.string.confirm
                        dialogManager.get(BaseAlertDialog.AlertDialogShower::class.java).show(this@FPlusPayBaseActivity, it)
                    }
                }
                "requestPayResultWx" -> {
                    // ERR_OK starts order polling and returns. Cancel and other error codes show a
                    // toast and then fall through to the fail dialog below. So does a failed event
                    // or non-BaseResp data, but without a toast.
                    if (success && data is BaseResp) {
                        val resp = data as BaseResp
                        SMLogger.getInstance().logError(
                            "PayActivity",
                            "weixinResult eventbus - > errorCode:" + resp.errCode
                        )
                        when (resp.errCode) {
                            BaseResp.ErrCode.ERR_OK -> {
                                isOrderGet = 0
                                ServiceStatusListener.getInstance()
                                    .requestOrderStatusFPlus(getAccount(), orderId)
                                MobclickAgent.onEvent(
                                    this@FPlusPayBaseActivity,
                                    "weixin_pay_success",
                                    "微信支付成功"
                                )
                                return
                            }
                            BaseResp.ErrCode.ERR_USER_CANCEL -> showToast("取消支付")
                            else -> {
                                showToast("支付失败")
                            }
                        }
                    }
                    resetProgress()
                    val delay = if (!isResume) 1000L else 0L
                    mainHandler.postDelayed(ShowPayFailDialogTask(this@FPlusPayBaseActivity), delay)
                }
                "requestSmsStatus" -> {
                    // The SMS-purchase ending, reached after CheckSmsStatusFMAT is run by the
                    // service branch. With no stored orderStatus it only resets progress. The
                    // confirm button always calls updateData, whatever shouldUpdateData returns.
                    resetProgress()
                    val status: FMSmsStatus? = (data as? FMSmsStatus)

                    //需要设置短信提醒的手机号
                    val needSetSmsRemindPhone =
                        success && status != null && status.isPaidEnabled && !status.isMobileSet
                    val endTime = endTime
                    val order = orderStatus ?: return

                    val price = order.price
                    val period = order.period
                    val periodUnit = order.periodUnit
                    val title = order.title

                    val okButtonStr = if (needSetSmsRemindPhone) "设置短信提醒手机号" else "确定"

                    val sbDesc = buildOrderDescription(price, period, periodUnit, endTime, title)

                    BaseAlertDialog.AlertDialogBuilder().let {
                        it.cancelable = false
                        it.title = "支付成功，感谢您的支持！"
                        it.titleGravity = Gravity.START
                        it.message = sbDesc
                        it.positiveText = okButtonStr
                        it.positiveListener = {
                            if (needSetSmsRemindPhone) {
                                val bundle = FplusAndSendMailModel(1)
                                // A null pkey is sent as account id 0.
                                bundle.accountId = getAccount()!!.pkey ?: 0L
                                val goFillSmsPhoneNo =
                                    FPlusAndSendMailSmsActivity.IntentFactory.createIntent(
                                        this@FPlusPayBaseActivity,
                                        bundle
                                    ).putExtra("account_email", getAccount()!!.email)
                                startActivity(goFillSmsPhoneNo)
                            }
                            updateData()
                        }
                        dialogManager.get(BaseAlertDialog.AlertDialogShower::class.java).show(this@FPlusPayBaseActivity, it)
                    }
                }
                "reqeustService" -> {
                    // On success the account is synced and the service flags are saved under the
                    // event text (the email). The list is then searched for a service with isSet
                    // true whose id equals sid.
                    val isGetServiceSuccess = success && data is FMService
                    if (isGetServiceSuccess) {
                        getAccount()?.let { AccountActionListener.getInstance3().requestAccountSync(it, true) }

                        (data as FMService).services.let {
                            if (it != null && it.size > 0) {
                                AccountManager.getInstance().saveServiceFlags(it, text)
                                for (service in it) {
                                    if (service.isSet && this@FPlusPayBaseActivity.sid == service.id) {
                                        val endTime = CommonUtils.parseTime(service.endTime)
                                        // Stores the parsed end time before either ending, so the
                                        // receipt dialog and later reads see the same value.
                                        this@FPlusPayBaseActivity.endTime = endTime
                                        orderStatus?.let { order ->
                                            if ("sms" == this@FPlusPayBaseActivity.sid) {
                                                ServiceStatusListener.getInstance().let { ast ->
                                                    ast.execute2(
                                                        CheckSmsStatusFMAT(
                                                            account,
                                                            TaskKey(
                                                                "CATEGORY_SMS_STATUS",
                                                                account.email
                                                            ),
                                                            ast
                                                        )
                                                    )
                                                }
                                            } else {
                                                // Ending for services other than SMS: show the
                                                // receipt, then either refresh or finish according
                                                // to shouldUpdateData, and post "requestPayFinish"
                                                // at the same time as the dialog is shown.
                                                resetProgress()
                                                val price = order.price
                                                val period = order.period
                                                val periodUnit = order.periodUnit
                                                val title = order.title

                                                val sbDesc = buildOrderDescription(
                                                    price,
                                                    period,
                                                    periodUnit,
                                                    endTime,
                                                    title
                                                )

                                                BaseAlertDialog.AlertDialogBuilder()
                                                    .let { dialog ->
                                                        dialog.cancelable = false
                                                        dialog.title = "支付成功，感谢您的支持！"
                                                        dialog.titleGravity = Gravity.START
                                                        dialog.message = sbDesc
                                                        dialog.positiveRes = R.string.confirm
                                                        dialog.positiveListener = {
                                                            if (shouldUpdateData()) {
                                                                updateData()
                                                            } else {
                                                                finish()
                                                            }
                                                        }
                                                        dialogManager.get(BaseAlertDialog.AlertDialogShower::class.java)
                                                                .show(
                                                                    this@FPlusPayBaseActivity,
                                                                    dialog
                                                                )
                                                    }
                                                EventBus.getDefault()
                                                    .post(StringEvent("requestPayFinish", true, null))
                                            }
                                        }

                                        // exit when success
                                        return
                                    }
                                }
                            }
                        }
                    }

                    // Reached on failure, on an empty list or when no service matches. While
                    // isServiceGet is below 3, RetryCheckTask runs after 3000 ms; otherwise the
                    // error dialog offers to retry the service step (type 2).
                    if (this@FPlusPayBaseActivity.isServiceGet < 3) {
                        mainHandler.postDelayed(RetryCheckTask(this@FPlusPayBaseActivity), 3000)
                    } else {
                        resetProgress()
                        showRequestErrorDialog(2)
                    }
                }
                "requestOrderStatusFPlus" -> {
                    // A successful status is stored even when the order is not finished yet. A
                    // finished order moves on to the service query, counted in isServiceGet.
                    if (success && data is FMOrderStatus) {
                        val order = data as FMOrderStatus
                        this@FPlusPayBaseActivity.orderStatus = order

                        if (order.isFinish) {
                            isServiceGet++
                            ServiceStatusListener.getInstance().requestService(account)
                            return
                        }
                    }

                    // Unfinished or failed queries retry through QueryOrderTask after 3000 ms
                    // while isOrderGet is below 3; otherwise the error dialog offers to retry the
                    // order step (type 1).
                    if (isOrderGet < 3) {
                        mainHandler.postDelayed(QueryOrderTask(this@FPlusPayBaseActivity), 3000)
                    } else {
                        resetProgress()
                        showRequestErrorDialog(1)
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The isRegistered check keeps a repeated onStart from registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // Unregistering on stop means events posted while the screen is hidden are not delivered
        // to this activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Returns the progress display to its default state; every ending and error path calls it
     * before showing a dialog.
     */
    fun resetProgress() {
        setProgressResultDefault()
    }

    fun buildOrderDescription(price: String, period: Int, periodUnit: Int, endTime: Long, title: String): String {
        val sbDesc = StringBuilder()

        // Unit codes 1, 2 and 3 map to day, month and year; any other code falls back to day.
        val periodUnitString: String = when (periodUnit) {
            1 -> "天"
            2 -> "月"
            3 -> "年"
            else -> "天"
        }
        // For example, title "X", period 3, unit 2 and price "30" give "服务类型:  X", a blank line,
        // "购买时长:  3月  (30元)", a blank line, and then the end date in yyyy年MM月dd日 form.
        sbDesc.append("服务类型:  ").append(title).append("\n\n")
                .append("购买时长:  ").append(period).append(periodUnitString)
                .append("  (").append(price).append("元)\n\n")
                .append("到期时间:  ").append(CommonUtils.formatTimestamp(endTime, "yyyy年MM月dd日"))
        return sbDesc.toString()
    }

    /**
     * 轮询 - 和后台结束时 获取订单 服务 状态
     */
    fun showRequestErrorDialog(requestType: Int) {
        // Confirm shows the querying dialog and starts the failed step again: requestType 2 asks
        // for the services again, and any other value queries the order with orderId. Cancel
        // resets both counters.
        BaseAlertDialog.AlertDialogBuilder().let {
            it.cancelable = false
            it.title = "温馨提示"
            it.message = "支付状态更新失败，请重试。"
            it.positiveRes = R.string.confirm
            it.negativeRes = R.string.cancel
            it.positiveListener = {
                mainHandler.post(ShowQueryingDialogTask(this))

                if (requestType == 2) {
                    isOrderGet = 0
                    ServiceStatusListener.getInstance().requestService(getAccount())
                } else {
                    isServiceGet = 0
                    ServiceStatusListener.getInstance().requestOrderStatusFPlus(getAccount(), orderId)
                }
            }
            it.negativeListener = {
                resetRetriesAndShowLoading(this)
            }
            dialogManager.get(BaseAlertDialog.AlertDialogShower::class.java).show(this, it)
        }
    }
}
