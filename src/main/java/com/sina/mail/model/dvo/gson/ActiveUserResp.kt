/*
 * Parses the active-user reply; either field may be absent, and Gson then leaves it null.
 */
package com.sina.mail.model.dvo.gson

import com.google.gson.annotations.SerializedName

data class ActiveUserResp(
    @SerializedName("fplus_experience") val fplus_experience: List<String>?,
    @SerializedName("center_link") val center_link: String?
)
