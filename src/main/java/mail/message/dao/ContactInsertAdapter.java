/*
 * Maps a Contact onto the fourteen placeholders of an INSERT into the contact table, so Room can
 * insert one or many entities through a single compiled statement. createQuery supplies the SQL
 * once, and bind is called for each entity. The binds must follow the column list exactly: index 1
 * is `_id` and index 14 is `sort`. Nullable fields become SQL NULL rather than being skipped, so
 * every placeholder is always set.
 */
package mail.message.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.fmcore.database.FMCoreDb;
import com.sina.mail.fmcore.database.entity.Contact;

public final class ContactInsertAdapter extends EntityInsertionAdapter<Contact> {
    public ContactInsertAdapter(FMCoreDb db) {
        super(db);
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Contact contact) {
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
        // sort is bound directly with no null branch, so it is always written as a number.
        supportSQLiteStatement.bindLong(14, contact.getSort());
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // OR ABORT makes a constraint conflict, such as a duplicate key, fail this statement and
        // undo its changes instead of replacing the existing row.
        return "INSERT OR ABORT INTO `contact` (`_id`,`uuid`,`cid`,`account`,`name`,`email`,`email2`,`description`,`mobile`,`company`,`job`,`thumbnail`,`address`,`sort`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
