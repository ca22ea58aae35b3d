/*
 * Builds the data for an attachment bottom sheet: one AttInfoItem that describes the attachment,
 * and an ordered list of FunItem actions that AttBottomDialogAdapter renders. Which actions
 * appear, and whether each one is enabled, depends on whether the attachment is shared, whether it
 * is a cloud attachment that is still valid, and whether any FMAccount exists. Both item types
 * implement Parcelable by hand, so each writeToParcel order must match its createFromParcel read
 * order.
 */
package com.sina.mail.controller.readmail

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import app.util.common.CommonUtils
import com.sina.mail.core.AttachmentEntity
import com.sina.mail.core.MailCore
import com.sina.mail.fmcore.CloudAttachment
import com.sina.mail.fmcore.FMAccount
import com.sina.mail.fmcore.FMCloudAttSharedStatus
import com.sina.mail.fmcore.FMCloudAttachment
import com.sina.mail.fmcore.FMVDiskAttachment
import com.sina.mail.free.R
import com.sina.mail.newcore.attachment.expiryText
import com.sina.mail.util.FileTypeIcons

object AttBottomDialogHepler {

    @Suppress("SpellCheckingInspection")
    data class FunItem(val key: String, val isEnable: Boolean, @DrawableRes val iconRes: Int, val text: String = "", val fileSizeText: String = ""): Parcelable {
        /**
         * This overload is the primary constructor without fileSizeText, which it always sets to
         * "".
         */
        constructor(key: String, isEnable: Boolean, @DrawableRes iconRes: Int, text: String = ""): this(key, isEnable, iconRes, text, "")

        override fun describeContents(): Int = 0

        /**
         * The fields are written in declaration order, and createFromParcel reads them back in the
         * same order. isEnable is stored as a byte, 1 or 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(key)
            parcel.writeByte(if (isEnable) 1 else 0)
            parcel.writeInt(iconRes)
            parcel.writeString(text)
            parcel.writeString(fileSizeText)
        }

        companion object CREATOR : Parcelable.Creator<FunItem> {
            override fun createFromParcel(parcel: Parcel): FunItem {
                // Null strings read back as "", so a parcelled item never carries null text.
                return FunItem(
                    parcel.readString() ?: "",
                    parcel.readByte() != 0.toByte(),
                    parcel.readInt(),
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                )
            }

            override fun newArray(size: Int): Array<FunItem?> = arrayOfNulls(size)
        }
    }

    /**
     * Holds display strings for the attachment header. cacheFilePath is empty when no local file
     * exists.
     */
    data class AttInfoItem(
        @DrawableRes val attIconRes: Int,
        val attName: String,
        val attFileSize: String,
        val attType: String,
        val expiryDate: String,
        val mineType: String,
        val cacheFilePath: String,
    ): Parcelable {

        override fun describeContents(): Int = 0

        /**
         * The write order here must stay in step with the reads in createFromParcel. attIconRes
         * comes first, as an Int.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(attIconRes)
            parcel.writeString(attName)
            parcel.writeString(attFileSize)
            parcel.writeString(attType)
            parcel.writeString(expiryDate)
            parcel.writeString(mineType)
            parcel.writeString(cacheFilePath)
        }

        companion object CREATOR : Parcelable.Creator<AttInfoItem> {
            override fun createFromParcel(parcel: Parcel): AttInfoItem {
                return AttInfoItem(
                    parcel.readInt(),
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                    parcel.readString() ?: "",
                )
            }

            override fun newArray(size: Int): Array<AttInfoItem?> = arrayOfNulls(size)
        }
    }

    /**
     * Fills the header from the attachment. The type label and the expiry text depend on which
     * attachment class is passed, and the icon comes from the MIME type.
     */
    fun buildAttInfoItem(context: Context, attachment: AttachmentEntity): AttInfoItem {
        val attIconRes = FileTypeIcons.getIconForMimeType(attachment.mimeType)

        val attName = attachment.name

        val attType: String
        val expiryDateStr: String
        // For this class the expiry line only shows a shared-canceled notice; otherwise it stays
        // empty.
        if (attachment is FMVDiskAttachment) { // 网盘附件
            attType = context.getString(R.string.net_disk_attachment)
            expiryDateStr =
                if (attachment.sharedStatus == FMCloudAttSharedStatus.CANCELED) {
                    context.getString(R.string.net_file_shared_cancel)
                } else {
                    ""
                }
        } else if (attachment is FMCloudAttachment) { // 网盘附件
            attType = context.getString(R.string.net_disk_attachment)
            expiryDateStr =
                if (attachment.sharedStatus == FMCloudAttSharedStatus.CANCELED) {
                    context.getString(R.string.net_file_shared_cancel)
                } else {
                    attachment.expiryText
                }
        } else { // 邮件附件
            attType = context.getString(R.string.mail_att)
            expiryDateStr = ""
        }

        // The path is filled only if the file returned by getFile(false) already exists, so a
        // missing cache gives "".
        var tempDir: String = ""
        attachment.getFile(false).run {
            if (exists()) {
                tempDir = absolutePath
            }
        }

        // The size is always left empty here; the download action shows it instead.
        val attFileSize = ""
        val mineType = attachment.mimeType
        return AttInfoItem(
            @Suppress("SpellCheckingInspection")
            attIconRes,
            attName,
            attFileSize,
            attType,
            expiryDateStr,
            mineType,
            tempDir,
        )
    }

    /**
     * Both branches add five actions in a fixed order. In the shared branch "open" is first; in
     * the other branch "download" is first. Each key is a plain string that the selection handler
     * must recognise.
     */
    fun buildFunItems(context: Context, attachment: AttachmentEntity): ArrayList<FunItem> {
        val items = ArrayList<FunItem>()
        // 账号是否存在
        val hasAccount = MailCore.accountRepo.loadAll().any {
            it is FMAccount
        }

        // In the shared branch every action is enabled except saveToNetDisk, which also needs an
        // FMAccount.
        if(attachment.isShared) {
            items.add(FunItem(key = "open", isEnable = true, iconRes = R.drawable.ic_att_open_file, text = context.getString(R.string.open_attachment)))
            items.add(FunItem(key = "linkMessage", isEnable = true, iconRes = R.drawable.ic_att_origin_mail, text = context.getString(R.string.open_origin_mail)))
            items.add(FunItem(key = "send", isEnable = true, iconRes = R.drawable.ic_att_send_att, text = context.getString(R.string.send_by_attachment)))
            items.add(FunItem(key = "saveToNetDisk", isEnable = hasAccount, iconRes = R.drawable.ic_att_save_to_net_disk, text = context.getString(R.string.save_to_net_disk)))
            items.add(FunItem(key = "openByOther", isEnable = true, iconRes = R.drawable.ic_att_open_by_other, text = context.getString(R.string.external_open)))

        } else {
            // Non-cloud attachments are always downloadable, while cloud ones need isValid. For
            // example, a cloud attachment with isValid false disables download, send and
            // openByOther, but linkMessage stays enabled.
            val downloadEnable = attachment !is CloudAttachment || attachment.isValid
            // The label's size text comes from attachment.size, formatted by getSimpleSize.
            items.add(FunItem(key = "download", text = context.getString(R.string.download), fileSizeText = CommonUtils.getSimpleSize(attachment.size.toDouble()), iconRes = R.drawable.ic_att_download, isEnable = downloadEnable))
            items.add(FunItem(key = "linkMessage", isEnable = true, iconRes = R.drawable.ic_att_origin_mail, text = context.getString(R.string.open_origin_mail)))
            items.add(FunItem(key = "send", isEnable = downloadEnable, iconRes = R.drawable.ic_att_send_att, text = context.getString(R.string.send_by_attachment)))
            // Here this action needs all three conditions, so a plain mail attachment never gets
            // it enabled in this branch.
            items.add(FunItem(key = "saveToNetDisk", isEnable = hasAccount && attachment is CloudAttachment && attachment.isValid, iconRes = R.drawable.ic_att_save_to_net_disk, text = context.getString(R.string.save_to_net_disk)))
            items.add(FunItem(key = "openByOther", isEnable = downloadEnable, iconRes = R.drawable.ic_att_open_by_other, text = context.getString(R.string.external_open)))
        }

        return items
    }
}
