/*
 * Carries the data for either an F+ send or a mail send between Android components as a
 * Parcelable. The primary constructor sets only type, and every other field is assigned
 * afterwards. writeToParcel and the parcel constructor must keep the same field order, with type
 * first, because the parcel constructor reads type to call the primary constructor.
 */
package com.sina.mail.model.dvo

import android.os.Parcel
import android.os.Parcelable

data class FplusAndSendMailModel(
        /**
         * 类型  1：发送f+模式。  2：发送邮件。
         */
        var type: Int = TYPE_F_PLUS
) : Parcelable {
    /**
     * 发送到的号码
     */
    var uploadNumber: String = ""

    /**
     * 短信正文内容
     */
    var uploadMessage: String = ""

    /**
     * 收到的号码
     */
    var phoneNumber: String = ""

    /**
     * 收到短信中的验证码
     */
    var code: String = ""

    var accountId: Long = 0L

    var messagePky: Long = 0L

    constructor(parcel: Parcel) : this(parcel.readInt()) {
        // Null strings read from the parcel become empty strings, so a round trip never leaves
        // these fields null.
        uploadNumber = parcel.readString() ?: ""
        uploadMessage = parcel.readString() ?: ""
        phoneNumber = parcel.readString() ?: ""
        code = parcel.readString() ?: ""
        accountId = parcel.readLong()
        messagePky = parcel.readLong()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(type)
            writeString(uploadNumber)
            writeString(uploadMessage)
            writeString(phoneNumber)
            writeString(code)
            writeLong(accountId)
            writeLong(messagePky)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR, so it is the Parcelable creator and also holds the type
     * constants.
     */
    companion object CREATOR : Parcelable.Creator<FplusAndSendMailModel> {
        /**
         * 发送F+模式
         */
        const val TYPE_F_PLUS = 1

        /**
         * 发送邮件
         */
        const val TYPE_SEND_MAIL = 2
        override fun createFromParcel(parcel: Parcel): FplusAndSendMailModel {
            return FplusAndSendMailModel(parcel)
        }

        override fun newArray(size: Int): Array<FplusAndSendMailModel?> {
            return arrayOfNulls(size)
        }
    }

}
