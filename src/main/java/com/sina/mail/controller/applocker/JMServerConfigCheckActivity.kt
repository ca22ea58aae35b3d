/*
 * Shows an account's server settings as a list, lets the user edit them and saves them through the
 * settings view model. The email and password arrive as intent extras. Loading fills the adapter
 * and the stored config, and saving rebuilds an account from the adapter's edited cache. Both load
 * and save run in lifecycle-bound coroutines.
 */
package com.sina.mail.controller.applocker

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.core.MailAccount
import com.sina.mail.core.SimpleMsgException
import com.sina.mail.databinding.ActivitySettingBinding
import com.sina.mail.free.R
import com.sina.mail.newcore.setting.SettingsAdapter
import com.sina.mail.newcore.setting.SettingsViewModel

class JMServerConfigCheckActivity : SMBaseActivity() {

    private val binding by lazy { ActivitySettingBinding.inflate(layoutInflater) }
    private val viewModel by viewModels<SettingsViewModel>()
    private val adapter by lazy { SettingsAdapter() }

    /**
     * Set by a successful load; save builds its account from the adapter cache and does not read
     * this field.
     */
    private var serverConfig: MailAccount? = null

    override fun createContentView(): View = binding.root

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.save_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        if (item.itemId == R.id.action_save) {
            // launchWhenResumed suspends the save while the activity is not resumed, so the
            // loading dialog and finish run only in the foreground.
            lifecycleScope.launchWhenResumed { save() }
            true
        } else {
            super.onOptionsItemSelected(item)
        }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        setupToolbar(toolbar, getString(R.string.settings_server_config))

        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@JMServerConfigCheckActivity)
            adapter = this@JMServerConfigCheckActivity.adapter
        }

        val email = intent.getStringExtra(EXTRA_EMAIL)
        // A missing or empty email stops creation with a load-failure message, so the screen never
        // opens without an address.
        if (email == null || email.isEmpty()) {
            throw InterceptOnCreateException(getString(R.string.data_load_fail), true)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        lifecycleScope.launchWhenCreated {
            loadData()
        }
    }

    private suspend fun loadData() {
        val email = intent.getStringExtra(EXTRA_EMAIL) ?: return
        // A missing password becomes an empty string instead of stopping the load.
        val password = intent.getStringExtra(EXTRA_PASSWORD) ?: ""

        // The result pairs the account with the list items; on failure its message is shown, or
        // fixed fallback text when the message is null.
        viewModel.createJMServerConfigCheckSettings(email, password)
            .onSuccess {
                serverConfig = it.first
                adapter.setItems(it.second)
            }.onFailure {
                showMessage(it.message?: "加载失败")
            }
    }

    private suspend fun save() {
        val email = intent.getStringExtra(EXTRA_EMAIL) ?: return

        try {
            // The map passed on is keyed by strings, whatever key type the adapter cache uses.
            val config = adapter.cache.mapKeys { it.key.toString() }
            val account = SettingsViewModel.createAccountFromConfig(email, config).getOrThrow()
            showLoading(false)
            viewModel.saveServerConfig(account).getOrThrow()
            // The result is set and the screen closed only after the loading indicator is
            // dismissed as a success.
            dismissLoading(success = true) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        } catch (t: Throwable) {
            // Only messages meant for the user are shown as they are
            dismissLoading(success = false) {
                if (t is SimpleMsgException) {
                    showMessage(t.message)
                } else {
                    showMessage(getString(R.string.save_fail))
                }
            }
        }
    }

    companion object {
        private const val EXTRA_EMAIL = "email"
        private const val EXTRA_PASSWORD = "customerPwd"
    }
}
