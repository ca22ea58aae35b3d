/*
 * Gson-mapped page of VipCategoryPojo items; page_count is read into a private field that has no
 * accessor here.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

class CategoryPagePojo{
    @SerializedName("items")
    lateinit var items: List<VipCategoryPojo>

    @SerializedName("page_count")
    private var pageCount: Int = 0
}
