/*
 * Glide listener for a promotion banner image: a failed load is logged with the banner's image
 * URL, and a finished load makes the fragment's drawer header visible. Both callbacks return
 * false, so Glide still does its default handling, such as setting the drawable on the target.
 */
package com.sina.mail.newcore.account

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.sina.mail.model.dvo.gson.PromotionResponse
import com.sina.mail.util.PushLogger

internal class BannerRequestListener(
    private val banner: PromotionResponse.Banner,
    private val fragment: FMLeftMenuFragment,
) : RequestListener<Drawable>{
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean,
    ) = false.also {
        PushLogger.getInstance().log("Banner", "banner图片加载失败，url: ${banner.img_url}")
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ) = false.also {
        kotlin.runCatching {
            // If binding is null, the !! throws; runCatching turns that into a log entry instead
            // of an exception escaping the Glide callback.
            fragment.binding!!.drawerHeader.visibility = View.VISIBLE
        }.onFailure {
            PushLogger.getInstance().log("Banner", "binding显示异常")
        }
    }
}
