/*
 * Binds a TSignature to the eight placeholders of an INSERT OR ABORT into the signature table,
 * matching the column order of the query. Every field except sort is checked for null and binds
 * NULL when absent. A constraint failure aborts the insert instead of replacing the existing row.
 */
package mail.message.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.fmcore.database.FMCoreDb;
import com.sina.mail.fmcore.database.entity.TSignature;

public final class SignatureInsertAdapter extends EntityInsertionAdapter<TSignature> {
  public SignatureInsertAdapter(FMCoreDb __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "INSERT OR ABORT INTO `signature` (`_id`,`uuid`,`sid`,`title`,`content`,`type`,`account`,`sort`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, TSignature entity) {
    if (entity.getPkey() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, entity.getPkey());
    }
    if (entity.getUuid() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, entity.getUuid());
    }
    if (entity.getSid() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, entity.getSid());
    }
    if (entity.getTitle() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, entity.getTitle());
    }
    if (entity.getContent() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, entity.getContent());
    }
    // type is bound as text here, whereas the account adapters bind their type as a number.
    if (entity.getType() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, entity.getType());
    }
    if (entity.getAccount() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, entity.getAccount());
    }
    // sort is the only field bound with no null check.
    stmt.bindLong(8, entity.getSort());
  }
}
