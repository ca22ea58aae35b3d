/*
 * Lets Room delete a Contact row by its primary key: bind puts the entity's pkey into the single
 * placeholder of the DELETE that createQuery supplies.
 */
package mail.message.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.fmcore.database.FMCoreDb;
import com.sina.mail.fmcore.database.entity.Contact;

public final class ContactDeleteAdapter extends EntityDeletionOrUpdateAdapter<Contact> {
    public ContactDeleteAdapter(FMCoreDb db) {
        super(db);
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Contact contact) {
        Long pkey = contact.getPkey();
        if (pkey == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindLong(1, pkey);
        }
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM `contact` WHERE `_id` = ?";
    }
}
