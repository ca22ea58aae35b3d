/*
 * Tag model that is filled either by Gson from the fid, fname, color and enable keys or through
 * the constructor, whose init block copies the arguments into those properties. Equality and
 * hashing cover all four fields.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

class TagModelPojo(fName: String, fid: Int, enable: Boolean, color: String) {
    //标签id,服务器端返回
    @SerializedName("fid")
    var fid = 0

    //文件夹名称
    @SerializedName("fname")
    var fname: String

    //文件夹颜色
    @SerializedName("color")
    var color: String

    //是否启用
    @SerializedName("enable")
    var enable = false

    /**
     * Assigns every constructor argument; fname and color have no initializers, so when the
     * constructor is used this block is what gives them values.
     */
    init {
        this.fid = fid
        this.fname = fName
        this.color = color
        this.enable = enable
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TagModelPojo) return false

        if (fid != other.fid) return false
        if (fname != other.fname) return false
        if (color != other.color) return false
        if (enable != other.enable) return false

        return true
    }

    /**
     * Example with fid 5 and enable false: ((5*31 + fname hash)*31 + color hash)*31 + 0.
     */
    override fun hashCode(): Int {
        var result = fid.hashCode()
        result = 31 * result + fname.hashCode()
        result = 31 * result + color.hashCode()
        result = 31 * result + (if (enable) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "TagModelPojo(fid=$fid, fName=$fname, color=$color, enable=$enable)"
    }
}
