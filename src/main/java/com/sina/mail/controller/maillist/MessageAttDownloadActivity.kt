/*
 * Looks up the attachment entity on the IO dispatcher from the key passed in the intent. The
 * activity finishes when the key or the entity is missing. show fills in the name, size and icon.
 * An attachment that is already downloaded finishes with RESULT_OK at once. Otherwise the
 * download's state flow is collected to drive the progress bar and status, and then the download
 * is started.
 */
package com.sina.mail.controller.maillist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.Formatter
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.compose.ComposeConfirmClickListener
import com.sina.mail.core.AttachmentEntity
import com.sina.mail.core.MailCore
import com.sina.mail.core.SMUuidWithAccount
import com.sina.mail.core.transfer.TaskState
import com.sina.mail.databinding.ActivityMessageAttDownloadBinding
import com.sina.mail.free.R
import com.sina.mail.newcore.attachment.AttachmentViewModel
import com.sina.mail.util.FileTypeIcons
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Downloads one attachment of a mail, showing its name, size and progress. It finishes with
 * RESULT_OK once the file is on the device, so the caller opens it; the close button leaves it.
 */
class MessageAttDownloadActivity : SMBaseActivity() {

    private val binding by lazy { ActivityMessageAttDownloadBinding.inflate(layoutInflater) }
    private val attachmentViewModel: AttachmentViewModel by viewModels()

    override fun createContentView(): View = binding.root

    override fun initData(savedInstanceState: Bundle?) {
        // A missing extra leaves the key null, and the screen then finishes with no result set.
        @Suppress("DEPRECATION")
        val key = intent.getParcelableExtra<SMUuidWithAccount>(K_ATT_KEY)
        lifecycleScope.launch {
            val attachment = key?.let { withContext(Dispatchers.IO) { MailCore.attachmentRepo.findMail(it.accountEmail, it.uuid) } }
            if (attachment == null) finish() else show(attachment)
        }
    }

    private fun show(attachment: AttachmentEntity) {
        // Action 2 of this listener only calls finish, so closing leaves no RESULT_OK.
        binding.closeView.setOnClickListener(ComposeConfirmClickListener(this, 2))
        binding.iconView.setImageResource(FileTypeIcons.getIconForMimeType(attachment.mimeType))
        binding.titleText.text = attachment.name
        binding.sizeText.text = Formatter.formatFileSize(this, attachment.size)
        if (attachment.isDownloaded) {
            setResult(Activity.RESULT_OK)
            finish()
            return
        }
        binding.statusText.setText(R.string.att_downloading)
        lifecycleScope.launch {
            attachmentViewModel.observeDownload(attachment).collect { state ->
                val length = state.task.remoteFileLength
                // Multiplying before dividing keeps integer precision: 512 of 2048 gives 512 * 100
                // / 2048 = 25. A length of zero or less leaves the bar unchanged.
                if (length > 0) binding.progressBar.progress = (state.progress * 100 / length).toInt()
                when (state.task.state) {
                    TaskState.SUCCEED -> {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                    // A failure only changes the status text. The screen stays open and collection
                    // goes on.
                    TaskState.FAILED -> binding.statusText.setText(R.string.att_download_failed)
                    else -> Unit
                }
            }
        }
        attachmentViewModel.startDownload(attachment)
    }

    companion object {
        private const val K_ATT_KEY = "attKey"

        /**
         * Stores the key under K_ATT_KEY, the extra that initData reads.
         */
        fun createIntent(context: Context, key: SMUuidWithAccount): Intent =
            Intent(context, MessageAttDownloadActivity::class.java).putExtra(K_ATT_KEY, key)
    }
}
