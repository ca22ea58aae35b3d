/*
 * Binds one TaskCalendarBean to a day cell in the sign-in grid. Hidden beans get a GONE cell.
 * Signed days (isShowBg) get the selected text colour and background, and all other days get the
 * normal pair. Each branch sets visibility, colour and background every time, so a recycled view
 * keeps nothing from the bean it showed before.
 */
package com.sina.mail.controller.taskcenter

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sina.mail.free.R

internal class CalendarAdapter : BaseQuickAdapter<TaskCalendarBean, BaseViewHolder>(R.layout.item_task_calendar_view_layout) {

    override fun convert(holder: BaseViewHolder, item: TaskCalendarBean) {
        val itemView = holder.getView<TextView>(R.id.itemCalendarTv)
        item.run {
            if (isHide)
                itemView.visibility = View.GONE
            else
                itemView.visibility = View.VISIBLE

            if (isShowBg){
                itemView.setTextColor(ContextCompat.getColor(context,R.color.task_calendar_selector_tv_color))
                itemView.setBackgroundResource(R.drawable.shape_task_calendar_date_select)
            } else {
                itemView.setTextColor(ContextCompat.getColor(context,R.color.task_calendar_normal_tv_color))
                itemView.setBackgroundResource(R.drawable.shape_task_calendar_date_normal)
            }
            // Hidden padding cells also get their day number, but it is never seen because the
            // view is GONE.
            holder.setText(R.id.itemCalendarTv, day.toString())
        }

    }

}
