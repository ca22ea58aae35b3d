/*
 * Builds the HTML for a message body by appending an att_container block that lists the message's
 * net-disk and transfer-station files. Each such body part becomes a BodyAttBean, which is filled
 * into one of two templates by replacing <!...> placeholders with escaped values. The bean itself
 * is stored as Base64 JSON in the link's data-file attribute, the form that
 * AttachmentParser.parseAttachments reads back. The result is the body's inner HTML after Jsoup
 * parsing, or the input text unchanged when the message has no such files.
 */
package mail.netdisk.body

import android.util.Base64
import app.util.common.CommonUtils
import com.sina.mail.controller.netdisk.bean.BodyAttBean
import com.sina.mail.model.dao.GDMessage
import com.google.gson.Gson
import org.jsoup.Jsoup
import java.util.regex.Pattern

class BodyAttachmentRenderer {

    fun renderAttachments(message: GDMessage, bodyText: String): String {
        var htmlToRender = bodyText
        // A part that is a net-disk file gets role 1, otherwise a transfer-station file gets role
        // 2; a missing expire time becomes an empty string.
        val attachments = message.bodyParts.filter { it.isTransferStationFile || it.isNetDiskFile }.map {
            BodyAttBean(
                expiretime = it.expireTime?.let { CommonUtils.formatDate(it, "yyyy-MM-dd HH:mm:ss") } ?: "",
                id = it.contentId,
                name = it.name,
                pickcode = it.isNeedPickCode,
                role = if (it.isNetDiskFile) 1 else 2,
                size = it.fileSize.toLong(),
                type = it.mimeType,
                url = it.sharedDownLoadUrl
            )
        }
        if (attachments.isNotEmpty()) {
            // Jsoup.parse wraps a fragment in html and body elements, so the body lookup finds an
            // element even for plain text.
            val document = Jsoup.parse(bodyText)
            val bodyElement = document.select("body").first()

            val sb = StringBuilder()

            // Only roles 1 and 2 come out of the mapping above, so each bean matches one of the
            // two branches.
            attachments.forEach { bodyAttBean ->
                when (bodyAttBean.role) {
                    1 -> {
                        // Every value is escaped before substitution because it lands in element
                        // text or a quoted attribute; name_size is the file name followed by its
                        // formatted size in parentheses.
                        attTemplateFor1.replace("<!name_size>", "${bodyAttBean.name}(${CommonUtils.formatFileSizeDecimal(bodyAttBean.size)})".escapeHtml()).replace("<!data_file>", bodyAttBean.encodeBean().escapeHtml()).replace("<!body_att_id>", bodyAttBean.id.escapeHtml()).replace("<!href_url>", bodyAttBean.url.escapeHtml()).run {
                            sb.append(this)
                        }
                    }
                    2 -> {
                        // The transfer-station template also fills in the expiry time, shown as an
                        // empty string when none is set.
                        attTemplateFor2.replace("<!name_size>", "${bodyAttBean.name}(${CommonUtils.formatFileSizeDecimal(bodyAttBean.size)})".escapeHtml())
                            .replace("<!href_url>", bodyAttBean.url.escapeHtml())
                            .replace("<!filetransfer_id>", bodyAttBean.id.escapeHtml()).replace("<!data_file>", bodyAttBean.encodeBean().escapeHtml())
                            .replace("<!time_limit>", (bodyAttBean.expiretime ?: "").escapeHtml())
                            .run {
                                sb.append(this)
                            }
                    }
                }
            }

            // All generated entries go inside one container, so the parser later finds them under
            // a single att_container.
            val html = attContainerHtml.replace("<!content>", sb.toString())

            html.let {
                "替换后的内容 2 ：$html"
                bodyElement?.append(html)
            }

            // Only the body's inner HTML is returned, so the head and the html wrapper added by
            // Jsoup are not part of the result.
            document.body().html().let {
                htmlToRender = it
            }
        }
        return htmlToRender
    }

    /**
     * Escapes the five HTML-significant characters. For example, a<b & "c" becomes a&lt;b &amp;
     * &quot;c&quot;.
     */
    private fun String.escapeHtml(): String = buildString {
        for (c in this@escapeHtml) {
            when (c) {
                '&' -> append("&amp;")
                '<' -> append("&lt;")
                '>' -> append("&gt;")
                '"' -> append("&quot;")
                '\'' -> append("&#39;")
                else -> append(c)
            }
        }
    }

    /**
     * Base64.DEFAULT inserts line breaks into long output; the regex strips whitespace so the
     * value fits in a single attribute. The blank string is the fallback when the encoder returns
     * null.
     */
    private fun BodyAttBean.encodeBean(): String {
        val json = Gson().toJson(this)
        val jsonByte = json.toByteArray(Charsets.UTF_8)
        val base64 = Base64.encodeToString(jsonByte, Base64.DEFAULT)
        return if (base64 != null) Pattern.compile("\\s*|\\t|\\r|\\n").matcher(base64).replaceAll("") else ""
    }

    /**
     * Outer wrapper whose <!content> placeholder receives the concatenated entries; its id is what
     * AttachmentParser searches for.
     */
    private val attContainerHtml = """
<div id="att_container" style="border: 1px solid rgb(217, 193, 119);box-sizing: border-box;  margin-top: 20px;">
   <div style="border-bottom: 1px solid rgb(217, 193, 119); background-color: rgb(237, 242, 238); line-height: 25px; padding: 5px 0pt 0pt 10px;">
    <img />
    <span style="font-weight: bold; font-size: 15px;">从样例信使发来的附件</span>
   </div>
 <!content>
 </div>""".trimIndent()

    /**
     * Entry for role 1 files, with placeholders for the name and size, link, data-file and id.
     */
    private val attTemplateFor1 = """
<div style="border-top: 1px solid rgb(199, 199, 199); padding: 10px 0pt 5px 5px;">
    <div style="margin-bottom: 2px;word-wrap:break-word;">
     <span style="font-weight: bold; font-size: 15px; font-family: Times New Roman,Georgia,Serif;"> <!name_size></span>
     <span style="margin-left: 15px; font-size: 13px;display:inline-block;word-break:break-all;word-wrap:break-word;">[<a target="_blank" href="<!href_url>" data-file="<!data_file>">下载</a>]</span>
    </div>
    <div style="font-size: 13px;">
     (来自样例信使网盘)
    </div>
</div>""".trimIndent()

    /**
     * Entry for role 2 files, which adds the <!time_limit> placeholder for the expiry time.
     */
    private val attTemplateFor2 = """
<div style="border-top: 1px solid rgb(199, 199, 199); padding: 10px 0pt 5px 5px;">
    <div style="margin-bottom: 2px;word-wrap:break-word;">
     <span style="font-weight: bold; font-size: 15px; font-family: Times New Roman,Georgia,Serif;"><!name_size></span>
     <span style="margin-left: 15px; font-size: 13px;display:inline-block;word-break:break-all;word-wrap:break-word;">[<a href="<!href_url>" data-file="<!data_file>">下载</a>]</span>
    </div>
    <div style="font-size: 13px;">
     (来自中转站 有效时间到：<!time_limit>)
    </div>
   </div>""".trimIndent()

}
