/*
 * Rewrites all twenty columns of a message row matched by `_id` from a MessageEntity. Plain fields
 * bind directly, while the AddressBundleEntity is flattened into five text columns. The sender
 * goes through SimpleAddressDbConverter's static addressToString, and the four lists go through
 * the converter instance held by the DAO passed in. The adapter keeps that DAO and reads its
 * converter on every bind.
 */
package database.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.AddressBundleEntity;

import com.sina.mail.core.database.entity.SimpleAddressDbConverter;
import com.sina.mail.jmcore.database.JMCoreDb;
import com.sina.mail.jmcore.database.entity.MessageEntity;

@SuppressWarnings("unchecked")
public final class MessageUpdateAdapter extends EntityDeletionOrUpdateAdapter<MessageEntity> {
    /**
     * Kept only for its converter, which is read on each bind that writes the address lists.
     */
    public final MessageDaoImpl dao;
    public MessageUpdateAdapter(MessageDaoImpl dao, JMCoreDb database) {
        super(database);
        this.dao = dao;
    }
    @Override
    public String createQuery() {
        // Placeholders 1 to 20 follow the SET list, and placeholder 21 repeats the key for the
        // WHERE clause; UPDATE OR ABORT throws if the new values break a constraint.
        return "UPDATE OR ABORT `message` SET `_id` = ?,`uuid` = ?,`subject` = ?,`sketch` = ?,`date` = ?,`flags` = ?,`separately` = ?,`detail_loaded` = ?,`account` = ?,`folder_uuid` = ?,`folder_standard_type` = ?,`imap_folder_path` = ?,`imap_uid` = ?,`message_id` = ?,`sequence_number` = ?,`sender` = ?,`sm_from` = ?,`sm_to` = ?,`cc` = ?,`bcc` = ? WHERE `_id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        // The key comes from getPkey and is bound twice, here for the SET list and again at the
        // end for the WHERE clause.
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
        if (value.getSubject() == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.getSubject());
        }
        if (value.getSketch() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getSketch());
        }
        // Date, flags, imap uid and sequence number bind with no null check, and the two booleans
        // bind as 1 for true or 0 for false.
        stmt.bindLong(5, value.getDate());
        stmt.bindLong(6, value.getFlags());
        stmt.bindLong(7, value.getSeparately() ? 1L : 0L);
        stmt.bindLong(8, value.getDetailLoaded() ? 1L : 0L);
        if (value.getAccount() == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindString(9, value.getAccount());
        }
        if (value.getFolderUuid() == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindString(10, value.getFolderUuid());
        }
        if (value.getFolderStandardType() == null) {
            stmt.bindNull(11);
        } else {
            stmt.bindString(11, value.getFolderStandardType());
        }
        if (value.getImapFolderPath() == null) {
            stmt.bindNull(12);
        } else {
            stmt.bindString(12, value.getImapFolderPath());
        }
        stmt.bindLong(13, value.getImapUid());
        if (value.getMessageId() == null) {
            stmt.bindNull(14);
        } else {
            stmt.bindString(14, value.getMessageId());
        }
        stmt.bindLong(15, value.getSequenceNumber());
        // A null bundle writes NULL to all five address columns, which MessageQueryCallable reads
        // back as a null bundle; a present bundle writes text to all five through bindString with
        // no null check, so each converted value must be non-null.
        AddressBundleEntity _tmpAddressBundle = value.getAddressBundle();
        if (_tmpAddressBundle != null) {
            stmt.bindString(16, SimpleAddressDbConverter.addressToString(_tmpAddressBundle.getSender()));
            stmt.bindString(17, dao.converter.listToString(_tmpAddressBundle.getFrom()));
            stmt.bindString(18, dao.converter.listToString(_tmpAddressBundle.getTo()));
            stmt.bindString(19, dao.converter.listToString(_tmpAddressBundle.getCc()));
            stmt.bindString(20, dao.converter.listToString(_tmpAddressBundle.getBcc()));
        } else {
            stmt.bindNull(16);
            stmt.bindNull(17);
            stmt.bindNull(18);
            stmt.bindNull(19);
            stmt.bindNull(20);
        }
        // The key fills the WHERE placeholder 21; a null key gives `_id = NULL`, which matches no
        // row, so nothing is updated.
        if (value.getPkey() == null) {
            stmt.bindNull(21);
        } else {
            stmt.bindLong(21, value.getPkey());
        }
    }
}
