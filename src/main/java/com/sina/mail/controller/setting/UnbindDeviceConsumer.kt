package com.sina.mail.controller.setting

import androidx.core.util.Consumer
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.free.R
import com.sina.mail.model.dvo.gson.Device

class UnbindDeviceConsumer(private val activity: DeviceManagerActivity) : Consumer<Device> {
    /**
     * This only asks for confirmation. The device is unbound by RemoveDeviceAction when the
     * positive button is pressed, and cancelling does nothing.
     */
    override fun accept(data: Device) {

        val message = "是否解绑该设备:${data.name}"
        activity.dialogManager().getHelper(BaseAlertDialog.AlertDialogShower::class.java).show(
            activity,
            BaseAlertDialog.AlertDialogBuilder().run {
                titleRes = R.string.tips
                this.message = message
                positiveText = "解绑"
                negativeText = "取消"
                positiveListener = RemoveDeviceAction(activity, data)
                this
            }
        )
    }
}
