/*
 * Wraps one loaded QM multi-ad object so the Meishu recycler feed pipeline can read its content
 * and drive it. The getters pass text, image, video and logo fields straight through, and they
 * translate QM's numeric interaction and material types into the values the Meishu side uses.
 * bindAdToView sends exposure and click events back to the owning adapter. bindMediaView forwards
 * video state and mounts a video view only for material types 4 and 9, and destroy releases the
 * underlying object.
 */
package com.sina.mail.controller.ad.qm

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener
import com.meishu.sdk.platform.custom.recycler.MsCustomRecyclerAdapter
import com.meishu.sdk.platform.custom.recycler.MsCustomRecyclerFeedAd
import com.qumeng.advlib.core.IMultiAdObject

class QMCustomFeedAd(
    private val adWrapper: MsCustomRecyclerAdapter,
    private val feedAd: IMultiAdObject,

) : MsCustomRecyclerFeedAd(adWrapper) {

    override fun getFrom(): String {
        return "QM"
    }

    /**
     * Converts the SDK's image URL list into an array, so an empty list gives an empty array.
     */
    override fun getImgUrls(): Array<String> {
        return feedAd.getImageUrls().toTypedArray()
    }

    override fun getIconUrl(): String {
        return feedAd.appLogoUrl
    }

    override fun getIconTitle(): String? {
        return null
    }

    override fun getTitle(): String {
        return feedAd.title
    }

    override fun getContent(): String {
        return feedAd.desc
    }

    override fun getVideoUrl(): String {
        return feedAd.videoUrl
    }

    /**
     * The same clickViews list is passed as both view lists of bindEvent, so every supplied view
     * is registered for both roles. Exposure and click are reported with this wrapper, not with
     * the raw QM object.
     */
    override fun bindAdToView(context: Context, group: ViewGroup, clickViews: MutableList<View>) {
        feedAd.bindEvent(
            group, clickViews, clickViews,
            object : IMultiAdObject.ADEventListener {
                override fun onADExposed() {
                    adWrapper.onFeedAdExposure(this@QMCustomFeedAd)
                }
                override fun onAdClick() {
                    adWrapper.onFeedAdClicked(this@QMCustomFeedAd)
                }
                override fun onAdFailed(msg: String?) {}
            })
    }

    override fun bindMediaView(group: ViewGroup, listener: RecyclerAdMediaListener?) {
        // The state listener is set before the material-type check, so it is attached for every
        // material type, even when no video view is mounted. Resume and stop have no forwarding
        // target here and are dropped.
        @Suppress("KotlinConstantConditions")
        feedAd.setOnMediaStateListener(object : IMultiAdObject.MediaStateListener {
            override fun onVideoReady() {
                listener?.onVideoLoaded()
            }
            override fun onVideoStart() {
                listener?.onVideoStart()
            }
            override fun onVideoPause() {
                listener?.onVideoPause()
            }
            override fun onVideoResume() {}
            override fun onVideoStop() {}
            override fun onVideoCompleted() {
                listener?.onVideoCompleted()
            }
        })


        // 素材类型为 4、9 时挂载视频 View, 其余只清空容器
        if (feedAd.materialType != 9 && feedAd.materialType != 4) {
            group.removeAllViews()
            return
        }

        // The view is detached from any earlier parent before it is added, because an Android View
        // can have only one parent and addView throws otherwise. This matters when the same ad is
        // bound to a new container.
        val videoView: View? = feedAd.getVideoView(group.context)
        group.removeAllViews()
        (videoView?.parent as? ViewGroup)?.removeView(videoView)
        if (videoView != null) group.addView(videoView)
    }

    override fun startVideo() {}

    override fun pauseVideo() {}

    override fun resumeVideo() {}

    override fun stopVideo() {}

    override fun mute() {}

    override fun unmute() {}

    override fun replay() {}

    override fun destroy() {
        feedAd.destroy()
    }

    override fun isNativeExpress(): Boolean {
        return false
    }

    /**
     * Width and height are always reported as 0, whatever the ad's material.
     */
    override fun getWidth(): Int {
        return 0
    }

    override fun getHeight(): Int {
        return 0
    }

    override fun getDesc(): String {
        return feedAd.desc
    }

    override fun getFromLogo(): String {
        return feedAd.qmLogo
    }

    override fun getFromId(): String? {
        return null
    }

    // QM 交互类型 -> 美数交互类型
    override fun getInteractionType(): Int {
        // QM value 2 maps to 1, and every other value, including 1, maps to 0. For example,
        // interactionType 3 yields 0.
        return when(feedAd.interactionType) {
            1 -> 0
            2 -> 1
            else -> 0
        }
    }

    override fun getDuration(): Long {
        return feedAd.videoDuration
    }

    // QM 素材类型 -> 美数广告样式
    override fun getAdPatternType(): Int {
        // For example, materialType 3 gives 13, types 4, 9 and 12 all give 2, and an unknown type
        // such as 7 falls back to 12, the same as type 2.
        return when(feedAd.materialType) {
            1 -> 11
            2 -> 12
            3 -> 13
            4, 9, 12 -> 2
            else -> 12
        }
    }

    override fun getPackageName(): String? {
        return null
    }

    override fun getAppName(): String? {
        return null
    }

    override fun getActionText(): String? {
        return null
    }

    override fun sendWinNotification(p0: MutableMap<Any?, Any?>) {}

    override fun sendLossNotification(p0: MutableMap<Any?, Any?>) {}

}
