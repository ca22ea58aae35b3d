/*
 * Immutable data holder for one attachment record, kept by @Keep from being removed or renamed
 * during code shrinking.
 */
package com.sina.mail.controller.netdisk.bean

import androidx.annotation.Keep

@Keep
data class BodyAttBean(
        val expiretime: String?,
        val id: String,
        val name: String,
        val pickcode: Boolean,
        val role: Int,
        val size: Long,
        val type: String,
        val url: String
)
