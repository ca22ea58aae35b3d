/*
 * Shows and edits the server settings of the one mail account named by the "email" intent extra.
 * initViews connects the RecyclerView to SettingsAdapter and stops creation when that extra is
 * missing or empty. initData then loads the account and its setting items from SettingsViewModel
 * into the adapter. The save menu action builds a new account from the adapter's cache and saves
 * it through the view model, closing the screen on success or showing a message on failure.
 */
package com.sina.mail.newcore.setting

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

class ServerConfigSettingActivity : SMBaseActivity() {

    /**
     * Set from the first element of the loaded pair; save builds its account from the adapter
     * cache instead.
     */
    private var serverConfig: MailAccount? = null

    private val binding by lazy {
        ActivitySettingBinding.inflate(layoutInflater)
    }

    private val viewModel: SettingsViewModel by viewModels()

    override fun createContentView(): View = binding.root

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.save_menu, menu)
        return true
    }

    private val adapter: SettingsAdapter by lazy { SettingsAdapter() }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_save) {
            // The save runs only while the activity is resumed.
            lifecycleScope.launchWhenResumed { save() }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        setupToolbar(toolbar, getString(R.string.settings_server_config))
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        val email = intent.getStringExtra("email")

        // Throwing here stops onCreate with the data_load_fail message, so later reads of the
        // extra treat null only as an early return.
        if (email.isNullOrEmpty()) throw InterceptOnCreateException(
            getString(
                R.string.data_load_fail
            ), true
        )
    }


    override fun initData(savedInstanceState: Bundle?) {
        lifecycleScope.launchWhenCreated { loadData() }
    }

    private suspend fun loadData() {
        val email = intent.getStringExtra("email") ?: return

        val kResult = viewModel.createServerConfigSettings(email)
        if (kResult.isSuccess) {
            val kPair = kResult.getOrThrow()
            serverConfig = kPair.first
            adapter.setItems(kPair.second)
        } else {
            // Used when the failure carries no message.
            val msg = kResult.exceptionOrNull()?.message ?: "加载失败"
            showMessage(msg)
        }

    }

    private suspend fun save() {
        val email = intent.getStringExtra("email") ?: return
        try {
            val map = adapter.cache
            // Cache keys are turned into strings before the account is built. A build failure goes
            // straight to the catch block, before the progress dialog is shown.
            val newAccount = SettingsViewModel.createAccountFromConfig(email, map.mapKeys { it.key.toString() })
                .getOrThrow()

            showProgressDialog(false)
            viewModel.saveServerConfig(newAccount).getOrThrow()
            // The activity finishes only after the dialog closes as a success.
            dismissProgressDialog(success = true) { finish() }
        } catch (ex: Throwable) {
            dismissProgressDialog(success = false) {
                // A SimpleMsgException message is shown as it is. Any other error shows the
                // generic save_fail text.
                if (ex is SimpleMsgException) {
                    showMessage(ex.message)
                } else {
                    showMessage(getString(R.string.save_fail))
                }
            }
        }

    }
}
