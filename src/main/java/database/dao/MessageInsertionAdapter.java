/*
 * Builds and binds the SQLite insert that Room uses to write MessageEntity rows into the message
 * table. createQuery supplies the statement text with twenty placeholders, and Room calls bind for
 * each entity to fill them by 1-based index in the same column order. Nullable fields become SQL
 * NULL, booleans become 0 or 1, and the address bundle is flattened into five text columns through
 * the DAO's converter. INSERT OR ABORT makes a constraint conflict, such as a duplicate key, fail
 * the statement instead of replacing the existing row.
 */
package database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.AddressBundleEntity;
import com.sina.mail.core.database.entity.SimpleAddressDbConverter;
import com.sina.mail.jmcore.database.JMCoreDb;
import com.sina.mail.jmcore.database.entity.MessageEntity;

public final class MessageInsertionAdapter extends EntityInsertionAdapter<MessageEntity> {
    /**
     * Kept only so bind can reach the DAO's shared address converter.
     */
    public final MessageDaoImpl messageDao;

    public MessageInsertionAdapter(final MessageDaoImpl messageDao, JMCoreDb jmCoreDb) {
        // Passing the database to the superclass lets Room compile this statement against it and
        // reuse it across inserts.
        super(jmCoreDb);
        this.messageDao = messageDao;
    }

    @Override
    public String createQuery() {
        // The placeholder positions must match the indices used in bind, so adding or reordering a
        // column means changing both together.
        return "INSERT OR ABORT INTO `message` (`_id`,`uuid`,`subject`,`sketch`,`date`,`flags`,`separately`,`detail_loaded`,`account`,`folder_uuid`,`folder_standard_type`,`imap_folder_path`,`imap_uid`,`message_id`,`sequence_number`,`sender`,`sm_from`,`sm_to`,`cc`,`bcc`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, MessageEntity messageEntity) {
        final MessageEntity messageEntity2 = messageEntity;
        if (messageEntity2.getPkey() == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, messageEntity2.getPkey());
        }
        if (messageEntity2.getUuid() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, messageEntity2.getUuid());
        }
        if (messageEntity2.getSubject() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, messageEntity2.getSubject());
        }
        if (messageEntity2.getSketch() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, messageEntity2.getSketch());
        }
        // Date, flags, IMAP uid and sequence number are primitives, so they are bound directly
        // with no null branch.
        statement.bindLong(5, messageEntity2.getDate());
        statement.bindLong(6, messageEntity2.getFlags());
        // Booleans are stored as integers, so true binds 1 and false binds 0.
        statement.bindLong(7, messageEntity2.getSeparately() ? 1L : 0L);
        statement.bindLong(8, messageEntity2.getDetailLoaded() ? 1L : 0L);
        if (messageEntity2.getAccount() == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, messageEntity2.getAccount());
        }
        if (messageEntity2.getFolderUuid() == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, messageEntity2.getFolderUuid());
        }
        if (messageEntity2.getFolderStandardType() == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, messageEntity2.getFolderStandardType());
        }
        if (messageEntity2.getImapFolderPath() == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, messageEntity2.getImapFolderPath());
        }
        statement.bindLong(13, messageEntity2.getImapUid());
        if (messageEntity2.getMessageId() == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, messageEntity2.getMessageId());
        }
        statement.bindLong(15, messageEntity2.getSequenceNumber());
        // Columns 16 to 20 are either all text or all NULL, depending only on whether the bundle
        // itself is present.
        AddressBundleEntity addressBundleEntity = messageEntity2.getAddressBundle();
        if (addressBundleEntity != null) {
            // Calling getClass throws a NullPointerException if the DAO has no converter, even
            // though addressToString is called statically.
            messageDao.converter.getClass();
            statement.bindString(16, SimpleAddressDbConverter.addressToString(addressBundleEntity.getSender()));
            final SimpleAddressDbConverter converter = messageDao.converter;
            // Each address list (from, to, cc and bcc) is serialized into a single text column.
            statement.bindString(17, converter.listToString(addressBundleEntity.getFrom()));
            statement.bindString(18, converter.listToString(addressBundleEntity.getTo()));
            statement.bindString(19, converter.listToString(addressBundleEntity.getCc()));
            statement.bindString(20, converter.listToString(addressBundleEntity.getBcc()));
        } else {
            statement.bindNull(16);
            statement.bindNull(17);
            statement.bindNull(18);
            statement.bindNull(19);
            statement.bindNull(20);
        }
    }
}
