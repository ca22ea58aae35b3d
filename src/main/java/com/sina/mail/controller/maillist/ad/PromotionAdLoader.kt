/*
 * Turns the promotion configuration in FreePromotionProxy.sdaList into feed-ad loaders and one
 * merged LiveData of ads. buildAdLiveData reads or seeds that configuration and maps each
 * supported position to an AdConfig, keeping those whose key was requested. It then creates a
 * platform-specific FeedAdLoader for each config, chains loaders that share a key, and zips every
 * loader's LiveData into one list built by mergeAdLists. The LiveData and loaders are kept in
 * liveDataPair, and loadersByPosition holds one chain head per key. updateClosedState,
 * destroyLoaders and refreshAds act only on these, so they do nothing until buildAdLiveData has
 * run.
 */
package com.sina.mail.controller.maillist.ad

import loadstate.AdLoadState

import android.app.Activity
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.account.hasAdFreeAccount
import app.ad.feed.FeedAdModel
import com.sina.lib.common.ext.zipLiveData
import com.sina.mail.MailApp
import com.sina.mail.core.MailCore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.sina.mail.model.dvo.gson.PromotionResponse
import com.sina.mail.model.proxy.FreePromotionProxy
import com.sina.mail.model.proxy.PushSettingsManager

class PromotionAdLoader {

    /**
     * Set at the end of each buildAdLiveData: the merged LiveData and every created loader,
     * chained ones included, in creation order.
     */
    private var liveDataPair: Pair<MutableLiveData<List<FeedAdModel>>, List<FeedAdLoader>>? = null

    /**
     * One entry per position key, holding the head of that key's loader chain.
     */
    private val loadersByPosition = LinkedHashMap<String, FeedAdLoader>()

    fun buildAdLiveData(activity: Activity, isNight: Boolean, vararg adIds: String): MediatorLiveData<List<FeedAdModel>> {
        // A set of data-class configs, so equal configs collapse into one while the weight order
        // is kept.
        val availableAdCache = LinkedHashSet<AdConfig>()

        // Loaders from a previous build are destroyed before the map forgets them; only chain
        // heads receive onDestroy.
        destroyLoaders()
        loadersByPosition.clear()

        val platformAds = mutableListOf<AdConfig>()
        try {
            // Initialize cache.
            if (FreePromotionProxy.sdaList.isNullOrEmpty()) {
                // When nothing is cached in memory, the list is parsed from the stored preference
                // string.
                FreePromotionProxy.sdaList = FreePromotionProxy.gson.fromJson(
                    PushSettingsManager.getStringPref("promotion", "kSdaSp"),
                    FreePromotionProxy.sdaListType
                )
            }

            // The built-in list is used only while no configuration is available and no first ad
            // request has been recorded as successful.
            if (FreePromotionProxy.sdaList.isNullOrEmpty()
                && !PushSettingsManager
                    .getBooleanPref("promotion", "AdFirstRequestSuccess")) {

                // Initialize default cache.
                val json = """[
            {
                "pos": "002001",
                "plist": [
                    {
                        "pid": "agc002",
                        "weight": 1,
                        "type": 1,
                        "ps": "PANGLE_CODE_ID_1",
                        "ps_dark": "PANGLE_CODE_ID_1"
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
                        "ps": "PANGLE_CODE_ID_2",
                        "ps_dark": "PANGLE_CODE_ID_2"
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
                        "ps": "PANGLE_CODE_ID_3",
                        "ps_dark": "PANGLE_CODE_ID_3"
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
                        "ps": "PANGLE_CODE_ID_4",
                        "ps_dark": "PANGLE_CODE_ID_4"
                    }
                  
                ]
            }
]"""
                FreePromotionProxy.sdaList =
                    FreePromotionProxy.gson.fromJson<List<PromotionResponse.SdaBean>>(json, FreePromotionProxy.sdaListType)
            }
        } catch (ex: Exception) {
            // Any parse or preference failure is swallowed here, leaving sdaList as it stood
            // before the failing assignment.
            ex.message
        }

        // Each position's plist is sorted by ascending weight. Only the six positions below
        // produce configs, each fixing a list index and whether the ad is permanent; any other pos
        // is skipped.
        FreePromotionProxy.sdaList?.forEach {
            val plist: List<PromotionResponse.SdaBean.PlistBean> = it.plist
            plist.sortedWith(WeightComparator()).forEach({ plistBean -> // 按权重排序
                when (it.pos) {
                    "002016" -> {
                        // Arguments are position, pid as platform, day and night ids, list index,
                        // permanent flag and type; only the index and flag differ between
                        // branches.
                        val adConfig = AdConfig(
                            it.pos,
                            plistBean.pid,
                            plistBean.ps,
                            plistBean.ps_dark,
                            7,
                            false,
                            plistBean.type,
                        )
                        platformAds.add(adConfig)
                    }
                    "002017" -> {
                        val adConfig = AdConfig(
                            it.pos,
                            plistBean.pid,
                            plistBean.ps,
                            plistBean.ps_dark,
                            0,
                            true,
                            plistBean.type,
                        )
                        platformAds.add(adConfig)
                    }
                    "002020" -> {
                        val adConfig = AdConfig(
                            it.pos,
                            plistBean.pid,
                            plistBean.ps,
                            plistBean.ps_dark,
                            2,
                            false,
                            plistBean.type,
                        )
                        platformAds.add(adConfig)
                    }
                    "002021" -> {
                        val adConfig = AdConfig(
                            it.pos,
                            plistBean.pid,
                            plistBean.ps,
                            plistBean.ps_dark,
                            2,
                            true,
                            plistBean.type,
                        )
                        platformAds.add(adConfig)
                    }
                    "002022" -> {
                        val adConfig = AdConfig(
                            it.pos,
                            plistBean.pid,
                            plistBean.ps,
                            plistBean.ps_dark,
                            3,
                            false,
                            plistBean.type,
                        )
                        platformAds.add(adConfig)
                    }
                    "002024" -> {
                        val adConfig = AdConfig(
                            it.pos,
                            plistBean.pid,
                            plistBean.ps,
                            plistBean.ps_dark,
                            14,
                            false,
                            plistBean.type,
                        )
                        platformAds.add(adConfig)
                    }
                    else -> {}
                }
            })
        }

        // Only configs whose position key is among adIds are kept, in the order they were
        // produced.
        for (item in platformAds) {
            if (adIds.contains(item.key)) {
                availableAdCache.add(item)
            }
        }


        val allLiveData = arrayListOf<MutableLiveData<AdLoadState<FeedAdModel>>>()
        val adLoaders = arrayListOf<FeedAdLoader>()
        for (config in availableAdCache) {
            var adItem: FeedAdLoader? = null
            // pid selects the loader class. Night mode picks adIdNightTheme, otherwise
            // adIdDayTheme, and an unknown pid creates no loader.
            when (config.platform) {
                "agc001" -> {
                    // Type 3 selects GdtFeedAdLoader; every other type selects GDTFeedAdLoader.
                    adItem = if (config.type == 3) {
                        GdtFeedAdLoader(
                            activity,
                            config.key,
                            if (!isNight) config.adIdDayTheme else config.adIdNightTheme,
                            config.listPosition,
                            config.permanent,
                        )
                    } else {
                        GDTFeedAdLoader(
                            activity,
                            config.key,
                            if (!isNight) config.adIdDayTheme else config.adIdNightTheme,
                            config.listPosition,
                            config.permanent,
                        )
                    }
                }
                "agc002" -> {
                    // 穿山甲

                    adItem = TTFeedAdLoader(
                        activity,
                        config.key,
                        if (!isNight) config.adIdDayTheme else config.adIdNightTheme,
                        config.listPosition,
                        config.permanent,
                    )
                }
                "agc005" -> {
                    adItem = BzUnifiedFeedAdLoader(
                        activity,
                        config.key,
                        if (!isNight) config.adIdDayTheme else config.adIdNightTheme,
                        config.listPosition,
                        config.permanent,
                    )
                }

                "agc006" -> {
                    adItem = UnifiedFeedAdLoader(
                        activity,
                        config.key,
                        if (!isNight) config.adIdDayTheme else config.adIdNightTheme,
                        config.listPosition,
                        config.permanent,
                    )
                }
                "agc007" -> {
                    adItem = MtFeedAdLoader(
                        activity,
                        config.key,
                        if (!isNight) config.adIdDayTheme else config.adIdNightTheme,
                        config.listPosition,
                        config.permanent,
                    )
                }
                else -> {
                    // nothing to do
                }
            }

            if (adItem != null) {
                val key = config.key

                // The first loader for a key becomes the chain head, and later ones for that key
                // are appended after the current tail in config order. For example, configs A, B
                // and C for one key give A -> B -> C, with A in the map.
                val existingLoader = loadersByPosition[key]
                if (existingLoader == null) {
                    loadersByPosition[key] = adItem
                } else {
                    // Traverse to 链表尾部 (tail) and append.
                    var last: FeedAdLoader? = existingLoader
                    while (last?.getNext() != null) {
                        last = last.getNext()
                    }
                    last?.setNext(adItem)
                }

                // Every loader, chained ones included, still feeds its own LiveData into the merge
                // and is listed in adLoaders.
                allLiveData.add(adItem.getLiveData())
                adLoaders.add(adItem)
            }
        }

        // Merges the ad lists of all loaders into one list.
        @Suppress("UNCHECKED_CAST")
        val zipLiveData = zipLiveData(allLiveData) { adLists ->
            var merged = arrayListOf<FeedAdModel>()
            // Each loader publishes its load state; its succeeded ad is its list.
            for (state in adLists) {
                // States are folded in loader order into merged, which starts empty. mergeAdLists
                // only places an ad at an index below the current merged size, so the first
                // non-empty list contributes only permanent ads not keyed 002016. Later lists can
                // overwrite entries at existing indexes.
                @Suppress("UNCHECKED_CAST")
                merged = mergeAdLists(merged, FeedAdStateFilter(listOf(state as AdLoadState<FeedAdModel>)))
            }
            merged
        } as MediatorLiveData<List<FeedAdModel>>
        // The pair keeps the merged LiveData and all loaders for updateClosedState and refreshAds.
        liveDataPair = Pair<MutableLiveData<List<FeedAdModel>>, List<FeedAdLoader>>(zipLiveData, adLoaders)

        return zipLiveData
    }

    /**
     * A null or empty psId applies status to every loader. Otherwise, only loaders whose ps id
     * matches take status, and the rest are set again to their current closed value.
     */
    fun updateClosedState(psId: String?, status: Boolean) {
        liveDataPair?.apply {
            second.forEach {
                if (psId.isNullOrEmpty()) {
                    it.setClosed(status)
                } else {
                    if (it.getPsId() == psId) {
                        it.setClosed(status)
                    } else {
                        it.setClosed(it.isClosed())
                    }
                }
            }
        }
    }


    /**
     * Only chain heads are destroyed directly, and the map is left intact; buildAdLiveData clears
     * it afterwards.
     */
    fun destroyLoaders() {
        for (adLoader in loadersByPosition.values) {
            adLoader.onDestroy()
        }
    }

    fun refreshAds() {
        // The accounts' ad-free state is read from the store off the main thread.
        MailCore.mainScope.launch {
            // The empty psId makes every loader take the state. It is true when isEntMailApp()
            // returns true, in which case the IO check is skipped, or when hasAdFreeAccount()
            // does.
            updateClosedState("", MailApp.isEntMailApp() || withContext(Dispatchers.IO) { hasAdFreeAccount() })
        }

        // Reloading below happens only when MailApp.isDebug is exactly true; null or false returns
        // once the closed-state update has been launched.
        if (MailApp.isDebug != true) {
            return
        }

        val liveDataPair = this.liveDataPair
        if (liveDataPair != null) {
            val channelAdLiveData = liveDataPair.first
            val adBeans = liveDataPair.second
            // With no loaders, the merged LiveData is set to an empty list directly, which must
            // happen on the main thread. Otherwise, load() is called on each chain head in the
            // map.
            if (adBeans.isEmpty()) {
                channelAdLiveData.value = listOf()
            } else {
                for (adLoader in loadersByPosition.values) {
                    adLoader.load()
                }
            }
        }
    }

    companion object {

        /**
         * Copies leftList, then places each rightList ad by its listPosition. It compares only
         * against the copied left size, so ads added during the loop do not widen the range. An
         * index below that size overwrites the entry there, and any other ad is appended only if
         * permanent and not keyed 002016. Null or empty lists add nothing. Example: for a left
         * list of 3 ads and right ads at positions 1 and 5 (permanent), index 1 is replaced and
         * the second becomes index 3, giving 4 items.
         */
        fun mergeAdLists(leftList: List<FeedAdModel>?, rightList: List<FeedAdModel>?): ArrayList<FeedAdModel> {
            val resultList = arrayListOf<FeedAdModel>()

            if (leftList != null && leftList.isNotEmpty()) {
                resultList.addAll(leftList)
            }

            if (rightList == null || rightList.isEmpty()) {
                return resultList
            }
            val resultSize = resultList.size
            for (adModel in rightList) {
                val listPosition = adModel.listPosition
                if (resultSize > adModel.listPosition) {
                    if (resultList[listPosition] is FeedAdModel) {
                        resultList[listPosition] = adModel
                    } else {
                        resultList.add(listPosition, adModel)
                    }
                } else {
                    val add = adModel.permanent && adModel.adKey != "002016"
                    if (add) {
                        resultList.add(adModel)
                    }
                }
            }
            return resultList
        }
    }

    /**
     * key is the position and platform is the plist pid. The two ids are per theme; listPosition
     * and permanent are passed to each loader, and type picks between loader variants of one
     * platform.
     */
    data class AdConfig(
        val key: String,
        val platform: String,
        val adIdDayTheme: String,
        val adIdNightTheme: String,
        val listPosition: Int,
        val permanent: Boolean,
        val type: Int
    )

}
