/*
 * Runs a caller-supplied SimpleSQLiteQuery on the DAO's database and maps every row to a
 * MessageEntity through the DAO's shared cursor converter, returning the entities in cursor order.
 */
package mail.message.dao;

import android.database.Cursor;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.sina.mail.fmcore.database.entity.MessageEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class MessageSimpleQuery implements Callable<List<MessageEntity>> {
    /**
     * Held as the SupportSQLiteQuery interface because DBUtil.query accepts any such query.
     */
    public final SupportSQLiteQuery statement;
    /**
     * Source of both the database handle and the static row converter used in call.
     */
    public final MessageDaoImpl dao;

    public MessageSimpleQuery(MessageDaoImpl messageDaoImpl, SimpleSQLiteQuery simpleSQLiteQuery) {
        this.dao = messageDaoImpl;
        this.statement = simpleSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final List<MessageEntity> call() throws Exception {
        // SimpleSQLiteQuery is not pooled, so unlike MessagesByTypesAndFlagsQuery nothing releases it. The
        // cursor is still closed in finally.
        Cursor cursor = DBUtil.query(this.dao.__db, this.statement, false, null);
        try {
            // Sized from the row count up front; an empty result gives an empty list, never null.
            ArrayList<MessageEntity> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // The converter reads the cursor's current row, so it may run only after
                // moveToNext has returned true.
                list.add(MessageDaoImpl.__entityCursorConverter_ComSinaMailFmcoreDatabaseEntityMessageEntity(dao, cursor));
            }
            return list;
        } finally {
            cursor.close();
        }
    }
}
