/*
 * Shows the devices bound to one mail account in a paged list and lets the user unbind them.
 * bindViews sets up the RecyclerView, its adapter and the load-more hook. initActivity registers
 * on EventBus, looks up the account off the main thread and then requests the first page. Requests
 * run as async transactions through AccountManager, and their results arrive as TextEvents on the
 * main thread. There onEvent appends pages, advances the paging cursor nextStart and removes
 * unbound devices. account must be set before any request is made.
 */
package com.sina.mail.controller.setting

import android.content.res.Configuration
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sina.lib.common.widget.recyclerview.divider.HorizontalDividerItemDecoration
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.core.MailCore
import com.sina.mail.model.asyncTransaction.http.DeviceManagerListAt
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.gson.SinaDeviceInfo
import com.sina.mail.util.EmptyRVAdapterIndicator
import com.sina.mail.free.R as FreeR
import com.umeng.analytics.MobclickAgent
import app.util.common.CommonUtils
import app.util.Dimens.PixelConverter
import app.task.TaskKey
import app.account.AccountActionListener
import app.account.AccountManager
import app.account.AsyncTransactionHandler
import app.event.TextEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DeviceManagerActivity: SMBaseActivity() {

    companion object {
        /**
         * Paging cursor for the first request; onEvent replaces it with the server's nextStart
         * after each page.
         */
        const val START_INDEX = 0
    }

    /**
     * -1 when the extra is absent, in which case initActivity falls back to the "account_email"
     * extra.
     */
    private val accountId by lazy { intent.getLongExtra("account_id", -1) }
    /**
     * Set on the main thread in initActivity once the account is found; loadDeviceList and
     * RemoveDeviceAction read it, so neither may run before then.
     */
    lateinit var account: GDAccount
    /**
     * Offset sent with the next list request; a response carrying 0 means there are no more pages.
     */
    private var nextStart = START_INDEX
    private lateinit var adapter: DeviceManagerAdapter

    /**
     * Looked up on each access, so it only works after the layout from getLayoutId is in place.
     */
    private val deviceManagerRV: RecyclerView get() = findViewById<RecyclerView>(FreeR.id.deviceManagerRV)!!

    override fun getLayoutId() = FreeR.layout.activity_device_manager

    override fun bindViews(savedInstanceState: Bundle?) {
        super.bindViews(savedInstanceState)
        //添加分割线
        val builder = HorizontalDividerItemDecoration.Builder(this).apply {
            color(CommonUtils.resolveThemeColor(this@DeviceManagerActivity, androidx.appcompat.R.attr.divider))  // 设置颜色
            size(1) // 设置高度，单位像素
            margin(PixelConverter.dpToPixels(this@DeviceManagerActivity, 15f), PixelConverter.dpToPixels(this@DeviceManagerActivity, 15f))
        }
        val itemDivider = HorizontalDividerItemDecoration(builder)
        deviceManagerRV.addItemDecoration(itemDivider)
        // Masks uiMode down to its night bits so the adapter can style rows for the dark theme.
        val isNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        val consumer = UnbindDeviceConsumer(this)
        // Starts with an empty current-device id, so no row is marked current until the first list
        // response sets it.
        adapter = DeviceManagerAdapter("", isNightMode, consumer)
        deviceManagerRV.layoutManager = LinearLayoutManager(this)
        deviceManagerRV.adapter = adapter
        with(adapter.loadMoreModule) {
            isEnableLoadMore = true
            // Each scroll to the end requests the page at the current nextStart.
            setOnLoadMoreListener { loadDeviceList() }
        }
        // Shows the empty_indicator view while the adapter holds no devices; it only follows
        // changes between onResumePost and onPausePost.
        emptyIndicator = EmptyRVAdapterIndicator(this@DeviceManagerActivity, adapter, FreeR.id.empty_indicator) {
            adapter.data.isEmpty()
        }
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        //注册Event
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
        //获取Account
        GlobalScope.launch (Dispatchers.IO) {
            // The account settings screen names the account by its address ("account_email"), an
            // account of MailCore; the requests carry it by that address.
            val account = AccountManager.getInstance().getAccountDao().load(accountId)
                ?: intent.getStringExtra("account_email")?.let { MailCore.accountRepo.findAccount(it) }?.let { GDAccount().apply { email = it.email } }
            // Switches back to the main thread because the toolbar and adapter are touched here; a
            // null account means neither lookup found it, so the screen shows a toast and closes.
            withContext(Dispatchers.Main) {
                if (account != null) {
                    this@DeviceManagerActivity.account = account
                    toolbar.title = getString(FreeR.string.settings_account_device_manager)
                    toolbar.subtitle = this@DeviceManagerActivity.account.email
                    setSupportActionBar(toolbar)
                    supportActionBar!!.setDisplayHomeAsUpEnabled(true)
                    // The first page is requested only now, because the request needs account.
                    loadDeviceList()
                } else {
                    showToast("数据异常，请稍后重试")
                    finish()
                }
            }
        }
        MobclickAgent.onEvent(this, "setting_devicemanage_pv", "设置_绑定设备管理页面_访问次数")
    }

    private var emptyIndicator: EmptyRVAdapterIndicator? = null

    override fun onPausePost() {
        emptyIndicator?.unregister()
    }

    override fun onResumePost() {
        emptyIndicator?.register()
    }

    internal fun loadDeviceList() {
        val accountManager = AccountManager.getInstance()
        // AccountManager is cast to run the transaction and is also handed to the task as its
        // handler.
        val handler: AsyncTransactionHandler<*> = accountManager as AccountActionListener
        // The list is not returned here; onEvent handles the response under the name
        // "requestDevicesList".
        handler.execute2(DeviceManagerListAt(nextStart, account, TaskKey("getDeviceList", account.email), handler))
    }

    override fun onDestroy() {
        super.onDestroy()
        //反注册Event
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Delivered on the main thread, so the adapter can be changed directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TextEvent) {
        if(event.success) {
            if(event.eventName == "requestDevicesList") {
                val sinaDeviceInfo = event.data
                if(sinaDeviceInfo is SinaDeviceInfo) {
                    adapter.currentDeviceId = sinaDeviceInfo.currentDeviceId
                    //首次加载
                    if(adapter.data.firstOrNull {
                            it.device_id == sinaDeviceInfo.currentDeviceId
                        } == null) {
                        val currentDevice = sinaDeviceInfo.devices.firstOrNull { it.device_id == sinaDeviceInfo.currentDeviceId }
                        if (currentDevice != null) {
                            // The current device goes to position 0 so it stays on top, and the
                            // other devices follow in server order.
                            adapter.data.add(0, currentDevice)
                            adapter.notifyItemInserted(0)
                        }
                        val otherDevices = sinaDeviceInfo.devices.filter{it.device_id != sinaDeviceInfo.currentDeviceId}
                        adapter.addData(otherDevices)
                        adapter.loadMoreModule.loadMoreComplete()
                        // Example: a response with nextStart 20 makes the next load-more send 20;
                        // a response with 0 ends loading, and no further page is requested.
                        if(sinaDeviceInfo.nextStart == 0) adapter.loadMoreModule.loadMoreEnd(true)
                    }
                    //加载更多
                    else {
                        // Later pages are appended as they arrive.
                        adapter.addData(sinaDeviceInfo.devices)
                        adapter.loadMoreModule.loadMoreComplete()
                        if(sinaDeviceInfo.nextStart == 0) adapter.loadMoreModule.loadMoreEnd(true)
                    }
                    // Stored after the page is added, so the next loadDeviceList continues from
                    // here.
                    nextStart = sinaDeviceInfo.nextStart
                }
            }
            else if(event.eventName == "requestRemoveDevice") {
                if(event.data is String) {
                    // Closes the progress dialog opened by RemoveDeviceAction with a success
                    // result.
                    setProgressResultDefault(success = true)
                    val deviceId = event.data
                    val removeDevice = adapter.data.firstOrNull { it.device_id == deviceId }
                    if(removeDevice != null) {
                        // The index is taken before removal so notifyItemRemoved animates the
                        // right row; an id that is not in the list changes nothing.
                        val removeIndex = adapter.data.indexOf(removeDevice)
                        adapter.data.remove(removeDevice)
                        adapter.notifyItemRemoved(removeIndex)
                    }
                }
            }
        } else {
            if(event.eventName == "requestDevicesList") {
                // nextStart was not advanced, so a retry of load-more asks for the same page
                // again.
                adapter.loadMoreModule.loadMoreFail()
            }
            else if(event.eventName == "requestRemoveDevice") {
                setProgressResultDefault(success = false, message = "解绑失败，请稍后重试")
            }
            // Either failure also shows the exception's message when one is attached.
            if(event.data is Exception) showToast(event.data.message)
        }
    }
}
