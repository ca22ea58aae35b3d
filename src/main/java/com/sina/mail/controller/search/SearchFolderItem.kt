/*
 * Models the entries of a search scope picker: an account, all folders, all starred, one account's
 * folder, and the local draft and local send folders. Each entry carries a display label.
 * isSameItem returns true only for an entry of the same kind whose fields all match, and false for
 * null or any other kind. It checks the same fields as each data class's generated equals.
 */
package com.sina.mail.controller.search

sealed interface SearchFolderItem {

    val label: String

    fun isSameItem(other: SearchFolderItem?): Boolean

    /**
     * The contact and file search listeners read accountEmail from this entry to filter by
     * account.
     */
    data class AccountItem(
        override val label: String,
        val accountEmail: String
    ) : SearchFolderItem {
        override fun isSameItem(other: SearchFolderItem?): Boolean {
            return other is AccountItem && other.label == label && other.accountEmail == accountEmail
        }
    }

    data class AllFolderItem(override val label: String) : SearchFolderItem {
        override fun isSameItem(other: SearchFolderItem?): Boolean {
            return other is AllFolderItem && other.label == label
        }
    }

    data class AllStarItem(override val label: String) : SearchFolderItem {
        override fun isSameItem(other: SearchFolderItem?): Boolean {
            return other is AllStarItem && other.label == label
        }
    }

    /**
     * Identifies one folder of one account. isSameItem requires all four fields to match,
     * including standardType.
     */
    data class AccountFolderItem(
        override val label: String,
        val folderUuid: String,
        val standardType: String,
        val accountEmail: String
    ) : SearchFolderItem {
        override fun isSameItem(other: SearchFolderItem?): Boolean {
            return other is AccountFolderItem
                    && other.label == label
                    && other.folderUuid == folderUuid
                    && other.standardType == standardType
                    && other.accountEmail == accountEmail
        }
    }

    /**
     * The label defaults to a fixed Chinese folder name, so two default instances are the same
     * item.
     */
    data class LocalDraftFolderItem(override val label: String = "本地草稿夹") : SearchFolderItem {

        override fun isSameItem(other: SearchFolderItem?): Boolean {
            return other is LocalDraftFolderItem && other.label == label
        }
    }

    /**
     * Like the draft entry, a default label makes all default instances match each other.
     */
    data class LocalSendFolderItem(override val label: String = "本地发件夹") : SearchFolderItem {

        override fun isSameItem(other: SearchFolderItem?): Boolean {
            return other is LocalSendFolderItem && other.label == label
        }
    }


}
