/*
 * Shows each attendee's email in a row, coloured with the selected-email colour when it equals the
 * account's address and the primary colour otherwise.
 */
package com.sina.mail.controller.meeting

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sina.mail.free.R
import com.sina.mail.model.dao.convert.Attendee

class AttendeeAdapter(private val accountEmail: String): BaseQuickAdapter<Attendee, BaseViewHolder>(
    R.layout.item_meeting_detail_attendee_layout) {
    override fun convert(holder: BaseViewHolder, item: Attendee) {
        val textView = holder.getView<TextView>(R.id.itemAttendeeTv)
        // Exact, case-sensitive match; both branches set the colour because a recycled row would
        // otherwise keep the previous row's colour.
        if(item.email == accountEmail){
            textView.setTextColor(ContextCompat.getColor(context,
                R.color.meeting_detail_text_select_email))
        }else{
            textView.setTextColor(ContextCompat.getColor(context,
                R.color.meeting_detail_text_primary))
        }

        textView.text = item.email
    }
}
