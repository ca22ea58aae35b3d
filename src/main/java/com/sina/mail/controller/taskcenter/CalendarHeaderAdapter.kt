/*
 * Puts one string label into each header cell; the activity supplies the seven weekday labels.
 */
package com.sina.mail.controller.taskcenter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sina.mail.free.R

internal class CalendarHeaderAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_task_calendar_header_layout) {
    override fun convert(holder: BaseViewHolder, item: String) {
        item.let {
            holder.setText(R.id.itemCalendarTv,it)
        }
    }
}
