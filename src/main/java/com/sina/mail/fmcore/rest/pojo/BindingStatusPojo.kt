/*
 * Gson-mapped pair of flags, binding and submitted, and each one stays false when the JSON leaves
 * it out.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

class BindingStatusPojo{
    @SerializedName("binding")
    var binding: Boolean = false

    @SerializedName("submitted")
    var submitted: Boolean = false
}
