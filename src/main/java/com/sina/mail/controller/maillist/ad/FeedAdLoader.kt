/*
 * One link in a chain of feed ad loaders: successor access, placement id, result LiveData, closed
 * flag, loading and teardown.
 */
package com.sina.mail.controller.maillist.ad

import androidx.lifecycle.MutableLiveData
import app.ad.feed.FeedAdModel
import loadstate.AdLoadState

interface FeedAdLoader {
    fun getNext(): FeedAdLoader?
    fun setNext(next: FeedAdLoader?)
    fun getPsId(): String
    fun getLiveData(): MutableLiveData<AdLoadState<FeedAdModel>>
    fun load()
    fun isClosed(): Boolean
    fun setClosed(closed: Boolean)
    fun onDestroy()
}
