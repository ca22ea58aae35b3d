/*
 * Gson model holding the device_id from a reply; reading it throws if the key was absent.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

internal class DeviceInfo {
    @SerializedName("device_id") private lateinit var deviceId: String
    fun getDeviceId(): String {
        return deviceId
    }
}
