/*
 * Gson wrapper around an items array of IdNamePojo entries.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

class ItemListPojo{
    @SerializedName("items")
    lateinit var items: List<IdNamePojo>
}
