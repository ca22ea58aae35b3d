/*
 * Gson model whose three nullable fields are filled from the JSON keys title, text and isDefault.
 */
package com.sina.mail.newcore.setting

import com.google.gson.annotations.SerializedName

class SettingsInfo {

    @SerializedName("title")
    val title: String? = null

    @SerializedName("text")
    val text: String? = null

    @SerializedName("isDefault")
    val isDefault: Boolean? = null
}
