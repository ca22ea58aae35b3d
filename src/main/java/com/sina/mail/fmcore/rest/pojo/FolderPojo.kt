/*
 * Gson model of one server folder: id, name, IMAP path and flags are expected, while the counts,
 * size and visibility fields stay null when omitted.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

class FolderPojo{
    //文件夹id,服务器端返回
    @SerializedName("fid")
    var fid = 0

    //文件夹名称
    @SerializedName("fname")
    lateinit var fname: String

    //imap路径
    @SerializedName("imappath")
    lateinit var imapPath: String

    //对应imap中的type
    @SerializedName("imapflag")
    private var imapFlag: String? = null

    /**
     * Lateinit, so reading it for a folder whose JSON had no flags object throws.
     */
    @SerializedName("flags")
    lateinit var flags: FolderFlagsPojo

    //文件夹颜色
    @SerializedName("color")
    var color: String? = null

    //文件夹内件总数
    @SerializedName("msgcount")
    var msgCount: Int? = null

    //文件夹内件未读总数
    @SerializedName("unreadmsgcount")
    var unreadMsgCount: Int? = null

    //文件夹占用磁盘空间大小
    @SerializedName("size")
    var size: Long? = null

    //是否隐藏文件夹
    @SerializedName("hidden")
    var hidden: Boolean? = null

    //是否启用
    @SerializedName("enable")
    var enable: Boolean? = null

    @JvmField
    var cachedCount: Int? = null
}
