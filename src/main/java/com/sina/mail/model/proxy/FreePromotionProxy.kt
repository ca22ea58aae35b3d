/*
 * Caches promotion settings from a server response (display entries, per-position ad configs,
 * banners and an attachment-page flag), keeps them in memory and in the "promotion" preference
 * group, and answers lookups from both. The init block reloads the display and ad lists from
 * preferences at first use of the object. Then onATComplete overwrites memory and preferences when
 * a request of category FREE_PROMOTION finishes, and posts one result event. Lookups such as
 * findDisplayByPosition and getSdaBean read that shared state and drop entries whose offline_time
 * has passed.
 */
package com.sina.mail.model.proxy

import app.account.SettingsMenuBuilder
import org.greenrobot.eventbus.EventBus

import android.text.TextUtils
import app.event.BaseEvent
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import app.task.BaseTask
import com.sina.lib.common.util.HttpLogger
import com.sina.mail.model.asyncTransaction.http.PromotionFMAT
import com.sina.mail.model.dvo.gson.PromotionResponse
import com.sina.mail.model.dvo.gson.PromotionResponse.Banner
import com.sina.mail.model.dvo.gson.PromotionResponse.SdaBean
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object FreePromotionProxy : AsyncTransactionProxy<Any>() {

    private const val FREE_PROMOTION = "FREE_PROMOTION"
    private const val FREE_PROMOTION_EVENT = "FREE_PROMOTION_EVENT"

    // SP缓存
    private const val kPromoDisplaySP = "promotion"
    /**
     * Key names inside the kPromoDisplaySP preference group; every read and write in this object
     * uses that group.
     */
    private const val kDisplaySp = "p"
    private const val kSdaSp = "kSdaSp"
    private const val kBizSp = "kBiz"
    private const val kBannerSp = "kBannerSp"
    private const val AdFirstRequestSuccess = "AdFirstRequestSuccess"

    /**
     * Shared Gson instance and list types, used both to persist lists as JSON strings and to read
     * them back.
     */
    val gson: Gson = GsonBuilder().create()
    val displayListType: Type = object : TypeToken<List<PromotionResponse.DisplayBean>>() {}.type
    val sdaListType: Type = object : TypeToken<List<SdaBean>>() {}.type
    val bannerListType: Type = object : TypeToken<List<Banner>>() {}.type

    /**
     * In-memory copies that the lookups read; they are public vars, so any caller can replace
     * them.
     */
    var displays: List<PromotionResponse.DisplayBean>? = null
    var sdaList: List<SdaBean>? = null
    var banners: List<Banner>? = null
    var bizOpen: Boolean? = null

    /**
     * Restores state cached by an earlier run. A missing, empty or unparseable string leaves the
     * list null instead of failing object creation. Banners are stored by onATComplete but not
     * reloaded here.
     */
    init {
        displays = try {
            val displayStr = SettingsMenuBuilder.getInstance().getStringPref(kPromoDisplaySP, kDisplaySp)
            if (displayStr.isNullOrEmpty()) null
            else gson.fromJson<List<PromotionResponse.DisplayBean>>(displayStr, displayListType)
        } catch (e: Exception) {
            null
        }

        sdaList = try {
            val sdaStr = SettingsMenuBuilder.getInstance().getStringPref(kPromoDisplaySP, kSdaSp)
            if (sdaStr.isNullOrEmpty()) null
            else gson.fromJson<List<SdaBean>>(sdaStr, sdaListType)
        } catch (e: Exception) {
            null
        }

        bizOpen = SettingsMenuBuilder.getInstance().getBooleanPref(kPromoDisplaySP, kBizSp)
    }

    /**
     * Lazily reloads the flag from preferences if it is still null; after a completed request it
     * holds the value that was just saved.
     */
    fun isBizOpen(): Boolean? {
        if (bizOpen == null) {
            bizOpen = SettingsMenuBuilder.getInstance().getBooleanPref(kPromoDisplaySP, kBizSp)
        }
        return bizOpen
    }

    /**
     * get display bean from memory by position
     */
    fun findDisplayByPosition(position: Int): PromotionResponse.DisplayBean? {
        // A new formatter is made per call, and any offline_time it cannot parse throws into the
        // catch below. So one bad entry makes the whole lookup return null, even if a later entry
        // would match.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val now = Date(System.currentTimeMillis())
        return try {
            // Returns the first entry for the position whose offline_time is strictly later than
            // now, so the list order decides which one wins.
            displays?.firstOrNull { display ->
                display.position == position && sdf.parse(display.offline_time)?.after(now) == true
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Handles only PromotionFMAT tasks with category FREE_PROMOTION. Everything in the try is
     * treated as one unit: any exception, including the !! below when the task has no result,
     * posts ParseFailedEvent and logs, and no success event is sent.
     */
    override fun onATComplete(asyncOperation: BaseTask<Any>?) {
        super.onATComplete(asyncOperation)
        val operationIdentifier = asyncOperation?.identifier

        if (FREE_PROMOTION == operationIdentifier?.category) {
            if (asyncOperation is PromotionFMAT) {
                try {
                    // Validate
                    val validDisplays = asyncOperation.result?.let { validDisplays(it) }
                    // A null list is stored as an empty string, which the init block reads back as
                    // null.
                    val s = if (validDisplays == null) null else gson.toJson(validDisplays, displayListType)
                    // save
                    SettingsMenuBuilder.getInstance().putPref(kPromoDisplaySP, kDisplaySp, s ?: "")

                    // save sda
                    displays = validDisplays
                    // Memory takes the server list as is, while saveSdaConfig only writes
                    // preferences when it has something to store, so an absent list clears memory
                    // but keeps the older cached copy.
                    sdaList = asyncOperation.result!!.sda
                    saveSdaConfig(asyncOperation.result)

                    // save banners
                    val bannerJson = asyncOperation.result?.banner?.let{
                        gson.toJson(it, bannerListType)
                    }
                    // Banners are written only when the response has them; the in-memory banners
                    // field is not updated here.
                    if (!bannerJson.isNullOrEmpty()) {
                        SettingsMenuBuilder.getInstance().putPref(kPromoDisplaySP, kBannerSp, bannerJson)
                    }

                    // save biz
                    val openAttachment = asyncOperation.result?.biz?.isOpenAttachmentAdPage ?: false
                    SettingsMenuBuilder.getInstance().putPref(kPromoDisplaySP, kBizSp, openAttachment)
                    bizOpen = openAttachment

                    // event
                    val event = displays?.let { PromotionDisplayEvent(it) } ?: NoDisplayEvent()
                    EventBus.getDefault().post(event)
                } catch (e: Exception) {
                    EventBus.getDefault().post(ParseFailedEvent())
                    HttpLogger.getInstance().logException("FreePromotionProxy", e)
                }
            }
        }
    }

    /**
     * When the base class reports the fault as handled, nothing is posted. Otherwise a failed
     * promotion request posts RequestFailedEvent. The method returns false in both of those other
     * cases.
     */
    override fun onATFault(asyncOperation: BaseTask<Any>?, e: Exception?): Boolean {
        if (super.onATFault(asyncOperation, e)) {
            return true
        }
        val operationIdentifier = asyncOperation?.identifier

        if (FREE_PROMOTION == operationIdentifier?.category) {
            if (asyncOperation is PromotionFMAT) {
                EventBus.getDefault().post(RequestFailedEvent())
            }
        }
        return false
    }

    /**
     * Keeps entries whose offline_time, parsed as "yyyy-MM-dd HH:mm:ss" in the default locale, is
     * later than now. It then returns a new list sorted by PromotionDisplayComparator using the
     * same formatter. Any parse failure returns null for the whole response, not just for that
     * entry.
     */
    fun validDisplays(promotionResponse: PromotionResponse?): List<PromotionResponse.DisplayBean>? {
        return try {
            val displays = promotionResponse?.display ?: return null
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val now = Date(System.currentTimeMillis())
            val validDisplays = mutableListOf<PromotionResponse.DisplayBean>()
            for (display in displays) {
                val tempDate = sdf.parse(display.offline_time)
                if (tempDate?.after(now) == true) {
                    validDisplays.add(display)
                }
            }
            validDisplays.sortedWith(
                PromotionDisplayComparator(sdf)
            )
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Looks in three places, in order: the in-memory list, then the preference copy, then the
     * built-in default list. The default is used only while the AdFirstRequestSuccess flag is
     * still false. An exception at any step returns whatever was found so far.
     */
    fun getSdaBean(pos: String) : SdaBean? {
        var result: SdaBean? = null
        try {
            result = findSdaByPos(pos, sdaList)
        } catch (e: Exception) {
            return result
        }
        try {
            if (result == null) {
                // Re-reads preferences in case memory is empty, for example when init failed to
                // parse or the last response carried no ad list.
                val sdaStr = SettingsMenuBuilder.getInstance().getStringPref(kPromoDisplaySP, kSdaSp)
                val sdaListSp = gson.fromJson<List<SdaBean>>(sdaStr, sdaListType)
                result = findSdaByPos(pos, sdaListSp)
            }
            if (result == null) {
                // 使用默认广告
                if (!SettingsMenuBuilder.getInstance().getBooleanPref(kPromoDisplaySP, AdFirstRequestSuccess)) {
                    val defaultSda = "[\n" +
                            "            {\n" +
                            "                \"pos\": \"002001\",\n" +
                            "                \"plist\": [\n" +
                            "                    {\n" +
                            "                        \"pid\": \"agc002\",\n" +
                            "                        \"weight\": 1,\n" +
                            "                        \"type\": 1,\n" +
                            "                        \"ps\": \"YOUR_AD_SLOT_ID_1\",\n" +
                            "                        \"ps_dark\": \"YOUR_AD_SLOT_ID_1\"\n" +
                            "                    }\n" +
                            "                  \n" +
                            "                ]\n" +
                            "            },\n" +
                            "            {\n" +
                            "                \"pos\": \"002003\",\n" +
                            "                \"plist\": [\n" +
                            "                    {\n" +
                            "                        \"pid\": \"agc002\",\n" +
                            "                        \"weight\": 1,\n" +
                            "                        \"type\": 3,\n" +
                            "                        \"ps\": \"YOUR_AD_SLOT_ID_2\",\n" +
                            "                        \"ps_dark\": \"YOUR_AD_SLOT_ID_2\"\n" +
                            "                    }\n" +
                            "                  \n" +
                            "                ]\n" +
                            "            },\n" +
                            "            {\n" +
                            "                \"pos\": \"002002\",\n" +
                            "                \"plist\": [\n" +
                            "                    {\n" +
                            "                        \"pid\": \"agc002\",\n" +
                            "                        \"weight\": 1,\n" +
                            "                        \"type\": 4,\n" +
                            "                        \"ps\": \"YOUR_AD_SLOT_ID_3\",\n" +
                            "                        \"ps_dark\": \"YOUR_AD_SLOT_ID_3\"\n" +
                            "                    }\n" +
                            "                  \n" +
                            "                ]\n" +
                            "            },\n" +
                            "            {\n" +
                            "                \"pos\": \"002008\",\n" +
                            "                \"plist\": [\n" +
                            "                    {\n" +
                            "                        \"pid\": \"agc002\",\n" +
                            "                        \"weight\": 1,\n" +
                            "                        \"type\": 4,\n" +
                            "                        \"ps\": \"YOUR_AD_SLOT_ID_4\",\n" +
                            "                        \"ps_dark\": \"YOUR_AD_SLOT_ID_4\"\n" +
                            "                    }\n" +
                            "                  \n" +
                            "                ]\n" +
                            "            }\n" +
                            "]"
                    // Parsed on every call that reaches it; only the entry whose pos equals the
                    // requested one is returned.
                    val sdaListSpDefault = gson.fromJson<List<SdaBean>>(defaultSda, sdaListType)
                    result = findSdaByPos(pos, sdaListSpDefault)
                }
            }
        } catch (e: Exception) {
            return result
        }
        return result
    }

    /**
     * Writes the ad list as JSON only when the response and its list exist, so an empty list is
     * stored as its JSON form but a missing one leaves the old value. The success flag needs at
     * least one entry.
     */
    fun saveSdaConfig(promotionResponse: PromotionResponse?) {
        val sda = promotionResponse?.sda
        val s = if (promotionResponse == null || sda == null) null else gson.toJson(sda, sdaListType)
        if (!TextUtils.isEmpty(s)) {
            SettingsMenuBuilder.getInstance().putPref(kPromoDisplaySP, kSdaSp, s)
        }
        val sdas = promotionResponse?.sda
        if (sdas?.isNotEmpty() == true) {
            SettingsMenuBuilder.getInstance().putPref(kPromoDisplaySP, AdFirstRequestSuccess, true)
        }
    }

    /**
     * Returns the first entry with a matching pos, or null when the list is null or has no match.
     */
    fun findSdaByPos(pos: String, sdaList: List<SdaBean>?): SdaBean? {
        return sdaList?.find { it.pos == pos }
    }

    /**
     * All four events share FREE_PROMOTION_EVENT as their identifier, so listeners tell them apart
     * by class. Only PromotionDisplayEvent passes true and carries the filtered list.
     */
    class NoDisplayEvent : BaseEvent(FREE_PROMOTION_EVENT, false, null)
    class ParseFailedEvent : BaseEvent(FREE_PROMOTION_EVENT, false, null)
    class RequestFailedEvent : BaseEvent(FREE_PROMOTION_EVENT, false, null)
    class PromotionDisplayEvent(displays: List<PromotionResponse.DisplayBean>): BaseEvent(FREE_PROMOTION_EVENT, true, displays)
}
