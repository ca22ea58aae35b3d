/*
 * Given a Device, builds an alert asking whether to unbind it, with the device name appended to
 * the message and unbind and cancel buttons. The positive click is wired to
 * DeviceManagerActivity$initView$1$1, built from the activity and the same device. The dialog is
 * shown through the activity's dialog manager helper.
 */
package app.ui.setting.listeners;

import androidx.core.util.Consumer;

import com.sina.lib.common.dialog.BaseAlertDialog;
import com.sina.mail.controller.setting.DeviceManagerActivity;
import com.sina.mail.controller.setting.DeviceManagerActivity$initView$1$1;
import com.sina.mail.free.R;
import com.sina.mail.model.dvo.gson.Device;

public final class DeviceUnbindConsumer implements Consumer {
    public final DeviceManagerActivity activity;

    public DeviceUnbindConsumer(DeviceManagerActivity deviceManagerActivity) {
        this.activity = deviceManagerActivity;
    }

    @Override
    public final void accept(Object obj) {
        DeviceManagerActivity activity = this.activity;
        Device device = (Device) obj;
        BaseAlertDialog.Builder builder = new BaseAlertDialog.Builder();
        builder.setTitleRes(R.string.tips);
        builder.setMessage("是否解绑该设备:" + device.getName());
        builder.setPositiveText("解绑");
        builder.setNegativeText("取消");
        builder.onPositiveClick = new DeviceManagerActivity$initView$1$1(activity, device);
        activity.dialogManager.get(BaseAlertDialog.Helper.class).show(activity, builder);
    }
}
