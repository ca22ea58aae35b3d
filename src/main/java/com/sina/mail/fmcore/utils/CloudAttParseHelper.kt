/*
 * Collects cloud attachment ids, and any embedded details, from the links of the document's
 * "att_container" elements. It then asks the server for file details and share status of those ids
 * and returns the merged results. Each link yields its id from a Base64 JSON data-file attribute
 * or, failing that, from the id query parameter of an http or https href. The server call runs
 * inside runBlocking, so the calling thread waits for it. Results follow the TreeMap's sorted id
 * order and include only ids that have details from the server or the link.
 */
package com.sina.mail.fmcore.utils

import android.net.Uri
import android.util.Base64
import com.google.gson.Gson
import com.sina.mail.common.log.SMLog
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.fmcore.FMCloudAttSharedStatus
import com.sina.mail.fmcore.rest.FMApiManager
import com.sina.mail.fmcore.rest.RequestKeyTag
import com.sina.mail.fmcore.rest.pojo.CloudAttachment
import com.sina.mail.fmcore.rest.pojo.CloudAttachmentWithStatus
import kotlinx.coroutines.runBlocking
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import java.util.TreeMap

fun parseCloudAtt(account: FMAccount, document: Document): List<CloudAttachmentWithStatus>{
    val gson = Gson()

    var div = document.V("att_container")

    // Keyed by attachment id, kept sorted
    val attIdCloudAttDetailMap = TreeMap<String, CloudAttachment?>()

    // The loop ends only when the lookup at its bottom returns null, after D() has been called on
    // the current div.
    while (div != null) {
        val links = div.W("a")

        for (link in links) {
            val linkElement = link as Element
            val dataFileBase64 = linkElement.e("data-file")

            val cloudAttDetail: CloudAttachment? = if (!dataFileBase64.isNullOrEmpty()) {
                try {
                    // A decode or JSON error is logged and treated as no detail, so the link falls
                    // back to its href.
                    val dataFileJson = String(Base64.decode(dataFileBase64, Base64.DEFAULT or Base64.NO_WRAP), Charsets.UTF_8)
                    gson.fromJson(dataFileJson, CloudAttachment::class.java)
                } catch (e: Exception) {
                    SMLog.instance.error("$e")
                    null
                }
            } else {
                null
            }

            val cloudAttId = cloudAttDetail?.id
            // If several links share an id, the value from the later link replaces the earlier
            // entry.
            if (!cloudAttId.isNullOrEmpty()){
                attIdCloudAttDetailMap[cloudAttId] = cloudAttDetail
            } else {
                val href = linkElement.e("href")
                // The prefix check ignores case, so both http and https hrefs are parsed.
                val id: String? = if (!href.isNullOrEmpty() && href.startsWith("http", true)) {
                    try {
                         Uri.parse(href).getQueryParameter("id")
                    } catch (e: Exception) {
                         SMLog.instance.error("$e")
                         null
                    }
                } else {
                     null
                }
                if (!id.isNullOrEmpty()) {
                    // A null detail means only the server response can supply this attachment's
                    // data.
                    attIdCloudAttDetailMap[id] = null
                }
            }

        }

        div.D()
        div = document.V("att_container")
    }

    // If no ids were found, no request is made.
    if (attIdCloudAttDetailMap.isEmpty()){
        return emptyList()
    }
    // Ids are sent in sorted order, e.g. keys "b" and "a" give "a,b".
    val idsParam = attIdCloudAttDetailMap.keys.joinToString(",")
    val attResList = runBlocking { FMApiManager.mailApi.getShareFiles(account.accountKey, RequestKeyTag.UrlTag(account.email), idsParam).data}

    val attFilesMap = attResList.filesMap
    val statusMap = attResList.statusMap

    val result = mutableListOf<CloudAttachmentWithStatus>()
    for ((attId, attDetailWithTrack) in attIdCloudAttDetailMap) {
        val attDetailFromRes = attFilesMap?.get(attId)
        // Server details take priority over the ones parsed from the link.
        val attDetail = attDetailFromRes ?: attDetailWithTrack

        // Ids with neither server nor link details are dropped.
        if (attDetail != null) {
            val track = attDetailWithTrack?.track
            // The link's name overrides the server name; track only ever comes from the link.
            val name = attDetailWithTrack?.name ?: attDetail.name
            // An id with no status entry is reported as CANCELED.
            val status = statusMap?.get(attId)?.status ?: FMCloudAttSharedStatus.CANCELED.value

            val attDetailWithTrackFinal = CloudAttachment.copyWithTrack(attDetail, name, track)
            result.add(CloudAttachmentWithStatus(attId, attDetailWithTrackFinal, status))
        }

    }
    return result
}
