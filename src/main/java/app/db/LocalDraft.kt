package app.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.sina.mail.core.SimpleAddress
import com.sina.mail.core.database.entity.SimpleAddressDbConverter

/**
 * The stored row of a local draft (table local_draft of SMCommonCoreDb); EntityMappers turns it
 * into com.sina.mail.core.LocalDraft.Meta and back. stateText and sendTime came with version 2,
 * the three track flags with version 3.
 */
@Entity(tableName = "local_draft", indices = [Index("account"), Index("remote_draft_uuid")])
@TypeConverters(SimpleAddressDbConverter::class)
data class LocalDraft(
    @PrimaryKey
    @ColumnInfo(name = "uuid")
    val uuid: String,
    @ColumnInfo(name = "date")
    val date: Long,
    @ColumnInfo(name = "account")
    val account: String,
    @ColumnInfo(name = "from")
    val from: SimpleAddress,
    @ColumnInfo(name = "to")
    val to: List<SimpleAddress>,
    @ColumnInfo(name = "cc")
    val cc: List<SimpleAddress>,
    @ColumnInfo(name = "bcc")
    val bcc: List<SimpleAddress>,
    @ColumnInfo(name = "separately")
    val separately: Boolean,
    @ColumnInfo(name = "subject")
    val subject: String,
    @ColumnInfo(name = "sketch")
    val sketch: String,
    @ColumnInfo(name = "for_what")
    val forWhat: Int,
    @ColumnInfo(name = "stateText")
    val stateText: String?,
    @ColumnInfo(name = "state")
    val state: Int,
    @ColumnInfo(name = "remote_draft_uuid")
    val remoteDraftUuid: String,
    @ColumnInfo(name = "link")
    val link: Int,
    @ColumnInfo(name = "linked_message_uuid")
    val linkedMessageUuid: String,
    @ColumnInfo(name = "sendTime")
    val sendTime: Long?,
    @ColumnInfo(name = "mailTrack")
    val mailTrack: Boolean,
    @ColumnInfo(name = "mailTrackNotice")
    val mailTrackNotice: Boolean,
    @ColumnInfo(name = "netDiskTrack")
    val netDiskTrack: Boolean
)
