/*
 * Recycler adapter for daily task rows. Each row's binding is created with the holder; convert
 * then sets the task and the operate-button consumer on it.
 */
package com.sina.mail.adapter

import androidx.core.util.Consumer
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sina.mail.controller.taskcenter.TaskItemBean
import com.sina.mail.databinding.ItemTaskCenterDailyTaskLayoutBinding
import com.sina.mail.free.R

class TaskCenterAdapter(val btnOperateClickEvent: Consumer<TaskItemBean>) :
    BaseQuickAdapter<TaskItemBean, BaseViewHolder>(R.layout.item_task_center_daily_task_layout) {

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        // Lets convert find the binding later; without it, getBinding returns null and the row
        // stays empty.
        DataBindingUtil.bind<ItemTaskCenterDailyTaskLayoutBinding>(viewHolder.itemView)
    }

    override fun convert(holder: BaseViewHolder, item: TaskItemBean) {
        val bean = item
        DataBindingUtil.getBinding<ItemTaskCenterDailyTaskLayoutBinding>(holder.itemView)?.run {
            this.setTask(bean)
            executePendingBindings()
            // Set after executePendingBindings, so the listener reaches the views on the binding's
            // next pass.
            this.setClickListener(btnOperateClickEvent)
        }
    }

}
