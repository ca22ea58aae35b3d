package com.sina.mail.newcore.setting

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.compose.getAiPrivacy
import com.sina.mail.controller.compose.setAiPrivacy
import com.sina.mail.controller.login.LoginActivity
import com.sina.mail.databinding.ActivityOtherFuncManagerLayoutBinding
import com.sina.mail.databinding.ItemSettingSwitchBinding
import com.sina.mail.free.R
import com.sina.mail.newcore.account.AccountViewModel
import kotlinx.coroutines.launch

/**
 * 其他功能管理: the AI switch. It shows the AI consent; turning it on asks for that consent (or for
 * a bound mailbox first), turning it off withdraws it after a confirmation.
 */
class OtherFuncManagerActivity : SMBaseActivity() {

    val binding by lazy {
        val root = layoutInflater.inflate(R.layout.activity_other_func_manager_layout, null) as LinearLayout
        ActivityOtherFuncManagerLayoutBinding(root, ItemSettingSwitchBinding.bind(root.findViewById(R.id.switchItem)))
    }

    @JvmField
    val accountViewModel = lazy { ViewModelProvider(this)[AccountViewModel::class.java] }

    override fun createContentView(): View = binding.root

    override fun initActivity(savedInstanceState: Bundle?) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.settings_other_func_management)
        binding.switchItem.titleText.setText(R.string.ai_privacy_title)
        binding.switchItem.subtitleText.visibility = View.GONE
        binding.switchItem.toggle.setOnClickListener(AiSwitchClickListener(this))
        lifecycleScope.launch { binding.switchItem.toggle.isChecked = getAiPrivacy() }
    }

    /** The AI consent was given: the switch shows it. */
    fun onAiAgreed() {
        binding.switchItem.toggle.isChecked = true
    }

    /** No mailbox is bound yet: the login screen binds one. */
    fun bindSinaAccount() {
        launchActivity(LoginActivity.createIntent(this, isAddAccount = true), null)
    }

    /** Turning AI off was confirmed: the consent is withdrawn. */
    fun closeAi() {
        setAiPrivacy(false)
        binding.switchItem.toggle.isChecked = false
    }
}
