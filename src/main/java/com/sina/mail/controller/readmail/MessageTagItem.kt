/*
 * A tag chip view that shows a tag name with an optional icon. bind applies the style, text,
 * colours and click handlers. Icon clicks report a delete and text clicks report a click to the
 * listener from setOnBtnClickListener. The listener is read only when a click happens, so it can
 * be set before or after bind.
 */
package com.sina.mail.controller.readmail

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.media.RoundedBackground
import com.sina.mail.databinding.ItemMessageTagLayoutBinding
import com.sina.mail.free.R
import com.sina.mail.newcore.message.MessageTagModel

class MessageTagItem @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attr, defStyle) {

    companion object {
        /**
         * With 0, bind takes the move-icon branch with the tag's own colours, and MessageTagLayout
         * ignores its icon clicks because it deletes only for styles 2 and 3.
         */
        const val DEFAULT_STYLE = 0
    }

    /**
     * Lazy, so the layout is inflated and attached to this view on first access, which is normally
     * the first bind.
     */
    private val binding by lazy {
        ItemMessageTagLayoutBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    }

    internal var listener: MessageTagItemListener? = null

    // 1 hides the icon, 2 shows the add icon, anything else the move icon with the tag's own colours
    var currentStyle = 1
        private set

    fun bind(item: MessageTagModel, style: Int) {
        currentStyle = style
        binding.tagText.text = item.tagName
        binding.tagIcon.isVisible = style != 1
        if (style != 2) {
            binding.tagIcon.background = ContextCompat.getDrawable(context, R.drawable.ic_tag_move)
            // Color.parseColor throws IllegalArgumentException if the model's colour strings
            // cannot be parsed.
            binding.tagText.setTextColor(Color.parseColor(item.tagTextColor))
            binding.tagText.background =
                RoundedBackground.create(Color.parseColor(item.tagBgColor), 8.0f)
        } else {
            binding.tagIcon.background = ContextCompat.getDrawable(context, R.drawable.ic_tag_add)
            binding.tagText.setTextColor(ContextCompat.getColor(context, R.color.message_tag_item_text_color))
            binding.tagText.background =
                RoundedBackground.create(ContextCompat.getColor(context, R.color.message_tag_item_bg), 8.0f)
        }

        binding.tagIcon.setOnClickListener { listener?.onTagDelete(this, item) }

        binding.tagText.setOnClickListener { listener?.onTagClick(this, item) }
    }

    fun setOnBtnClickListener(listener: MessageTagItemListener) {
        this.listener = listener
    }

    interface MessageTagItemListener{
        fun onTagDelete(view: MessageTagItem , item: MessageTagModel)

        fun onTagClick(view: MessageTagItem , item: MessageTagModel)
    }
}
