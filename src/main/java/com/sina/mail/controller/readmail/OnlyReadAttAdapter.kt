/*
 * Shows a read-only list of mail attachments in a RecyclerView, one row per entry in the shared
 * attachments list. Each row gets a preview or a file-type icon, the file name, a decimal size
 * and, for two local draft attachment kinds, a type label.
 */
package com.sina.mail.controller.readmail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.BindingAdapters
import app.util.common.CommonUtils
import com.bumptech.glide.request.RequestOptions
import com.sina.mail.core.LocalDraftAttachment
import com.sina.mail.core.LocalDraftNetHubAttachment
import com.sina.mail.core.TransferAttachment
import com.sina.mail.databinding.ItemOnlyReadMailAttBinding
import com.sina.mail.util.FileTypeIcons
import mime.MimeTypes

class OnlyReadAttAdapter(context: OnlyReadMailActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class AttItemVH(val binding: ItemOnlyReadMailAttBinding) : RecyclerView.ViewHolder(binding.root)

    val context: Context = context

    /**
     * Backing data for both getItemCount and onBindViewHolder; callers fill this list directly,
     * since the adapter has no setter.
     */
    val attachments = arrayListOf<TransferAttachment>()

    override fun getItemCount(): Int {
        return attachments.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemOnlyReadMailAttBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return AttItemVH(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever builds AttItemVH, whatever the
        // viewType.
        holder as AttItemVH
        val att = attachments[position]

        // If loading the file fails, the icon for its MIME type is shown instead.
        val options = RequestOptions().error(FileTypeIcons.getIconForMimeType(att.mimeType))

        with(holder.binding) {
            when {
                // Images and videos load from the attachment's file path, so a preview appears
                // when the file decodes.
                MimeTypes.isImage(att.mimeType) -> {
                    BindingAdapters.loadImage(avatar, att.file.absolutePath, options)
                }
                MimeTypes.isVideo(att.mimeType) -> {
                    BindingAdapters.loadImage(avatar, att.file.absolutePath, options)
                }
                else -> {
                    // Other types skip the file and show only the type icon.
                    BindingAdapters.loadImage(avatar, FileTypeIcons.getIconForMimeType(att.mimeType))
                }
            }

            firstText.text = att.filename
            secondText.text = CommonUtils.formatFileSizeDecimal(att.size)

            var isShowTypeName = false
            if (att is LocalDraftAttachment || att is LocalDraftNetHubAttachment) {
                isShowTypeName = true
                // LocalDraftAttachment gets "网盘附件" and LocalDraftNetHubAttachment gets "中转站附件".
                thirdText.text = if (att is LocalDraftAttachment) "网盘附件" else "中转站附件"
            }
            // Rows are reused, so visibility must be reset both ways, or a recycled row would keep
            // a stale label.
            if (isShowTypeName) {
                divider.visibility = View.VISIBLE
                icon.visibility = View.VISIBLE
                thirdText.visibility = View.VISIBLE
            } else {
                divider.visibility = View.GONE
                icon.visibility = View.GONE
                thirdText.visibility = View.GONE
            }
        }
    }
}
