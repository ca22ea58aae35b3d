/*
 * Describes one message tag and builds it from a TagModelPojo, splitting the remote color string
 * into text and background colors.
 */
package com.sina.mail.newcore.message

import androidx.annotation.WorkerThread
import com.sina.mail.fmcore.rest.pojo.TagModelPojo

data class MessageTagModel(
    val tag: Int,
    val tagName: String,
    val tagTextColor: String,
    val tagBgColor: String,
    val tagColor: String,
    val enable: Boolean
) {

    object MessageTagModelFactory {

        @WorkerThread
        @JvmStatic
        fun fromRemote(tagModel: TagModelPojo): MessageTagModel {
            val tagColor = tagModel.color
            var textColor = ""
            var bgColor = ""
            if (tagColor.isNotEmpty()) {
                // Only a 12-character color is split: for "112233445566", tagBgColor becomes
                // "#112233" and tagTextColor becomes "#445566". Any other length leaves both
                // empty, while tagColor keeps the raw string.
                if (tagColor.length == 12) {
                    textColor = "#" + tagColor.substring(0, 6)
                    bgColor = "#" + tagColor.substring(6, 12)
                }
            }

            return MessageTagModel(
                tag = tagModel.fid,
                tagName = tagModel.fname,
                tagTextColor = bgColor,
                tagBgColor = textColor,
                tagColor = tagModel.color,
                enable = tagModel.enable
            )
        }

    }

}
