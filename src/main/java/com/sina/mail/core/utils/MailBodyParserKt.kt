package com.sina.mail.core.utils

import com.sina.mail.core.AttachmentEntity

import dc.b_2

import org.jsoup.nodes.Document
import org.jsoup.select.a_2
import org.jsoup.select.c_2

/**
 * Returns body inner HTML, the first 200 characters of j0(), and the uuids of attachments
 * referenced by cid: images. Images are scanned only when attachments exist.
 */
fun Document.extractBodyParts(attachments: List<AttachmentEntity>): Triple<String, String, Set<String>> {
    // 1. 使用 Set 自动处理去重
    val usedAttachmentUuids = mutableSetOf<String>()

    // 2. 收集正文图片中通过 cid: 引用到的附件
    if (attachments.isNotEmpty()) {
        val images = this.W("img")

        // If two attachments share a content id, the last one wins.
        val attachmentMap = attachments.associateBy { it.getContentId() }

        for (img in images) {
            val imgSrc = img.e("src")
            if (imgSrc.startsWith("cid:")) {
                // 提取出 cid: 后面的 ID
                val cid = imgSrc.substring(4)
                attachmentMap[cid]?.let { att ->
                    usedAttachmentUuids.add(att.getUuid())
                }
            }
        }
    }

    // 3. 提取 body
    val bodyHtml = this.n0().Y()
        .removePrefix("<body>")
        .removeSuffix("</body>")
    val preview = this.j0().take(200)
    return Triple(bodyHtml, preview, usedAttachmentUuids)
}

fun String?.extractBodyAndPreview(parsePreview: Boolean): Pair<String, String> {
    // Null input, empty input and input that fails to parse all give two empty strings.
    if (this.isNullOrEmpty()) {
        return Pair("", "")
    }
    val safeBody = parseSafeHtml(this)
    if (safeBody == null) {
        return Pair("", "")
    }

    // remove contenteditable
    b_2.b("contenteditable")
    val editableNodes =
        a_2.a(c_2.b_2("contenteditable"), safeBody)
    for (node in editableNodes) {
        node?.g0("contenteditable")
    }

    var res: String
    if (parsePreview) {
        res = safeBody.j0()
        val start = 0
        // The preview is capped at 200 characters; for example, 350 characters of text keep the
        // first 200.
        val end = minOf(200, res.length)
        res = if (end - start >= 0) res.substring(start, end) else ""
    } else {
        res = ""
    }

    val bodyHtml = safeBody.n0().Y()
        .removePrefix("<body>")
        .removeSuffix("</body>")

    return Pair(bodyHtml, res)
}
