package com.sina.mail.controller.readmail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import binding.BindingAdapters
import ch.qos.logback.classic.spi.b_2
import com.bumptech.glide.request.RequestOptions
import com.sina.mail.core.CloudAttachment
import com.sina.mail.core.DraftAttachment
import com.sina.mail.core.ExternalAttachment
import com.sina.mail.databinding.ItemOnlyReadMailAttBinding
import com.sina.mail.util.FileTypeUtils

class OnlyReadAttAdapter(context: OnlyReadMailActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class AttItemVH(val binding: ItemOnlyReadMailAttBinding) : RecyclerView.ViewHolder(binding.root)

    val context: Context = context

    val attachments = arrayListOf<DraftAttachment>()

    override fun getItemCount(): Int {
        return attachments.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemOnlyReadMailAttBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return AttItemVH(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast always holds because onCreateViewHolder only ever creates AttItemVH.
        holder as AttItemVH
        val att = attachments[position]

        // If loading the file thumbnail fails, the row falls back to the icon for the attachment's
        // MIME type.
        val options = RequestOptions().error(FileTypeUtils.iconFor(att.mimeType))

        with(holder.binding) {
            when {
                // Both matching branches load the local file as the thumbnail. Every other type
                // shows only its type icon.
                b_2.p(att.mimeType) -> {
                    BindingAdapters.loadImage(ivOnlyReadMailAttThumb, att.file().absolutePath, options)
                }
                b_2.u(att.mimeType) -> {
                    BindingAdapters.loadImage(ivOnlyReadMailAttThumb, att.file().absolutePath, options)
                }
                else -> {
                    BindingAdapters.loadImage(ivOnlyReadMailAttThumb, FileTypeUtils.iconFor(att.mimeType))
                }
            }

            tvOnlyReadMailAttName.text = att.name()
            tvOnlyReadMailAttSize.text = b_2.l(att.size())

            var isShowTypeName = false
            if (att is ExternalAttachment) {
                isShowTypeName = true
                // The cloud label is checked only inside the ExternalAttachment branch. Any other
                // external kind gets the second label.
                tvOnlyReadMailAttTypeName.text = if (att is CloudAttachment) "网盘附件" else "中转站附件"
            }
            // Rows are recycled, so both branches set all three views. Without this, a reused row
            // would keep the previous item's label.
            if (isShowTypeName) {
                vOnlyReadLine.visibility = View.VISIBLE
                ivOnlyReadMailAttCollectMark.visibility = View.VISIBLE
                tvOnlyReadMailAttTypeName.visibility = View.VISIBLE
            } else {
                vOnlyReadLine.visibility = View.GONE
                ivOnlyReadMailAttCollectMark.visibility = View.GONE
                tvOnlyReadMailAttTypeName.visibility = View.GONE
            }
        }
    }
}
