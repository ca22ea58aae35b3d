/*
 * Reads a share or view intent into recipients, subject, an HTML body and attachment URIs. It then
 * picks a path based on which of these are present.
 */
package com.sina.mail.controller

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import com.sina.lib.common.dialog.SwitchClickListener
import com.sina.mail.databinding.ActivitySendActionImportBinding

class SendActionImportActivity : SMBaseActivity() {

    override fun initData(savedInstanceState: Bundle?) {
    }

    val sendIntentHelper = SendIntentHelper()

    /**
     * Inflated lazily on its first access, which is the setContentView call in onCreate.
     */
    val binding by lazy {
        ActivitySendActionImportBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // btn1 uses type 0 of ActionClickListener, which sends a sample share intent from this
        // screen.
        binding.btn1.setOnClickListener(ActionClickListener(this, 0))
        binding.btn2.setOnClickListener(SwitchClickListener(this, 1))
        //intent
        val intent = intent
        intent.toString()
        sendIntentHelper.let {
            val toList = intent.getStringArrayExtra(Intent.EXTRA_EMAIL)?.toList()
            val ccList = intent.getStringArrayExtra(Intent.EXTRA_CC)?.toList()
            val bccList = intent.getStringArrayExtra(Intent.EXTRA_BCC)?.toList()
            val title = intent.getStringExtra(Intent.EXTRA_SUBJECT)
            val contentText = intent.getCharSequenceExtra(Intent.EXTRA_TEXT)
            // The body comes from the explicit HTML extra if there is one. Otherwise the text
            // extra is used: styled text is converted to HTML with consecutive lines as
            // paragraphs, and plain text such as "hi" is used as is.
            val contentHtml = intent.getStringExtra(Intent.EXTRA_HTML_TEXT)
                ?: when (contentText) {
                    null -> null
                    is Spannable -> Html.toHtml(contentText, Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE)
                    else -> contentText.toString()
                }
            // For SEND, the single stream URI becomes a one-item list. For SEND_MULTIPLE, null
            // entries are dropped. For VIEW, the data URI is used. Any other action gives null.
            val streamList: List<Any>? = when (intent.action) {
                Intent.ACTION_SEND -> {
                    intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)?.let { listOf(it) }
                }

                Intent.ACTION_SEND_MULTIPLE -> {
                    intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)?.mapNotNull { uri ->
                        uri?.let { it }
                    }
                }

                Intent.ACTION_VIEW -> {
                    intent.data?.let { listOf(it) }
                }

                else -> null
            }
            // Any recipient, subject or body selects the first branch. Attachments are checked
            // only when all of those are absent.
            if (
                !(toList.isNullOrEmpty() && ccList.isNullOrEmpty() && bccList.isNullOrEmpty() && title == null && contentHtml == null)
            ) {
                TODO("to compose")
            } else if (!streamList.isNullOrEmpty()) {
                TODO("dialog pick save or to compose")
            } else {
                TODO("请求数据为空")
            }
        }
    }
}
