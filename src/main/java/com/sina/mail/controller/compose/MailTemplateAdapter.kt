/*
 * Binds a fixed list of VipCategoryPojo templates into grid rows, showing each one's name and a
 * cover image that Glide loads from coverMobileUrl. Each row's click is wired to a
 * ClickActionListener that holds the current listener and that row's template, so the listener
 * must be assigned before rows are bound.
 */
package com.sina.mail.controller.compose

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.sina.mail.controller.attachment.ClickActionListener
import com.sina.mail.databinding.ItemMailTemplateBinding
import com.sina.mail.fmcore.rest.pojo.VipCategoryPojo

/**
 * The grid of mail templates: each shows its cover and name; a tap goes to [listener].
 */
class MailTemplateAdapter(private val items: List<VipCategoryPojo>) :
    RecyclerView.Adapter<MailTemplateAdapter.TemplateHolder>() {

    /**
     * Callbacks a template screen implements to be told about template picks and previews.
     */
    interface MailTemplateListener {
        fun onTemplateSelected(template: VipCategoryPojo)
        fun onTemplatePreview(template: VipCategoryPojo)

        /** A tap on a template opens its preview, where it can be chosen. */
        fun onTemplateClick(template: VipCategoryPojo) = onTemplatePreview(template)
    }

    /**
     * Read only in onBindViewHolder; rows bound while this is null get no click handler from this
     * adapter.
     */
    var listener: MailTemplateListener? = null

    class TemplateHolder(val binding: ItemMailTemplateBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateHolder =
        TemplateHolder(ItemMailTemplateBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TemplateHolder, position: Int) {
        val item = items[position]
        holder.binding.titleText.text = item.name
        /**
         * Glide.with(view) ties the image request to that view's lifecycle.
         */
        Glide.with(holder.binding.icon).load(item.coverMobileUrl).into(holder.binding.icon)
        listener?.let { holder.itemView.setOnClickListener(ClickActionListener(it, item, 1)) }
    }

    override fun getItemCount(): Int = items.size
}
