/*
 * Describes one device, with its creation and last-activity times kept as strings.
 */
package com.sina.mail.model.dvo.gson

data class Device(
    val createTime: String,
    val device_id : String,
    val lastActiveTime: String,
    val name: String,
    val system: String
)
