/*
 * RecyclerView holder for a native feed ad row. It looks up the row's views once at construction
 * and sends dislike-button clicks to the shared AdClickListener. bindData copies the ad's title,
 * description and source into the text views. The holder also stands as the ad's interaction
 * listener.
 */
package com.sina.mail.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ad.loader.AdDialogHelper
import app.core.ui.AdClickListener
import app.core.ui.TTFeedAdData
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.sina.mail.free.R

class TTAdViewHolder(v: View, adCloseClickHelper: AdDialogHelper, adSourcesType: String) :
    RecyclerView.ViewHolder(v), TTNativeAd.AdInteractionListener {

    companion object {
        const val ADTYPE_DEFAULT = 0
    }

    /**
     * Each lookup is assigned to a non-null type, so a layout without one of these ids fails with
     * a NullPointerException when the holder is built.
     */
    val adContainer: ViewGroup = v.findViewById(R.id.containerTTAd)
    val titleText: TextView = v.findViewById(R.id.tvTTFeedAdTitle)
    private val descText: TextView = v.findViewById(R.id.tvTTFeedAdDesc)
    val sourceText: TextView = v.findViewById(R.id.tvTTFeedAdSource)
    val adImage: ImageView = v.findViewById(R.id.ivTTFeedAdImg)

    init {
        // Every holder sets the same listener instance, so the click handling cannot tell rows
        // apart by listener alone.
        v.findViewById<View>(R.id.btnTTFeedAdDislike)
            .setOnClickListener(AdClickListener.instance)
    }

    /** Shows the feed ad's texts in the row; a row with no ad keeps what it shows. */
    fun bindData(data: TTFeedAdData) {
        val ad = data.ad ?: return
        titleText.text = ad.title
        descText.text = ad.description
        sourceText.text = ad.source
    }

    override fun onAdClicked(view: View?, ad: TTNativeAd?) {
    }

    override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {
    }

    override fun onAdShow(ad: TTNativeAd?) {
    }
}
