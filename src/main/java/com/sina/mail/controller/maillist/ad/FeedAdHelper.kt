/*
 * Builds feed ad loaders from the promotion configuration, exposes their results as one LiveData
 * list, and splices those ad items into a mail list. buildAdLiveData reads the configuration and
 * keeps the entries whose key was requested. It creates a loader for each entry, chains loaders
 * that share a key, and merges every loader's state into a MediatorLiveData. setAdMode, refreshAds
 * and release work on the mediator and loaders stored in sourcesPair and loaders, so
 * buildAdLiveData must run first for them to have any effect. EventBus events from account and
 * payment flows re-apply the ad mode.
 */
package com.sina.mail.controller.maillist.ad

import android.app.Activity
import android.util.SparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.shape.ZipObserver
import app.paging.state.WorkState
import app.paging.state.WorkStateSuccess
import app.event.StringEvent
import app.event.TextEvent
import app.account.AccountManager
import app.account.PromotionProxy
import app.account.SettingsMenuBuilder
import app.account.ads.AccountAdStatus
import app.maillist.item.PositionedListItem
import app.ad.loader.GdtFeedAdLoader
import app.ad.loader.ListSection
import app.ad.loader.WeightComparator
import app.ad.loader.gromore.GromoreFeedAdLoader
import com.sina.lib.common.adapter.ListItem
import com.sina.mail.MailApp
import com.sina.mail.model.dvo.freemail.FMService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FeedAdHelper {

    /**
     * Holds the mediator returned by the last buildAdLiveData call, paired with every loader that
     * call created. It is null until the first build, and until then setAdMode and refreshAds do
     * nothing.
     */
    var sourcesPair: Pair<MutableLiveData<List<PositionedListItem>>, List<ListSection>>? = null
    /**
     * Holds the head loader of each key's chain, in insertion order. Later loaders for the same
     * key are attached behind the head and are not stored here.
     */
    var loaders: MutableMap<String, ListSection> = linkedMapOf()

    init {
        // Registration happens in the constructor, so release must be called to unregister;
        // otherwise EventBus keeps a reference to this helper.
        EventBus.getDefault().register(this)
    }

    fun buildAdLiveData(
        activity: Activity,
        nightTheme: Boolean,
        vararg keys: String,
    ): LiveData<List<PositionedListItem>> {
        // This is a set, so two entries with identical fields collapse into one loader; insertion
        // order is kept.
        val adConfigs: MutableSet<AdConfig> = mutableSetOf()
        // Loaders from a previous build are destroyed before new ones are made.
        loaders.forEach { it.value.onDestroy() }
        loaders.clear()

        val px: MutableList<AdConfig> = mutableListOf()
        try {
            // The test is true when sdaList is null or empty. The stored JSON is then parsed; if
            // that still yields nothing and no successful first request has been recorded, the
            // built-in default list is used.
            if (PromotionProxy.sdaList?.isEmpty() != false) {

                val json =
                    SettingsMenuBuilder.getInstance()
                        .getStringPref("promotion", "kSdaSp")
                PromotionProxy.sdaList =
                    PromotionProxy.gson.fromJson(
                        json,
                        PromotionProxy.sdaListType
                    )
                if (PromotionProxy.sdaList?.isEmpty() != false)
                if (!SettingsMenuBuilder.getInstance()
                        .getBooleanPref("promotion", "AdFirstRequestSuccess")
                ) {
                    //无广告配置数据时填入一些默认配置
                    PromotionProxy.sdaList = PromotionProxy.gson.fromJson("""[
            {
                "pos": "002001",
                "plist": [
                    {
                        "pid": "agc002",
                        "weight": 1,
                        "type": 1,
                        "ps": "YOUR_SLOT_ID_1",
                        "ps_dark": "YOUR_SLOT_ID_1"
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
                        "ps": "YOUR_SLOT_ID_2",
                        "ps_dark": "YOUR_SLOT_ID_2"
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
                        "ps": "YOUR_SLOT_ID_3",
                        "ps_dark": "YOUR_SLOT_ID_3"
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
                        "ps": "YOUR_SLOT_ID_4",
                        "ps_dark": "YOUR_SLOT_ID_4"
                    }
                  
                ]
            }
]""", PromotionProxy.sdaListType)
                }

            }
        } catch (e:Exception){
            // Any parse failure is swallowed. The build continues with whatever sdaList holds at
            // that point, and a null list yields no loaders.
            e.message
        }


        // Each position's entries are taken in WeightComparator order, so a chain built below for
        // a shared key follows that order. Entries whose pos matches none of the cases are
        // dropped. Only pos 002004 gets list position 6; the others use the defaults of 0 and
        // permanent.
        PromotionProxy.sdaList?.forEach {
            it.plist.sortedWith(WeightComparator())
                .forEach { plist ->
                    when (it.pos) {
                        "002005" ->
                            px.add(
                                AdConfig(
                                    it.pos,
                                    plist.pid,
                                    plist.ps,
                                    plist.ps_dark
                                )
                            )

                        "002004" ->
                            px.add(
                                AdConfig(it.pos, plist.pid, plist.ps, plist.ps_dark,listPosition = 6, permanent = true)
                            )
                        "002007" ->
                            px.add(
                                AdConfig(it.pos, plist.pid, plist.ps, plist.ps_dark)
                            )

                        "002006" ->
                            px.add(
                                AdConfig(it.pos, plist.pid, plist.ps, plist.ps_dark)
                            )

                        "002003" ->
                            px.add(
                                AdConfig(it.pos, plist.pid, plist.ps, plist.ps_dark)
                            )


                    }


                }
        }


        // Only configs whose key was passed in keys are kept; with no keys the mediator gets no
        // sources.
        for (pxpz in px) {
            if (pxpz.key in keys) adConfigs.add(pxpz)
        }
        val sourcesList: MutableList<LiveData<WorkState<PositionedListItem>>> = mutableListOf()
        val sections: MutableList<ListSection> = mutableListOf()
        adConfigs.map { adConfig ->
            val adId = if (nightTheme) adConfig.adIdNightTheme else adConfig.adIdDayTheme
            // The night-theme id is used when nightTheme is set. An unrecognised platform produces
            // no loader, and that config is skipped.
            val loader = when (adConfig.platform) {
                "agc001" ->
                    GdtFeedAdLoader(activity, adConfig.key, adId, adConfig.listPosition, adConfig.permanent)
                "agc002" ->
                    TTFeedAdLoader(activity, adConfig.key, adId, adConfig.listPosition, adConfig.permanent)
                "agc004" -> {
                    GromoreFeedAdLoader(activity, adConfig.key, adId, adConfig.listPosition, adConfig.permanent)
                }
                else -> null
            }
            // Example: two configs for one key create A, then B. A goes into loaders, and B is
            // attached after the last loader reached by following fork() from A. Both A and B
            // still feed the mediator.
            if (loader != null) {
                // Loaders sharing a key are appended to the end of that key's chain
                if (loaders[adConfig.key] == null) loaders[adConfig.key] = loader else {
                    var last = loaders[adConfig.key]
                    while (last?.fork() != null) last = last.fork()
                    last?.attachChild(loader)
                }
                sourcesList.add(loader.stateLiveData)
                sections.add(loader)
            }
        }
        // Keeps the data of each source that is currently a WorkStateSuccess holding a
        // PositionedListItem, then sorts those items by position ascending, so mergeAdItems
        // receives ads in index order.
        val mergeFN: (List<Any?>) -> List<PositionedListItem> = { sources ->
            val pList: MutableList<PositionedListItem> = mutableListOf()
            sources.forEach { plist ->
                if (plist is WorkStateSuccess<*>)
                    (plist.data as? PositionedListItem)?.let { pList.add(it) }
            }
            if (pList.size > 1) pList.sortWith { t, t2 -> compareValues(t.position, t2.position) }
            pList
        }
        val mediatorLiveData = MediatorLiveData<List<PositionedListItem>>()

        // Holds one slot per source index, seeded with 0 and null, and is shared with each
        // ZipObserver along with mergeFN.
        val siMap = SparseArray<Array<Any?>>()
        sourcesList.forEachIndexed { index, worksLiveData ->
            siMap.append(index, arrayOf(0, null))
            mediatorLiveData.addSource(
                worksLiveData,
                ZipObserver(siMap, index, mediatorLiveData, mergeFN)
            )
        }
        sourcesPair = Pair(mediatorLiveData, sections)
        return mediatorLiveData
    }

    fun setAdMode(on: Boolean) {
        // Applies to every loader from the last build, including the chained ones.
        sourcesPair?.second?.forEach { it.setLoading(on) }
    }

    /**
     * Copies origin, then places each ad by its position measured against the original size.
     * Example: with 5 origin items and ads at 2 and 7, the first ad goes to index 2. The second is
     * appended only if it is permanent and is otherwise dropped.
     */
    fun mergeAdItems(origin: List<ListItem>?, adList: List<PositionedListItem>?): List<ListItem> {
        val resultList = mutableListOf<ListItem>()
        if (!origin.isNullOrEmpty()) resultList.addAll(origin)
        if (adList.isNullOrEmpty()) return resultList

        val listSize = resultList.size
        adList.forEach {
            // Any position below the original size also lies within the grown list, so add stays
            // in range for non-negative positions.
            if (listSize <= it.position) {
                if (it.isPermanent) resultList.add(it)
            } else resultList.add(it.position, it)
        }
        return resultList
    }

    fun release() {
        EventBus.getDefault().unregister(this)
        // Only chain heads are destroyed here.
        loaders.forEach { it.value.onDestroy() }
    }

    fun refreshAdState(){
        // Enterprise builds always pass true. Otherwise the value is whatever
        // AccountAdStatus.hasNoAdAccount reports.
        setAdMode(
            if (MailApp.getInstance2().isEnterpriseVersion) true else AccountAdStatus.hasNoAdAccount()
        )
    }

    fun refreshAds(){
        refreshAdState()
        // Does nothing before the first build. With no loaders, the mediator has no sources that
        // could emit, so it is set to an empty list directly; otherwise each chain head is
        // refreshed.
        val mediatorLiveData = sourcesPair?.first ?: return
        val sections = sourcesPair?.second ?: return
        if (sections.isEmpty()) mediatorLiveData.value = emptyList()
        else loaders.forEach { it.value.refresh() }
    }

    /**
     * EventBus delivers this on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountEvent(event: TextEvent) {
        if ("refreshAccountSetting" == event.eventName) {
            refreshAdState()
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSinaNativeAdEvent(event: StringEvent) {
        when (event.eventName) {
            //付费成功更新广告
            "requestPayFinish" -> refreshAdState()
            //请求重置广告模式后, 重置广告
            "requestResetAdMode" ->
                if (event.success) {
                    refreshAdState()
                }
            "reqeustService" -> {
                if (event.success) {
                    // Any other payload ends handling here. The flags are stored under the account
                    // named by event.text, and the ad mode is re-applied only when that account's
                    // pref is set.
                    val fmService = event.data as? FMService ?: return
                    AccountManager.getInstance().saveServiceFlags(fmService.services, event.text)
                    if (SettingsMenuBuilder.getInstance().getBooleanPref(event.text, "rquestAccountNoAd")) {
                        refreshAdState()
                    }
                }
            }
        }
    }


    data class AdConfig(
        val key: String,
        val platform: String,
        val adIdDayTheme: String,
        val adIdNightTheme: String,
        val listPosition: Int = 0,
        val permanent: Boolean = true
    )

}
