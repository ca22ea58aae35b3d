/*
 * List item for an attachment, exposing its MIME type and name.
 */
package app.ad.feed

import com.sina.lib.common.adapter.ListItem

interface MailAttachment : ListItem {

    val mimeType: String
    val name: String

}
