/*
 * Routes a local attachment file to a viewer screen. Each entry point first loads all accounts and
 * keeps those with a Sina-domain address. If that list is empty, the user is sent to
 * AttRewardActivity with a type extra of 1, 2 or 3 naming the entry point; openAttachment and
 * openPicPreview also require the promotion flag to be on for this. Otherwise txt and pdf files
 * open in their own viewers, and other documents the document view screen accepts open there.
 * Everything else, including any file name over 50 characters, goes to an external app.
 */
package com.sina.mail.util

import android.content.Intent
import com.sina.lib.common.BaseActivity
import com.sina.mail.controller.attachment.AttPreviewActivity2
import com.sina.mail.controller.attachment.AttPreviewFragment
import com.sina.mail.controller.attachment.AttRewardActivity
import com.sina.mail.controller.document.DocumentViewActivity
import com.sina.mail.controller.document.PdfViewerActivity
import com.sina.mail.controller.document.TxtViewerActivity
import com.sina.mail.core.MailCore
import com.sina.mail.core.SMUuidWithAccount
import com.sina.mail.model.proxy.FreePromotionProxy
import com.sina.mail.newcore.account.isSinaDomainEmail
import com.umeng.analytics.MobclickAgent
import filetype.FileTypeChecker
import app.util.common.CommonUtils
import java.io.File
import java.io.Serializable

/**
 * 附件相关工具
 */
object AttachmentOpener {

    /**
     * 用户附件打开
     */
    fun openAttachment(activity: BaseActivity, absolutePath: String, mime: String, account: SMUuidWithAccount?) {
        // Only accounts with a Sina-domain address count; an empty list is what can send the user
        // to the reward screen.
        val accounts = MailCore.accountRepo.loadAll().filter { it.email.isSinaDomainEmail() }

        // Callers look the accounts up off the main thread; the screens, the chooser and the toast need it.
        activity.runOnUiThread {
            // Falls back to the whole path when it has no separator, so a bare name such as
            // "a.pdf" is checked as it is.
            val filename = absolutePath.substringAfterLast(File.separator, absolutePath)
            // Long names skip every viewer: a 51-character name goes straight to an external app,
            // while a 50-character one is still checked by type.
            val isOverSize = filename.length > 50
            if (isOverSize) {
                CommonUtils.openWithExternalApp(activity, absolutePath, mime)
            } else if (FileTypeChecker.isTxtFile(filename)
                    || FileTypeChecker.isPdfFile(filename)
                    || DocumentViewActivity.isSupportedDocument(activity, absolutePath)) {
                // isBizOpen() returns a nullable flag; comparing with true treats null as off, so
                // only an explicit true with no Sina-domain account shows the reward screen.
                if (FreePromotionProxy.isBizOpen() == true && accounts.isEmpty()) {
                    val intent = Intent(activity, AttRewardActivity::class.java)
                    intent.putExtra("keyAtt", account)
                    // The casts pick the String and Serializable putExtra overloads, which are
                    // needed to store a typed null; the path extra stays empty in this entry
                    // point.
                    intent.putExtra("path", null as String?)
                    intent.putExtra("requestCode", null as Serializable?)
                    intent.putExtra("type", 1)
                    activity.startActivity(intent)
                } else {
                    // Re-runs the outer checks in the same order to choose the viewer, so txt wins
                    // over pdf, and pdf wins over the document view.
                    if (FileTypeChecker.isTxtFile(filename)) {
                        activity.startActivity(TxtViewerActivity.createIntent(activity, absolutePath, account))
                    } else if (FileTypeChecker.isPdfFile(filename)) {
                        activity.startActivity(PdfViewerActivity.createIntent(activity, absolutePath, account))
                    } else if (DocumentViewActivity.isSupportedDocument(activity, absolutePath)) {
                        // Records an analytics event for each document-view launch before opening
                        // it.
                        MobclickAgent.onEvent(activity, "TBS_invocationCount", "腾讯浏览调用次数")
                        DocumentViewActivity.start(activity, absolutePath, account)
                    } else {
                        CommonUtils.openWithExternalApp(activity, absolutePath, mime)
                    }
                }
            } else {
                CommonUtils.openWithExternalApp(activity, absolutePath, mime)
            }
        }
    }

    /**
     * 无账号附件打开
     */
    fun openAttachmentByType(activity: BaseActivity, absolutePath: String, mime: String, type: Int) {
        // Unlike openAttachment, this runs entirely on the calling thread and passes a null
        // account to every viewer.
        val accounts = MailCore.accountRepo.loadAll().filter { it.email.isSinaDomainEmail() }

        val filename = absolutePath.substringAfterLast(File.separator, absolutePath)
        val isOverSize = filename.length > 50
        if (isOverSize) {
            CommonUtils.openWithExternalApp(activity, absolutePath, mime)
        } else if (FileTypeChecker.isTxtFile(filename)
                || FileTypeChecker.isPdfFile(filename)
                || DocumentViewActivity.isSupportedDocument(activity, absolutePath)) {
            // No promotion flag is consulted here: whenever no Sina-domain account exists, the
            // reward screen opens with the file path and type 2.
            if (accounts.isEmpty()) {
                val intent = Intent(activity, AttRewardActivity::class.java)
                intent.putExtra("path", absolutePath)
                intent.putExtra("requestCode", null as Serializable?)
                intent.putExtra("type", 2)
                activity.startActivity(intent)
            } else {
                if (FileTypeChecker.isTxtFile(filename)) {
                    activity.startActivity(TxtViewerActivity.createIntent(activity, absolutePath, null))
                } else if (FileTypeChecker.isPdfFile(filename)) {
                    activity.startActivity(PdfViewerActivity.createIntent(activity, absolutePath, null))
                } else if (DocumentViewActivity.isSupportedDocument(activity, absolutePath)) {
                    MobclickAgent.onEvent(activity, "TBS_invocationCount", "腾讯浏览调用次数")
                    DocumentViewActivity.start(activity, absolutePath, null)
                } else {
                    CommonUtils.openWithExternalApp(activity, absolutePath, mime)
                }
            }
        } else {
            CommonUtils.openWithExternalApp(activity, absolutePath, mime)
        }
    }


    /**
     * 打开图片预览页面
     */
    fun openPicPreview(activity: BaseActivity, key: AttPreviewFragment.Key,
                       requestCode: Int?) {
        val accounts = MailCore.accountRepo.loadAll().filter { it.email.isSinaDomainEmail() }
        activity.runOnUiThread {
            // Type 3 carries the preview key; requestCode is boxed, so a null stays null in the
            // extra.
            if (FreePromotionProxy.isBizOpen() == true && accounts.isEmpty()) {
                val intent = Intent(activity, AttRewardActivity::class.java)
                intent.putExtra("keyPic", key)
                intent.putExtra("requestCode", requestCode as Serializable?)
                intent.putExtra("type", 3)
                activity.startActivity(intent)
            } else {
                // With a request code, the caller gets the preview's result back through
                // onActivityResult; without one, the preview is a plain launch.
                if (requestCode != null) {
                    activity.startActivityForResult(
                            AttPreviewActivity2.createIntent(activity, key), requestCode)
                } else {
                    activity.startActivity(AttPreviewActivity2.createIntent(activity, key))
                }
            }
        }
    }
}
