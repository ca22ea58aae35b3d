/*
 * Represents which message list to show as a closed set of conditions, each wrapping a
 * MessageSelection. Every variant checks in its init block that the selection's region fits its
 * kind, so building one with a mismatched region throws IllegalArgumentException. withSelection
 * builds the same kind around a new selection, which runs that check again.
 */
package com.sina.mail.newcore.message

import com.sina.mail.core.MessageRegion
import com.sina.mail.core.MessageSelection
import kotlinx.android.parcel.Parcelize

/**
 * 消息列表的搜索条件
 */
sealed interface MessageListCondition : LeftMenuAction {

    /**
     * 消息筛选条件
     */
    val selection: MessageSelection

    /**
     * 返回复制筛选条件后的新条件对象。
     */
    fun withSelection(selection: MessageSelection): MessageListCondition

    /** 是否全部星标条件。 */
    fun isAllStar(): Boolean = this is AllStar

    /** 是否收件箱或文件夹条件。*/
    fun isInboxOrFolder(): Boolean = this is AllInbox || this is Folder

    /**
     * 全部收件。
     */
    @Parcelize
    data class AllInbox(override val selection: MessageSelection) : MessageListCondition {
        init {
            val region = selection.region
            // The region must name exactly one folder type, and it must be "inbox"; a list such as
            // ["inbox", "sent"] fails.
            require(region is MessageRegion.FolderType && region.types.size == 1 && region.types[0] == "inbox")
        }

        /**
         * The new instance runs init again, so the replacement selection must still be an
         * inbox-only region.
         */
        override fun withSelection(selection: MessageSelection) = AllInbox(selection)
    }

    /**
     * 全部星标条件。
     */
    @Parcelize
    data class AllStar(override val selection: MessageSelection) : MessageListCondition {
        init {
            val region = selection.region
            // The safe cast gives null for any non-Flags region, so such a region fails the
            // require below instead of throwing ClassCastException.
            val flags = (region as? MessageRegion.Flags)?.flags
            // 要求包含星标标志位(2)
            require(flags != null && (flags and 2) == 2)
        }

        override fun withSelection(selection: MessageSelection) = AllStar(selection)
    }

    /**
     * 文件夹列表条件
     */
    @Parcelize
    data class Folder(
        override val selection: MessageSelection,
        val folderName: String,
        val folderStandardType: String
    ) : MessageListCondition {

        /**
         * These are declared outside the primary constructor, so data-class equals, hashCode and
         * copy ignore them; init always recomputes them from the region.
         */
        val folderUuid: String
        val folderAccount: String

        init {
            val region = selection.region
            require(region is MessageRegion.FolderUuid)
            folderUuid = region.uuid
            folderAccount = region.email
        }

        /**
         * copy keeps folderName and folderStandardType and reruns init, so the new selection must
         * still carry a FolderUuid region.
         */
        override fun withSelection(selection: MessageSelection) = copy(selection = selection)
    }

    /**
     * 联系人列表
     */
    @Parcelize
    data class Contact(override val selection: MessageSelection) : MessageListCondition {
        init {
            require(selection.region is MessageRegion.Contact)
        }

        override fun withSelection(selection: MessageSelection) = Contact(selection)
    }
}
