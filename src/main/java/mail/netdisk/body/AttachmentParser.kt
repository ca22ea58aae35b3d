/*
 * Reads attachment data back out of a parsed mail body, where blocks with the id att_container
 * hold links. collectAttachmentIds takes the id query parameter from http links. parseAttachments
 * Base64-decodes each link's data-file attribute and turns the JSON into BodyAttBean objects
 * through Gson. Both methods remove each container that yields results from the Document and then
 * look up the next one. The passed document is therefore changed, and a second call sees fewer
 * containers.
 */
package mail.netdisk.body

import android.net.Uri
import android.util.Base64
import com.sina.mail.controller.netdisk.bean.BodyAttBean
import com.google.gson.Gson
import com.google.gson.internal.Primitives
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element

class AttachmentParser {

    /**
     * Gathers attachment ids from successive att_container elements. The loop ends only when a
     * container yields no ids. After each container with ids, it is removed and the document
     * is searched again.
     */
    fun collectAttachmentIds(document: Document): Set<String> {

        var attachmentContainer: Element? = document.getElementById("att_container")

        val href = ArrayList<String>()

        val result = mutableSetOf<String>()

        while (attachmentContainer != null) {
            val aTag = attachmentContainer.select("a")

            href.run {
                clear()
                aTag.forEach {
                    val link = it.attr("href")
                    if (link.isNotEmpty()) add(link)
                }
            }

            // Links not starting with http are dropped; for a link whose query holds id=42 the
            // entry is 42, and a missing or empty id drops the link.
            val curResult = href.toList().mapNotNull { u ->
                if (!u.startsWith("http") && !u.startsWith("https")) null
                else {
                    val uri = Uri.parse(u)
                    uri.getQueryParameter("id").run {
                        if (this.isNullOrEmpty()) null else this
                    }
                }
            }.toMutableSet()

            result.addAll(curResult)

            // Removing the container is what lets the loop advance, because getElementById would
            // otherwise return the same element forever; an empty container stays in the document.
            if (curResult.isEmpty())
                attachmentContainer = null
            else {
                attachmentContainer.remove()
                attachmentContainer = document.getElementById("att_container")
            }
        }

        return result
    }

    /**
     * Returns either the beans from every att_container in turn or an empty list. The list is
     * emptied when a container holds an http link without data-file, or when a container yields no
     * beans.
     */
    fun parseAttachments(document: Document): List<BodyAttBean> {
        var attachmentContainer: Element? = document.getElementById("att_container")

        val base64Data = ArrayList<String>()

        val attachments = ArrayList<BodyAttBean>()

        while (attachmentContainer != null) {
            base64Data.clear()

            val aTag = attachmentContainer.select("a")

            var isRealAttachment = true

            // Every anchor's data-file value is collected, even on anchors without an href.
            aTag.forEach {
                val attBase64 = it.attr("data-file")
                if (attBase64.isNotEmpty())
                    base64Data.add(attBase64)

                val attHref = it.attr("href")
                if (attHref.isNullOrEmpty()) {
                    // skip
                } else if (attHref.startsWith("http")) {
                    if (attBase64.isEmpty()) {
                        base64Data.clear()
                        attachments.clear()

                        isRealAttachment = false
                        // This leaves only the current anchor; later anchors are still visited,
                        // but the flag then ends the outer loop with the list emptied.
                        return@forEach
                    }
                }
            }

            if (!isRealAttachment) {
                break
            }

            // Strings that fail to decode or parse are dropped, so an empty result means no
            // data-file in this container produced a bean.
            val bodyAttBeans = base64Data.parseJson2BeanList<BodyAttBean>()

            if (bodyAttBeans.isNotEmpty()) {
                attachmentContainer?.remove()
                attachments.addAll(bodyAttBeans)
                attachmentContainer = document.getElementById("att_container")
            } else {
                attachments.clear()
                attachmentContainer = null
            }
        }
        return attachments
    }

}

/**
 * Each string is Base64-decoded, read as UTF-8 and parsed by parseJsonToBean; any exception, or a
 * null bean, drops that entry instead of failing the whole list.
 */
private inline fun <reified T : Any> List<String>.parseJson2BeanList(): MutableList<T> {
    return mapNotNull {
        runCatching {
            val bytes = Base64.decode(it, Base64.DEFAULT)
            val json = String(bytes, Charsets.UTF_8)
            json.parseJsonToBean<T>()
        }.getOrElse {
            "parseJson2BeanList： ${it.message}"
            null
        }
    }.toMutableList()
}

/**
 * Gson builds an instance of T's class, and the cast through Primitives.wrap lets primitive types
 * such as Int be cast via their boxed class; a null from Gson passes the cast, and parse errors
 * are rethrown by getOrThrow.
 */
inline fun <reified T> String.parseJsonToBean(): T? = runCatching {
    val fromJson: Any? = Gson().fromJson(this, T::class.java)

    Primitives.wrap(T::class.java).cast(fromJson)

}.getOrThrow()
