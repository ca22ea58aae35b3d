package com.sina.mail.controller.attachment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.sina.lib.common.dialog.BaseBottomSheetDialog
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.ad.ViewClickListener
import com.sina.mail.controller.document.PdfViewerActivity
import com.sina.mail.controller.document.TxtViewerActivity
import com.sina.mail.controller.maillist.ad.AdLoaderNode
import com.sina.mail.controller.paidservices.AuthKey
import com.sina.mail.controller.paidservices.fpluscenter.FPlusCenterActivity
import com.sina.mail.core.MailAccount
import com.sina.mail.core.SMUuidWithAccount
import com.sina.mail.databinding.ActivityAttRewardBinding
import com.sina.mail.free.R

/**
 * Opens an attachment for a user without a supported mailbox of the app's own service: a reward
 * video (the "002025" promotion's loaders) unlocks the built-in viewer, F+ removes the gate, or
 * another app opens it. The extras come from AttachmentOpener: "type" 1 (an attachment, "keyAtt"),
 * 2 (a file, "path") or 3 (an image preview, "keyPic" and "requestCode").
 */
class AttRewardActivity : SMBaseActivity() {

    /** The head of the reward-video loader chain; a click appends to it. */
    class AdNodeHolder {
        var head: AdLoaderNode? = null
    }

    val binding by lazy { ActivityAttRewardBinding.inflate(layoutInflater) }

    val adNodeHolder = AdNodeHolder()

    /** The app that can open the attachment, when the promotion names one. */
    var pkgName: String? = null
    var appUrl: String? = null

    override fun createContentView(): View = binding.root

    override fun initActivity(savedInstanceState: Bundle?) {
        pkgName = intent.getStringExtra("pkgName")
        appUrl = intent.getStringExtra("appUrl")
        binding.attRewardIc1.setOnClickListener(ViewClickListener(this, 1))
        binding.installBtn.setOnClickListener(AttachmentActionClickListener(this, 0))
        binding.attRewardIc2.setOnClickListener(AttachmentClickListener(this, 0))
        binding.attRewardIc3.setOnClickListener(AttachmentMoreClickListener(this, 0))
    }

    override fun onDestroy() {
        var node = adNodeHolder.head
        while (node != null) {
            node.onDestroy()
            node = node.getNext()
        }
        super.onDestroy()
    }

    /** The reward was granted: the attachment opens in the viewer the gate stood before. */
    fun openUnlocked() {
        val path = intent.getStringExtra("path")
        when (intent.getIntExtra("type", 0)) {
            3 -> {
                val key = intent.getParcelableExtra<AttPreviewFragment.Key>("keyPic") ?: return
                val requestCode = intent.getSerializableExtra("requestCode") as? Int
                if (requestCode != null) {
                    startActivityForResult(AttPreviewActivity2.createIntent(this, key), requestCode)
                } else {
                    startActivity(AttPreviewActivity2.createIntent(this, key))
                }
            }
            else -> {
                if (path == null) return
                val account = intent.getParcelableExtra<SMUuidWithAccount>("keyAtt")
                when {
                    path.endsWith(".txt", true) -> startActivity(TxtViewerActivity.createIntent(this, path, account))
                    path.endsWith(".pdf", true) -> startActivity(PdfViewerActivity.createIntent(this, path, account))
                    else -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(path)))
                }
            }
        }
        finish()
    }

    /** The end of the reward-video chain: a completed video unlocks, anything else says so. */
    class AttRewardPromotionCallback(private val activity: AttRewardActivity) : AdLoaderNode.AdLoaderCallback {
        override fun onNext() {
            Toast.makeText(activity, R.string.data_load_fail, Toast.LENGTH_SHORT).show()
        }

        override fun onClosed(close: Boolean) {
            if (close) activity.openUnlocked()
        }
    }

    /** The account picked for F+ opens its F+ center. */
    class AccountSelectCallback(private val activity: AttRewardActivity) : (MailAccount) -> Unit {
        override fun invoke(account: MailAccount) {
            activity.launchActivity(
                FPlusCenterActivity.createIntent(activity, AuthKey.Auto(account.email), true, false),
                0
            )
        }
    }

    /** "Open with another app": the named app if it is installed, else its page. */
    class AttRewardMoreCallback(
        private val activity: AttRewardActivity,
        private val name: String,
        private val url: String
    ) : (BaseBottomSheetDialog.KeyedItem) -> Unit {
        override fun invoke(item: BaseBottomSheetDialog.KeyedItem) {
            if (item.key != "0") return
            val launch = activity.packageManager.getLaunchIntentForPackage(name)
            activity.startActivity(launch ?: Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }
    }
}
