package database.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.AddressBundleEntity;
import com.sina.mail.core.database.entity.SimpleAddressDbConverter;
import com.sina.mail.jmcore.database.JMCoreDb;
import com.sina.mail.jmcore.database.entity.MessageEntity;

public final class MessageInsertionAdapter extends EntityInsertionAdapter<MessageEntity> {
    public final MessageDaoImpl messageDao;

    public MessageInsertionAdapter(final MessageDaoImpl messageDao, JMCoreDb jmCoreDb) {
        super(jmCoreDb);
        this.messageDao = messageDao;
    }

    @Override
    public String createQuery() {
        // Placeholder positions 1 to 20 follow this column list, and bind() uses the same indices,
        // so a column added or moved here must be moved there too. OR ABORT makes a constraint
        // conflict fail the insert rather than replace the row.
        return "INSERT OR ABORT INTO `message` (`_id`,`uuid`,`subject`,`sketch`,`date`,`flags`,`separately`,`detail_loaded`,`account`,`folder_uuid`,`folder_standard_type`,`imap_folder_path`,`imap_uid`,`message_id`,`sequence_number`,`sender`,`sm_from`,`sm_to`,`cc`,`bcc`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, MessageEntity messageEntity) {
        final MessageEntity messageEntity2 = messageEntity;
        // A null key binds NULL rather than a number.
        if (messageEntity2.pkey == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, messageEntity2.pkey);
        }
        if (messageEntity2.uuid == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, messageEntity2.uuid);
        }
        if (messageEntity2.subject == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, messageEntity2.subject);
        }
        if (messageEntity2.sketch == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, messageEntity2.sketch);
        }
        statement.bindLong(5, messageEntity2.date);
        statement.bindLong(6, messageEntity2.flags);
        // Booleans are stored as 1 or 0.
        statement.bindLong(7, messageEntity2.separately ? 1L : 0L);
        statement.bindLong(8, messageEntity2.detailLoaded ? 1L : 0L);
        if (messageEntity2.account == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, messageEntity2.account);
        }
        if (messageEntity2.folderUuid == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, messageEntity2.folderUuid);
        }
        if (messageEntity2.folderStandardType == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, messageEntity2.folderStandardType);
        }
        if (messageEntity2.imapFolderPath == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, messageEntity2.imapFolderPath);
        }
        statement.bindLong(13, messageEntity2.imapUid);
        if (messageEntity2.messageId == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, messageEntity2.messageId);
        }
        statement.bindLong(15, messageEntity2.sequenceNumber);
        // With no address bundle, all five address columns (16 to 20) are NULL together. Otherwise
        // all five are bound as converted strings.
        AddressBundleEntity addressBundleEntity = messageEntity2.addressBundle;
        if (addressBundleEntity != null) {
            MessageDaoImpl dao = this.messageDao;
            // Throws NullPointerException when the DAO has no converter, before any address column
            // is bound.
            dao.converter.getClass();
            // The sender is a single address, converted through the static method. The four
            // recipient lists use the converter instance.
            statement.bindString(16, SimpleAddressDbConverter.addressToString(addressBundleEntity.sender));
            final SimpleAddressDbConverter converter = dao.converter;
            statement.bindString(17, converter.listToString(addressBundleEntity.from));
            statement.bindString(18, converter.listToString(addressBundleEntity.to));
            statement.bindString(19, converter.listToString(addressBundleEntity.cc));
            statement.bindString(20, converter.listToString(addressBundleEntity.bcc));
        } else {
            statement.bindNull(16);
            statement.bindNull(17);
            statement.bindNull(18);
            statement.bindNull(19);
            statement.bindNull(20);
        }
    }
}
