/*
 * Binds an Account to an UPDATE OR ABORT that rewrites all ten account columns, _id included, on
 * the row whose _id equals the entity's key. Placeholders 1 to 10 follow the SET list and
 * placeholder 11 is the WHERE key, so the key is bound twice; a constraint failure aborts the
 * statement.
 */
package mail.message.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.fmcore.database.FMCoreDb;
import com.sina.mail.fmcore.database.entity.Account;

public final class AccountUpdateAdapter extends EntityDeletionOrUpdateAdapter<Account> {
  public AccountUpdateAdapter(FMCoreDb __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    return "UPDATE OR ABORT `account` SET `_id` = ?,`uuid` = ?,`uid` = ?,`email` = ?,`linkEmail` = ?,`pwd` = ?,`type` = ?,`sort` = ?,`wb_mobile` = ?,`wb_original_email` = ? WHERE `_id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, Account entity) {
    // Same null-check-then-bind pattern as the insert; a null key puts NULL in slot 1 and slot 11,
    // and the WHERE then matches no row.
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
    if (entity.getUid() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, entity.getUid());
    }
    if (entity.getEmail() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, entity.getEmail());
    }
    if (entity.getLinkEmail() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, entity.getLinkEmail());
    }
    if (entity.getPwd() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, entity.getPwd());
    }
    stmt.bindLong(7, entity.getType());
    stmt.bindLong(8, entity.getSort());
    // A null WbExt sets both wb_ columns to NULL, overwriting whatever values the row held.
    final Account.WbExt _tmpWbExt = entity.getWbExt();
    if (_tmpWbExt != null) {
      if (_tmpWbExt.getMobile() == null) {
        stmt.bindNull(9);
      } else {
        stmt.bindString(9, _tmpWbExt.getMobile());
      }
      if (_tmpWbExt.getOriginalEmail() == null) {
        stmt.bindNull(10);
      } else {
        stmt.bindString(10, _tmpWbExt.getOriginalEmail());
      }
    } else {
      stmt.bindNull(9);
      stmt.bindNull(10);
    }
    // The WHERE key reuses getPkey, so the row found is the one whose _id the entity already
    // carries; slot 1 writes that same value back.
    if (entity.getPkey() == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindLong(11, entity.getPkey());
    }
  }
}
