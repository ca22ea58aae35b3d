/*
 * Holds a final reference to a DeviceManagerActivity and has no behaviour of its own.
 */
package app.ui.setting.listeners;

import com.sina.mail.controller.setting.DeviceManagerActivity;

public final class DeviceManagerRef {
    public final DeviceManagerActivity activity;

    public DeviceManagerRef(DeviceManagerActivity deviceManagerActivity) {
        this.activity = deviceManagerActivity;
    }
}
