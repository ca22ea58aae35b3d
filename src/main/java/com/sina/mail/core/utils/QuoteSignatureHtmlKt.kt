/*
 * Rebuilds a compose-mail document from its body, signature and quote containers. All three are
 * detached first. The quote is then appended to body, and the signature text is placed before it
 * with a separator line. Last, the body container's child nodes are inserted at the top. forEdit
 * decides whether the quote, signature and separator carry ids.
 */
package com.sina.mail.core.utils

import org.jsoup.nodes.Document

fun Document.applyQuoteAndSignature(forEdit: Boolean) {

    // Detaching all three first lets the later steps re-add their content in a fixed order.
    val bodyNode = this.getElementById("writemail-body")?.apply { this.remove() }
    val signatureNode = this.getElementById("writemail-signature")?.apply { this.remove() }
    val quoteNode = this.getElementById("writemail-quote")?.apply { this.remove() }

    //处理quote
    if (quoteNode != null) {
        val id = "origbody"
        if (forEdit) {
            quoteNode.attr("id", id)
        } else {
            quoteNode.removeAttr("id")
        }
        quoteNode.removeAttr("contenteditable")

        val quoteHeaderNodes = quoteNode.getElementsByClass("quote-header")
        // Every quote-header element gets its class replaced by header and is given a grey
        // background style.
        quoteHeaderNodes.apply {
            //顶上加个背景色
            val style = "background: #f2f2f2;"
            this.attr("class", "header")
            this.attr("style", style)
        }

        this.body()
            .appendChild(quoteNode)
    }

    //处理signature
    if (signatureNode != null) {
        val signatureTextNode = signatureNode.getElementsByClass("text").firstOrNull()
        signatureTextNode?.let {
            // 签名内容替换到新元素中，放在引用之前（无引用时追加到正文末尾）
            val signNode = this.createElement("div").apply {
                val signHtml = it.html()
                this.empty()
                this.append(signHtml)
                if (forEdit)
                    this.attr("id", "frame_editor_sign")
            }
            quoteNode?.before(signNode) ?: this.body()
                .appendChild(signNode)
            val signLine =
                "<div${if (forEdit) " id=\"frame_editor_signline\"" else ""}>--------------------------------<br></div>"
            // 解析分隔线并插入到签名前面
            // The separator is parsed as a fragment with the same element and base URI, then
            // inserted directly before the signature.
            signNode.before(signLine)
        }
    }

    bodyNode?.let {
        // This runs last, so these nodes go in at index 0, above the signature and the quote.
        this.body().insertChildren(0, it.childNodes())
    }
}
