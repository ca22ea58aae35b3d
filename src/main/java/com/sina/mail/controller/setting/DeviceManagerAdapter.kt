/*
 * Binds each Device to a data-binding row. A row is marked current when its id equals
 * currentDeviceId, and each row also gets the night-mode flag and the click consumer. The binding
 * is attached when a view holder is created, so convert can fetch it later. LoadMoreModule gives
 * the activity its paging hooks.
 */
package com.sina.mail.controller.setting

import androidx.core.util.Consumer
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sina.mail.databinding.ItemBindDeviceManagerLayoutBinding
import com.sina.mail.free.R
import com.sina.mail.model.dvo.gson.Device

class DeviceManagerAdapter(
    var currentDeviceId: String,
    var isNightMode: Boolean,
    private var clickEvent: Consumer<Device>
) : BaseQuickAdapter<Device, BaseViewHolder>(R.layout.item_bind_device_manager_layout), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: Device) {
        val binding: ItemBindDeviceManagerLayoutBinding? = DataBindingUtil.getBinding(holder.itemView)
        binding?.apply {
            device = item
            // The activity changes currentDeviceId; rows already bound keep their old flag until
            // they are bound again.
            currentDevice = item.device_id == currentDeviceId
            deviceClickListener = clickEvent
            nightMode = isNightMode
            // Applies the bindings now rather than on the next frame, so a recycled row does not
            // briefly show the previous device.
            executePendingBindings()
        }
    }

    override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
        super.onItemViewHolderCreated(viewHolder, viewType)
        // attach the data binding so convert() can look it up
        DataBindingUtil.bind<ItemBindDeviceManagerLayoutBinding>(viewHolder.itemView)
    }
}
