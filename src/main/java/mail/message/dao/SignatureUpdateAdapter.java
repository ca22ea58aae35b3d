/*
 * Rewrites every column of one signature row from a TSignature, finding the row by its _id. A
 * constraint conflict aborts the update.
 */
package mail.message.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sina.mail.fmcore.database.FMCoreDb;
import com.sina.mail.fmcore.database.entity.TSignature;

public final class SignatureUpdateAdapter extends EntityDeletionOrUpdateAdapter<TSignature> {
  public SignatureUpdateAdapter(final FMCoreDb __db) {
    super(__db);
  }

  @Override
  public String createQuery() {
    // The key appears twice: placeholder 1 sets _id and placeholder 9 selects the row. bind fills
    // both from the same getter, so the key itself is never changed.
    return "UPDATE OR ABORT `signature` SET `_id` = ?,`uuid` = ?,`sid` = ?,`title` = ?,`content` = ?,`type` = ?,`account` = ?,`sort` = ? WHERE `_id` = ?";
  }

  @Override
  public void bind(final SupportSQLiteStatement statement, final TSignature entity) {
    if (entity.getPkey() == null) {
      statement.bindNull(1);
    } else {
      statement.bindLong(1, entity.getPkey());
    }
    if (entity.getUuid() == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, entity.getUuid());
    }
    if (entity.getSid() == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, entity.getSid());
    }
    if (entity.getTitle() == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, entity.getTitle());
    }
    if (entity.getContent() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.getContent());
    }
    if (entity.getType() == null) {
      statement.bindNull(6);
    } else {
      statement.bindString(6, entity.getType());
    }
    if (entity.getAccount() == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, entity.getAccount());
    }
    // The sort order is a primitive and goes in without a null branch.
    statement.bindLong(8, entity.getSort());
    // With a null key this WHERE matches nothing, because a comparison with NULL is never true, so
    // the update touches no row.
    if (entity.getPkey() == null) {
      statement.bindNull(9);
    } else {
      statement.bindLong(9, entity.getPkey());
    }
  }
}
