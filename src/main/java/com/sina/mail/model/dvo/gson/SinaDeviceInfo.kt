/*
 * Holds a device list, a nextStart offset and a reassignable currentDeviceId.
 */
package com.sina.mail.model.dvo.gson

data class SinaDeviceInfo(
    val devices: List<Device>,
    val nextStart: Int,
    var currentDeviceId: String
)
