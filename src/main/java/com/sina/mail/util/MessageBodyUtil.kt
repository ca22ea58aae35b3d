/*
 * Turns a stored HTML body file into markup for web display. Widths are stripped from every
 * element that encloses a table, and each table not already inside a data-wrap div is wrapped in
 * one. If parsing fails, the raw file text is returned, and if that read also fails, an empty
 * string.
 */
package com.sina.mail.util

import com.sina.mail.common.log.SMLog
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import java.io.File
import kotlin.text.Regex
import kotlin.text.RegexOption

object MessageBodyUtil {


    fun buildWebMessageBody(rawBodyFile: File): String {
        if (!rawBodyFile.exists())
            return ""
        return try {
            val doc = Jsoup.parse(rawBodyFile, "UTF-8")
            stripTableWidth(doc.body())
            doc.body().select("table").forEach {
                val p = it.parent()
                if (p == null || !p.hasAttr("data-wrap"))
                    it.wrap("<div data-wrap='wrap'></div>")
            }
            doc.body().html()
        } catch (e: Throwable) {
            SMLog.e(e, "buildMessageBodyForWeb t1")
            try {
                rawBodyFile.readText()
            } catch (e: Throwable) {
                SMLog.e(e, "buildMessageBodyForWeb t2")
                ""
            }
        }
    }

    fun stripTableWidth(element: Element): Boolean {
        var ret = false

        for (child in element.children()) {
            if (child.tagName() == "table") {
                ret = true
            } else {
                // Kotlin's or does not short-circuit, so every child subtree is visited even after
                // a table is found; a table's own contents are not searched.
                ret = ret or stripTableWidth(child)
            }
        }

        if (ret) {
            element.removeAttr("width")
            val style = element.attr("style")
            if (style.isNotEmpty() && style.contains("width", true)) {
                // Removes width declarations at the start or after whitespace: "width: 600px;
                // color: red" becomes " color: red", while max-width is kept because its w follows
                // a hyphen.
                val newStyle = style.replace(Regex("(?<!\\S)\\b\\s*width\\s*:\\s*[^;]*;?", RegexOption.IGNORE_CASE), "")
                element.attr("style", newStyle)
            }
        }

        return ret
    }
}
