/*
 * Describes the swipe-menu buttons shown on message list cells and attachment cells, and builds
 * the button set for each case. Each MessageCellButtonParam is a Parcelable value that holds a
 * background, text color, title, second title, icon, icon color and a string tag naming the
 * action. The companion's factory methods return ordered lists of these for each folder type or
 * attachment state. convert then maps such a list one to one into SwipeButton objects for
 * SwipeLayout, keeping the order.
 */
package com.sina.mail.model.dvo

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import com.sina.lib.common.widget.SwipeLayout.SwipeButton
import com.sina.mail.fmcore.CloudAttachment
import com.sina.mail.free.R
import com.sina.mail.newcore.attachment.AttachmentModel
import com.sina.mail.newcore.message.LeftMenuAction
import com.sina.mail.newcore.message.LeftMenuActionLocalDraft
import com.sina.mail.newcore.message.LeftMenuActionLocalSending

/**
 * All fields are mutable and are read back by convert. backgroundId takes color resources in the
 * folder factories but drawable resources in generateAttButtonParams, so it is not tied to one
 * resource type.
 */
open class MessageCellButtonParam(
    var backgroundId: Int,
    @ColorRes var textColor: Int,
    private var titleText: String?,
    var titleSelect: String?,
    var iconId: Int,
    @ColorRes var iconColorRes: Int,
    var tag: String?

) : Parcelable {

    /**
     * Never returns null: a null titleText reads as "", so both the no-arg constructor and a
     * parcel carrying a null title give an empty title. The setter writes straight to titleText.
     */
    var title: String
        get() = titleText ?: ""
        set(value) {
            titleText = value
        }

    /**
     * Every id is 0 and every string is null, so title reads "" until set.
     */
    constructor() : this(0, 0, null, null, 0, 0, null)

    /**
     * The read order int, int, string, string, int, int, string must match writeToParcel exactly,
     * since Parcel values have no names; swapping two reads of the same type would silently put
     * values in the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()
    )

    /**
     * Writes the raw titleText rather than title, so a null title survives the round trip as null
     * instead of becoming "".
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(backgroundId)
        parcel.writeInt(textColor)
        parcel.writeString(titleText)
        parcel.writeString(titleSelect)
        parcel.writeInt(iconId)
        parcel.writeInt(iconColorRes)
        parcel.writeString(tag)
    }

    /**
     * No file descriptors are written, so the flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        /**
         * These values go into tag and name the action a button stands for. Some tags are shared
         * across contexts: SEND is used both for resending in the local sending folder and for the
         * send button on attachments, and MORE is also the tag of the attachment share button. The
         * CALENDAR_ tags are not used by any factory here.
         */
        const val IMPORTANT = "important"
        const val SEEN = "seen"
        const val MORE = "more"
        const val DELETE = "delete"
        const val SAVE_TO_NET_DISK = "saveToNetDisk"
        const val SEND = "send"

        const val SYNC = "sync"

        const val DELETE_RECOVERY = "deleteRecovery"

        const val CALENDAR_MORE = "calendarMore"
        const val CALENDAR_FORWARD = "forward"
        const val CALENDAR_DECLINED = "declined"
        const val CALENDAR_ACCEPT = "accept"
        const val CALENDAR_ASK_DECLINED = "askDeclined"
        const val CALENDAR_ASK_ACCEPT = "askAccept"
        const val CALENDAR_EXPIRE = "expire"

        @JvmField
        val CREATOR: Parcelable.Creator<MessageCellButtonParam> =
            object : Parcelable.Creator<MessageCellButtonParam> {
                override fun createFromParcel(parcel: Parcel): MessageCellButtonParam {
                    return MessageCellButtonParam(parcel)
                }

                override fun newArray(size: Int): Array<MessageCellButtonParam?> {
                    return arrayOfNulls(size)
                }
            }

        @JvmStatic
        @JvmName("convert")
        fun List<MessageCellButtonParam>.convert(): List<SwipeButton> =
            ArrayList<SwipeButton>(this.size).apply {
                this@convert.forEach {
                    // SwipeButton takes the colors in a different order from this class's
                    // constructor (text color, icon color, then background), so keep the argument
                    // positions in step if either side changes.
                    this.add(
                        SwipeButton(
                            it.tag.orEmpty(),
                            it.title,
                            it.titleSelect.orEmpty(),
                            it.iconId,
                            it.textColor,
                            it.iconColorRes,
                            it.backgroundId,
                            true,
                            false
                        )
                    )
                }
            }

        /**
         * Gives More, Star, Delete in that order, all on the common background colors with
         * unselected text and icon colors.
         */
        @JvmStatic
        fun generateCommonButtonParams(context: Context): ArrayList<MessageCellButtonParam> {
            return arrayListOf<MessageCellButtonParam>().apply { //公共部分按钮
                add(
                    MessageCellButtonParam(
                        R.color.mail_list_more_bg,
                        R.color.swipeMenuUnselected,
                        "更多",
                        "更多",
                        R.drawable.ic_more,
                        R.color.swipeMenuUnselected,
                        MORE
                    )
                )
                // This is the only list button whose second title differs from its first, giving
                // separate text for starring and unstarring.
                add(
                    MessageCellButtonParam(
                        R.color.mail_list_star_bg,
                        R.color.swipeMenuUnselected,
                        "星标",
                        "取消星标",
                        R.drawable.selector_mail_list_star,
                        R.color.swipeMenuUnselected,
                        IMPORTANT
                    )
                )
                add(
                    MessageCellButtonParam(
                        R.color.mail_list_delete_bg,
                        R.color.swipeMenuUnselected,
                        "删除",
                        "删除",
                        R.drawable.ic_line_delete,
                        R.color.swipeMenuUnselected,
                        DELETE
                    )
                )
            }
        }

        /**
         * Drafts get one swipe button: Delete.
         */
        @JvmStatic
        fun generateDraftButtonParams(context: Context): ArrayList<MessageCellButtonParam> {
            return arrayListOf<MessageCellButtonParam>().apply {
                add(
                    MessageCellButtonParam(
                        R.color.mail_list_delete_bg,
                        R.color.swipeMenuUnselected,
                        "删除",
                        "删除",
                        R.drawable.ic_line_delete,
                        R.color.swipeMenuUnselected,
                        DELETE
                    )
                )
            }
        }

        /**
         * when compares action by equality. The sending entry gets a resend button tagged SEND,
         * the draft entry gets a sync button tagged SYNC, and any other action adds nothing extra.
         * Delete is appended last in every case, so LeftMenuActionLocalDraft gives [SYNC, DELETE]
         * and an unmatched action gives [DELETE].
         */
        @JvmStatic
        fun generateLocalFolderButtonParams(
            context: Context,
            action: LeftMenuAction
        ): ArrayList<MessageCellButtonParam> {
            return arrayListOf<MessageCellButtonParam>().apply {
                when (action) {
                    LeftMenuActionLocalSending/* 待发件，正在发送 */ -> {
                        add(
                            MessageCellButtonParam(
                                R.color.mail_list_more_bg,
                                R.color.swipeMenuUnselected,
                                "重新发送",
                                "重新发送",
                                R.drawable.ic_resend,
                                R.color.swipeMenuUnselected,
                                SEND
                            )
                        )

                    }
                    LeftMenuActionLocalDraft/* 草稿箱 */ -> {
                        add(
                            MessageCellButtonParam(
                                R.color.mail_list_more_bg,
                                R.color.swipeMenuUnselected,
                                "同步",
                                "同步",
                                R.drawable.ic_sync,
                                R.color.swipeMenuUnselected,
                                SYNC
                            )
                        )
                    }
                    else -> {
                    }
                }
                add(
                    MessageCellButtonParam(
                        R.color.mail_list_delete_bg,
                        R.color.swipeMenuUnselected,
                        "删除",
                        "删除",
                        R.drawable.ic_line_delete,
                        R.color.swipeMenuUnselected,
                        DELETE
                    )
                )
            }
        }

        /**
         * Like the common set but without Star: More, then Delete.
         */
        @JvmStatic
        fun generateTrashOrJunkFolderButtonParams(context: Context): ArrayList<MessageCellButtonParam> {
            return arrayListOf<MessageCellButtonParam>().apply {
                add(
                    MessageCellButtonParam(
                        R.color.mail_list_more_bg,
                        R.color.swipeMenuUnselected,
                        "更多",
                        "更多",
                        R.drawable.ic_more,
                        R.color.swipeMenuUnselected,
                        MORE
                    )
                )
                add(
                    MessageCellButtonParam(
                        R.color.mail_list_delete_bg,
                        R.color.swipeMenuUnselected,
                        "删除",
                        "删除",
                        R.drawable.ic_line_delete,
                        R.color.swipeMenuUnselected,
                        DELETE
                    )
                )
            }
        }

        /**
         * Attachment buttons carry empty titles, so only icons show, and they use a grey drawable
         * background. A CloudAttachment that is no longer valid gets [SAVE_TO_NET_DISK, MORE] when
         * it is downloaded and an empty list when it is not. Every other attachment, whether not a
         * cloud one or a still valid cloud one, gets [SEND, SAVE_TO_NET_DISK, MORE].
         */
        @JvmStatic
        fun generateAttButtonParams(model: AttachmentModel): ArrayList<MessageCellButtonParam> {

            val arr = ArrayList<MessageCellButtonParam>()

            val attachment = model.attachment
            if (attachment is CloudAttachment && !attachment.isValid) { //如果是超过有效期的需要转存的
                // When the attachment is not downloaded, nothing is added and the method returns
                // an empty list, so convert yields no swipe buttons.
                if (model.downloaded) {
                    arr.add(
                        MessageCellButtonParam(
                            R.drawable.cell_grey_btn_bg,
                            R.color.swipeMenuUnselected,
                            "",
                            "",
                            R.drawable.ic_forward_net_disk,
                            R.color.swipeMenuUnselected,
                            SAVE_TO_NET_DISK
                        )
                    )
                    arr.add(
                        MessageCellButtonParam(
                            R.drawable.cell_grey_btn_bg,
                            R.color.swipeMenuUnselected,
                            "",
                            "",
                            R.drawable.ic_share_new,
                            R.color.swipeMenuUnselected,
                            MORE
                        )
                    )
                }
            } else { //正常的
                // The send button comes first, ahead of saving to the net disk and the share-style
                // MORE button.
                arr.add(
                    MessageCellButtonParam(
                        R.drawable.cell_grey_btn_bg,
                        R.color.swipeMenuUnselected,
                        "",
                        "",
                        R.drawable.ic_send_mail,
                        R.color.swipeMenuUnselected,
                        SEND
                    )
                )
                arr.add(
                    MessageCellButtonParam(
                        R.drawable.cell_grey_btn_bg,
                        R.color.swipeMenuUnselected,
                        "",
                        "",
                        R.drawable.ic_forward_net_disk,
                        R.color.swipeMenuUnselected,
                        SAVE_TO_NET_DISK
                    )
                )
                arr.add(
                    MessageCellButtonParam(
                        R.drawable.cell_grey_btn_bg,
                        R.color.swipeMenuUnselected,
                        "",
                        "",
                        R.drawable.ic_share_new,
                        R.color.swipeMenuUnselected,
                        MORE
                    )
                )
            }
            return arr
        }

    }
}
