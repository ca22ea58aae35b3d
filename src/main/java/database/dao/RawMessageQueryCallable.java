/*
 * Runs a caller-built SQL query and maps every returned row to a MessageEntity through
 * MessageDaoImpl.messageFromCursor, so the query must return the columns that helper reads. The
 * DAO supplies the database handle, and the callable holds only the query; no release step is
 * defined here, unlike MessageQueryCallable.
 */
package database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.sina.mail.jmcore.database.entity.MessageEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class RawMessageQueryCallable implements Callable<List<MessageEntity>> {
    public final SupportSQLiteQuery query;
    public final MessageDaoImpl dao;
    public RawMessageQueryCallable(MessageDaoImpl dao, SimpleSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    public List<MessageEntity> call() throws Exception {
        // No cancellation signal is passed, and the finally block closes the cursor even if
        // mapping a row throws.
        Cursor _cursor = DBUtil.query(dao.db, query, false, (CancellationSignal)null);
        try {
            // The list is sized to the row count, and an empty result returns an empty list rather
            // than null.
            List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(MessageDaoImpl.messageFromCursor(dao, _cursor));
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
