/*
 * Shows the settings list for one mail account, picked by the "email" intent extra, and sends taps
 * on its items to other screens or dialogs. processLogic closes the screen if the extra is
 * missing; otherwise loadData fetches the account and its setting items through SettingsViewModel
 * and hands them to SettingsAdapter. initViews attaches the adapter's toggle and click callbacks.
 * The loaded account is kept in a field that the nickname and signature gate, the
 * show-all-messages toggle and the overflow menu all read. Until loading succeeds, those act as if
 * there were no account. Logout, offered from a button item and from the overflow menu, runs
 * through AccountViewModel and then either closes the screen or restarts at login when no account
 * is left.
 */
package com.sina.mail.newcore.setting

import com.sina.mail.newcore.account.isVipDomainEmail

import com.sina.mail.newcore.account.isSinaDomainEmail

import com.sina.mail.newcore.account.isSapiVipExpired

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.badge.BadgeManager
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.dialog.BaseBottomSheetDialog
import com.sina.lib.common.ext.ThemeUtils
import com.sina.mail.common.utils.DSUtil
import com.sina.mail.common.log.SMLog
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.applocker.AppLockerExt
import com.sina.mail.controller.fplus.FPlusDeleteRecoveryActivity
import com.sina.mail.controller.login.LoginActivity
import com.sina.mail.controller.login.NetSafeCheckWebActivity
import com.sina.mail.controller.paidservices.AuthKey
import com.sina.mail.controller.paidservices.fpluscenter.FPlusCenterActivity
import com.sina.mail.controller.paidservices.vipcenter.VipCenterActivity
import com.sina.mail.controller.setting.DeviceManagerActivity
import com.sina.mail.controller.setting.FeedbackActivity
import com.sina.mail.controller.setting.ShutdownAccountActivity
import com.sina.mail.controller.taskcenter.TaskCenterWebActivity
import com.sina.mail.core.MailAccount
import com.sina.mail.core.MailCore
import com.sina.mail.databinding.ActivitySettingBinding
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.fmcore.FMAccountSetting
import com.sina.mail.util.RsaCrypto
import com.sina.mail.fmcore.FMAuthorizer
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import app.account.AccountManager
import com.sina.mail.newcore.GlobalErrorHandler
import com.sina.mail.newcore.account.isServiceActive
import com.sina.mail.newcore.account.AccountViewModel
import com.umeng.analytics.MobclickAgent
import com.sina.mail.free.R
import com.meishu.sdk.R as MeishuR

/**
 * Account settings screen; every action targets the single account whose address came in the
 * intent, and matches list items by their displayed title.
 */
class AccountSettingActivity : SMBaseActivity() {

    companion object {
        const val defaultIndex = 0
    }

    /**
     * Inflated lazily on first access, which happens when createContentView hands the root view to
     * the base activity.
     */
    private val binding by lazy { ActivitySettingBinding.inflate(layoutInflater) }

    /**
     * Set only by a successful loadData; while null, canModifySettings allows edits, the
     * show-all-messages toggle does nothing and the shutdown menu entry is hidden.
     */
    private var account: MailAccount? = null
    private val accountViewModel: AccountViewModel by viewModels()
    private val settingsViewModel: SettingsViewModel by viewModels()

    /**
     * Read once from the "email" extra; a null value makes processLogic finish the activity, and
     * most handlers below return early on it.
     */
    val email by lazy { intent.getStringExtra("email") }

    private val settingsAdapter by lazy { SettingsAdapter() }

    /**
     * Edits are blocked only when all of these hold: the account is loaded,
     * SettingsViewModel.findAccount gives an FMAccountSetting, the account reports its SAPI VIP as
     * expired, and the VIP service is not active.
     */
    private fun canModifySettings(): Boolean {
        val accountInfo = account?.let { accountInfo ->
            val tmpAccountInfo = SettingsViewModel.findAccount(accountInfo)
            if (tmpAccountInfo is FMAccountSetting && accountInfo.isSapiVipExpired()) {
                tmpAccountInfo
            } else null
        }
        // Trace: account null, or findAccount giving a non-FMAccountSetting, makes accountInfo
        // null and the result true; an expired VIP whose vipServiceId is inactive gives false, and
        // the caller shows showVipExpiredAlert instead.
        return accountInfo?.run { isServiceActive(vipServiceId) } ?: true
    }

    /**
     * Tells the user the operation failed because the VIP has expired; the positive button opens
     * the VIP center with an automatic auth key for this address so they can pay again.
     */
    private fun showVipExpiredAlert() {
        val email = email ?: return
        BaseAlertDialog.AlertDialogBuilder().apply {
            title = getString(R.string.fail_operation)
            message = getString(R.string.SAPI_VIP_EXPIRED)
            positiveText = getString(R.string.re_pay)
            negativeRes = MeishuR.string.close
            positiveListener = {
                VipCenterActivity.createIntent(
                    this@AccountSettingActivity,
                    AuthKey.Auto(email)
                ).apply { launchForResult(this, null) }
            }
        }.let {
            // Dialogs are shown through the base activity's dialog manager, looked up by dialog
            // type.
            dialogManager.get(BaseAlertDialog.AlertDialogType::class.java).show(this, it)
        }
    }

    /**
     * Confirms and then performs logout of this account; does nothing if the email extra is
     * missing.
     */
    private fun showLogoutDialog() {
        val email = email ?: return
        BaseAlertDialog.AlertDialogBuilder().apply {
            title = "确认退出"
            // Sina-domain addresses get a shorter warning, while other accounts are also told that
            // locally cached contacts will be cleared.
            val html = if (email.isSinaDomainEmail()) {
                "退出邮箱账户后，" +
                        "<b>$email</b>" +
                        "所有<b>缓存到手机</b>上的邮件、附件将被清空。但这并<b>不会对服务器</b>上的邮件、附件造成任何影响。"
            } else {
                "退出邮箱账户后，" +
                        "<b>$email</b>" +
                        "所有<b>缓存到手机</b>上的邮件、附件、存储在缓存中的邮箱联系人将被清空。但这并<b>不会对服务器</b>上的邮件、附件造成任何影响。"
            }
            // Compact HTML mode turns the <b> tags around the address and key phrases into bold
            // text in the dialog.
            message = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
            positiveRes = R.string.confirm
            // The confirm button uses the theme's error color to mark the action as destructive.
            positiveColor = ThemeUtils.getColor(theme, MeishuR.attr.colorError)
            negativeRes = R.string.cancel
            // Records an analytics event for the logout, then runs the logout in a coroutine tied
            // to the activity lifecycle.
            positiveListener = {
                MobclickAgent.onEvent(this@AccountSettingActivity, "account_delete", "设置-退出邮箱账户")
                lifecycleScope.launchWhenCreated {
                    // Loading cannot be cancelled, so the user cannot leave while the logout is
                    // still in progress.
                    showLoading(cancelable = false)
                    val result = accountViewModel.logout(email)
                    // On failure, the loading indicator is closed as unsuccessful and the
                    // exception's message (or the generic unknown-error text when it has none) is
                    // shown; the screen stays open.
                    if (result.isFailure) {
                        dismissLoading(success = false)
                        val msg = result.exceptionOrNull()?.message ?: getString(R.string.unkown_error)
                        showToast(msg)
                        return@launchWhenCreated
                    }
                    // Remaining accounts are counted on the IO dispatcher after logout, to decide
                    // where the user goes next.
                    val accountSize = withContext(Dispatchers.IO) { AccountViewModel.getAccounts(accountViewModel).size }
                    // The navigation below runs in the callback passed to dismissLoading, not
                    // straight after the count.
                    dismissLoading(success = true) {
                        // With no accounts left, the app lock is reset, the launcher badge is
                        // cleared, and login starts as a new task that clears the back stack.
                        if (accountSize <= 0) {
                            AppLockerExt.reset()
                            try {
                                BadgeManager().setCount(application, 0)
                            } catch (e: Exception) {
                                // Best effort; failures are ignored
                            }
                            // isAddAccount is false because this is a fresh login rather than
                            // adding a second account; the "bottomActivity" extra is passed to the
                            // login screen.
                            LoginActivity.createIntent(this@AccountSettingActivity, isAddAccount = false).run {
                                putExtra("bottomActivity", true)
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                launchForResult(this, null)
                            }
                        } else {
                            // Other accounts remain, so closing this screen is enough.
                            finish()
                        }
                    }
                }
            }
        }.let {
            dialogManager.get(BaseAlertDialog.AlertDialogType::class.java).show(this, it)
        }
    }

    /**
     * Loads the account and its settings; on failure nothing is assigned, so account stays null
     * and the adapter keeps its previous items.
     */
    private suspend fun loadData() {
        val email = email ?: return
        val result = settingsViewModel.createAccountSettings(email)
        if (result.isSuccess) {
            // The success value is a pair of the resolved account and the list of settings items.
            val (acc, settings) = result.getOrThrow()
            account = acc
            settingsAdapter.setItems(settings)
        }
    }

    override fun createContentView(): View = binding.root

    /**
     * Sets up the toolbar with the address as subtitle, then the list and its callbacks.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(getString(R.string.account_settings))
            subtitle = email
        }

        // Without an email the list is left without an adapter; processLogic then finishes the
        // activity.
        val accountEmail = email ?: return
        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@AccountSettingActivity)
            adapter = settingsAdapter.apply {
                // Only the show-all-messages switch is handled, and only for FMAccount accounts;
                // other toggles are ignored.
                onToggle = { isChecked, item ->
                    if (item.title == getString(R.string.settings_all_message_show)) {
                        (account as? FMAccount)?.let {
                            showLoading(cancelable = false, tag = "showAllMessage")
                            // The new value is stored locally through DSUtil before the server
                            // call, so the saved preference changes even if that call fails.
                            DSUtil.setSyncNoThrow(
                                MailCore.application,
                                accountEmail,
                                FMAccountSetting.allMessageEnableKey,
                                isChecked
                            )
                            // The server update runs in a coroutine; its success flag and this
                            // activity go to ShowAllMessageTask, which is posted on the root view
                            // after 200 ms.
                            lifecycleScope.launchWhenCreated {
                                val result =
                                    accountViewModel.setAllMessageFolderEnable(it, isChecked)
                                binding.root.postDelayed(
                                    ShowAllMessageTask(
                                        result.isSuccess,
                                        this@AccountSettingActivity
                                    ),
                                    200
                                )
                            }
                            // Makes the let block return Unit so the toggle lambda's result type
                            // does not depend on that branch.
                            Unit
                        }
                    }
                }
                // Clicks are dispatched by item kind: the account detail header, normal rows and
                // button rows.
                onItemClick = { item ->
                    when (item) {
                        is SettingsItem.FMAccountDetail -> {
                            // VIP-domain addresses open the VIP center; every other address opens
                            // the FPlus center's default page.
                            if (accountEmail.isVipDomainEmail()) {
                                VipCenterActivity.createIntent(
                                    this@AccountSettingActivity,
                                    AuthKey.Auto(accountEmail)
                                ).apply { launchForResult(this, null) }
                            } else {
                                FPlusCenterActivity.createDefaultIntent(
                                    this@AccountSettingActivity,
                                    AuthKey.Auto(accountEmail)
                                ).apply { launchForResult(this, null) }
                            }
                        }

                        is SettingsItem.Normal -> {
                            // The branch waits until the activity is resumed; rows are matched by
                            // comparing their title with string resources, so a title that differs
                            // from these strings matches no branch.
                            lifecycleScope.launchWhenResumed {
                                when (item.title) {
                                    getString(R.string.settings_account_nickname) -> {
                                        // Nickname editing is subject to the VIP-expiry gate in
                                        // canModifySettings.
                                        if (canModifySettings()) {
                                            val email = email ?: return@launchWhenResumed
                                            if (item.title == getString(R.string.settings_account_nickname)) {
                                                // The current subtitle is used to prefill the input
                                                // and to skip the update when the text is unchanged.
                                                val srcNickname = item.subtitle
                                                BaseAlertDialog.AlertDialogBuilder().apply {
                                                    // Non-cancelable, so the dialog closes only through
                                                    // Done or Cancel.
                                                    cancelable = false
                                                    titleRes = R.string.settings_account_nickname
                                                    showInput = true
                                                    inputText = srcNickname
                                                    hintText = "请输入您的发信昵称"
                                                    positiveRes = R.string.done
                                                    negativeRes = R.string.cancel
                                                    positiveListener = {
                                                        val newNickname = it.getInputText()
                                                        if (newNickname != srcNickname) {
                                                            lifecycleScope.launchWhenCreated {
                                                                val r =
                                                                    settingsViewModel.updateNickname(
                                                                        email,
                                                                        newNickname
                                                                    )
                                                                // On success the same item object gets the new
                                                                // subtitle and the adapter refreshes that row.
                                                                if (r.isSuccess) {
                                                                    item.subtitle = newNickname
                                                                    settingsAdapter.update(item)
                                                                } else {
                                                                    // A failure without an exception ends silently.
                                                                    val exception =
                                                                        r.exceptionOrNull()
                                                                            ?: return@launchWhenCreated
                                                                    // If the global handler takes care of the account
                                                                    // error, the generic nickname-failure toast is
                                                                    // skipped.
                                                                    if (GlobalErrorHandler.handleAccountError(
                                                                            email,
                                                                            exception
                                                                        )
                                                                    ) {
                                                                        return@launchWhenCreated
                                                                    }
                                                                    showToast(getString(R.string.nick_name_update_fail))
                                                                }
                                                            }
                                                        }
                                                    }
                                                }.let {
                                                    dialogManager.get(BaseAlertDialog.AlertDialogType::class.java)
                                                        .show(
                                                            this@AccountSettingActivity,
                                                            it
                                                        )
                                                }
                                            }
                                        } else {
                                            showVipExpiredAlert()
                                        }
                                    }

                                    // Signature editing uses the same VIP gate; the address goes
                                    // in the "accountEmail" extra.
                                    getString(R.string.settings_account_signature) -> {
                                        if (canModifySettings()) {
                                            Intent(
                                                this@AccountSettingActivity,
                                                SignatureListActivity::class.java
                                            ).run {
                                                putExtra("accountEmail", accountEmail)
                                                launchForResult(this, null)
                                            }
                                        } else {
                                            showVipExpiredAlert()
                                        }
                                    }

                                    // The password row and the server-configuration row both open
                                    // the server configuration screen.
                                    getString(R.string.settings_account_pwd), getString(R.string.settings_server_config) -> {
                                        Intent(
                                            this@AccountSettingActivity,
                                            ServerConfigSettingActivity::class.java
                                        ).run {
                                            putExtra("email", accountEmail)
                                            launchForResult(this, null)
                                        }
                                    }

                                    getString(R.string.settings_bind_mobile) -> {
                                        // Mobile binding gets an auth token on the IO dispatcher;
                                        // a profile that is not an FMAuthorizer throws
                                        // IllegalArgumentException, which the catch below turns
                                        // into a toast.
                                        lifecycleScope.launchWhenCreated {
                                            try {
                                                val token = withContext(Dispatchers.IO) {
                                                    (MailCore.getProfileByEmail(accountEmail) as? FMAuthorizer ?: throw IllegalArgumentException()).getToken(accountEmail)
                                                }
                                                // The token is RSA-encrypted with the embedded
                                                // public key and placed in the page's query string
                                                // before the page opens in the in-app web view.
                                                val url =
                                                    "https://security.provider.example/mobile/index?entry=freemail&token=%s".format(
                                                        RsaCrypto.encrypt(
                                                            RsaCrypto.parsePublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCwUiNEhSE1xG+hlQn+JNUSSpu4q/aIkdFPu9RtIFXZUAT+YFZxzDqNlh6bNg/LBA/KlLay8SNv0ce04oxqLSky9IW7F7aHiECDDdOPCNeDio6a3fzrbsw0aw4EQoIocmPhzYsoEzMuJQEi/c6fRirif3jcQf96BdyBdAGcywAKAwIDAQAB"),
                                                            token
                                                        )
                                                    )
                                                NetSafeCheckWebActivity.newIntent(
                                                    this@AccountSettingActivity,
                                                    url,
                                                    getString(R.string.settings_bind_mobile)
                                                ).apply { launchForResult(this, null) }
                                            } catch (e: Throwable) {
                                                // Any failure in fetching the token, encrypting it
                                                // or building the page is shown to the user as its
                                                // message.
                                                showToast(e.message)
                                            }
                                        }
                                    }

                                    getString(R.string.settings_delete_recovery) -> {
                                        // Passes the stored account's pkey, or -1L when the
                                        // account manager has no account for this address.
                                        FPlusDeleteRecoveryActivity.newIntent(
                                            this@AccountSettingActivity,
                                            AccountManager.getInstance().getAccountByEmail(accountEmail)?.pkey ?: -1L
                                        ).run { putExtra("account_email", accountEmail); launchForResult(this, null) }
                                    }

                                    getString(R.string.settings_task_center) -> {
                                        // The task center web page receives only the address.
                                        TaskCenterWebActivity.newIntent(
                                            this@AccountSettingActivity,
                                            accountEmail
                                        ).run { launchForResult(this, null) }
                                    }

                                    getString(R.string.settings_account_device_manager) -> {
                                        // Each target screen reads its own extra key, so the key
                                        // names differ between these intents.
                                        Intent(
                                            this@AccountSettingActivity,
                                            DeviceManagerActivity::class.java
                                        ).run {
                                            putExtra("account_email", accountEmail)
                                            launchForResult(this, null)
                                        }
                                    }

                                    getString(R.string.settings_alert_account_enable) -> {
                                        // The new-mail reminder settings receive the address under
                                        // "email".
                                        Intent(
                                            this@AccountSettingActivity,
                                            NewEmailReminderActivity::class.java
                                        ).apply {
                                            putExtra("email", accountEmail)
                                            launchForResult(this, null)
                                        }
                                    }

                                    getString(R.string.category_manager) -> {
                                        // The category manager receives the address under
                                        // "k_account_email".
                                        Intent(
                                            this@AccountSettingActivity,
                                            CategoryManagerActivity::class.java
                                        ).run {
                                            putExtra("k_account_email", accountEmail)
                                            launchForResult(this, null)
                                        }
                                    }
                                }
                            }
                        }

                        is SettingsItem.Button -> {
                            // Among button rows, only the remove-account button does anything; it
                            // opens the logout dialog.
                            if (item.title == getString(R.string.settings_removeaccount)) {
                                showLogoutDialog()
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Finishes at once, logging an error, when the email extra is missing; otherwise loads the
     * settings once the activity is created.
     */
    override fun processLogic(savedInstanceState: Bundle?) {
        if (email == null) {
            SMLog.logError(RuntimeException("AccountSettingActivity arg email null"))
            finish()
            return
        }
        lifecycleScope.launchWhenCreated {
            loadData()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflates the overflow menu and tints its icon with a color state list, so the icon color
        // follows the item's enabled state.
        menuInflater.inflate(R.menu.more_menu, menu)
        menu?.findItem(R.id.action_more)?.let { item ->
            MenuItemCompat.setIconTintList(
                item,
                ContextCompat.getColorStateList(this, R.color.menu_primary_or_disable)
            )
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The overflow item opens a bottom sheet whose entries are identified by string keys "1"
        // to "3".
        if (item.itemId == R.id.action_more) {
            email?.also { email ->
                BaseBottomSheetDialog.Builder("shutdownAccount").apply {
                    val items = mutableListOf<BaseBottomSheetDialog.LinearItem>().apply {
                        add(
                            BaseBottomSheetDialog.LinearItem(
                                key = "1",
                                titleText = getString(R.string.settings_removeaccount)
                            )
                        )
                        add(
                            BaseBottomSheetDialog.LinearItem(
                                key = "2",
                                titleText = getString(R.string.settings_feedback)
                            )
                        )
                        // The shutdown-account entry appears only when the loaded account is an
                        // FMAccount; before loading finishes it is absent.
                        if (account is FMAccount) {
                            add(
                                BaseBottomSheetDialog.LinearItem(
                                    key = "3",
                                    titleText = getString(R.string.setting_shutdown_account)
                                )
                            )
                        }
                    }
                    this.linearItems = items
                    // Keys map to logout, feedback and shutdown; the feedback screen gets the
                    // address as "email" and the shutdown screen gets it as "k_account_email".
                    itemClickListener = { clicked ->
                        when (clicked.key) {
                            "1" -> showLogoutDialog()
                            "2" -> {
                                Intent(
                                    this@AccountSettingActivity,
                                    FeedbackActivity::class.java
                                ).run {
                                    putExtra(
                                        "email",
                                        email
                                    )
                                    launchForResult(this, null)
                                }
                            }

                            "3" -> {
                                Intent(
                                    this@AccountSettingActivity,
                                    ShutdownAccountActivity::class.java
                                ).run {
                                    putExtra(
                                        "k_account_email",
                                        email
                                    )
                                    launchForResult(this, null)
                                }
                            }
                        }
                    }
                }.let {
                    dialogManager.get(BaseBottomSheetDialog.BottomSheetType::class.java)
                        .show(this, it)
                }
            }
        }
        // The superclass result is returned even after the overflow item was handled here.
        return super.onOptionsItemSelected(item)
    }
}
