/*
 * Holds the registration form state that moves between screens as a Parcelable, with registerType
 * choosing among the REGISTER_TYPE_* flows. The Parcel constructor reads fields in exactly the
 * order writeToParcel writes them. Null strings read back as empty strings.
 */
package com.sina.mail.model.dvo

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class RegisterModel(var registerType: Int = REGISTER_TYPE_CHARACTER) : Parcelable {

    var phoneNumber: String = ""
    var password = ""
    var email = ""
    var access_id = ""
    var upload_number = ""
    var upload_mesage = ""
    var verifyCode = ""
    var vipComboName = ""
    var vipComboFee = 8

    var weiboToken = ""
    var weiboOriginalEmail = ""


    var vipMailType = 0


    var weiboNeedPassword = false


    var shouldJumpLoginActivity = false


    /**
     * registerType is read first and goes to the primary constructor. Any mismatch in read order
     * shifts every later value.
     */
    constructor(parcel: Parcel) : this(parcel.readInt()) {
        phoneNumber = parcel.readString() ?: ""
        password = parcel.readString() ?: ""
        email = parcel.readString() ?: ""
        access_id = parcel.readString() ?: ""
        upload_number = parcel.readString() ?: ""
        upload_mesage = parcel.readString() ?: ""
        verifyCode = parcel.readString() ?: ""
        // vipMailType sits between verifyCode and vipComboName in the stream, not in declaration
        // order.
        vipMailType = parcel.readInt()
        vipComboName = parcel.readString() ?: ""
        vipComboFee = parcel.readInt()
        weiboToken = parcel.readString() ?: ""
        // Booleans are stored as one byte, and any non-zero byte reads back as true.
        weiboNeedPassword = parcel.readByte() != 0.toByte()
        shouldJumpLoginActivity = parcel.readByte() != 0.toByte()
        // weiboOriginalEmail is the last field in the stream, so any added field needs the same
        // position here and in writeToParcel.
        weiboOriginalEmail = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(registerType)
        parcel.writeString(phoneNumber)
        parcel.writeString(password)
        parcel.writeString(email)
        parcel.writeString(access_id)
        parcel.writeString(upload_number)
        parcel.writeString(upload_mesage)
        parcel.writeString(verifyCode)
        parcel.writeInt(vipMailType)
        parcel.writeString(vipComboName)
        parcel.writeInt(vipComboFee)
        parcel.writeString(weiboToken)
        parcel.writeByte(if (weiboNeedPassword) 1 else 0)
        parcel.writeByte(if (shouldJumpLoginActivity) 1 else 0)
        parcel.writeString(weiboOriginalEmail)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion named CREATOR serves as the Parcelable creator.
     */
    companion object CREATOR : Parcelable.Creator<RegisterModel> {
        override fun createFromParcel(parcel: Parcel): RegisterModel {
            return RegisterModel(parcel)
        }

        override fun newArray(size: Int): Array<RegisterModel?> {
            return arrayOfNulls(size)
        }

        const val K_REGISTER = "k_register"

        /**
         * The registerType values run from 0 to 6.
         */
        const val REGISTER_TYPE_CHARACTER = 0

        const val REGISTER_TYPE_PHONE = 1

        const val REGISTER_TYPE_VIP = 2

        const val REGISTER_TYPE_QR_CODE = 3

        const val REGISTER_TYPE_WEIBO_PHONE = 4

        const val REGISTER_TYPE_WEIBO_CHARACTER = 5

        const val REGISTER_TYPE_WEIBO_VIP = 6

    }
}
