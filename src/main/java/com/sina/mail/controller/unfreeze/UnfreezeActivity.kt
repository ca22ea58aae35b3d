/*
 * Hosts the unfreeze flow. It copies the email and password extras into an activity-scoped
 * UnfreezeViewModel that the fragments share, and shows the email as the toolbar subtitle. Once
 * the view model's activeFlag turns true, pressing back finishes the activity.
 */
package com.sina.mail.controller.unfreeze

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.free.R

class UnfreezeActivity : SMBaseActivity() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    val viewModel by lazy { ViewModelProvider(this).get(UnfreezeViewModel::class.java) }

    var finishOnBack = false

    override fun getLayoutId(): Int = R.layout.activity_unfreeze

    override fun bindViews(icicle: Bundle?) {
        super.bindViews(icicle)
        toolbar?.let {
            setSupportActionBar(it)
            it.setNavigationOnClickListener { onBackPressed() }
        }
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setTitle(R.string.unfreeze_email)
            it.subtitle = intent.getStringExtra("k_email")
        }
    }

    override fun onBackPressed() {
        // When finishOnBack is set, default back handling is skipped so the whole activity closes.
        if (finishOnBack) finish() else super.onBackPressed()
    }

    override fun initActivity(icicle: Bundle?) {
        viewModel.run {
            // Missing extras become empty strings, so the fragments never read null email or token
            // values.
            userEmail = intent.getStringExtra("k_email") ?: ""
            token = intent.getStringExtra("k_password") ?: ""
        }
        viewModel.activeFlag.observe(this, Observer { finishOnBack = it })
    }
}
