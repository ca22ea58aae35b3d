/*
 * Gson model of one VIP category entry. Only content, coverMobileUrl, isVip, name and status are
 * readable from outside; the other mapped fields are private with no accessor here. isVip and
 * status are integers that are 0 when absent, and reading a lateinit string the JSON omitted
 * throws.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

class VipCategoryPojo{
    @SerializedName("cate_id")
    private lateinit var cateId: String

    @SerializedName("cate_name")
    private lateinit var cateName: String

    @SerializedName("content")
    lateinit var content: String

    @SerializedName("cover_mobile")
    private lateinit var coverMobile: String

    @SerializedName("cover_mobile_url")
    lateinit var coverMobileUrl: String

    @SerializedName("cover_pc_url")
    private lateinit var coverPcUrl: String

    @SerializedName("id")
    private lateinit var id: String

    @SerializedName("is_vip")
    var isVip: Int = 0

    @SerializedName("name")
    lateinit var name: String

    @SerializedName("status")
    var status: Int = 0
}
