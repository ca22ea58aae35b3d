/*
 * Turns a CalendarEntity into the sixteen values of one INSERT statement on the calendar table.
 * createQuery supplies the SQL and bind fills its placeholders, whose 1-based positions follow the
 * column list order, so a new column needs matching edits in both places. Nullable fields bind SQL
 * NULL, and the attendee list is stored as JSON text.
 */
package app.dao

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import app.db.CalendarEntity
import app.db.EntityMappers
import com.sina.mail.core.database.SMCommonCoreDb

class CalendarInsertAdapter(val status: ConverterHolder, db: SMCommonCoreDb) : EntityInsertionAdapter<CalendarEntity>(db) {
	/**
	 * OR ABORT makes a constraint conflict fail this statement and undo its changes rather than
	 * replace or skip the row.
	 */
	public override fun createQuery(): String =
		"INSERT OR ABORT INTO `calendar` (`_id`,`uuid`,`uid`,`method`,`organizer_name`,`organizer_email`,`sender_by_email`,`start_time`,`end_time`,`location`,`summary`,`description`,`message_uuid`,`att_uuid`,`account_email`,`attendee_list`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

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
		// Start and end times are non-null longs and are bound directly, with no null check.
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
		// with(status.converter) makes type resolve from that converter, which tells Gson how to
		// write the list; an empty list is stored as an empty string rather than as JSON.
		val _tmp: String = with(status.converter) {
			if (value.attendeeList.isEmpty()) "" else EntityMappers.GSON.toJson(value.attendeeList, type)
		}
		stmt.bindString(16, _tmp)
	}
}
