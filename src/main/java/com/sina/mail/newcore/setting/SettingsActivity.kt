/*
 * Shows the app's main settings list and routes each tap to the screen or dialog it stands for.
 * SettingsViewModel builds the rows and SettingsAdapter renders them. initViews sets up the
 * toolbar and list and starts a background settings refresh, and processLogic installs the click
 * handler. onResume rebuilds the list every time the screen comes back to the foreground, so
 * changes made in child screens appear on return. Normal rows are dispatched by comparing their
 * title text with string resources, and the options menu adds a register action that opens a
 * bottom sheet.
 */
package com.sina.mail.newcore.setting

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.util.common.CommonUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.lib.common.ThemeHelper
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.applocker.AppLockerActivity
import com.sina.mail.controller.login.LoginActivity
import com.sina.mail.controller.paidservices.AuthKey
import com.sina.mail.controller.paidservices.fpluscenter.FPlusCenterActivity
import com.sina.mail.controller.register.RegisterBottomSheetDialog
import com.sina.mail.controller.setting.AboutActivity
import com.sina.mail.controller.setting.FeedbackActivity
import com.sina.mail.controller.webview.DetailPreviewsWebViewActivity
import com.sina.mail.databinding.ActivitySettingBinding
import com.sina.mail.dialog.SMBottomSheetDialogHelper
import com.sina.mail.free.R
import com.sina.mail.model.proxy.getAccounts
import com.sina.mail.model.proxy.refreshAllSettings
import com.sina.mail.newcore.migration.LocalFileListActivity
import com.sina.mail.newcore.migration.MigrationViewModel
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.account.hasPaidAccount

class SettingsActivity : SMBaseActivity() {

    /**
     * Created on first access; createContentView hands its root to the base activity, so the
     * binding exists before initViews touches the toolbar and recycler view.
     */
    private val binding by lazy { ActivitySettingBinding.inflate(layoutInflater) }

    override fun createContentView(): View = binding.root

    /**
     * Scoped to this activity through ViewModelProvider, so the same instance survives
     * configuration changes. It is lazy and first created when loadData or the cache-clearing
     * action uses it.
     */
    private val settingsViewModel by lazy {
        ViewModelProvider(this)[SettingsViewModel::class.java]
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.settings)
        binding.recyclerView.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@SettingsActivity)
            // Qualified with this@SettingsActivity because inside run an unqualified adapter would
            // resolve to the RecyclerView's own adapter property and assign it to itself.
            adapter = this@SettingsActivity.adapter
        }
        // Runs refreshAllSettings on the IO dispatcher inside the activity's lifecycle scope, so
        // the work is cancelled if the activity is destroyed. This launch does not call loadData
        // itself.
        lifecycleScope.launch { withContext(Dispatchers.IO) { refreshAllSettings() } }
    }

    /**
     * Shared by initViews, the click handler and loadData; the lazy delegate ensures every caller
     * gets the same adapter instance.
     */
    private val adapter by lazy { SettingsAdapter() }

    /**
     * Only assigns the adapter's click callback. Item types without a branch fall into else and
     * are ignored.
     */
    override fun processLogic(savedInstanceState: Bundle?) {
        //列表点击事件
        adapter.onItemClick = { item ->
            when (item) {
                is SettingsItem.AccountSimple -> {
                    // The account row passes its email under the "email" extra so the account
                    // screen knows which account to edit.
                    val intent = Intent(this, AccountSettingActivity::class.java)
                    intent.putExtra("email", item.setting.email)
                    launchActivity(intent, null)
                }

                is SettingsItem.ButtonAppend -> {
                    // Append buttons react only when their title equals the add-account string;
                    // any other append button does nothing on tap.
                    if (item.title == getString(R.string.settings_addaccount)) {
                        MobclickAgent.onEvent(this, "setting_add", "设置-添加邮箱账户")
                        launchActivity(
                            LoginActivity.createIntent(this, isAddAccount = true),
                            null
                        )
                    }
                }

                is SettingsItem.Normal -> {
                    // Handling waits until the activity is resumed. Rows are matched by comparing
                    // their title with getString results, so a title matching none of the branches
                    // is ignored.
                    lifecycleScope.launchWhenResumed {
                        when (item.title) {
                            getString(R.string.settings_personalized) -> {
                                launchActivity(Intent(this@SettingsActivity, PersonalizedSettingActivity::class.java), null)
                            }

                            getString(R.string.settings_privacy) -> {//隐私协议
                                launchActivity(Intent(this@SettingsActivity, PrivacyProtocolSettingActivity::class.java), null)
                            }

                            getString(R.string.settings_privacy_abstract) -> {//隐私政策概要
                                // The summary URL comes from a string resource and travels in the
                                // "url" extra.
                                val url = getString(R.string.privacy_policy_summary)
                                launchActivity(
                                    Intent(this@SettingsActivity, PrivacyAbstractActivity::class.java).putExtra("url", url),
                                    null
                                )
                            }

                            getString(R.string.settings_personal_privacy_list) -> {//个人信息收集清单
                                // Both web-view entries reuse DetailPreviewsWebViewActivity,
                                // passing a URL resource first and the row's title resource
                                // second.
                                launchActivity(
                                    DetailPreviewsWebViewActivity.createIntent(
                                        this@SettingsActivity,
                                        getString(R.string.privacy_policy_personal),
                                        getString(R.string.settings_personal_privacy_list)
                                    ),
                                    null
                                )
                            }

                            getString(R.string.settings_third_privacy_list) -> {//第三方信息共享清单
                                launchActivity(
                                    DetailPreviewsWebViewActivity.createIntent(
                                        this@SettingsActivity,
                                        getString(R.string.privacy_policy_third),
                                        getString(R.string.settings_third_privacy_list)
                                    ),
                                    null
                                )
                            }

                            getString(R.string.night_mode) -> {//主题
                                // After the user picks a mode, the callback reloads the whole list
                                // so the theme row's subtitle reflects the new choice.
                                ThemeHelper.selectDefaultNightMode(this@SettingsActivity) {
                                    lifecycleScope.launchWhenCreated {
                                        loadData()
                                    }
                                }
                            }

                            getString(R.string.password_lock) -> {//应用密码
                                launchActivity(Intent(this@SettingsActivity, AppLockerActivity::class.java), null)
                            }

                            getString(R.string.settings_text_size) -> {//字体大小
                                launchActivity(Intent(this@SettingsActivity, TextSizeScaleActivity::class.java), null)
                            }

                            getString(R.string.app_icon) -> {//应用图标
                                // The VIP-expired prompt appears only when getEntryIconState()
                                // returns true and hasPaidAccount() returns false. Every other
                                // combination opens the icon chooser directly.
                                if (getEntryIconState() && !hasPaidAccount()) {
                                    val fragmentTag = "vipExpiredTag"
                                    val alertBuilder = BaseAlertDialog.AlertDialogBuilder(fragmentTag)
                                    alertBuilder.run {
                                        // Made non-cancelable so the dialog can only be closed
                                        // through one of its two buttons.
                                        cancelable = false
                                        messageRes = R.string.vip_expired_app_icon_tip
                                        positiveTextRes = R.string.open_immediately
                                        negativeTextRes = R.string.restart
                                        // With exactly one account, FPlusCenterActivity opens
                                        // straight away for it. Any other count, including zero or
                                        // two, shows the account selector, and the picked account
                                        // opens through createDefaultIntent instead.
                                        onPositiveClick = { dlg ->
                                            val accounts = getAccounts(false)
                                            if (accounts.size == 1) {
                                                val account = accounts[0]
                                                val authKey = AuthKey.Auto(account.email)
                                                this@SettingsActivity.launchActivity(
                                                    FPlusCenterActivity.createIntent(this@SettingsActivity, authKey, true, false),
                                                    null
                                                )
                                            } else {
                                                this@SettingsActivity.dialogHelper.get(SMBottomSheetDialogHelper::class.java)
                                                    .showAccountSelector(
                                                        this@SettingsActivity,
                                                        R.string.select_email,
                                                        accounts,
                                                        null
                                                    ) { account ->
                                                        val authKey = AuthKey.Auto(account.email)
                                                        this@SettingsActivity.launchActivity(
                                                            FPlusCenterActivity.createDefaultIntent(this@SettingsActivity, authKey),
                                                            null
                                                        )
                                                    }
                                            }

                                            dlg.dismiss()
                                        }
                                        // Switches the launcher entry by disabling the VipEntry
                                        // component and enabling DefaultEntry, both with
                                        // DONT_KILL_APP so the process keeps running. After a 3000
                                        // ms delay posted on the root view, defaultSplashHandling
                                        // runs, and saveAppEntry(false) records the choice.
                                        onNegativeClick = { dlg ->
                                            //vip过期情况下，点击直接重启app，进入到默认版本
                                            val packages = this@SettingsActivity.packageManager
                                            val enableState: Int = PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                                            val vipEntryCn = ComponentName(this@SettingsActivity.packageName, "com.sina.mail.VipEntry")
                                            packages.setComponentEnabledSetting(vipEntryCn, enableState, PackageManager.DONT_KILL_APP)
                                            val prodDefaultCn = ComponentName(this@SettingsActivity.packageName, "com.sina.mail.DefaultEntry")
                                            packages.setComponentEnabledSetting(prodDefaultCn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
                                            binding.root.postDelayed({
                                                defaultSplashHandling(this@SettingsActivity)
                                            }, 3000)
                                            this@SettingsActivity.lifecycleScope.launch { saveAppEntry(false) }

                                            dlg.dismiss()
                                        }
                                    }

                                    // The dialog is shown through dialogHelper under the
                                    // AlertDialogType key, carrying the "vipExpiredTag" tag given
                                    // to the builder.
                                    dialogHelper.get(BaseAlertDialog.AlertDialogType::class.java).show(this@SettingsActivity, alertBuilder)
                                } else {
                                    launchActivity(Intent(this@SettingsActivity, AppIconChangeActivity::class.java), null)
                                }
                            }

                            getString(R.string.settings_other_func_management) -> {
                                launchActivity(Intent(this@SettingsActivity, OtherFuncManagerActivity::class.java), null)
                            }

                            getString(R.string.settings_clear_cache_files) -> {//重置缓存
                                if (item.title != getString(R.string.settings_clear_cache_files)) return@launchWhenResumed

                                // Asks for confirmation before clearing cached files, and the
                                // confirm button takes the theme's colorError attribute to mark it
                                // as destructive.
                                val builder = BaseAlertDialog.AlertDialogBuilder().apply {
                                    title = "警告"
                                    message = "文件缓存包含下载邮件时的临时文件，清理这些文件可能会造成正在发送的邮件（以及正在上传的草稿、已发送邮件）发送失败，确认要清空吗？"
                                    positiveTextRes = R.string.confirm
                                    negativeTextRes = R.string.cancel
                                    positiveColor = CommonUtils.resolveAttrResourceId(this@SettingsActivity.theme, androidx.appcompat.R.attr.colorError)
                                    // Logs an analytics event first, then waits for cleanCache to
                                    // finish. Only after that is the row's subtitle set to
                                    // "0.00K", and adapter.update refreshes just that row rather
                                    // than rebuilding the list.
                                    onPositiveClick = {
                                        MobclickAgent.onEvent(this@SettingsActivity, "setting_cache", "设置-清除缓存")
                                        this@SettingsActivity.lifecycleScope.launchWhenCreated {
                                            settingsViewModel.cleanCache()
                                            item.subtitle = "0.00K"
                                            adapter.update(item)
                                        }
                                    }
                                }
                                dialogHelper.get(BaseAlertDialog.AlertDialogType::class.java).show(this@SettingsActivity, builder)
                            }
                            getString(R.string.settings_feedback) -> {//反馈
                                launchActivity(Intent(this@SettingsActivity, FeedbackActivity::class.java), null)
                            }

                            getString(R.string.settings_customer_service) -> {//客服电话
                                // ACTION_DIAL opens the dialer with the number filled in; it does
                                // not place the call.
                                val uri = Uri.parse("tel:4000000000")
                                launchActivity(Intent(Intent.ACTION_DIAL, uri), null)
                            }

                            getString(R.string.settings_about) -> {//关于
                                launchActivity(Intent(this@SettingsActivity, AboutActivity::class.java), null)
                            }

                            getString(R.string.settings_migrate_data) -> {
                                // The absolute path of the migration directory becomes the root
                                // folder that LocalFileListActivity lists.
                                val rootPath = MigrationViewModel.getMigrationDir().absolutePath
                                launchActivity(LocalFileListActivity.createIntent(this@SettingsActivity, rootPath), null)
                            }
                        }
                    }
                }
                else -> {}
            }
        }

    }

    /**
     * 为当前页面添加右上角注册按钮
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflates register_menu so the register action appears in the toolbar.
        menuInflater.inflate(R.menu.register_menu, menu)
        // Returning true is what makes the inflated menu display.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_register -> {
                // The args carry the "REGISTER_MAIL_BOTTOM" tag, and the sheet is shown through
                // dialogHelper keyed by RegisterBottomSheetTag. Returning true marks the tap as
                // consumed, while other item ids fall through to the superclass.
                val builder = RegisterBottomSheetDialog.RegisterBottomSheetArgs("REGISTER_MAIL_BOTTOM")
                dialogHelper.get(RegisterBottomSheetDialog.RegisterBottomSheetTag::class.java).show(this, builder)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including the first one after initViews. Because of this,
        // settings changed in child screens are rebuilt here rather than pushed back to this
        // screen.
        lifecycleScope.launchWhenCreated {
            loadData()
        }
    }

    /**
     * Asks the view model for a fresh list and replaces all adapter items with it. It is called
     * from onResume and from the night-mode callback.
     */
    private suspend fun loadData() {
        val list = settingsViewModel.createMainSettings()
        adapter.setItems(list)
    }
}
