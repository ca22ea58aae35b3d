/*
 * Binds address suggestions by name and email, with each match of keyword highlighted in the
 * primary search colour.
 */
package com.sina.mail.controller.meeting

import androidx.core.content.ContextCompat
import app.util.common.CommonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sina.mail.free.R
import com.sina.mail.model.dao.GDAddress

class MeetingAddressSuggestionAdapter :
    BaseQuickAdapter<GDAddress, BaseViewHolder>(R.layout.item_meeting_address_suggestion_layout) {
    /**
     * Read on every bind; changing it does not refresh rows by itself, so visible rows keep the
     * old highlight until they are rebound.
     */
    var keyword: String = ""

    override fun convert(holder: BaseViewHolder, item: GDAddress) {
        holder.setText(
            R.id.meetingSuggestionName,
            CommonUtils.highlightMatches(
                ContextCompat.getColor(context, R.color.meeting_search_text_primary),
                item.displayName,
                keyword
            )
        )
        // The email gets the same keyword and colour as the name, so a match in either field is
        // highlighted.
        holder.setText(
            R.id.meetingSuggestionEmail,
            CommonUtils.highlightMatches(
                ContextCompat.getColor(context, R.color.meeting_search_text_primary),
                item.email,
                keyword
            )
        )
    }
}
