/*
 * Hosts a payment web page inside a pull-to-refresh layout and lets that page start Alipay or
 * WeChat payments through a JavaScript bridge named "android". bindViews creates the web view,
 * shows a loading dialog and starts the first load; initActivity then wires the page callbacks and
 * the bridge. The page URL recorded in onPageStarted is shared with the bridge, which acts only
 * while that page is on the pay URL's host. Subclasses supply the account, views and pay URL and
 * receive order and result callbacks.
 */
package com.sina.mail.controller.pay.base

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import com.google.gson.Gson
import com.sina.lib.common.util.SMLogger
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.pay.AliPayBean
import com.sina.mail.controller.pay.WxPayBean
import com.sina.mail.model.dao.GDAccount
import app.pay.alipay.AliPayOrder
import com.sina.mail.pay.alipay.AliPayResult
import app.pay.alipay.AliPayRunnable
import app.pay.wxpay.PayFailureRunnable
import app.pay.wxpay.WxOrderModel
import app.pay.wxpay.WxPayRequest
import app.pay.callback.AliPayCallback
import app.pay.callback.ClearWebHistoryTask
import app.pay.callback.FinishActivityTask
import app.pay.callback.LoadPayUrlTask
import app.pay.callback.PayRefreshHandler
import app.pay.callback.ShowLoadFailTask
import app.pay.callback.ShowPayErrorTask
import app.pay.callback.ShowPayingDialogTask
import app.pay.callback.WxPayCallback
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import `in`.srain.cube.views.ptr.PtrClassicFrameLayout
import java.lang.ref.WeakReference

/**
 * 支付界面基础类
 *
 */
abstract class BaseWebViewPayActivity: SMBaseActivity() {
    
    /**
     * When false, onMailOrderCreated skips the paying dialog but still reports the order and
     * dispatches the payment.
     */
    open fun isPageLoadable(): Boolean = true

    /**
     * The bridge posts close requests here; onDestroy clears every pending message so a queued
     * close does not run on a destroyed screen.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    
    /**
     * Written on the UI thread in onPageStarted and read on the thread that delivers JavaScript
     * bridge calls, so it is volatile.
     */
    @Volatile
    private var loadedPageUrl: String? = null
    
    /**
     * Host names are compared ignoring letter case, so hosts that differ only in case match. It
     * returns false if no page has started yet or if either URL has no host.
     */
    private fun isOnPayHost(): Boolean {
        val pageHost = loadedPageUrl?.let { Uri.parse(it).host } ?: return false
        val payHost = Uri.parse(getPayUrl()).host ?: return false
        return pageHost.equals(payHost, ignoreCase = true)
    }
    
    /**
     * Assigned in bindViews; initActivity, onBackPressed and onDestroy read it and would throw if
     * it were still unset.
     */
    open lateinit var webView: WebView
    
    abstract fun getAccount(): GDAccount?

    abstract fun getContainer(): ViewGroup

    /** The page's title; the screens that have one give it. */
    open fun getPayTitle(): String = ""

    abstract fun getPtrLayout(): PtrClassicFrameLayout

    /**
     * Used to load the page, to check the bridge caller's host and, by exact string match, to
     * clear history when that page finishes; an empty value makes updateData do nothing.
     */
    abstract fun getPayUrl(): String

    /** A screen whose page must not be pulled to reload turns this off; its page then loads once. */
    open fun isRefreshEnabled(): Boolean = true

    abstract fun onPayAccountSuccess(account: GDAccount?, orderId: String)

    abstract fun onPayAccountFailure(account: GDAccount?, msg: String)
    
    /**
     * Called from the bridge call's own thread, not through runOnUiThread, after the host check
     * and before the payment is dispatched.
     */
    abstract fun onOrderCreated(orderId: String, sid: String, pid: String)
    
    /**
     * Called for any method code other than "2" or "3".
     */
    open fun onUnsupportedPayMethod() {}

    /** Whether the loading dialog closes when a page has loaded; a page that reports itself keeps it. */
    open fun shouldDismissLoading(): Boolean = true

    /** A new page started loading in the web view. */
    open fun onUrlChanged() {}

    /** A page finished loading in the web view. */
    open fun onPageLoadFinished() {}

    /** The page asked to close this screen. */
    open fun closeFromWeb() {
        finish()
    }
    
    @SuppressLint("SetJavaScriptEnabled")
    override fun initActivity(savedInstanceState: Bundle?) {
        webView.apply {
            settings.javaScriptEnabled = true
            
            //页面加载回调
            webViewClient = object : WebViewClient() {
                // Returning false lets the web view load every link itself.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    return false
                }
                
                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    // Recorded before the callbacks run, so a bridge call from the new page is
                    // checked against the page now loading.
                    loadedPageUrl = url
                    super.onPageStarted(view, url, favicon)
                    onUrlChanged()
                }
                
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    if (shouldDismissLoading()) setProgressResultDefault(success = true)
                    onPageLoadFinished()
                    getPtrLayout().refreshComplete()
                    // Only when the pay page itself finished is ClearWebHistoryTask posted to the
                    // view's queue, so it runs after this callback returns.
                    if (getPayUrl() == url) {
                        post(
                            ClearWebHistoryTask(
                                view
                            )
                        )
                    }
                }
            }
            // A subclass bridge from createJsInterface wins over the default; the name must match
            // the one removed in onDestroy.
            addJavascriptInterface(createJsInterface() ?:PayJsBridge(this@BaseWebViewPayActivity), "android")
        }
    }
    
    override fun bindViews(savedInstanceState: Bundle?) {
        super.bindViews(savedInstanceState)
        
        // Stays up until onPageFinished closes it, and then only if shouldDismissLoading returns
        // true.
        showProgressDialogDefault(true, "页面加载中请稍后。。。")
        
        webView = WebView(this).apply {
            val lp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            layoutParams = lp
        }
        getContainer().addView(webView)

        getPtrLayout().apply {
            setPtrHandler(PayRefreshHandler(this@BaseWebViewPayActivity))
            resistance = 1.7f
            setRatioOfHeaderHeightToRefresh(1.2f)
            setDurationToClose(200)
            setDurationToCloseHeader(1000)
            setPullToRefresh(false)
            setKeepHeaderWhenRefresh(true)
            
            // With refresh off, pulling is disabled and updateData loads the page once; otherwise
            // autoRefresh starts the header refresh, which goes through PayRefreshHandler.
            isEnabled = isRefreshEnabled()
            //首次进入立即显示刷新
            if (isRefreshEnabled()) autoRefresh() else updateData()
        }
    }
    
    /**
     * 重新加载支付页面
     */
    fun updateData() {
        SMLogger.getInstance().logDebug(TAG, "updateData 加载url: ${getPayUrl()}")
        // An empty pay URL logs and returns without loading.
        if (getPayUrl().isEmpty())
            return
        // The web view may only be touched on the UI thread, and this method may be called from
        // elsewhere.
        runOnUiThread(LoadPayUrlTask(this))
    }
    
    /**
     * 关闭界面
     */
    fun closePayPage(){
        // From a background thread runOnUiThread only queues the task, so finish can be called
        // before ShowLoadFailTask runs.
        runOnUiThread(ShowLoadFailTask(this))
        finish()
    }
    
    /***
     * 携带信息的JS交互Java对象
     *
     * 如有需要子类可继承重写[createJsInterface]
     * @see createJsInterface
     */
    open class PayJsBridge constructor(payActivity: BaseWebViewPayActivity) {
        
        /**
         * The web view holds this bridge, so a weak reference keeps it from holding the screen
         * alive; each call checks that the screen still exists and is not finishing or destroyed.
         */
        protected val activityRef = WeakReference(payActivity)
        
        @JavascriptInterface
        fun onCloseView() {
            SMLogger.getInstance().logDebug(TAG, "JS invoke onCloseView")
            val payActivity = activityRef.get()
            if (payActivity == null || payActivity.isFinishing || payActivity.isDestroyed)
                return
            payActivity.mainHandler.post(FinishActivityTask(payActivity))
        }
        
        @JavascriptInterface
        fun onMailOrderCreated(
            sid: String,
            pid: String,
            orderId: String,
            payInfo: String,
            method: String
        ) {
            val sb =
                "sid:$sid \n pid: $pid \n orderId: $orderId \n payInfo: $payInfo method: $method"
            SMLogger.getInstance().logDebug(TAG, sb)
            
            val payActivity = activityRef.get()
            if (payActivity == null || payActivity.isFinishing || payActivity.isDestroyed)
                return
            // Calls made by pages outside the pay URL's host are ignored.
            if (!payActivity.isOnPayHost())
                return
            
            if (payActivity.isPageLoadable())
                payActivity.runOnUiThread(ShowPayingDialogTask(payActivity))
            payActivity.onOrderCreated(orderId, sid, pid)
            
            // Method codes: "2" starts Alipay, "3" starts WeChat Pay, any other value goes to
            // onUnsupportedPayMethod.
            when (method) {
                "2" -> {
                    // Malformed payInfo makes Gson throw here, after onOrderCreated has already
                    // been called.
                    val aliPay: AliPayBean =
                        Gson().fromJson(payInfo, AliPayBean::class.java)
                    val reqStr = aliPay.reqstr
                    val callback = AliPayCallback(payActivity, orderId)
                    val order = AliPayOrder(payActivity, reqStr, callback)
                    val sourceActivity = order.sourceActivity.get()
                    // If the order's weak activity reference is already empty, the callback gets
                    // ORDER_PAY_ACTIVITY_EMPTY instead of a payment attempt.
                    if (sourceActivity == null) {
                        order.aliPayCallBack.onFailure(
                            AliPayResult.ORDER_PAY_ACTIVITY_EMPTY.resCode,
                            "支付失败"
                        )
                    } else {
                        val aliPayRunnable = AliPayRunnable(sourceActivity, order)
                        // The Alipay request runs on a new thread, off the bridge thread.
                        Thread(aliPayRunnable).start()
                    }
                }
                "3" -> {
                    val wxPay =
                        Gson().fromJson(payInfo, WxPayBean::class.java)
                    
                    // The app ID, partner ID and package value are fixed; only prepay ID, nonce,
                    // timestamp and sign come from the page.
                    val wxOrder = WxOrderModel(
                        appId = "YOUR_WX_APP_ID",
                        partnerid = "YOUR_WX_PARTNER_ID",
                        prepayid = wxPay.prepayid, packageValue = "Sign=WXPay",
                        noncestr = wxPay.noncestr, timestamp = wxPay.timestamp,
                        sign = wxPay.sign
                    )
                    
                    val listener = WxPayCallback(payActivity)
                    val request = WxPayRequest(payActivity, wxOrder, listener)
                    
                    //Activity check
                    val sourceActivity = request.sourceActivity.get()
                    if (sourceActivity == null) {
                        request.failureCallBack.onFailure("-10001", "支付失败，页面为空")
                    }
                    // The API is created with the same app ID the request carries, and each PayReq
                    // field is copied from the order model.
                    val msgApi = WXAPIFactory.createWXAPI(sourceActivity, request.wxOrderModel.appId)
                    val req = PayReq()
                    req.appId = request.wxOrderModel.appId
                    req.partnerId = request.wxOrderModel.partnerid
                    req.prepayId = request.wxOrderModel.prepayid
                    req.packageValue = request.wxOrderModel.packageValue
                    req.nonceStr = request.wxOrderModel.noncestr
                    req.timeStamp = request.wxOrderModel.timestamp
                    req.sign = request.wxOrderModel.sign
                    // When the request cannot be sent, PayFailureRunnable runs on the UI thread.
                    if (!msgApi.sendReq(req)) {
                        sourceActivity?.runOnUiThread(PayFailureRunnable(request))
                    }
                }
                else -> payActivity.onUnsupportedPayMethod()
            }
        }
    }
    
    /***
     * 获取Js交互对象，为null的话[BaseWebViewPayActivity.PayJsBridge]使用默认实现
     */
    open fun createJsInterface(): PayJsBridge? {
        // Returning null makes initActivity install the default PayJsBridge.
        return null
    }
    
    
    override fun onBackPressed() {
        // Back steps through the page's history first and leaves the screen only when none
        // remains.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
    
    override fun onDestroy() {
        super.onDestroy()
        // Pending tasks are dropped first, then the bridge is removed and the view detached and
        // stopped before destroy, which comes last.
        mainHandler.removeCallbacksAndMessages(null)
        
        webView.let {
            //先移除Js调用接口对象
            it.removeJavascriptInterface("android")
            
            // 先从父容器中移除
            val parent = it.parent
            if (parent is ViewGroup) {
                parent.removeView(it)
            }
            //destroy之前先stopLoading
            it.stopLoading()
            val webSettings = it.settings
            webSettings.javaScriptEnabled = false
            it.clearHistory()
            it.removeAllViews()
            it.clearView()
            it.destroyDrawingCache()
            
            // 最后destroy
            it.destroy()
        }
    }
    
    
    companion object {
        private const val TAG = "BaseWebViewPayActivity"
        
        /**
         * 修改标题
         */
        @JvmOverloads
        @JvmStatic
        fun showLoadingTitle(pActivity: BaseWebViewPayActivity, title:String ="页面刷新中，请稍等。。。"){
            // Runs ShowPayErrorTask with the given title on the UI thread; without a title the
            // default refresh message is used.
            pActivity.runOnUiThread(ShowPayErrorTask(pActivity, title) )
        }
    }
}
