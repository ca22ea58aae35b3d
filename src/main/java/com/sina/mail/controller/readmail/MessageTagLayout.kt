/*
 * A flow layout of tag chips. addTag skips a model whose tag matches one already listed. Otherwise
 * it records the model in messageTags and adds a bound MessageTagItem that reports back to this
 * layout. An icon click on a chip of style 2 or 3 removes both model and view, then notifies the
 * delegate.
 */
package com.sina.mail.controller.readmail

import android.content.Context
import android.util.AttributeSet
import com.sina.mail.controller.compose.addresstag.FlowLayout
import com.sina.mail.newcore.message.MessageTagModel

class MessageTagLayout @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyle: Int = 0
) : FlowLayout(context, attr, defStyle), MessageTagItem.MessageTagItemListener {

    val messageTags = arrayListOf<MessageTagModel>()

    val currentMessageTagList : List<MessageTagModel>
    get() = messageTags

    private var delegate: MessageTagListener? = null

    init {
        isFocusable = false
        isFocusableInTouchMode = false
    }

    fun setDelegate(delegate: MessageTagListener) {
        this.delegate = delegate
    }

    override fun onTagDelete(view: MessageTagItem, item: MessageTagModel) {
        if (view.currentStyle == 2 || view.currentStyle == 3) {
            // remove matches by model equality, while addTag checks duplicates by the tag field
            // only.
            messageTags.remove(item)
            removeView(view)
            delegate?.onTagDelete(item, this)
        }
    }

    override fun onTagClick(view: MessageTagItem, item: MessageTagModel) {

    }

    fun addTag(item: MessageTagModel, style: Int) {
        if (messageTags.count { it.tag == item.tag } > 0) {
            return
        }
        messageTags.add(item)
        val tagItem = MessageTagItem(context)
        tagItem.bind(item, style)
        tagItem.setOnBtnClickListener(this)
        addView(tagItem)
    }
}
