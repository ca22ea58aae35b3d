/*
 * Reusable UPDATE that sets an attachment's inline value by uuid; with the same value in
 * placeholders 1 and 3, rows already holding it are skipped and not counted.
 */
package database.dao;

import androidx.room.SharedSQLiteStatement;

import com.sina.mail.jmcore.database.JMCoreDb;

@SuppressWarnings("unchecked")
public final class AttachmentInlineUpdateStatement extends SharedSQLiteStatement {
    public AttachmentInlineUpdateStatement(JMCoreDb database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE attachment SET inline=? WHERE uuid=? AND inline!=?";
    }
}
