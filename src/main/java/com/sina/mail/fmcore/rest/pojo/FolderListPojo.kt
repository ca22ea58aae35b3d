/*
 * Gson wrapper around a folders array of FolderPojo entries.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

class FolderListPojo{
    @SerializedName("folders")
    lateinit var folders: List<FolderPojo>
}
