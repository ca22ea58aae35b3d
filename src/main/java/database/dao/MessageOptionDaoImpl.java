/*
 * Stores and removes message option rows through Room. Each method checks it is not called inside
 * a suspending transaction, then runs its single write in its own transaction, marking success
 * only after the write returns, so a thrown error lets endTransaction roll it back. The insert
 * adapter and shared delete statement are built once here and reused by every call.
 */
package database.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.jmcore.database.JMCoreDb;
import com.sina.mail.jmcore.database.entity.MessageOptionEntity;

import java.util.List;

public final class MessageOptionDaoImpl implements MessageOptionDao {
    public final RoomDatabase db;

    public final MessageOptionInsertionAdapter insertionAdapter;

    public final MessageOptionDeleteByMessageStatement deleteStatement;

    public MessageOptionDaoImpl(final JMCoreDb __db) {
        this.db = __db;
        this.insertionAdapter = new MessageOptionInsertionAdapter(__db);
        this.deleteStatement = new MessageOptionDeleteByMessageStatement(__db);
    }

    @Override
    public void insert(final MessageOptionEntity option) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(option);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void insert(final List<MessageOptionEntity> optionList) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(optionList);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void delete(final String messageUuid) {
        this.db.assertNotSuspendingTransaction();
        // The shared statement is acquired before binding and released in finally after
        // endTransaction, so it is handed back even when the delete throws.
        final SupportSQLiteStatement _stmt = this.deleteStatement.acquire();
        int _argIndex = 1;
        // A null uuid binds NULL, which `message_uuid = ?` never matches, so no rows are deleted.
        if (messageUuid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, messageUuid);
        }
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteStatement.release(_stmt);
        }
    }
}
