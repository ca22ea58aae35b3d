/*
 * Lets Room write a whole Contact back over its existing row. createQuery gives an UPDATE that
 * sets all fourteen columns, and bind fills its fifteen placeholders for each entity. Indices 1 to
 * 14 follow the SET list in order and index 15 is the WHERE key. Reordering either the SQL or the
 * binds would silently write fields into the wrong columns.
 */
package mail.message.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.fmcore.database.FMCoreDb;
import com.sina.mail.fmcore.database.entity.Contact;

public final class ContactUpdateAdapter extends EntityDeletionOrUpdateAdapter<Contact> {
    public ContactUpdateAdapter(FMCoreDb db) {
        super(db);
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Contact contact) {
        // The key is bound first because `_id` leads the SET list; the row keeps its id because
        // the value it is set to is the same one it is matched on.
        if (contact.getPkey() == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindLong(1, contact.getPkey());
        }
        if (contact.getUuid() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, contact.getUuid());
        }
        if (contact.getCid() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, contact.getCid());
        }
        if (contact.getAccount() == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, contact.getAccount());
        }
        if (contact.getName() == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, contact.getName());
        }
        if (contact.getEmail() == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, contact.getEmail());
        }
        if (contact.getEmail2() == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, contact.getEmail2());
        }
        if (contact.getDescription() == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, contact.getDescription());
        }
        if (contact.getMobile() == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindString(9, contact.getMobile());
        }
        if (contact.getCompany() == null) {
            supportSQLiteStatement.bindNull(10);
        } else {
            supportSQLiteStatement.bindString(10, contact.getCompany());
        }
        if (contact.getJob() == null) {
            supportSQLiteStatement.bindNull(11);
        } else {
            supportSQLiteStatement.bindString(11, contact.getJob());
        }
        if (contact.getThumbnail() == null) {
            supportSQLiteStatement.bindNull(12);
        } else {
            supportSQLiteStatement.bindString(12, contact.getThumbnail());
        }
        if (contact.getAddress() == null) {
            supportSQLiteStatement.bindNull(13);
        } else {
            supportSQLiteStatement.bindString(13, contact.getAddress());
        }
        // sort has no null branch and is always bound as a number.
        supportSQLiteStatement.bindLong(14, contact.getSort());
        // The pkey is bound a second time for the WHERE clause. A null pkey matches no row,
        // because `_id = NULL` is never true in SQL, so the update then changes nothing.
        if (contact.getPkey() == null) {
            supportSQLiteStatement.bindNull(15);
        } else {
            supportSQLiteStatement.bindLong(15, contact.getPkey());
        }
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // OR ABORT stops the statement with an error if a new value breaks a constraint, leaving
        // the row as it was.
        return "UPDATE OR ABORT `contact` SET `_id` = ?,`uuid` = ?,`cid` = ?,`account` = ?,`name` = ?,`email` = ?,`email2` = ?,`description` = ?,`mobile` = ?,`company` = ?,`job` = ?,`thumbnail` = ?,`address` = ?,`sort` = ? WHERE `_id` = ?";
    }
}
