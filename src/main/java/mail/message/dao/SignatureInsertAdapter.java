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
    // OR ABORT fails the insert with an exception on a constraint conflict rather than replacing
    // the row.
    return "INSERT OR ABORT INTO `signature` (`_id`,`uuid`,`sid`,`title`,`content`,`type`,`account`,`sort`) VALUES (?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, TSignature entity) {
    if (entity.pkey == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, entity.pkey);
    }
    if (entity.uuid == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, entity.uuid);
    }
    if (entity.sid == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, entity.sid);
    }
    if (entity.title == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, entity.title);
    }
    if (entity.content == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, entity.content);
    }
    // getType() is called twice, once for the null check and once for binding.
    if (entity.getType() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, entity.getType());
    }
    if (entity.account == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, entity.account);
    }
    // sort is primitive and is always bound as a number.
    stmt.bindLong(8, entity.sort);
  }
}
