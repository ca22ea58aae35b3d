/*
 * Gson model of one cloud file; of its id, name, type and size, only id and type are public.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

class CloudFileInfo {
    @SerializedName("id") var id: String? = null
    @SerializedName("name") private var name: String? = null
    @SerializedName("type") var type: String? = null
    @SerializedName("size") private var size: Long = 0

}
