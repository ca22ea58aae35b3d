/*
 * Screen where the user previews and applies a normal or VIP launcher icon. iconOption holds the
 * option being previewed, while AppIconPreferences holds the one applied. initViews reads the
 * preference, shows it, then wires the option rows and the done button. selectOption refreshes the
 * preview and checkboxes, and enables the done button only when the previewed option differs from
 * the applied one.
 */
package com.sina.mail.newcore.setting

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.databinding.ActivityAppIconChangeBinding
import com.sina.mail.free.R
import app.binding.adapter.BindingAdapters
import app.binding.BindingAdapters as ImageLoader
import kotlinx.coroutines.launch

class AppIconChangeActivity : SMBaseActivity() {
    /**
     * The previewed option, OPTION_NORMAL or OPTION_VIP; RestartDialogAction reads it when
     * applying the icon.
     */
    var iconOption = OPTION_NORMAL

    val binding by lazy {
        ActivityAppIconChangeBinding.inflate(layoutInflater)
    }

    override fun createContentView(): View {
        return binding.root
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        setSupportActionBar(toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.app_icon)
        }

        // Click listeners are attached only after the preference has been read, so taps before
        // that do nothing.
        lifecycleScope.launch {
            val isVip = AppIconPreferences.isVipEntryIcon()
            iconOption = if (isVip) OPTION_VIP else OPTION_NORMAL

            selectOption(iconOption)
            updateSelectionIndicator(iconOption)

            binding.option1Root.setOnClickListener {
                selectOption(OPTION_NORMAL)
            }
            binding.option2Root.setOnClickListener {
                selectOption(OPTION_VIP)
            }

            binding.doneBtn.setOnClickListener(AppIconApplyClickListener(this@AppIconChangeActivity))
        }
    }

    companion object {
        const val OPTION_NORMAL = 1
        const val OPTION_VIP = 2
    }

    /**
     * Marks the applied option: the literal 1 matches OPTION_NORMAL, and any other value shows the
     * second text.
     */
    fun updateSelectionIndicator(option: Int) {
        if (option == 1) {
            binding.option1Text.visibility = View.VISIBLE
            binding.option2Text.visibility = View.INVISIBLE
        } else {
            binding.option1Text.visibility = View.INVISIBLE
            binding.option2Text.visibility = View.VISIBLE
        }

    }

    fun selectOption(option: Int) {
        iconOption = option
        if (option == OPTION_NORMAL) {
            BindingAdapters.bindImage(binding.iv1, R.drawable.bg_change_icon_normal)
            binding.iv2.setBackgroundResource(R.drawable.ic_checkbox_checked)
            binding.iv3.setBackgroundResource(R.drawable.ic_checkbox_not_checked)
        } else {
            BindingAdapters.bindImage(binding.iv1, R.drawable.bg_change_icon_vip)
            binding.iv2.setBackgroundResource(R.drawable.ic_checkbox_not_checked)
            binding.iv3.setBackgroundResource(R.drawable.ic_checkbox_checked)
        }

        // The button state is compared against the stored preference, which is read in a
        // coroutine, so it updates after the preview does. Example: stored VIP with option
        // OPTION_NORMAL gives a clickable button labelled 立即使用.
        lifecycleScope.launch {
            val isVip = AppIconPreferences.isVipEntryIcon()
            binding.doneBtn.isClickable = (isVip && option != OPTION_VIP) || (!isVip && option != OPTION_NORMAL)
            binding.doneBtn.text = if ((isVip && option == OPTION_VIP) || (!isVip && option == OPTION_NORMAL)) {
                "当前使用中"
            } else "立即使用"
        }
    }
}
