/*
 * Loads the default folder settings once, on first access of the object, from a bundled raw JSON
 * resource into a map from folder id to sort order and type. Because parsing happens in init, a
 * missing or malformed resource throws at first use.
 */
package com.sina.mail.fmcore.utils

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.sina.mail.core.MailCore
import com.sina.mail.core.utils.readTextUtf8
import com.sina.mail.fmcore.R

object FolderConfigHelper {

    class FolderConfig {
        @SerializedName("fid") private var fid: Int = 0
        @SerializedName("sort")
        var sort: Int = 0
            private set
        @SerializedName("type")
        var type: String = ""
            private set
    }

    /**
     * Gson turns the JSON object keys into Int keys.
     */
    val configs: Map<Int, FolderConfig>

    init {
        MailCore.application.resources.openRawResource(R.raw.default_folder_config).let {
            configs = Gson().fromJson(
                    it.readTextUtf8(),
                    object : TypeToken<Map<Int, FolderConfig>>() {}.type
            )
        }
    }

}
