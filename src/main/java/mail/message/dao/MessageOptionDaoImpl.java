/*
 * Implements MessageOptionDao on a Room database: it inserts option rows through an insertion
 * adapter and deletes all options of one message through a shared statement. Each write runs in
 * its own transaction. Each method first calls assertNotSuspendingTransaction, which throws if the
 * call comes from inside a suspending Room transaction.
 */
package mail.message.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.fmcore.database.FMCoreDb;
import com.sina.mail.fmcore.database.entity.MessageOptionEntity;

import java.util.List;

public final class MessageOptionDaoImpl implements MessageOptionDao {
  public final RoomDatabase __db;

  public final MessageOptionInsertAdapter __insertAdapterOfMessageOptionEntity;

  public final MessageOptionDeleteStatement __deleteStatement;

  public MessageOptionDaoImpl(FMCoreDb __db) {
    this.__db = __db;
    this.__insertAdapterOfMessageOptionEntity = new MessageOptionInsertAdapter(__db);
    this.__deleteStatement = new MessageOptionDeleteStatement(__db);
  }

  @Override
  public void insert(MessageOptionEntity messageOptionEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertAdapterOfMessageOptionEntity.insert(messageOptionEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The list is inserted inside one transaction, so an abort on any element rolls back the
   * elements already inserted.
   */
  @Override
  public void insert(List<MessageOptionEntity> messageOptionEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertAdapterOfMessageOptionEntity.insert(messageOptionEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(String messageUuid) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back to the shared pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __deleteStatement.acquire();
    int _argIndex = 1;
    // A null uuid binds NULL, which matches no message_option row.
    if (messageUuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, messageUuid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __deleteStatement.release(_stmt);
    }
  }
}
