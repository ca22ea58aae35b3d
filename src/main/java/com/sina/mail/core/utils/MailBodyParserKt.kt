package com.sina.mail.core.utils

import com.sina.mail.core.AttachmentEntity

import org.jsoup.Jsoup
import org.jsoup.nodes.Document

/**
 * Returns body inner HTML, the first 200 characters of text(), and the uuids of attachments
 * referenced by cid: images. Images are scanned only when attachments exist.
 */
fun Document.extractBodyParts(attachments: List<AttachmentEntity>): Triple<String, String, Set<String>> {
    // 1. 使用 Set 自动处理去重
    val usedAttachmentUuids = mutableSetOf<String>()

    // 2. 收集正文图片中通过 cid: 引用到的附件
    if (attachments.isNotEmpty()) {
        val images = this.getElementsByTag("img")

        // If two attachments share a content id, the last one wins.
        val attachmentMap = attachments.associateBy { it.contentId }

        for (img in images) {
            val imgSrc = img.attr("src")
            if (imgSrc.startsWith("cid:")) {
                // 提取出 cid: 后面的 ID
                val cid = imgSrc.substring(4)
                attachmentMap[cid]?.let { att ->
                    usedAttachmentUuids.add(att.uuid)
                }
            }
        }
    }

    // 3. 提取 body
    val bodyHtml = this.body().html()
        .removePrefix("<body>")
        .removeSuffix("</body>")
    val preview = this.text().take(200)
    return Triple(bodyHtml, preview, usedAttachmentUuids)
}

fun String?.extractBodyAndPreview(parsePreview: Boolean): Pair<String, String> {
    // Null input, empty input and input that fails to parse all give two empty strings.
    if (this.isNullOrEmpty()) {
        return Pair("", "")
    }
    val safeBody: Document? = Jsoup.parse(this)
    if (safeBody == null) {
        return Pair("", "")
    }

    // remove contenteditable
    val editableNodes = safeBody.getElementsByAttribute("contenteditable")
    for (node in editableNodes) {
        node?.removeAttr("contenteditable")
    }

    var res: String
    if (parsePreview) {
        res = safeBody.text()
        val start = 0
        // The preview is capped at 200 characters; for example, 350 characters of text keep the
        // first 200.
        val end = minOf(200, res.length)
        res = if (end - start >= 0) res.substring(start, end) else ""
    } else {
        res = ""
    }

    val bodyHtml = safeBody.body().html()
        .removePrefix("<body>")
        .removeSuffix("</body>")

    return Pair(bodyHtml, res)
}
