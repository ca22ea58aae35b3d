package com.sina.mail.controller.compose

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.databinding.ActivityMailTemplateBinding
import com.sina.mail.newcore.compose.MessageComposeViewModel
import kotlinx.coroutines.launch

/**
 * The mail templates of the sender ("email"), one tab per catalog, each tab a grid of its
 * templates (MailTemplateFragment). A template taken from its preview ends this screen with
 * RESULT_OK, the template waiting in MailTemplateHolder.
 */
class MailTemplateActivity : SMBaseActivity() {

    private val binding by lazy { ActivityMailTemplateBinding.inflate(layoutInflater) }

    private val viewModel: MessageComposeViewModel by viewModels()

    override fun createContentView(): View = binding.root

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        val email = intent.getStringExtra("email") ?: ""
        lifecycleScope.launch {
            val catalogs = viewModel.getMailTemplateCatalogs().getOrNull()?.items ?: emptyList()
            binding.viewPager.adapter = object : FragmentStateAdapter(this@MailTemplateActivity) {
                override fun getItemCount(): Int = catalogs.size

                override fun createFragment(position: Int): Fragment = MailTemplateFragment().apply {
                    arguments = bundleOf("email" to email, "catalogId" to catalogs[position].id)
                }
            }
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
                tab.text = catalogs[position].name
            }.attach()
        }
    }
}
