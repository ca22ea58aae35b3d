/*
 * Screen that shows a draft tip text with a tappable link and a close button that finishes the
 * activity. The link span is given the account email from the intent, and it uses that email when
 * tapped.
 */
package com.sina.mail.controller.compose

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.databinding.ActivityDraftTimeSendBinding
import com.sina.mail.free.R

class DraftTimeSendActivity : SMBaseActivity() {

    private val binding: ActivityDraftTimeSendBinding by lazy {
        ActivityDraftTimeSendBinding.inflate(layoutInflater)
    }

    override fun createContentView(): View = binding.root

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        binding.close.setOnClickListener { finish() }

        // A missing extra becomes an empty string, so the span always receives a non-null email.
        val accountEmail = intent.getStringExtra("kAccountEmail") ?: ""

        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(getString(R.string.time_send_draft_tips))
        // Characters 13 to 15 (the end index 16 is exclusive) become the link, so setSpan needs
        // the localized tip to be at least 16 characters long.
        spannableStringBuilder.setSpan(
            TimeSendLinkSpan(accountEmail, this),
            13,
            16,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.tvSuccessInfo.text = spannableStringBuilder
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        binding.tvSuccessInfo.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun processLogic(savedInstanceState: Bundle?) {
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
