/*
 * Inserts one contact row, binding its thirteen columns from a ContactEntity's getters in the
 * order the column list names them, with every text field able to be NULL.
 */
package database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.jmcore.database.JMCoreDb;
import com.sina.mail.jmcore.database.entity.ContactEntity;

@SuppressWarnings("unchecked")
public final class ContactInsertAdapter extends EntityInsertionAdapter<ContactEntity> {
    public ContactInsertAdapter(JMCoreDb database) {
        super(database);
    }

    @Override
    public String createQuery() {
        // INSERT OR ABORT makes a row that breaks a table constraint, for example a duplicate
        // `_id`, throw instead of replacing or skipping the existing contact.
        return "INSERT OR ABORT INTO `contact` (`_id`,`uuid`,`account`,`name`,`email`,`email2`,`description`,`mobile`,`company`,`job`,`thumbnail`,`address`,`sort`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, ContactEntity value) {
        // The entity's key is read through getPkey and goes to the `_id` column at placeholder 1;
        // a null key binds NULL there.
        if (value.getPkey() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, value.getPkey());
        }
        if (value.getUuid() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getUuid());
        }
        if (value.getAccount() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getAccount());
        }
        if (value.getName() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getName());
        }
        if (value.getEmail() == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.getEmail());
        }
        // The second email is its own nullable column, bound independently of the first, so a
        // contact may have either, both or neither.
        if (value.getEmail2() == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.getEmail2());
        }
        if (value.getDescription() == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, value.getDescription());
        }
        if (value.getMobile() == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindString(8, value.getMobile());
        }
        if (value.getCompany() == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindString(9, value.getCompany());
        }
        if (value.getJob() == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindString(10, value.getJob());
        }
        if (value.getThumbnail() == null) {
            stmt.bindNull(11);
        } else {
            stmt.bindString(11, value.getThumbnail());
        }
        if (value.getAddress() == null) {
            stmt.bindNull(12);
        } else {
            stmt.bindString(12, value.getAddress());
        }
        // The sort value is bound directly with no null branch, so it must always be present as a
        // number.
        stmt.bindLong(13, value.getSort());
    }
}
