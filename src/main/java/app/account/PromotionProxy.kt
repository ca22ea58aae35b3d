/*
 * Keeps the promotion display list and the SDA ad configuration in memory and in the "promotion"
 * preferences, and serves lookups from them. The init block reloads both lists from cached JSON,
 * so lookups work before any request finishes. When a FREE_PROMOTION task completes, onATComplete
 * drops expired displays, updates memory and cache, copies displays and banners into
 * FreePromotionProxy, and posts one event on the default EventBus. A fault posts a fault event
 * instead. pickSdaConfig falls back from memory to the cached JSON and then to a built-in default
 * list.
 */
package app.account

import android.text.TextUtils
import app.event.BaseEvent
import app.task.BaseTask
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.sina.lib.common.util.SMLogger
import com.sina.mail.model.asyncTransaction.http.PromotionFMAT
import com.sina.mail.model.dvo.gson.PromotionResponse
import com.sina.mail.model.dvo.gson.PromotionResponse.DisplayBean
import com.sina.mail.model.dvo.gson.PromotionResponse.SdaBean
import com.sina.mail.model.proxy.FreePromotionProxy
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.EventBus

/**
 * Free 版广告
 */
object PromotionProxy : AsyncTransactionHandler<Any>() {

    /**
     * All four event classes use the name FREE_PROMOTION_EVENT. Only the display event is marked
     * successful and carries a list, so listeners tell the other three apart by class.
     */
    class FreePromotionDisplayEvent(list: List<DisplayBean>) : BaseEvent("FREE_PROMOTION_EVENT", true, list)
    class FreePromotionEmptyEvent : BaseEvent("FREE_PROMOTION_EVENT", false, null)
    class FreePromotionErrorEvent : BaseEvent("FREE_PROMOTION_EVENT", false, null)
    class FreePromotionFaultEvent : BaseEvent("FREE_PROMOTION_EVENT", false, null)

    val gson: Gson = GsonBuilder().create()
    /**
     * Gson needs these runtime types to rebuild generic lists, because a plain List class loses
     * the element type.
     */
    private val displayListType: Type = (object : TypeToken<List<DisplayBean>>() {}).type
    val sdaListType: Type = (object : TypeToken<List<SdaBean>>() {}).type
    private var displayList: List<DisplayBean>? = null
    var sdaList: List<SdaBean>? = null

    init {
        // A missing or empty cached string, or JSON that fails to parse, leaves the list null
        // instead of failing object initialisation.
        displayList = try {
            SettingsMenuBuilder.getInstance().getStringPref("promotion", "p")
                    ?.takeIf { it.isNotEmpty() }
                    ?.run { gson.fromJson<List<DisplayBean>>(this, displayListType) }
        } catch (e: Exception) {
            null
        }
        sdaList = try {
            SettingsMenuBuilder.getInstance().getStringPref("promotion", "kSdaSp")
                    ?.takeIf { it.isNotEmpty() }
                    ?.run { gson.fromJson<List<SdaBean>>(this, sdaListType) }
        } catch (e: Exception) {
            null
        }
    }

    /** 获取当前展示列表 */
    fun filterDisplayList(response: PromotionResponse?): List<DisplayBean>? {
        // Keeps only entries whose offline_time parses and lies strictly after now, then orders
        // them with PromotionComparator. For example, an entry going offline one minute from now
        // is kept, while one whose offline time equals the current second is dropped.
        return try {
            val displayBeans = response?.display ?: return null
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val currentDate = Date(System.currentTimeMillis())
            displayBeans.filter {
                // A parse error on any single entry throws out of the filter, and the catch turns
                // the whole result into null rather than a partial list.
                val offlineDate = sdf.parse(it.offline_time)
                !(offlineDate == null || !offlineDate.after(currentDate))
            }
                    .sortedWith(PromotionComparator(sdf))
        } catch (ex: Exception) {
            null
        }
    }

    /** 获取特定位置的广告 */
    fun findDisplayByPosition(position: Int): DisplayBean? {
        // Searches the list loaded at init or stored by the last completion, not a fresh response;
        // the first entry at this position that is still online is returned.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val currentDate = Date(System.currentTimeMillis())
        return try {
            for (bean in displayList ?: return null) {
                if (bean.position != position) continue
                val offlineDate = sdf.parse(bean.offline_time) ?: continue
                if (offlineDate.after(currentDate)) {
                    return bean
                }
            }
            null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A linear scan that returns the first match; == on nullable strings means a null pos matches
     * an item whose pos is null.
     */
    fun findSdaByPos(pos: String?, list: List<SdaBean>?): SdaBean? {
        list ?: return null
        for (item in list) {
            if (item.pos == pos) {
                return item
            }
        }
        return null
    }

    fun pickSdaConfig(pos: String): SdaBean? {
        return try {
            // Looks in three places in order: the in-memory list, the JSON cached under kSdaSp,
            // and the built-in default.
            var config = findSdaByPos(pos, this.sdaList)
            if (config == null) { // 从缓存读取
                val localConfig = SettingsMenuBuilder.getInstance().getStringPref("promotion", "kSdaSp")
                // Gson returns null for a null string, so when nothing is cached this lookup
                // yields null and the next step runs.
                config = findSdaByPos(pos, gson.fromJson(localConfig, sdaListType))
            }
            // The default list is used only until a response with a non-empty sda list has set
            // AdFirstRequestSuccess; after that, an unknown position stays null.
            if (config == null &&
                    (!SettingsMenuBuilder.getInstance().getBooleanPref("promotion", "AdFirstRequestSuccess"))) {
                config = findSdaByPos(pos, gson.fromJson(DEFAULT_STRING, sdaListType))
            }
            config
        } catch (e: Exception) {
            "pickSDAConfigure error ->" + e.message
            // Any parse or lookup failure returns no config instead of propagating.
            null
        }
    }

    /**
     * Fallback SDA configuration in the same JSON shape as a response's sda list: one entry per
     * position, each with a single weighted placement.
     */
    private const val DEFAULT_STRING: String =
            """[
            {
                "pos": "002001",
                "plist": [
                    {
                        "pid": "agc002",
                        "weight": 1,
                        "type": 1,
                        "ps": "AD_SLOT_ID_1",
                        "ps_dark": "AD_SLOT_ID_1"
                    }
                  
                ]
            },
            {
                "pos": "002003",
                "plist": [
                    {
                        "pid": "agc002",
                        "weight": 1,
                        "type": 3,
                        "ps": "AD_SLOT_ID_2",
                        "ps_dark": "AD_SLOT_ID_2"
                    }
                  
                ]
            },
            {
                "pos": "002002",
                "plist": [
                    {
                        "pid": "agc002",
                        "weight": 1,
                        "type": 4,
                        "ps": "AD_SLOT_ID_3",
                        "ps_dark": "AD_SLOT_ID_3"
                    }
                  
                ]
            },
            {
                "pos": "002008",
                "plist": [
                    {
                        "pid": "agc002",
                        "weight": 1,
                        "type": 4,
                        "ps": "AD_SLOT_ID_4",
                        "ps_dark": "AD_SLOT_ID_4"
                    }
                  
                ]
            }
]"""


    fun saveResponseCache(response: PromotionResponse?) {
        // A null response or null sda list gives null and nothing is written. An empty list still
        // serialises to "[]", which is written and replaces the cache.
        val cacheToWrite = response?.sda?.run { gson.toJson(this, sdaListType) }
        if (!TextUtils.isEmpty(cacheToWrite)) {
            SettingsMenuBuilder.getInstance().putPref("promotion", "kSdaSp", cacheToWrite)
        }
        // The flag is set only for a non-empty list and is never cleared here, so once it is set
        // pickSdaConfig stops using the default list.
        if (!response?.sda.isNullOrEmpty()) {
            SettingsMenuBuilder.getInstance().putPref("promotion", "AdFirstRequestSuccess", true)

        }
    }

    override fun onATComplete(g_: BaseTask<Any>?) {
        super.onATComplete(g_)
        val category = g_?.run { identifier?.category }
        // Only promotion tasks are handled; any other completion ends after the base handler.
        if ("FREE_PROMOTION" != category || g_ !is PromotionFMAT) return

        try {
            // filterDisplayList returns null when the display field is missing or a date is bad,
            // and an empty list when every entry has expired.
            val displayList = filterDisplayList(g_.result)

            val s = displayList?.run { gson.toJson(this, displayListType) }
            // A null list is cached as an empty string, which the init block treats as no cached
            // list.
            SettingsMenuBuilder.getInstance().putPref("promotion", "p", s ?: "")
            this.displayList = displayList
            // The drawer's 活动 entry (FMLeftMenuFragment.refreshActivityEntry) reads FreePromotionProxy's displays.
            FreePromotionProxy.displays = displayList

            // The in-memory SDA list takes the raw response value, which may be null, without the
            // expiry filter applied to displays.
            sdaList = g_.result.sda

            saveResponseCache(g_.result)
            // The drawer's banner (FMLeftMenuFragment.refreshBanner) is read from FreePromotionProxy's store.
            g_.result.banner?.let {
                SettingsMenuBuilder.getInstance().putPref("promotion", "kBannerSp", gson.toJson(it, FreePromotionProxy.bannerListType))
                FreePromotionProxy.banners = it
            }

            // Only a null display list yields the empty event; an empty filtered list still posts
            // a display event with no items.
            val temp1 = (displayList?.let { FreePromotionDisplayEvent(it) }
                    ?: FreePromotionEmptyEvent())
            EventBus.getDefault().post(temp1)
        } catch (ex: Exception) {

            // Any exception during the updates posts the error event, and updates made before the
            // throw stay in place.
            EventBus.getDefault().post(FreePromotionErrorEvent() as Any?)
            SMLogger.getInstance().logThrowable("FreePromotionProxy", ex);
        }
    }

    override fun onATFault(g_: BaseTask<Any>?, e: Exception?): Boolean {
        // If the base handler reports the fault as handled, this returns true without posting
        // anything.
        if (super.onATFault(g_, e)) {
            return true
        }
        // g_ is asserted non-null, so a null task reaching this line throws.
        val category = g_!!.identifier?.category
        if ("FREE_PROMOTION" == category && g_ is PromotionFMAT) {
            // Only promotion tasks post the fault event; both branches return false.
            EventBus.getDefault().post(FreePromotionFaultEvent() as Any?)
            return false
        }
        return false
    }
}
