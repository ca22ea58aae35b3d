package com.sina.mail.controller.maillist.ad

import androidx.lifecycle.MutableLiveData
import app.ad.feed.FeedAdModel
import loadstate.AdLoadState

/**
 * One node in a chain of ad loaders. A null getNext ends the chain.
 */
interface AdLoader2 {
    fun getNext(): AdLoader2?
    fun setNext(next: AdLoader2?)
    fun getPsId(): String
    fun getLiveData(): MutableLiveData<AdLoadState<FeedAdModel>>
    fun load()
    fun isClosed(): Boolean
    fun setClosed(closed: Boolean)
    fun onDestroy()
}
