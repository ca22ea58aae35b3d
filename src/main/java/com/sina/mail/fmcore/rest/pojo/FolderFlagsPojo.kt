/*
 * Gson-mapped folder flags; each one defaults to false when its key is absent, and pop has no
 * accessor here.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

class FolderFlagsPojo{
    @SerializedName("pop")
    private var pop: Boolean = false

    //系统文件夹
    @SerializedName("sys")
    var sys: Boolean = false

    //是否用户创建的文件夹
    @SerializedName("user")
    var user: Boolean = false

}
