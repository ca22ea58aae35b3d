/*
 * Binds a CalendarEntity to an UPDATE of the calendar row with the same _id, setting all sixteen
 * columns. Placeholders 1 to 16 follow the same order and null handling as the insert adapter, and
 * placeholder 17 is the key in the WHERE clause, so the key is bound twice.
 */
package app.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import app.db.CalendarEntity
import app.db.EntityMappers
import com.sina.mail.core.database.SMCommonCoreDb

class CalendarUpdateAdapter(val status: ConverterHolder, db: SMCommonCoreDb) : EntityDeletionOrUpdateAdapter<CalendarEntity>(db) {

	/**
	 * OR ABORT makes a constraint failure raise an error and undo this statement's changes.
	 */
	public override fun createQuery(): String =
		"UPDATE OR ABORT `calendar` SET `_id` = ?,`uuid` = ?,`uid` = ?,`method` = ?,`organizer_name` = ?,`organizer_email` = ?,`sender_by_email` = ?,`start_time` = ?,`end_time` = ?,`location` = ?,`summary` = ?,`description` = ?,`message_uuid` = ?,`att_uuid` = ?,`account_email` = ?,`attendee_list` = ? WHERE `_id` = ?"

	@Suppress("DuplicatedCode")
	public override fun bind(stmt: SupportSQLiteStatement, value: CalendarEntity) {
		if (value.primaryKey == null) {
			stmt.bindNull(1)
		} else {
			stmt.bindLong(1, value.primaryKey!!)
		}
		if (value.uuid == null) {
			stmt.bindNull(2)
		} else {
			stmt.bindString(2, value.uuid!!)
		}
		if (value.uid == null) {
			stmt.bindNull(3)
		} else {
			stmt.bindString(3, value.uid!!)
		}
		if (value.method == null) {
			stmt.bindNull(4)
		} else {
			stmt.bindString(4, value.method!!)
		}
		if (value.organizerName == null) {
			stmt.bindNull(5)
		} else {
			stmt.bindString(5, value.organizerName!!)
		}
		if (value.organizerEmail == null) {
			stmt.bindNull(6)
		} else {
			stmt.bindString(6, value.organizerEmail!!)
		}
		if (value.senderByEmail == null) {
			stmt.bindNull(7)
		} else {
			stmt.bindString(7, value.senderByEmail!!)
		}
		// Times are non-null longs, bound without a null check.
		stmt.bindLong(8, value.startTime)
		stmt.bindLong(9, value.endTime)
		if (value.location == null) {
			stmt.bindNull(10)
		} else {
			stmt.bindString(10, value.location!!)
		}
		if (value.summary == null) {
			stmt.bindNull(11)
		} else {
			stmt.bindString(11, value.summary!!)
		}
		if (value.description == null) {
			stmt.bindNull(12)
		} else {
			stmt.bindString(12, value.description!!)
		}
		if (value.messageUuid == null) {
			stmt.bindNull(13)
		} else {
			stmt.bindString(13, value.messageUuid!!)
		}
		if (value.attUuid == null) {
			stmt.bindNull(14)
		} else {
			stmt.bindString(14, value.attUuid!!)
		}
		if (value.accountEmail == null) {
			stmt.bindNull(15)
		} else {
			stmt.bindString(15, value.accountEmail!!)
		}
		// Empty attendee lists become an empty string and others become JSON written by Gson with
		// the type in scope from status.converter, matching what the insert adapter stores.
		val _tmp: String = with(status.converter) {
			if (value.attendeeList.isEmpty()) "" else EntityMappers.GSON.toJson(value.attendeeList, type)
		}
		stmt.bindString(16, _tmp)
		// With a null key the WHERE clause compares _id with NULL, which SQL never counts as true,
		// so no row is updated.
		if (value.primaryKey == null) {
			stmt.bindNull(17)
		} else {
			stmt.bindLong(17, value.primaryKey!!)
		}
	}
}
