/*
 * Writes a report file for a message that displays wrongly. It copies the message's source file to
 * abnormal_email.txt under the app storage path, then appends the WebView HTML, the body text and
 * a block of header fields. It returns true only when the copy produced the file and every write
 * finished without throwing.
 */
package com.sina.mail.model.proxy

import com.sina.lib.common.util.FileUtils
import com.sina.lib.common.util.HttpLogger
import com.sina.mail.MailApp
import com.sina.mail.newcore.message.MessageDetailModel
import java.io.File

object MailProxyExt {
    /**
     * 将邮件原文及其显示相关信息写入 abnormal_email.txt，用于分析邮件显示异常的原因。
     */
    @JvmStatic
    fun prepareReportAbnormalMail(msg: MessageDetailModel?, html: String?): Boolean {
        // A null message returns false before any file is touched.
        if (msg == null)
            return false

        try {
            val email = msg.header
            // Every report goes to this same path, so a later report is written to the file the
            // last one used.
            val path = File(MailApp.storagePath, "abnormal_email.txt")
            val src = msg.message.sourceFile()
            FileUtils.copyFile(src, path)
            // If the copy did not create the file, nothing is appended and the method returns
            // false.
            if (path.exists()) {
                FileUtils.writeText(path.absolutePath, "\n\n-------- Html in WebView ----------\n", true)
                // A null html is written as the text "null", so the section is never empty.
                FileUtils.writeText(path.absolutePath, html ?: "null", true)

                FileUtils.writeText(path.absolutePath, "\n\n-------- GDMessage.bodyText() ----------\n", true)
                FileUtils.writeText(path.absolutePath, msg.body, true)

                val sb = StringBuilder()
                sb.append("\n\n-------- EXT MSG ----------\n")
                sb.append("subject:${msg.subject}\n")
                sb.append("sendByAccount:${email.sender?.email}\n")
                sb.append("folder:${msg.folderStandardType})\n")
                sb.append("cccount:${msg.account.email}\n")
                // Only the first From address is written, and the line shows "null" when the list
                // is empty.
                sb.append("from:${email.from.firstOrNull()?.email}\n")
                sb.append("to:${email.to.joinToString { it.email }}\n")
                sb.append("cc:${email.cc.joinToString { it.email }}\n")
                sb.append("bcc:${email.bcc.joinToString { it.email }}\n")
                FileUtils.writeText(path.absolutePath, sb.toString(), true)
                return true
            }
        } catch (e: Exception) {
            // Any exception during copying or writing is logged under "mailDisplayError" and
            // turned into a false result, and the file may be left half written.
            HttpLogger.getInstance().logException("mailDisplayError", e)
        }
        return false
    }
}
