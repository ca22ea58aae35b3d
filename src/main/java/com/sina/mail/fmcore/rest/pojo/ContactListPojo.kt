/*
 * Gson wrapper around a contacts array of ContactPojo entries.
 */
package com.sina.mail.fmcore.rest.pojo

import com.google.gson.annotations.SerializedName

class ContactListPojo{
    @SerializedName("contacts")
    lateinit var contacts: List<ContactPojo>
}
