/*
 * Shows one level of a settings tree: the Item passed as the "dataSource" extra becomes rootItem,
 * and its children are the rows of a RecyclerView. Clicks, switches and edit fields are handled by
 * inner view holders and by the activity's own editor and focus listeners. These write values back
 * into the Items, store preferences or accounts, or start network tasks, and handleRoute opens
 * deeper levels, often as another SettingActivity with a newly built Item. Task results come back
 * as TextEvent posts to onAccountEvent, which is registered only between resume and pause, and
 * pendingEmail blocks leaving while an account deletion is still awaited.
 */
package com.sina.mail.controller.setting

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.NonNull
import androidx.annotation.UiThread
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder
import butterknife.internal.Utils

import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.dialog.BaseBottomSheetDialog
import com.sina.lib.common.widget.recyclerview.divider.HorizontalDividerItemDecoration
import com.sina.mail.MailApp
import com.sina.mail.controller.CommonWebViewActivity
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.fplus.FPLusAccountActivity
import com.sina.mail.controller.fplus.FPlusDeleteRecoveryActivity
import com.sina.mail.controller.login.LoginActivity
import com.sina.mail.controller.taskcenter.helper.OnEnterClickRegisterEmail
import com.sina.mail.controller.taskcenter.helper.OnEnterClickLaunchTask
import com.sina.mail.controller.vipcenter.VipPickerAccountCallback
import com.sina.mail.dialog.SMBottomSheetDialogHelper
import com.sina.mail.fmcore.utils.MailDomainChecker
import com.sina.mail.free.R
import com.sina.mail.model.asyncTransaction.http.UpdateSettingFMAT
import com.sina.mail.model.asyncTransaction.http.UploadMarketNotifySettingFMATAt
import com.sina.mail.model.dao.GDAccount
import com.sina.mail.model.dvo.settings.Item
import com.sina.mail.newcore.setting.AccountSettingActivity
import com.sina.mail.newcore.setting.NewEmailReminderActivity
import com.sina.mail.view.ClearEditText
import com.umeng.analytics.MobclickAgent

import app.ui.setting.listeners.CacheSizeObserver
import app.ui.setting.listeners.SettingCloseAction
import app.ui.setting.listeners.AccountDeleteAction
import app.ui.setting.listeners.SettingItemClickAction
import app.ui.setting.listeners.ClearCacheAction
import app.ui.setting.listeners.AccountVerifier
import app.taskcenter.dialog.TaskCenterLauncher
import app.ui.vip.VipCenterLauncher
import app.fplus.intent.FPlusIntents
import app.account.AccountManager
import app.account.SettingsMenuBuilder
import app.account.AccountActionListener
import app.event.TextEvent
import app.mail.net.LogicLogger
import app.task.TaskKey
import app.util.common.CommonUtils

import java.util.ArrayList
import java.util.HashMap
import java.util.regex.Pattern

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The activity itself is the editor-action and focus listener that the adapter attaches to every
 * edit field, so both callbacks must find the row from the field's parent view.
 */
class SettingActivity : SMBaseActivity(), TextView.OnEditorActionListener, View.OnFocusChangeListener {

    /**
     * Filled by view binding; it is lateinit, so any use before binding throws.
     */
    @BindView(R.id.setting_list)
    lateinit var mRecyclerView: RecyclerView

    /**
     * Root of the shown tree; the adapter reads its children at bind time. Most code dereferences
     * it with !!, so initActivity must set it first. It is replaced wholesale in onResume for
     * signature lists and in onCheckedChanged for alert pages.
     */
    @JvmField var rootItem: Item? = null

    /**
     * Created once in initActivity; every row insert, change or removal is reported through it.
     */
    @JvmField var adapter: SettingAdapter? = null

    /**
     * Set only when rootItem carries an account key other than -1. Server-config and account pages
     * use it with !!, so those pages need a key.
     */
    @JvmField var account: GDAccount? = null

    /**
     * On server-config pages this holds the AccountVerifier registered in initActivity; onDestroy,
     * onEditorAction and onOptionsItemSelected cast it back to that type.
     */
    var eventSubscriber: Any? = null

    /**
     * Created lazily by handleRoute on the first "routeTaskCenter" click and reused on later
     * clicks.
     */
    var taskCenterHelper: TaskCenterLauncher? = null

    /**
     * 发出解绑请求的邮箱账户地址，空代表无等待响应请求
     */
    @NonNull
    @JvmField var pendingEmail = ""
    /**
     * Value sent in the latest nickname update; onAccountEvent copies it into the account only
     * after the server reports success.
     */
    var nickname = ""

    /**
     * Filled lazily in initActivity through ViewModelProvider, which returns the same instance for
     * this activity's lifecycle owner.
     */
    var viewModel: SettingViewModel? = null

    /**
     * Layout that holds the setting_list RecyclerView bound above.
     */
    override fun getLayoutId(): Int = R.layout.activity_setting

    /**
     * Order matters here: rootItem must be read before isServerConfig, account lookups or the
     * adapter use it.
     */
    override fun initActivity(savedInstanceState: Bundle?) {
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.title = "设置"

        // A missing extra leaves rootItem null, and the next line then throws.
        rootItem = intent.getParcelableExtra("dataSource")

        // A key of -1 marks a page that belongs to no account, and account then stays null.
        if (rootItem!!.accountPkey != -1L) {
            account = AccountManager.getInstance().getAccountById(rootItem!!.accountPkey)
        }

        // The verifier is registered here and unregistered in onDestroy, so it keeps receiving
        // events while paused, unlike the activity itself.
        if (isServerConfig) {
            val accountVerifier = AccountVerifier()
            eventSubscriber = accountVerifier
            accountVerifier.activity = this
            EventBus.getDefault().register(accountVerifier)
            // 账户未设置密码时，提示先到WEB端设置
            if (TextUtils.isEmpty(account!!.httpConfig.password)) {
                // With an empty or null password, a dialog that cannot be cancelled is shown, and
                // its only button closes the page through SettingCloseAction.
                BaseAlertDialog.AlertDialogBuilder().run {
                    cancelable = false
                    title = "温馨提示"
                    message = "请先到WEB端设置密码"
                    positiveRes = R.string.confirm
                    positiveListener = SettingCloseAction(this@SettingActivity)
                    dialogManager.appoint2(BaseAlertDialog.AlertDialogShower::class.java).show(this@SettingActivity, this)
                }
            }
        }

        adapter = SettingAdapter()

        // The list is a single vertical column.
        mRecyclerView.layoutManager = LinearLayoutManager(this).apply { orientation = LinearLayoutManager.VERTICAL }
        // Rows are separated by 1-unit lines coloured from the theme's divider attribute.
        mRecyclerView.addItemDecoration(
                HorizontalDividerItemDecoration.Builder(this).run {
                    color(CommonUtils.resolveThemeColor(this@SettingActivity, androidx.appcompat.R.attr.divider))
                    size(1)
                    HorizontalDividerItemDecoration(this)
                })
        mRecyclerView.adapter = adapter

        // The null check keeps an instance that was already assigned instead of asking the
        // provider again.
        if (viewModel == null) {
            viewModel = ViewModelProvider(this).get(SettingViewModel::class.java)
        }
        // The LiveData is observed with this activity as lifecycle owner, so CacheSizeObserver
        // only gets values while the page is started. The view model fills it from a coroutine in
        // lifecycleScope, which is cancelled when the activity is destroyed.
        val cacheSize = MutableLiveData<String>()
        cacheSize.observe(this, CacheSizeObserver(this))
        lifecycleScope.launch { viewModel!!.obCacheSize(cacheSize) }
    }

    /**
     * Paired with onResumePost. Clearing all scroll listeners stops each resume from stacking
     * another one. Unregistering means TextEvents posted while paused never reach onAccountEvent.
     */
    override fun onPausePost() {
        mRecyclerView.clearOnScrollListeners()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    override fun onResumePost() {
        // One fresh listener is added on each resume; onPausePost removes it again.
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Any scroll state change hides the keyboard unless the focused view is rootView.
                if (currentFocus !== rootView)
                    hideKeyboard()
            }
        })

        // The isRegistered guard matters because EventBus throws when the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    /**
     * The row is matched by its title text against the clear-cache string. Any other row that
     * reaches here from the holder's fallback click branch does nothing.
     */
    fun confirmClearCache(item: Item) {
        if (item.title == Item.getText(R.string.settings_clear_cache_files)) {
            // Throw up a dialog
            BaseAlertDialog.AlertDialogBuilder().run {
                title = "警告"
                message = "文件缓存包含下载邮件时的临时文件，清理这些文件可能会造成正在发送的邮件（以及正在上传的草稿、已发送邮件）发送失败，确认要清空吗？"
                positiveRes = R.string.confirm
                negativeRes = R.string.cancel
                positiveColor = CommonUtils.resolveAttrResourceId(theme, androidx.appcompat.R.attr.colorError)
                // The confirmed action receives the row, so it can update that row after clearing.
                positiveListener = ClearCacheAction(this@SettingActivity, item)
                dialogManager.appoint2(BaseAlertDialog.AlertDialogShower::class.java).show(this@SettingActivity, this)
            }

        }
    }

    /**
     * Used as the marker of the account settings page: it picks the menu, makes the nickname field
     * submit on "next", and gates the nickname request in onEditorAction.
     */
    fun hasRemoveAccountItem(): Boolean {
        return rootItem!!.children.any { "routeRemoveAccount" == it.routeTo }
    }

    // 4: an item that routes to another page
    val isServerConfig: Boolean
        get() = rootItem!!.itemType == 4 && rootItem!!.routeTo == "routeServerConfig"

    /**
     * Needs a non-null account, because the address is embedded in the HTML message, which
     * Html.fromHtml renders with italics and bold.
     */
    fun showLogoutDialog() {
        val tipsStr = Html.fromHtml(
            "<span>退出邮箱账户后，<i>${account!!.email}</i>所有<b>缓存到手机</b>上的邮件、附件将被清空。但这并" +
                    "<b>不会对服务器</b>上的邮件、附件造成任何影响。</span>"
        )
        BaseAlertDialog.AlertDialogBuilder().apply {
            title = "确认退出"
            message = tipsStr
            positiveRes = R.string.confirm
            // The confirm button takes the theme's error colour, because confirming signs the
            // account out through AccountDeleteAction.
            positiveColor = CommonUtils.resolveAttrResourceId(theme, androidx.appcompat.R.attr.colorError)
            negativeRes = R.string.cancel
            positiveListener = AccountDeleteAction(this@SettingActivity)
            dialogManager.appoint2(BaseAlertDialog.AlertDialogShower::class.java).show(this@SettingActivity, this)
        }
    }

    /**
     * 根据选项标志valueType判定要做的验证类型，用于验证用户填写的数据以提示填写错误或者说明
     *
     * @param valueContent String
     * @param valueType int
     * @param errPrefix String
     * @param errSuffix String
     * @return boolean
     */
    fun validateInput(valueContent: String?, valueType: Int, errPrefix: String, errSuffix: String): Boolean {
        // valueType is a bit set: 1 means not empty, 2 a valid email, 4 a length check, and 8 an
        // integer. A value of 0 skips every check. Each failing check overwrites errorMsg, so the
        // last failing flag decides the message. For example, valueType 9 with "abc" passes flag 1
        // and then fails flag 8, giving the integer message.
        if (valueType == 0) return true
        var errorMsg: String? = null
        if (valueType and 1 == 1) {
            if (valueContent == null || valueContent.isEmpty()) {
                errorMsg = "不能为空，"
            }
        }
        if (valueType and 2 == 2) {
            // A null value is checked as "" through orEmpty.
            if (!com.sina.mail.core.utils.EmailUtils.isValidEmail(valueContent.orEmpty())) {
                errorMsg = "邮箱格式错误，"
            }
        }
        if (valueType and 4 == 4) {
            // A length message replaces any message from flags 1 and 2. No length message keeps
            // the earlier one.
            errorMsg = CommonUtils.validateLength(valueContent.orEmpty()) ?: errorMsg
        }
        if (valueType and 8 == 8) {
            // Pattern.matches must match the whole string, not just a part of it.
            if (!Pattern.matches("\\-?[1-9]\\d+", valueContent)) {
                errorMsg = "需要是一个整数"
            }
        }
        // When no flag failed, it returns true without showing anything.
        if (errorMsg == null) return true
        // 对于复杂的输入框验证，要情况性弹出提示
        BaseAlertDialog.AlertDialogBuilder().run {
            cancelable = false
            // The message reads prefix, then the error text, then the suffix. For example, prefix
            // "昵称" with an empty value and flag 1 gives "昵称不能为空，" followed by the suffix.
            message = errPrefix + errorMsg + errSuffix
            positiveText = "好的"
            positiveColor = CommonUtils.resolveAttrResourceId(theme, androidx.appcompat.R.attr.colorError)
            dialogManager.appoint2(BaseAlertDialog.AlertDialogShower::class.java).show(this@SettingActivity, this)
        }
        // False is returned after the dialog is queued, so callers should not save the value.
        return false
    }


    /**
     * Delivered on the main thread, and only between onResumePost and onPausePost. Three kinds of
     * event are told apart by eventName, and the first two match the account address carried in
     * title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountEvent(event: TextEvent) {
        // Only the deletion this page asked for is handled: events for any other address fall
        // through to the next branches.
        if (event.eventName == "accountDeleteEvent" && pendingEmail == event.title) {
            if (event.success) {
                // On success, only an account page ("routeAccount") clears pendingEmail and
                // leaves.
                val routeTo = rootItem!!.routeTo
                if (routeTo == "routeAccount") {
                    // Must be cleared before onBackPressed below, which refuses to close while
                    // pendingEmail is not empty.
                    pendingEmail = ""
                    // 帐号全部删除完毕,跳转到登录界面
                    if (AccountManager.getInstance().allAccounts.size == 0) {
                        val loginIntent = Intent(this, LoginActivity::class.java)
                        loginIntent.putExtra("fromSettingActivity", false)
                        loginIntent.putExtra("bottomActivity", true)
                        loginIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        launchActivity(loginIntent, 0)
                    }
                    onBackPressed()
                }
            } else {
                // Failure also clears the pending address so the user can leave. The toast shows
                // the exception's message when data is an Exception, or the generic error
                // otherwise.
                pendingEmail = ""
                val errorToast = getString(R.string.unkown_error)
                val data = event.data
                Toast.makeText(this, if (data != null && data is Exception) data.message else errorToast, Toast.LENGTH_SHORT)
                    .show()
            }
        } else if (event.eventName == "updateSetting"
            && account!!.email == event.title
        ) {
            // Matches the TaskKey("updateSetting", email) built in onEditorAction and
            // onOptionsItemSelected.
            if (event.success) {
                dismissProgressDialog()
                // The local nickname changes only after server success, and it uses the value
                // saved in the nickname field before the request.
                account!!.nickname = nickname
                AccountManager.getInstance().getAccountDao().update(account)
                showToast(getString(R.string.nick_name_update_success))
                // The page closes only on success; on failure it stays open so the user can retry.
                onBackPressed()
            } else {
                showToast(getString(R.string.nick_name_update_fail))
                dismissProgressDialog()
            }
        } else if ("resultMarketNoticeSetting" == event.eventName) {
            // The preference is written only when data is a Boolean, the new switch state.
            if (event.success) {
                val isSetting = event.data
                if (isSetting is Boolean) {
                    // 保存营销通知设置
                    SettingsMenuBuilder.getInstance().putPref("commonCategory", "settingMarketNotice", isSetting)
                    LogicLogger.getInstance()
                        .logTagged("setting_market_notice", "result -> isSetting:$isSetting")
                }
            } else {
                // A failure toast is shown only when the failure carries an Exception.
                if (event.data is Exception) {
                    showToast(getString(R.string.setting_market_notice_error))
                }
            }
        }
    }

    /**
     * Also used by the code to close the page, so every close path is blocked while a deletion is
     * awaited.
     */
    override fun onBackPressed() {
        if (pendingEmail.isNotEmpty()) {
            Toast.makeText(applicationContext, R.string.log_out_cannot_interrupted_tips, Toast.LENGTH_LONG)
                .show()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Only server-config and account route pages get a menu; every other page keeps the default
     * one.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (rootItem!!.itemType == 4
            && (rootItem!!.routeTo == "routeServerConfig"
                    || rootItem!!.routeTo == "routeAccount")
        ) {
            // An account page with a remove-account row, whose account passes its own type check,
            // gets the "more" menu. All other qualifying pages get the "done" action.
            if (hasRemoveAccountItem() && account != null && account!!.isSinaEmailAccount) {
                menuInflater.inflate(R.menu.more_menu, menu)
                // The tint list lets the icon follow enabled and disabled states.
                MenuItemCompat.setIconTintList(
                    menu.findItem(R.id.action_more),
                    ContextCompat.getColorStateList(this, R.color.text_primary_or_disable)
                )
            } else {
                menuInflater.inflate(R.menu.setting_menu, menu)
                val doneItem = menu.findItem(R.id.action_done)
                MenuItemCompat.setIconTintList(
                    doneItem,
                    ContextCompat.getColorStateList(this, R.color.text_primary_or_disable)
                )
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * This undoes the registration in initActivity, using the same isServerConfig test, so the
     * cast finds the verifier stored there.
     */
    override fun onDestroy() {
        if (isServerConfig) {
            val accountVerifier = eventSubscriber as AccountVerifier
            EventBus.getDefault().unregister(accountVerifier)
            eventSubscriber = null
        }
        super.onDestroy()
    }


    /**
     * Finds the row from the field's parent, which must be the row's LinearLayout item view for
     * getChildAdapterPosition to resolve it.
     */
    override fun onEditorAction(sender: TextView, actionId: Int, event: KeyEvent?): Boolean {
        val parentLayout = sender.parent as LinearLayout
        val childPos = mRecyclerView.getChildAdapterPosition(parentLayout)
        val item = rootItem!!.children[childPos]
        // The adapter sets IME_ACTION_NEXT only on pages with a remove-account row, so "next" here
        // means submitting the nickname. Returning true marks the action as handled.
        if (actionId == EditorInfo.IME_ACTION_NEXT && hasRemoveAccountItem()) {
            nickname = sender.text.toString()
            val oldNickName = account!!.nickname
            // If the nickname is unchanged or the account lacks the API, nothing is sent.
            if (nickname != oldNickName && account!!.supportFreeMailAPI()) {
                showProgress(getString(R.string.nick_name_update_loading), false)
                val nickNameMap = HashMap<String, Any>()
                nickNameMap["nickname"] = nickname
                val proxy = AccountActionListener.getInstance3()
                val currentAccount = account!!
                // The task key's name and address are what onAccountEvent filters on, so the
                // result finds its way back to this page.
                proxy.execute2(UpdateSettingFMAT(TaskKey("updateSetting", currentAccount.email), nickNameMap, currentAccount, proxy))
            }
            return true
        }
        // On server-config pages "done" submits through the verifier. The keyboard is hidden in
        // every case, and false lets the field's default handling still run.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (isServerConfig) {
                hideKeyboard()
                val accountVerifier = eventSubscriber as AccountVerifier
                accountVerifier.validateAndSubmit()
            }
            hideKeyboard()
            return false
        }
        return false
    }

    /**
     * Copying the text into subTitle when focus is lost is how typed values reach the Items.
     * onOptionsItemSelected reads children 0 and 1 from there, and rebinding restores field text
     * from subTitle.
     */
    override fun onFocusChange(sender: View, hasFocus: Boolean) {
        if (!hasFocus && sender is ClearEditText) {
            val parentLayout = sender.getParent() as View
            val childPos = mRecyclerView.getChildAdapterPosition(parentLayout)
            val item = rootItem!!.children[childPos]
            item.subTitle = sender.getText().toString()
            // Positions 0 and 1 are logged as signature and nickname edits, the same indexes the
            // save in onOptionsItemSelected reads.
            if (childPos == 1) {
                MobclickAgent.onEvent(this, "account_signature", "设置-邮件签名")
            } else if (childPos == 0) {
                MobclickAgent.onEvent(this, "account_nickname", "设置-发信昵称")
            }
            Log.i(
                "BaseActivity",
                "onFocusChange: 焦点消失，保存值" + sender.getText().toString()
            )
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_done ->{
                hideKeyboard()
                // Server-config pages hand the whole form to the verifier for checking and
                // sending.
                if (rootItem!!.routeTo == "routeServerConfig") {
                    MobclickAgent.onEvent(this, "account_setting", "设置-服务器设置")
                    val accountVerifier = eventSubscriber as AccountVerifier
                    accountVerifier.validateAndSubmit()
                } else if (rootItem!!.routeTo == "routeAccount") {
                    // Reads the nickname as last copied in onFocusChange, not the live field text.
                    val nickname = rootItem!!.children[0].subTitle
                    // A changed nickname goes to the server first, the signature is saved locally,
                    // and the page closes in onAccountEvent on success. Otherwise nickname and signature are saved
                    // locally and the page closes at once.
                    if (nickname != account!!.nickname && account!!.supportFreeMailAPI()) {
                        // 请求成功后以此值更新本地昵称
                        this.nickname = nickname
                        // The signature is stored at once, before the nickname request and
                        // whatever its result.
                        account!!.signature = rootItem!!.children[1].subTitle
                        AccountManager.getInstance().getAccountDao().update(account)
                        showProgress(getString(R.string.nick_name_update_loading), false)
                        val nickNameMap = HashMap<String, Any>()
                        nickNameMap["nickname"] = nickname
                        val proxy = AccountActionListener.getInstance3()
                        val currentAccount = account!!
                        proxy.execute2(
                            UpdateSettingFMAT(
                                TaskKey(
                                    "updateSetting",
                                    currentAccount.email
                                ), nickNameMap, currentAccount, proxy
                            )
                        )
                    } else {
                        // Without a server change, both values are stored locally and the page
                        // closes at once.
                        account!!.nickname = rootItem!!.children[0].subTitle
                        account!!.signature = rootItem!!.children[1].subTitle
                        AccountManager.getInstance().getAccountDao().update(account)
                        onBackPressed()
                    }
                }
            }
            // Three bottom-sheet entries with ids "1" to "3" are shown under the tag
            // "shutdownAccount", and SettingItemClickAction receives the chosen one.
            R.id.action_more -> {
                val items = ArrayList<BaseBottomSheetDialog.LinearItem>()
                items.add(BaseBottomSheetDialog.LinearItem("1", getString(R.string.settings_removeaccount)))
                items.add(BaseBottomSheetDialog.LinearItem("2", getString(R.string.settings_feedback)))
                items.add(BaseBottomSheetDialog.LinearItem("3", getString(R.string.setting_shutdown_account)))
                BaseBottomSheetDialog.Builder("shutdownAccount").run {
                    linearItems = items
                    itemClickListener = SettingItemClickAction(this@SettingActivity)
                    dialogManager.appoint2(BaseBottomSheetDialog.DialogLauncher::class.java).show(this@SettingActivity, this)
                }
            }
        }
        // The base handler still runs after each case.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Refreshes rows that may be stale after returning from a deeper page; what it refreshes
     * depends on the route of this level.
     */
    override fun onResume() {
        super.onResume()

        MobclickAgent.onEvent(this, "setting", "设置页打开数")

        val routeTo = rootItem!!.routeTo

        if (routeTo == "routeRoot") {
            // Walking backwards keeps the indexes still to visit valid after removeAt. For
            // example, removing index 3 of 5 leaves indexes 0 to 2 unchanged.
            for (i in rootItem!!.children.indices.reversed()) {
                val item = rootItem!!.children[i]

                if (item.itemType == 4
                    && item.routeTo == "routeAccount"
                ) {
                    // Drops account rows whose account was signed out while another page was on top.
                    if (AccountManager.getInstance().signedInAccounts.none { it.email == item.title }) {
                        adapter!!.notifyItemRemoved(i)
                        rootItem!!.children.removeAt(i)
                    }
                } else if (item.itemType == 4
                    && item.routeTo == "routeVipCenter"
                ) {
                    // The VIP entry stays only while at least one signed-in account is a VIP
                    // address.
                    val eAcc = AccountManager.getInstance()

                    // 查询VIP邮箱账号（登录的账户在 MailCore），若为空，则移除VIP入口
                    var vipAccount = false
                    for (account in eAcc.signedInAccounts) {
                        if (eAcc.isVipEmail(account.email)) {
                            vipAccount = true
                            break
                        }
                    }
                    if (!vipAccount) {
                        adapter!!.notifyItemRemoved(i)
                        rootItem!!.children.removeAt(i)
                    }
                }
            }
        } else if (routeTo == "routeSignatureList") {
            // The list is rebuilt from the stored account, so signatures edited on the detail page
            // show up. Both rootItem and the whole adapter are refreshed.
            val routeAccount = AccountManager.getInstance().getAccountById(rootItem!!.accountPkey)

            rootItem = SettingsMenuBuilder.getInstance().createSignatureItem(routeAccount)
            adapter!!.notifyDataSetChanged()
        } else if (routeTo == "routeAccount") {
            // Each signature route row shows the title of its account's current signature, or
            // nothing when there is none.
            for (i in rootItem!!.children.indices.reversed()) {
                val item = rootItem!!.children[i]

                if (item.itemType == 4
                    && item.routeTo == "routeSignatureList"
                ) {
                    val account = AccountManager.getInstance().getAccountById(item.accountPkey)
                    val signature = AccountManager.getInstance().getAccountSignature(account)

                    if (signature != null) {
                        item.subTitle = signature.getTitle()
                    } else {
                        item.subTitle = ""
                    }

                    adapter!!.notifyItemChanged(i)
                }
            }
        }
    }

    /**
     * Reads rootItem at every call, so assigning a new rootItem and calling notifyDataSetChanged
     * is enough to show a new tree.
     */
    inner class SettingAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val inflater: LayoutInflater = LayoutInflater.from(this@SettingActivity)

        override fun getItemCount(): Int {
            // No rows are shown until rootItem is set.
            return if (rootItem == null) {
                0
            } else rootItem!!.children.size
        }

        /**
         * Returns 0 for a segment title, 2 for an account button and 1 for any other row. A
         * position out of range also gives 0. For example, itemType 6 gives 0, 7 gives 2 and 3
         * gives 1.
         */
        override fun getItemViewType(position: Int): Int {
            if (position < 0 || position >= rootItem!!.children.size) {
                return 0
            }
            // Item type 6 is a segment title, 7 an account button, the rest are plain setting rows
            val item = rootItem!!.children[position]
            if (item.itemType == 6) {
                return 0
            }
            return if (item.itemType == 7) {
                2
            } else 1
        }

        /**
         * Holders are recycled, so every listener and visibility is reset before being set again;
         * otherwise a reused row would keep another row's state.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = rootItem!!.children[position]
            if (holder is SettingViewHolder) {
                val sender = holder
                sender.mTitleLabel.text = item.title
                // A titleColor of -1 means the theme's primary text colour is used.
                val defaultTitleColor = if (item.titleColor != -1) item.titleColor else CommonUtils.resolveThemeColor(
                    sender.mTitleLabel.getContext(),
                    android.R.attr.textColorPrimary
                )
                sender.mTitleLabel.setTextColor(defaultTitleColor)

                // Reset listeners
                sender.mNormalEditText.setOnEditorActionListener(null)
                sender.mNormalEditText.setOnFocusChangeListener(null)
                // In the enterprise build, the nickname row's subtitle gets the default text
                // colour.
                if (MailApp.getInstance().isEnterpriseVersion) {
                    if (sender.mTitleLabel.getText()
                            .equals(getResources().getString(R.string.settings_account_nickname))
                    ) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            sender.mSubTitleLabel.setTextColor(
                                getResources().getColor(R.color.default_text_color, null)
                            )
                        } else {
                            sender.mSubTitleLabel.setTextColor(
                                getResources().getColor(R.color.default_text_color)
                            )
                        }
                    }
                }

                sender.mSecurityEditText.setOnEditorActionListener(null)
                sender.mSecurityEditText.setOnFocusChangeListener(null)
                // The switch listener is cleared before isChecked is set below, so binding never
                // fires onCheckedChanged and rewrites preferences.
                sender.mCheckBox.setOnCheckedChangeListener(null)
                sender.mNormalEditText.setVisibility(View.GONE)
                sender.mSecurityEditText.setVisibility(View.GONE)
                sender.mSubTitleLabel.setVisibility(View.GONE)
                // editorText is the secure field for type 2, the plain field for type 1, and the
                // subtitle label otherwise.
                val editorText: TextView
                if (item.itemType == 2) {
                    sender.mSecurityEditText.setVisibility(View.VISIBLE)
                    sender.mSecurityEditText.setOnEditorActionListener(this@SettingActivity)
                    sender.mSecurityEditText.setOnFocusChangeListener(this@SettingActivity)
                    editorText = sender.mSecurityEditText
                } else if (item.itemType == 1) {
                    sender.mNormalEditText.setVisibility(View.VISIBLE)
                    sender.mNormalEditText.setOnEditorActionListener(this@SettingActivity)
                    sender.mNormalEditText.setOnFocusChangeListener(this@SettingActivity)
                    editorText = sender.mNormalEditText
                } else {
                    sender.mSubTitleLabel.setVisibility(View.VISIBLE)
                    editorText = sender.mSubTitleLabel
                }
                // Type 3 rows show the switch from isSelected and blank their text. Other rows
                // show subTitle, and edit fields get a hint built from the title.
                if (item.itemType == 3) {
                    sender.mCheckBox.setVisibility(View.VISIBLE)
                    sender.mCheckBox.isChecked = item.isSelected()
                    sender.mCheckBox.setOnCheckedChangeListener(sender)
                    editorText.setText("")
                } else {
                    sender.mCheckBox.setVisibility(View.GONE)
                    editorText.text = item.subTitle
                    if (editorText is EditText) {
                        editorText.hint = "点击设置" + item.title
                    }
                }

                // 账户设置页中，昵称输入框以“下一步”提交修改
                if (hasRemoveAccountItem()) {
                    // Applied to every row's plain field on that page, and made single-line so the
                    // IME shows "next".
                    sender.mNormalEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT)
                    sender.mNormalEditText.setSingleLine()
                }
                // Only route rows (type 4) show the arrow.
                sender.mRightArrowIcon.setVisibility(if (item.itemType == 4) View.VISIBLE else View.GONE)

                // Make the whole row clickable
                if (item.itemType != 0 && !sender.itemView.hasOnClickListeners()) {
                    // The hasOnClickListeners check keeps the first listener. Because the holder
                    // reads adapterPosition at click time, a recycled holder still acts on its
                    // current row.
                    sender.itemView.setOnClickListener(sender)
                }
            } else if (holder is SettingAccountHolder) {
                val sender = holder
                sender.mBtAccount.text = item.title
                // The holder itself decides between logout and routing when the button is clicked.
                sender.mBtAccount.setOnClickListener(sender)
            } else {
                // Any holder that is neither of the first two types is a segment holder, as
                // onCreateViewHolder guarantees.
                val sender = holder as SettingSegmentViewHolder
                sender.mTitleLabel.text = item.title
            }
        }

        /**
         * View type 1 inflates a setting row, 2 an account button, and anything else a segment
         * title.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == 1) {
                val view = inflater.inflate(R.layout.item_setting_list, parent, false)
                return SettingViewHolder(view)
            }
            if (viewType == 2) {
                val view = inflater.inflate(R.layout.item_setting_account, parent, false)
                return SettingAccountHolder(view)
            }
            val view = inflater.inflate(R.layout.segment_item_setting_list, parent, false)
            return SettingSegmentViewHolder(view)
        }
    }

    /**
     * One layout carries every widget a row might need; onBindViewHolder picks which ones are
     * visible.
     */
    inner class SettingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {

        @BindView(R.id.title_label)
        lateinit var mTitleLabel: TextView

        @BindView(R.id.subtitle_label)
        lateinit var mSubTitleLabel: TextView

        @BindView(R.id.normal_edittext)
        lateinit var mNormalEditText: ClearEditText

        @BindView(R.id.security_edittext)
        lateinit var mSecurityEditText: ClearEditText

        @BindView(R.id.checkbox)
        lateinit var mCheckBox: SwitchCompat

        @BindView(R.id.right_arrow_icon)
        lateinit var mRightArrowIcon: ImageView

        init {
            // Fills the lateinit fields below from itemView; any use before this throws.
            ButterKnife.bind(this, itemView)
        }

        /**
         * The row's isSelected is updated first; what happens next depends on the page route and
         * the row position.
         */
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            val selectedItem = rootItem!!.children[adapterPosition]
            selectedItem.isSelected = buttonView.isChecked
            val settings = SettingsMenuBuilder.getInstance()

            // Row 0 of the alert page is the global switch. It stores the preference, uploads
            // global settings, and rebuilds the alert tree so the dependent rows follow the new
            // state.
            if (rootItem!!.routeTo == "routeAlert" && adapterPosition == 0) {
                // 全局进信提醒开关
                val msgFlag = selectedItem.isSelected
                LogicLogger.getInstance().logTagged("PUSH",
                    "checkBoxValueChanged:全局进信提醒设置为" + (if (!msgFlag) "关闭" else "开启")
                )
                settings.putPref("commonCategory", "alertEnabledKey", msgFlag)
                settings.uploadGlobalNotifySettings()

                rootItem = SettingsMenuBuilder.getInstance().createAlertItem(true)
                adapter!!.notifyDataSetChanged()
            } else if (rootItem!!.routeTo == "routeAlertAccount") {
                val eAcc = AccountManager.getInstance()
                // The account is loaded from the DAO by the page's key, not taken from the account
                // field.
                val account = eAcc.getAccountDao().load(rootItem!!.accountPkey)

                // Row 0 is the account-wide switch and rebuilds the page; row 1 limits alerts to
                // the inbox and does not rebuild it.
                if (adapterPosition == 0) {
                    // 设置账户新邮件状态
                    settings.putPref(account.email, "alertEnabledKey", selectedItem.isSelected)
                    LogicLogger.getInstance().logTagged("PUSH",
                        "checkBoxValueChanged:(" + account.email + ") 账户新邮件"
                                + "提醒切换为"
                                + if (!selectedItem.isSelected)
                            "关闭"
                        else
                            "开启"
                    )
                    rootItem = SettingsMenuBuilder.getInstance().createAlertAccountItem(account, true)
                    adapter!!.notifyDataSetChanged()
                } else if (adapterPosition == 1) {
                    // 设置账户新邮件INBOX的状态
                    settings.putPref(
                        account.email,
                        "newMailNotificationInboxRestrictKey",
                        selectedItem.isSelected
                    )
                    LogicLogger.getInstance().logTagged("PUSH",
                        "checkBoxValueChanged:(" + account.email + ") 账户新邮件INBOX"
                                + "进信提醒设置为"
                                + if (!selectedItem.isSelected)
                            "关闭"
                        else
                            "开启"
                    )
                }

                // After either change, the settings are uploaded when the account supports remote
                // notification.
                if (account.supportSinaRemoteNotification()) {
                    eAcc.uploadNoticeServiceSetting(account.email)
                }
            } else if (rootItem!!.routeTo == "routeRoot") {
                // Root-page switches are told apart by comparing the row title with resource
                // strings.
                if (selectedItem.title == getString(R.string.compress_image_setting_title)) {
                    if (selectedItem.isSelected) {
                        MobclickAgent.onEvent(this@SettingActivity, "setting_compress", "设置-打开压缩图片附件后发送")
                    }
                    SettingsMenuBuilder.getInstance().putPref(
                        "commonCategory",
                        "sendCompressedImageKey",
                        selectedItem.isSelected
                    )
                } else if (selectedItem.title == getString(R.string.financial_news_title)) {
                    if (selectedItem.isSelected) {
                        MobclickAgent.onEvent(this@SettingActivity, "settings_financial_news", "设置-打开财经客户端入口")
                    } else {
                        MobclickAgent.onEvent(this@SettingActivity, "settings_financial_news", "设置-关闭财经客户端入口")
                    }
                    SettingsMenuBuilder.getInstance().putPref(
                        "commonCategory",
                        "showFinancialNewsClientKey",
                        selectedItem.isSelected
                    )
                } else if (getString(R.string.sina_news_left_title) == selectedItem.title) {
                    SettingsMenuBuilder.getInstance().putPref(
                        "commonCategory",
                        "showSinaNewClientKey",
                        selectedItem.isSelected
                    )
                } else if (getString(R.string.market_notice_setting) == selectedItem.title) {
                    val eAcc = AccountManager.getInstance()
                    // The request goes out for the first remote-notification account. The
                    // preference is written only later, in onAccountEvent on
                    // "resultMarketNoticeSetting", while the switch already shows the new state.
                    val notifyAccounts = eAcc.remoteNotificationAccounts as ArrayList<GDAccount>

                    if (notifyAccounts.size > 0) {
                        val account = notifyAccounts[0]
                        val selected = selectedItem.isSelected
                        val accountInfo = TaskKey("requestMarketNotifySetting", account.email)
                        eAcc.execute2(UploadMarketNotifySettingFMATAt(selected, account, accountInfo, eAcc))
                    } else {
                        showToast(getString(R.string.please_add_sina_domain_mail))
                    }
                }
            }
        }

        /**
         * Clicks are dispatched by item type: 4 routes, 3 toggles, 1 and 2 focus their field, and
         * anything else goes to confirmClearCache.
         */
        override fun onClick(sender: View) {
            val selectedItem = rootItem!!.children[adapterPosition]

            if (selectedItem.itemType == 4) {
                handleRoute(this@SettingActivity, selectedItem)
            } else if (selectedItem.itemType == 3) {
                selectedItem.isSelected = !selectedItem.isSelected
                // Setting isChecked fires onCheckedChanged through the listener attached in bind,
                // which then runs the route-specific save.
                mCheckBox.isChecked = selectedItem.isSelected
            } else if (selectedItem.itemType == 1) {
                showKeyboard(this@SettingActivity, mNormalEditText)
            } else if (selectedItem.itemType == 2) {
                showKeyboard(this@SettingActivity, mSecurityEditText)
            } else {
                confirmClearCache(selectedItem)
            }
        }

    }

    /**
     * Assigns each holder field by looking up its view id. findRequiredView throws when the view
     * is missing, and castView throws when it has the wrong type.
     */
    class SettingViewHolder_ViewBinding @UiThread constructor(target: SettingViewHolder, source: View) : Unbinder {
        init {
            target.mTitleLabel = Utils.castView(
                Utils.findRequiredView(source, R.id.title_label, "field 'mTitleLabel'"),
                R.id.title_label, "field 'mTitleLabel'", TextView::class.java
            )
            target.mSubTitleLabel = Utils.castView(
                Utils.findRequiredView(source, R.id.subtitle_label, "field 'mSubTitleLabel'"),
                R.id.subtitle_label, "field 'mSubTitleLabel'", TextView::class.java
            )
            target.mNormalEditText = Utils.castView(
                Utils.findRequiredView(source, R.id.normal_edittext, "field 'mNormalEditText'"),
                R.id.normal_edittext, "field 'mNormalEditText'", ClearEditText::class.java
            )
            target.mSecurityEditText = Utils.castView(
                Utils.findRequiredView(source, R.id.security_edittext, "field 'mSecurityEditText'"),
                R.id.security_edittext, "field 'mSecurityEditText'", ClearEditText::class.java
            )
            target.mCheckBox = Utils.castView(
                Utils.findRequiredView(source, androidx.appcompat.R.id.checkbox, "field 'mCheckBox'"),
                androidx.appcompat.R.id.checkbox, "field 'mCheckBox'", SwitchCompat::class.java
            )
            target.mRightArrowIcon = Utils.castView(
                Utils.findRequiredView(source, R.id.right_arrow_icon, "field 'mRightArrowIcon'"),
                R.id.right_arrow_icon, "field 'mRightArrowIcon'", ImageView::class.java
            )
        }

        override fun unbind() {
            // Nothing to release.
        }
    }

    /**
     * A button row: the remove-account route opens the logout confirmation, and every other route
     * goes through handleRoute.
     */
    inner class SettingAccountHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        @BindView(R.id.item_setting_account_bt)
        lateinit var mBtAccount: Button

        init {
            ButterKnife.bind(this, itemView)
        }

        override fun onClick(sender: View) {
            val selectedItem = rootItem!!.children[adapterPosition]
            if ("routeRemoveAccount" == selectedItem.routeTo) {
                showLogoutDialog()
            } else {
                handleRoute(this@SettingActivity, selectedItem)
            }
        }

    }

    /**
     * Fills the button field the same way, throwing if the view is missing or of the wrong type.
     */
    class SettingAccountHolder_ViewBinding @UiThread constructor(target: SettingAccountHolder, source: View) : Unbinder {
        init {
            target.mBtAccount = Utils.castView(
                Utils.findRequiredView(source, R.id.item_setting_account_bt, "field 'mBtAccount'"),
                R.id.item_setting_account_bt, "field 'mBtAccount'", Button::class.java
            )
        }

        override fun unbind() {
            // Nothing to release.
        }
    }

    /**
     * Holds only the title text of a segment row.
     */
    inner class SettingSegmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @BindView(R.id.textview)
        lateinit var mTitleLabel: TextView

        init {
            ButterKnife.bind(this, itemView)
        }

    }

    /**
     * Fills the segment title field, throwing if the view is missing or of the wrong type.
     */
    class SettingSegmentViewHolder_ViewBinding @UiThread constructor(target: SettingSegmentViewHolder, source: View) : Unbinder {
        init {
            target.mTitleLabel = Utils.castView(
                Utils.findRequiredView(source, R.id.textview, "field 'mTitleLabel'"),
                R.id.textview, "field 'mTitleLabel'", TextView::class.java
            )
        }

        override fun unbind() {
            // Nothing to release.
        }
    }

    companion object {
        /**
         * Passed to launchActivity for every route that ends with a common launch.
         */
        const val DEFAULT_FLAG = 0x00

        @JvmStatic
        fun handleRoute(activity: SettingActivity, rootItem: Item) {
            var targetIntent: Intent? = null
            when (rootItem.routeTo) {
                "routeAccount" -> {
                    // A signed-in (MailCore) account has no older key: its settings are taken by its address, the row's title.
                    targetIntent = Intent(activity, AccountSettingActivity::class.java).putExtra("email", rootItem.title)
                }
                "routeServerConfig" -> {
                    val account = AccountManager.getInstance().getAccountById(rootItem.accountPkey)
                    // Opens another SettingActivity whose tree is the server-config Item built for
                    // the account.
                    targetIntent = Intent(activity, SettingActivity::class.java)
                    targetIntent.putExtra(
                        "dataSource",
                        SettingsMenuBuilder.getInstance().createServerConfigItem(account, true)
                    )
                }
                "routeAlert" -> {
                    MobclickAgent.onEvent(activity, "setting_alert", "设置-消息提醒")
                    targetIntent = Intent(activity, SettingActivity::class.java)
                    targetIntent.putExtra("dataSource", SettingsMenuBuilder.getInstance().createAlertItem(true))
                }
                "routeAlertAccount" -> {
                    // The mailbox's own new-mail reminder, taken by its address as its account settings do.
                    targetIntent = Intent(activity, NewEmailReminderActivity::class.java).putExtra("email", rootItem.title)
                }
                "MallActivity" -> {
                    MobclickAgent.onEvent(activity, "setting_club", "设置-邮箱积分商城")
                    // Stores 0 under "dialog_timestamp"/"vipExpiredDialog" before opening the
                    // page; several routes below write the same value.
                    SettingsMenuBuilder.getInstance().putPref("dialog_timestamp", "vipExpiredDialog", 0L)
                    val s = "http://club.mail.example/?"
                    targetIntent =
                        CommonWebViewActivity.createIntent(activity, activity.getString(R.string.settings_mall), s, -1L, true)
                }
                "LoginActivity" -> {
                    MobclickAgent.onEvent(activity, "setting_add", "设置-添加邮箱账户")
                    targetIntent = Intent(activity, LoginActivity::class.java)
                    // Login is told it was opened from settings; the all-accounts-removed path in
                    // onAccountEvent passes false instead.
                    targetIntent.putExtra("fromSettingActivity", true)
                }
                "FeedbackActivity" -> targetIntent = Intent(activity, FeedbackActivity::class.java)
                "AboutActivity" -> {
                    targetIntent = Intent(activity, AboutActivity::class.java)
                }
                "routeFPlus" -> {
                    targetIntent = FPlusIntents.createIntentForAccounts(activity, 1)
                }
                "routeDeleteRecovery" -> {
                    SettingsMenuBuilder.getInstance().putPref("dialog_timestamp", "vipExpiredDialog", 0L)
                    // Exactly one free-mail account opens recovery directly, using -1 when its key
                    // is null. Zero or several accounts open the account chooser with a jump type
                    // and a finish type.
                    val freeAccounts = AccountManager.getInstance().signedInAccounts.filter { account ->
                        GDAccount.supportFreeMailAPI(account.email)
                    }
                    if (freeAccounts.size == 1) {
                        val account = freeAccounts[0]
                        // A MailCore account has no older key: the screen takes it by its address.
                        targetIntent = FPlusDeleteRecoveryActivity.newIntent(activity, account.pkey ?: -1L).putExtra("account_email", account.email)
                    } else {
                        targetIntent = Intent(activity, FPLusAccountActivity::class.java)
                        targetIntent.putExtra("k_jump_type", "typeDeleteRecovery")
                        targetIntent.putExtra("k_finish_type", 1)
                    }
                }
                "routeBindDeviceManager" -> {
                    // 去设备管理页面
                    SettingsMenuBuilder.getInstance().putPref("dialog_timestamp", "vipExpiredDialog", 0L)

                    // Both branches pass the row's key, and -1 stands for no account.
                    if (rootItem.accountPkey == -1L) {
                        DeviceManagerClickHelper().onEnterClick(activity, -1L)
                    } else {
                        DeviceManagerClickHelper().onEnterClick(activity, rootItem.accountPkey)
                    }
                }
                "routeTaskCenter" -> {
                    SettingsMenuBuilder.getInstance().putPref("dialog_timestamp", "vipExpiredDialog", 0L)
                    // 进入签到页面
                    if (activity.taskCenterHelper == null) activity.taskCenterHelper = TaskCenterLauncher()
                    // 有可签到的账户则直接进入或选择账户，没有则提示去绑定
                    val launcher: TaskCenterLauncher = activity.taskCenterHelper!!
                    // With no signed-in accounts it returns silently. With no own-domain accounts
                    // a dialog offers registration; one account launches directly, and several
                    // open a picker.
                    val accounts = AccountManager.getInstance().signedInAccounts
                    val bindableAccounts = ArrayList<GDAccount>()
                    if (accounts.isEmpty()) {
                        return
                    }
                    for (account in accounts) {
                        if (MailDomainChecker.isOwnDomainEmail(account.email)) {
                            bindableAccounts.add(account)
                        }
                    }
                    val accountCount = bindableAccounts.size
                    if (accountCount == 0) {
                        BaseAlertDialog.AlertDialogBuilder().run {
                            titleRes = R.string.tips
                            message = "绑定云帆邮箱后才能签到哦，现在去绑定吗？"
                            positiveText = "绑定"
                            negativeText = "取消"
                            positiveListener = OnEnterClickRegisterEmail(activity)
                            activity.dialogManager.appoint2(BaseAlertDialog.AlertDialogShower::class.java).show(activity, this)
                        }
                        return
                    }

                    if (accountCount == 1) {
                        launcher.launch(activity, bindableAccounts[0])
                    } else {
                        activity.dialogManager.appoint2(SMBottomSheetDialogHelper::class.java).showAccountPicker(
                                activity, R.string.task_center_choose_account_title,
                                bindableAccounts, pickerListener = OnEnterClickLaunchTask(launcher, activity))
                    }
                }
                "routeVipCenter" -> {
                    val vipCenterLauncher = VipCenterLauncher()
                    val accountManager = AccountManager.getInstance()
                    // With no VIP accounts a toast is shown; one account opens the VIP centre
                    // directly, and several open a picker.
                    val vipAccounts = accountManager.signedInAccounts.filterTo(ArrayList<GDAccount>()) {
                        account ->
                            accountManager.isVipEmail(account.email)
                    }
                    if (vipAccounts.isEmpty()) {
                        activity.showToast("尚未登录VIP邮箱")
                    } else if(vipAccounts.size == 1) {
                        vipCenterLauncher.openVipCenter(activity, vipAccounts[0])
                    } else {
                        activity.dialogManager.appoint2(SMBottomSheetDialogHelper::class.java).showAccountPicker(
                            activity, R.string.vip_account_picker_title, vipAccounts,
                            pickerListener = VipPickerAccountCallback(vipCenterLauncher, activity)
                        )
                    }
                }
                "routeSignatureList" -> {
                    // Reopens this activity with the same row as root; its onResume then rebuilds
                    // the list with createSignatureItem.
                    targetIntent = Intent(activity, SettingActivity::class.java)
                    targetIntent.putExtra("dataSource", rootItem)
                }
                "routeSignatureDetail" -> {
                    // The row's tag is passed through Long.valueOf as the detail key, and the
                    // screen is started for a result with request code 23. It returns early so the
                    // common launch below is skipped.
                    val pkey = rootItem.tag
                    targetIntent = Intent(activity, SignatureDetailActivity::class.java)
                    targetIntent.putExtra("pKey", java.lang.Long.valueOf(pkey))
                    activity.startActivityForResult(targetIntent, 23)

                    return
                }
            }

            // Shared launch for every route that set an intent.
            if (targetIntent != null) {
                activity.launchActivity(targetIntent, DEFAULT_FLAG)
            }
        }

        @JvmStatic
        fun showKeyboard(activity: SettingActivity, editText: EditText) {

            // Set focusable
            editText.setFocusable(true)
            editText.setFocusableInTouchMode(true)
            editText.requestFocus()

            // Show keyboard
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}
