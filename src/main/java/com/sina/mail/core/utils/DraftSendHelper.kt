/*
 * Prepares a draft's attachments for sending. LocalDraftAttachment and LocalDraftNetHubAttachment
 * items become HTML download blocks appended to the message body. LocalDraftNormalAttachment items
 * are handed back to be sent as regular parts. Each download block carries a Base64 string of the
 * attachment's JSON form, which toAttachmentPojo and then encodeAttachment produce. The Gson
 * instance is created lazily on first use and reused.
 */
package com.sina.mail.core.utils

import android.text.TextUtils
import android.util.Base64
import com.google.gson.Gson
import com.sina.mail.common.log.SMLog
import com.sina.mail.common.utils.DateTimeUtils
import com.sina.mail.core.LocalDraftAttachment
import com.sina.mail.core.LocalDraftNetHubAttachment
import com.sina.mail.core.LocalDraftNormalAttachment
import com.sina.mail.core.TransferAttachment
import org.jsoup.nodes.Document

object DraftSendHelper {

    private val gson: Gson by lazy {
        Gson()
    }

    /**
     * 把[attachment]序列化为JSON, 再做Base64编码
     *
     * @param[attachment] 需要添加的附件
     */
    internal fun encodeAttachment(attachment: CloudAttPojo): String {
        // Default Gson leaves out null fields, so a null expiretime does not appear in the JSON at
        // all.
        val attJson = gson.toJson(attachment)
        // Kotlin's toByteArray encodes as UTF-8, so non-ASCII file names survive the Base64 step.
        val jsonBytes = attJson.toByteArray()
        // NO_WRAP keeps the Base64 on a single line, since the result is placed inside a data-file
        // HTML attribute.
        return Base64.encodeToString(jsonBytes, Base64.NO_WRAP)
    }


    /**
     * 把 [TransferAttachment] 转换为 [CloudAttPojo]
     * @param[attachment] 被转换的协议附件
     */
    internal fun toAttachmentPojo(attachment: TransferAttachment): CloudAttPojo {
        return when (attachment) {
            is LocalDraftAttachment -> {
                // Role 1 marks this kind; expiretime stays null and size is filled from
                // lastModified.
                CloudAttPojo(
                        expiretime = null,
                        id = attachment.contentId,
                        name = attachment.filename,
                        pickcode = attachment.needPickCode,
                        role = 1,
                        size = attachment.lastModified,
                        type = attachment.mimeType,
                        url = attachment.downloadPageUrl)
            }
            is LocalDraftNetHubAttachment -> {
                // Role 2 marks this kind; the expiry time is formatted to a string by
                // DateTimeUtils before serialization.
                CloudAttPojo(
                        expiretime = DateTimeUtils.formatTime(attachment.expireTime, null), //It must be a string !!!
                        id = attachment.contentId,
                        name = attachment.filename,
                        pickcode = attachment.needPickCode,
                        role = 2,
                        size = attachment.lastModified,
                        type = attachment.mimeType,
                        url = attachment.downloadPageUrl)
            }
            else -> {
                // Only the two kinds above can be converted; any other TransferAttachment throws.
                throw IllegalArgumentException()
            }
        }
    }

    /**
     * 填充[attachments]字符串到[document]
     */
    fun appendAttachmentList(
            document: Document, attachments:
            List<TransferAttachment>): Pair<Document, List<TransferAttachment>> {

        // regular collects items sent as normal parts, while cloudAttaced collects items rendered
        // as links in the body.
        val regular = ArrayList<TransferAttachment>()
        val cloudAttaced = ArrayList<TransferAttachment>()

        attachments.forEach {
            when (it) {
                is LocalDraftAttachment,
                is LocalDraftNetHubAttachment -> {
                    cloudAttaced.add(it)
                }
                is LocalDraftNormalAttachment -> {
                    regular.add(it)
                }
                else -> {
                    // Any other TransferAttachment type aborts the whole call before the document
                    // is touched.
                    throw UnsupportedOperationException()
                }
            }
        }

        //regular files needn't be appended into mail body
        if (cloudAttaced.isEmpty()) {
            // With nothing to render, the document is returned untouched together with the
            // original list, which then holds only regular attachments.
            return document to attachments
        }

        fun buildCloudAttDiv(cloudAttaced: List<TransferAttachment>): String {

            if (cloudAttaced.isEmpty()) {
                return ""
            }

            val divList = if (cloudAttaced.isNotEmpty()) {
                StringBuilder().let {
                    for (att in cloudAttaced) {
                        when (att) {
                            is LocalDraftAttachment -> {
                                // Each block shows the HTML-escaped file name followed by its
                                // formatted size, links to downloadPageUrl, and puts the encoded
                                // JSON in data-file.
                                it.append(att.run {
                                    "<div style=\"border-top: 1px solid rgb(199, 199, 199); padding: 10px 0pt 5px 5px;\">\n    <div style=\"margin-bottom: 2px;word-wrap:break-word;\">\n        <span style=\"font-weight: bold; font-size: 15px; font-family: Times New Roman,Georgia,Serif;\">%s</span>\n        <span style=\"margin-left: 15px; font-size: 13px;display:inline-block;word-break:break-all;word-wrap:break-word;\">[<a target=\"_blank\" href=\"%s\" data-file=\"%s\">下载</a>]</span>\n    </div>\n    <div style=\"font-size: 13px;\">\n        (来自示例信箱网盘)\n    </div>\n</div>"
                                            .format(
                                                    TextUtils.htmlEncode(filename) + "(" + FileSizeFormatter.formatSize(lastModified) + ")",
                                                    downloadPageUrl,
                                                    //!!!Obtain the encoded Info!!!
                                                    encodeAttachment(toAttachmentPojo(this))
                                            )
                                })
                            }
                            is LocalDraftNetHubAttachment -> {
                                it.append(att.run {
                                    // The pojo is built once here, so the same object feeds both
                                    // data-file and the expiry text; a null expiry prints as an
                                    // empty string.
                                    toAttachmentPojo(this).run {
                                        "<div style=\"border-top: 1px solid rgb(199, 199, 199); padding: 10px 0pt 5px 5px;\">\n    <div style=\"margin-bottom: 2px;word-wrap:break-word;\">\n        <span style=\"font-weight: bold; font-size: 15px; font-family: Times New Roman,Georgia,Serif;\">%s</span>\n        <span style=\"margin-left: 15px; font-size: 13px;display:inline-block;word-break:break-all;word-wrap:break-word;\">[<a href=\"%s\" data-file=\"%s\">下载</a>]</span>\n    </div>\n    <div style=\"font-size: 13px;\">\n        (来自中转站 有效时间到：%s)\n    </div>\n</div>"
                                                .format(
                                                        TextUtils.htmlEncode(att.filename) + "(" + FileSizeFormatter.formatSize(att.lastModified) + ")",
                                                        att.downloadPageUrl,
                                                        //!!!Obtain the encoded Info!!!
                                                        encodeAttachment(this),
                                                        this.getExpireTime() ?: ""
                                                )
                                    }
                                })
                            }
                        }
                    }
                    // Holds the concatenated blocks, one per cloud attachment, in list order.
                    it.toString()
                }
            } else ""
            // Wraps all blocks in a single container div with id att_container and an empty
            // data-mid attribute.
            return ("<div id=\"att_container\" data-mid=\"\" style=\"border: 1px solid rgb(217, 193, 119);box-sizing: border-box;  margin-top: 20px;\">\n" +
                    "    <div style=\"border-bottom: 1px solid rgb(217, 193, 119); background-color: rgb(237, 242, 238); line-height: 25px; padding: 5px 0pt 0pt 10px;\">\n" +
                    "        <img />\n" +
                    "        <span style=\"font-weight: bold; font-size: 15px;\">从示例信箱发来的附件</span>\n" +
                    "    </div>\n" +
                    "    %s\n" +
                    "</div>")
                    .format(divList)
                    .also {
                        // Logs the finished HTML at debug level, then returns it unchanged.
                        SMLog.instance.debugWithTag("buildCloudAttDiv_result", it)
                    }
        }


        val attDivText = buildCloudAttDiv(cloudAttaced)

        // Jsoup parses the HTML string and appends it as child nodes at the end of the body, so
        // the caller's document is changed in place.
        document.body().append(attDivText)
        // Only regular attachments are returned, because the cloud ones now exist solely as links
        // inside the body.
        return document to regular
    }

}
