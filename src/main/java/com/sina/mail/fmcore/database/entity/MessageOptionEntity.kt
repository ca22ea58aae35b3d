/*
 * Holds one row per message in message_option, recording an option code, a target folder uuid and
 * a force-delete switch for that message under an account. The row id sits outside the constructor
 * so the entity can be built before it is stored. Equality and hashing are written by hand over
 * all six fields.
 */
package com.sina.mail.fmcore.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Because message_uuid is unique, a message has at most one option row, and adding another for the
 * same message conflicts with the existing one.
 */
@Entity(tableName = "message_option", indices = [Index(value = ["message_uuid"], unique = true)])
class MessageOptionEntity(
    @ColumnInfo(name = "account") val accountEmail: String,
    @ColumnInfo(name = "message_uuid") val messageUuid: String,
    @ColumnInfo(name = "option") val option: Int,
    @ColumnInfo(name = "target_folder_uuid") val targetFolderUuid: String,
    @ColumnInfo(name = "force_delete") val forceDelete: Boolean
) {
    /**
     * Null until the row is stored; Room fills it when rows are read back.
     */
    @PrimaryKey
    @ColumnInfo(name = "_id")
    var pkey: Long? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageOptionEntity) return false
        // pkey takes part in equality, so an unsaved instance with a null pkey differs from the
        // same values read back with an id.
        return pkey == other.pkey &&
            accountEmail == other.accountEmail &&
            messageUuid == other.messageUuid &&
            option == other.option &&
            targetFolderUuid == other.targetFolderUuid &&
            forceDelete == other.forceDelete
    }

    override fun hashCode(): Int {
        // A null pkey hashes as 0, and each later field is folded in with factor 31, so equal
        // objects always get equal hashes.
        var result = pkey?.hashCode() ?: 0
        result = result * 31 + accountEmail.hashCode()
        result = result * 31 + messageUuid.hashCode()
        result = result * 31 + option
        result = result * 31 + targetFolderUuid.hashCode()
        result = result * 31 + if (forceDelete) 1 else 0
        return result
    }

    override fun toString(): String =
        "TMessageOption(pkey=$pkey, accountEmail=$accountEmail, messageUuid=$messageUuid, option=$option, " +
            "targetFolderUuid=$targetFolderUuid, forceDelete=$forceDelete)"
}
