/*
 * Binds attachment search results into rows: each item is cast to AttachmentModel, and its
 * thumbnail, video marker, grey cover and download animation are set from its downloaded state and
 * kind. Its storage path is shown with the search keywords highlighted in the primary color, and
 * the row's root gets a click handler built from the adapter and the item.
 */
package com.sina.mail.controller.search

import android.view.View
import androidx.core.content.ContextCompat
import binding.DownloadBindingAdapter
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.util.common.CommonUtils
import com.sina.mail.databinding.ItemAllSearchAttachmentLayoutBinding
import com.sina.mail.free.R
import com.sina.mail.newcore.attachment.AttachmentModel
import app.binding.BindingAdapters

class AllSearchAttAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_all_search_attachment_layout) {


    override fun convert(holder: BaseViewHolder, item: Any) {
        // Any item that is not an AttachmentModel throws a ClassCastException here; after this
        // line, item is smart-cast for the rest of the method.
        item as AttachmentModel
        val binding = ItemAllSearchAttachmentLayoutBinding.bind(holder.itemView)
        binding.fileSizeText.text = item.sizeText
        val icon = item.icon
        val downloaded = item.downloaded
        val lottieView = binding.downloadView
        val cardImage = binding.imageView
        val maskImage = binding.greyCoverView
        val videoIcon = binding.videoIconView

        // Every branch sets each overlay's visibility explicitly, because a recycled row would
        // otherwise keep the video icon or cover from its previous item.
        if (downloaded) {
            lottieView.visibility = View.GONE
            when {
                item.isImage -> {
                    videoIcon.visibility = View.GONE
                    maskImage.visibility = View.GONE
                    // Only images get an error fallback, the item's iconRes, used if the icon
                    // fails to load.
                    BindingAdapters.ViewBindingAdapters.loadImageDefaults(
                        cardImage,
                        icon,
                        RequestOptions().error(item.iconRes)
                    )
                }

                item.isVideo -> {
                    videoIcon.visibility = View.VISIBLE
                    maskImage.visibility = View.VISIBLE
                    BindingAdapters.ViewBindingAdapters.loadImageDefaults(cardImage, icon)
                }

                else -> {
                    videoIcon.visibility = View.GONE
                    maskImage.visibility = View.GONE
                    BindingAdapters.ViewBindingAdapters.loadImageDefaults(cardImage, icon)
                }
            }
        } else {
            lottieView.visibility = View.VISIBLE
            videoIcon.visibility = View.GONE
            // Items not yet downloaded show the grey cover and the download animation, which
            // setDownloadState drives from the item's download task and attachment size.
            maskImage.visibility = View.VISIBLE
            BindingAdapters.ViewBindingAdapters.loadImageDefaults(cardImage, icon)
            val size = item.attachment.size
            DownloadBindingAdapter.setDownloadState(lottieView, item.downloadTask, size)
        }

        val color = ContextCompat.getColor(context, R.color.colorPrimary)
        // highlights the search keywords inside the displayed text
        val name = CommonUtils.highlightMatches(
            color,
            item.storagePath,
            item.keywords
        )
        binding.fileNameText.text = name

        // The qualified name is needed because inside this class the simple name
        // AttachmentClickListener refers to the nested interface, not to the package-level class.
        val attachmentClickListener = com.sina.mail.controller.search.AttachmentClickListener(this, item)
        binding.root.setOnClickListener(attachmentClickListener)

    }


    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        ItemAllSearchAttachmentLayoutBinding.bind(viewHolder.itemView)
    }

    var listener: AttachmentClickListener? = null

    interface AttachmentClickListener {
        fun onAttachmentClick(file: AttachmentModel)
    }

}
