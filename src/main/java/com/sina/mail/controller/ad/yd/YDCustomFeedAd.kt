/*
 * Presents a native feed ad from the pelravik mediation SDK as a Meishu recycler feed ad. Title,
 * description, icon, images, platform and pattern type are read straight from the wrapped
 * RFNativeFeedAdInfo. bindAdToView registers the container for interaction, and bindMediaView
 * forwards video events to the Meishu listener and puts the SDK media view into the container.
 * Many getters return null or 0, and the playback controls have empty bodies.
 */
package com.sina.mail.controller.ad.yd

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener
import com.meishu.sdk.platform.custom.recycler.MsCustomRecyclerFeedAd
import com.pelravik.mediationsdk.ad.data.RFNativeAdInfo
import com.pelravik.mediationsdk.ad.data.RFNativeFeedAdInfo
import com.pelravik.mediationsdk.ad.error.RFError
import com.pelravik.mediationsdk.ad.listener.RFNativeVideoListener

class YDCustomFeedAd(private val adWrapper: YDFeedMsAdapter,
                     private val feedAd: RFNativeFeedAdInfo)
    : MsCustomRecyclerFeedAd(adWrapper) {

    fun sendYDWinNotificationRaw(data: Map<String, Any>?) {
    }

    fun sendYDLossNotificationRaw(data: Map<String, Any>?) {
    }

    override fun getAppName(): String? {
        return null
    }

    override fun getDesc(): String? {
        return feedAd.getDesc()
    }

    override fun getIconUrl(): String? {
        return feedAd.getIconUrl()
    }

    override fun mute() {
    }

    override fun unmute() {
    }

    override fun replay() {
    }

    /**
     * Passes the same group as both the container and the clickable view, so the imgs list is not
     * registered on its own.
     */
    override fun bindAdToView(context: Context?, group: ViewGroup, imgs: MutableList<View>?) {
        feedAd.registerViewForInteraction(group, group)
    }

    override fun getDuration(): Long {
        return 0
    }

    /**
     * Each SDK video callback maps to the matching RecyclerAdMediaListener call, and the ad info
     * and error arguments are dropped.
     */
    override fun bindMediaView(group: ViewGroup, listener: RecyclerAdMediaListener) {
        feedAd.setVideoListener(object : RFNativeVideoListener {
            override fun onVideoComplete(p0: RFNativeAdInfo?) {
                listener.onVideoCompleted()
            }

            override fun onVideoError(adInfo: RFNativeAdInfo?, err: RFError?) {
                listener.onVideoError()
            }

            override fun onVideoLoad(p0: RFNativeAdInfo?) {
                listener.onVideoLoaded()
            }

            override fun onVideoPause(p0: RFNativeAdInfo?) {
                listener.onVideoPause()
            }

            override fun onVideoStart(p0: RFNativeAdInfo?) {
                listener.onVideoStart()
            }

        })

        // Only a video ad that also has a media view gets content; in every other case the
        // container is left empty.
        if (feedAd.isVideo() && feedAd.hasMediaView()) {
            val view = feedAd.getMediaView(group)
            // Clears the container first so the media view ends up as its only child.
            group.removeAllViews()

            // Android's addView throws when the child already has a parent, so the view is first
            // detached from any parent it has.
            val p = view?.parent
            val vg = if (p is ViewGroup) p else null
            vg?.removeView(view)

            group.addView(view)

        } else {
            group.removeAllViews()
        }


    }

    override fun sendWinNotification(extra: MutableMap<Any?, Any?>) {
        sendYDWinNotificationRaw(extra as Map<String, Any>?) // do nothing
    }

    override fun sendLossNotification(extra: MutableMap<Any?, Any?>) {
        sendYDLossNotificationRaw(extra as Map<String, Any>?) // do nothing
    }

    override fun destroy() {
    }

    override fun isNativeExpress(): Boolean {
        return feedAd.isNativeExpress()
    }

    override fun getFrom(): String? {
        return feedAd.getPlatform()
    }

    override fun getActionText(): String? {
        return null
    }

    /**
     * Prefers the image list. When that list is null or empty, it falls back to the single image
     * URL, and it returns an empty array when that is null too. For example, a list of two URLs
     * yields those two, while no list and one URL yields a one-element array.
     */
    override fun getImgUrls(): Array<String?> {
        val imageUrlList = feedAd.getImageUrlList()

        val array = mutableListOf<String?>()

        if (!imageUrlList.isNullOrEmpty()) {
            array += imageUrlList
        } else {
            val imgUrl = feedAd.getImageUrl() ?: return arrayOf()
            array.add(imgUrl)
        }

        return array.toTypedArray()
    }

    override fun getFromId(): String? {
        return null
    }

    override fun getHeight(): Int {
        return 0
    }

    override fun getWidth(): Int {
        return 0
    }

    override fun getPackageName(): String? {
        return null
    }

    override fun getFromLogo(): String? {
        return null
    }

    override fun getTitle(): String? {
        return feedAd.getTitle()
    }

    /**
     * Content and description both return the SDK description.
     */
    override fun getContent(): String? {
        return feedAd.getDesc()
    }

    override fun startVideo() {
    }

    override fun stopVideo() {
    }

    override fun pauseVideo() {
    }

    override fun resumeVideo() {
    }

    /**
     * An SDK action type of 1 maps to 1, and every other value maps to 0.
     */
    override fun getInteractionType(): Int {
        return if (feedAd.getActionType() == 1) 1 else 0
    }

    override fun getAdPatternType(): Int {
        // 1: normal
        // 2: video
        return if (feedAd.isVideo()) 2 else 1
    }

    override fun getVideoUrl(): String? {
        return null
    }

    override fun getIconTitle(): String? {
        return null
    }

}
