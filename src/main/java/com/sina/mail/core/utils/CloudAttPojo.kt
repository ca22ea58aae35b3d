/*
 * Holds one cloud attachment record as Gson maps it from JSON keys such as expiretime and
 * pickcode; only type and the expiry time can be read from outside.
 */
package com.sina.mail.core.utils

import com.google.gson.annotations.SerializedName

data class CloudAttPojo(
    @SerializedName("expiretime")
    private val expiretime: String?,
    @SerializedName("id")
    private val id: String,
    @SerializedName("name")
    private val name: String,
    @SerializedName("pickcode")
    private val pickcode: Boolean,
    @SerializedName("role")
    private val role: Int,
    @SerializedName("size")
    private val size: Long,
    @SerializedName("type")
    val type: String,
    @SerializedName("url")
    private val url: String
) {
    /**
     * Returns the raw expiry string, or null when it was absent.
     */
    fun getExpireTime(): String? {
        return expiretime
    }
}
