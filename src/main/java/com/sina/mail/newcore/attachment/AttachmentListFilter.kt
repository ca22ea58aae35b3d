/*
 * Describes which attachments a list shows: all accounts, one account, or one contact within an
 * account. Each case carries search keywords and is Parcelable.
 */
package com.sina.mail.newcore.attachment

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

sealed interface AttachmentListFilter : Parcelable {

    @Parcelize
    data class All(val keywords: String = ""): AttachmentListFilter

    @Parcelize
    data class Account(val accountEmail: String, val keywords: String = ""): AttachmentListFilter

    @Parcelize
    data class Contact(val accountEmail: String, val contactEmail: String, val keywords: String = ""): AttachmentListFilter

}
