package mail.message.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.fmcore.database.FMCoreDb;
import com.sina.mail.fmcore.database.entity.AccountEntity;

public final class AccountInsertAdapter extends EntityInsertionAdapter<AccountEntity> {
  public AccountInsertAdapter(FMCoreDb __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    // The ten placeholders follow this column order; bind indices 1 to 10 must match it.
    return "INSERT OR ABORT INTO `account` (`_id`,`uuid`,`uid`,`email`,`linkEmail`,`pwd`,`type`,`sort`,`wb_mobile`,`wb_original_email`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, AccountEntity entity) {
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
    if (entity.uid == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, entity.uid);
    }
    if (entity.email == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, entity.email);
    }
    if (entity.linkEmail == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, entity.linkEmail);
    }
    if (entity.pwd == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, entity.pwd);
    }
    // type and sort are primitives and are always bound as numbers.
    stmt.bindLong(7, entity.getType());
    stmt.bindLong(8, entity.sort);
    // wbExt is an embedded object spread over two columns; when it is null, both wb columns are
    // written as NULL.
    final AccountEntity.WbExt _tmpWbExt = entity.wbExt;
    if (_tmpWbExt != null) {
      if (_tmpWbExt.mobile == null) {
        stmt.bindNull(9);
      } else {
        stmt.bindString(9, _tmpWbExt.mobile);
      }
      if (_tmpWbExt.accountId == null) {
        stmt.bindNull(10);
      } else {
        stmt.bindString(10, _tmpWbExt.accountId);
      }
    } else {
      stmt.bindNull(9);
      stmt.bindNull(10);
    }
  }
}
