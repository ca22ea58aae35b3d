/*
 * Hosts the unfreeze screen for an email account and passes its launch arguments to an
 * activity-scoped UnfreezeViewModel. newIntent packs the email, password and result-page flag into
 * extras, and initData copies them into the view model. The activity then watches the view model's
 * setCloseIcon signal, which decides whether back finishes the screen at once.
 */
package com.sina.mail.controller.paidservices.unfreeze

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.attachment.AttachmentMoreClickListener
import com.sina.mail.free.R

class UnfreezeActivity : SMBaseActivity() {

    companion object {
        private const val K_EMAIL = "k_email"
        private const val K_PASSWORD = "k_password"
        private const val K_CONTENT_CODE = "k_content_code"
        private const val K_NEED_RESULT = "k_need_result"
        fun newIntent(
            context: SMBaseActivity,
            email: String,
            password: String,
            needResult: Boolean,
        ): Intent {
            return Intent(context, UnfreezeActivity::class.java).apply {
                putExtra(K_EMAIL, email)
                putExtra(K_PASSWORD, password)
                putExtra(K_NEED_RESULT, needResult)
            }
        }
    }

    /**
     * Mirrors the latest setCloseIcon value and starts false, so back is handled normally until
     * the view model says otherwise.
     */
    private var isNeedFinish = false

    /**
     * Created on first access and scoped to this activity, so any component asking the same
     * provider shares the instance.
     */
    private val unfreezeViewModel: UnfreezeViewModel by lazy {
        ViewModelProvider(this).get(UnfreezeViewModel::class.java)
    }

    override fun getLayoutId(): Int = R.layout.activity_unfreeze

    override fun onBackPressed() {
        // When true, finish() closes the activity and skips the default back handling in
        // super.onBackPressed().
        if (isNeedFinish) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {

        super.initViews(savedInstanceState)
        this@UnfreezeActivity.toolbar?.let {
            setSupportActionBar(it)
            it.setNavigationOnClickListener(
                AttachmentMoreClickListener(
                    this,
                    3
                )
            )
        }


        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.unfreeze_email)
            // The subtitle is null when the intent carries no email.
            subtitle = intent.getStringExtra(K_EMAIL)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Missing extras become empty strings. newIntent never sets K_CONTENT_CODE, so contentCode
        // stays empty unless the caller adds that extra.
        unfreezeViewModel.email = intent.getStringExtra(K_EMAIL) ?: ""
        unfreezeViewModel.password = intent.getStringExtra(K_PASSWORD) ?: ""
        unfreezeViewModel.contentCode = intent.getStringExtra(K_CONTENT_CODE) ?: ""
        unfreezeViewModel.needResultPage = intent.getBooleanExtra(K_NEED_RESULT, false)
        // The observer follows this activity's lifecycle and stops receiving values once it is
        // destroyed.
        unfreezeViewModel.setCloseIcon.observe(this) {
            isNeedFinish = it
        }
    }

}
