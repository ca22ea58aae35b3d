package com.sina.mail.newcore.setting

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.databinding.ActivitySettingPersonalizedBinding
import com.sina.mail.free.R
import kotlinx.coroutines.launch

/**
 * 个性化设置: whether ads may be personalized, and whether marketing notices may be sent. Each
 * switch writes its choice at once.
 */
class PersonalizedSettingActivity : SMBaseActivity() {

    private val binding by lazy { ActivitySettingPersonalizedBinding.inflate(layoutInflater) }

    private val settingsViewModel by lazy { ViewModelProvider(this)[SettingsViewModel::class.java] }

    override fun createContentView(): View = binding.root

    override fun initActivity(savedInstanceState: Bundle?) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.settings_personalized)
        binding.firstSwitch.titleText.setText(R.string.settings_personalized_ad)
        binding.firstSwitch.subtitleText.setText(R.string.settings_personalized_ad_tip)
        binding.secondSwitch.titleText.setText(R.string.settings_marketing_notice)
        binding.secondSwitch.subtitleText.setText(R.string.settings_marketing_notice_tip)
        binding.firstSwitch.toggle.setOnClickListener { handleClick(this) }
        binding.secondSwitch.toggle.setOnClickListener { handleActionClick(this) }
        lifecycleScope.launch {
            binding.firstSwitch.toggle.isChecked = allowPersonalizedAd()
            binding.secondSwitch.toggle.isChecked = allowMarketingNotice()
        }
    }

    companion object {

        /** The personalized-ad switch was tapped: store its new state. */
        fun handleClick(activity: PersonalizedSettingActivity) {
            SettingsViewModel.setPersonalizedAd(activity.binding.firstSwitch.toggle.isChecked)
        }

        /** The marketing-notice switch was tapped: send its new state to the server and store it. */
        fun handleActionClick(activity: PersonalizedSettingActivity) {
            val allow = activity.binding.secondSwitch.toggle.isChecked
            activity.lifecycleScope.launch {
                activity.settingsViewModel.setMarketingNotice(allow)
            }
        }
    }
}
