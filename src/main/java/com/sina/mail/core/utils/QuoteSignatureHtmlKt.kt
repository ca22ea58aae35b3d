package com.sina.mail.core.utils

import dc.b_2

import org.jsoup.nodes.Document
import org.jsoup.nodes.h_2
import org.jsoup.select.a_2
import org.jsoup.select.c_2

fun Document.applyQuoteAndSignature(forEdit: Boolean) {

    // Each writemail-* node is looked up and passed through D() before it is reused below. A
    // missing name yields null, and its step is skipped.
    val bodyNode = this.V("writemail-body")?.apply { this.D() }
    val signatureNode = this.V("writemail-signature")?.apply { this.D() }
    val quoteNode = this.V("writemail-quote")?.apply { this.D() }

    //处理quote
    if (quoteNode != null) {
        val id = "origbody"
        // In edit mode the quote gets the id origbody; otherwise any id is dropped.
        // contenteditable is removed in both cases.
        if (forEdit) {
            quoteNode.f("id", id)
        } else {
            quoteNode.g0("id")
        }
        quoteNode.g0("contenteditable")

        b_2.b("quote-header")
        val quoteHeaderNodes =
            a_2.a(c_2.k_2("quote-header"), quoteNode)
        quoteHeaderNodes.apply {
            //顶上加个背景色
            val style = "background: #f2f2f2;"
            this.attr("class", "header")
            this.attr("style", style)
        }

        this.n0()
            .b0(quoteNode)
    }

    //处理signature
    if (signatureNode != null) {
        b_2.b("text")
        val signatureTextNode = a_2.a(c_2.k_2("text"), signatureNode).firstOrNull()
        signatureTextNode?.let {
            // 签名内容替换到新元素中，追加到正文末尾
            val signNode = this.p0().apply {
                val signHtml = it.Y()
                this.f.clear()
                this.H(signHtml)
                if (forEdit)
                    this.f("id", "frame_editor_sign")
            }
            this.n0()
                .b0(signNode)
            // The separator gets the id frame_editor_signline only in edit mode, pairing with the
            // frame_editor_sign id above.
            val signLine =
                "<div${if (forEdit) " id=\"frame_editor_signline\"" else ""}>--------------------------------<br></div>"
            // 解析分隔线并插入到正文最前面
            val bodyElement = this.n0()
            val parser = h_2.a(bodyElement)
            val baseUri = bodyElement.h()
            // The separator is parsed as a fragment with the same element and base URI, then
            // inserted at child index 0.
            bodyElement.b(0, *parser.a.e(signLine, bodyElement, baseUri, parser).toTypedArray())
        }
    }

    bodyNode?.let {
        this.n0().a0(0, it.k())
    }
}
