/*
 * Maps rows of the "ICalendar" table to GDICalendar objects and back, through greenDAO's
 * AbstractDao. Column positions are fixed in four places: the Properties ordinals, the CREATE
 * TABLE text, the 1-based bind indexes in bindValues and the cursor indexes in readEntity. A new
 * column must take the same position in all four. The attendee list is the one non-scalar field:
 * AttendeeConverter turns it into TEXT when binding and back into a list when reading. Entities
 * attached by the base class receive this DAO's session through attachEntity.
 */
package com.sina.mail.model.dao.gen;

import android.database.Cursor;
import java.util.List;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import com.sina.mail.model.dao.GDICalendar;
import com.sina.mail.model.dao.convert.Attendee;
import com.sina.mail.model.dao.convert.AttendeeConverter;

/**
 * DAO for table "ICalendar", in the form the greenDAO generator gives the other DAOs of this package.
 */
public class GDICalendarDao extends AbstractDao<GDICalendar, Long> {

    /**
     * Must equal the table name quoted in createTable and dropTable, because those statements
     * spell the name out instead of using this constant.
     */
    public static final String TABLENAME = "ICalendar";

    /**
     * Properties of entity GDICalendar.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the column's cursor position relative to the read offset and one less
         * than its bind index, so Pkey is read at offset + 0 and bound at 1.
         */
        public final static Property Pkey = new Property(0, Long.class, "pkey", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Method = new Property(2, String.class, "method", false, "METHOD");
        public final static Property OrganizerDisplayName = new Property(3, String.class, "organizerDisplayName", false, "ORGANIZER_DISPLAY_NAME");
        public final static Property OrganizerEmail = new Property(4, String.class, "organizerEmail", false, "ORGANIZER_EMAIL");
        public final static Property SenderByEmail = new Property(5, String.class, "senderByEmail", false, "SENDER_BY_EMAIL");
        /**
         * Start and end times are stored as INTEGER and read back with getLong; nothing here
         * converts their unit.
         */
        public final static Property StartTime = new Property(6, Long.class, "startTime", false, "START_TIME");
        public final static Property EndTime = new Property(7, Long.class, "endTime", false, "END_TIME");
        public final static Property Location = new Property(8, String.class, "location", false, "LOCATION");
        public final static Property Summary = new Property(9, String.class, "summary", false, "SUMMARY");
        public final static Property Description = new Property(10, String.class, "description", false, "DESCRIPTION");
        public final static Property MessageId = new Property(11, Long.class, "messageId", false, "MESSAGE_ID");
        public final static Property BodyPartId = new Property(12, Long.class, "bodyPartId", false, "BODY_PART_ID");
        /**
         * Typed String because the column holds the converter's text, while the entity field is a
         * List of Attendee.
         */
        public final static Property AttendeeList = new Property(13, String.class, "attendeeList", false, "ATTENDEE_LIST");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then hands null to
     * each entity.
     */
    private DaoSession daoSession;

    /**
     * One converter instance per DAO, shared by bindValues and both readEntity methods.
     */
    private final AttendeeConverter attendeeListConverter = new AttendeeConverter();

    public GDICalendarDao(DaoConfig config) {
        super(config);
    }

    public GDICalendarDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "ICalendar", so
        // running it on a database that already has the table does nothing; with false SQLite
        // reports an error instead. AUTOINCREMENT on _id stops SQLite from reusing the ids of
        // deleted rows.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ICalendar\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: pkey
                "\"UID\" TEXT ," + // 1: uid
                "\"METHOD\" TEXT ," + // 2: method
                "\"ORGANIZER_DISPLAY_NAME\" TEXT ," + // 3: organizerDisplayName
                "\"ORGANIZER_EMAIL\" TEXT ," + // 4: organizerEmail
                "\"SENDER_BY_EMAIL\" TEXT ," + // 5: senderByEmail
                "\"START_TIME\" INTEGER ," + // 6: startTime
                "\"END_TIME\" INTEGER ," + // 7: endTime
                "\"LOCATION\" TEXT ," + // 8: location
                "\"SUMMARY\" TEXT ," + // 9: summary
                "\"DESCRIPTION\" TEXT ," + // 10: description
                "\"MESSAGE_ID\" INTEGER ," + // 11: messageId
                "\"BODY_PART_ID\" INTEGER ," + // 12: bodyPartId
                "\"ATTENDEE_LIST\" TEXT);"); // 13: attendeeList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite report an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ICalendar\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement, putting each field at its ordinal plus one. Null fields
     * are skipped and stay NULL after clearBindings; without that call, a statement used before
     * would keep the previous entity's value in those slots. A null pkey therefore binds NULL to
     * _id, and SQLite assigns a fresh row id on insert.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GDICalendar entity) {
        stmt.clearBindings();
        Long pkey = entity.getPkey();
        if (pkey != null) {
            stmt.bindLong(1, pkey);
        }
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
        String method = entity.getMethod();
        if (method != null) {
            stmt.bindString(3, method);
        }
        String organizerDisplayName = entity.getOrganizerDisplayName();
        if (organizerDisplayName != null) {
            stmt.bindString(4, organizerDisplayName);
        }
        String organizerEmail = entity.getOrganizerEmail();
        if (organizerEmail != null) {
            stmt.bindString(5, organizerEmail);
        }
        String senderByEmail = entity.getSenderByEmail();
        if (senderByEmail != null) {
            stmt.bindString(6, senderByEmail);
        }
        Long startTime = entity.getStartTime();
        if (startTime != null) {
            stmt.bindLong(7, startTime);
        }
        Long endTime = entity.getEndTime();
        if (endTime != null) {
            stmt.bindLong(8, endTime);
        }
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(9, location);
        }
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(10, summary);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(11, description);
        }
        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(12, messageId);
        }
        Long bodyPartId = entity.getBodyPartId();
        if (bodyPartId != null) {
            stmt.bindLong(13, bodyPartId);
        }
        // The converter is called only for a non-null list, so a null list becomes a NULL column
        // and reads back as null without touching the converter. An empty list is still passed to
        // the converter.
        List<Attendee> attendeeList = entity.getAttendeeList();
        if (attendeeList != null) {
            stmt.bindString(14, attendeeListConverter.convertToDatabaseValue(attendeeList));
        }
    }

    /**
     * Wraps the raw Android statement so that both overloads share one binding routine.
     */
    @Override
    protected final void bindValues(android.database.sqlite.SQLiteStatement stmt, GDICalendar entity) {
        bindValues(new org.greenrobot.greendao.database.StandardDatabaseStatement(stmt), entity);
    }

    /**
     * Runs the base attach step first, then stores this DAO's session in the entity.
     */
    @Override
    protected final void attachEntity(GDICalendar entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /**
     * The isNull check keeps a NULL _id as null instead of relying on what getLong returns for a
     * NULL column.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from fourteen consecutive columns starting at offset: with offset 0 it
     * reads columns 0 to 13, with offset 14 it reads 14 to 27. The argument order must match the
     * GDICalendar constructor.
     */
    @Override
    public GDICalendar readEntity(Cursor cursor, int offset) {
        GDICalendar entity = new GDICalendar( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // pkey
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // method
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // organizerDisplayName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // organizerEmail
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // senderByEmail
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // startTime
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // endTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // location
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // summary
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // description
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // messageId
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // bodyPartId
            cursor.isNull(offset + 13) ? null : attendeeListConverter.convertToEntityProperty(cursor.getString(offset + 13)) // attendeeList
        );
        return entity;
    }

    /**
     * Refreshes an existing entity in place from the same column layout, overwriting every field
     * including the key; the attendee list is rebuilt through the converter.
     */
    @Override
    public void readEntity(Cursor cursor, GDICalendar entity, int offset) {
        entity.setPkey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMethod(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrganizerDisplayName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOrganizerEmail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSenderByEmail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStartTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setEndTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setLocation(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSummary(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setDescription(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMessageId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setBodyPartId(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setAttendeeList(cursor.isNull(offset + 13) ? null : attendeeListConverter.convertToEntityProperty(cursor.getString(offset + 13)));
     }

    /**
     * Writes the row id SQLite assigned into pkey and returns it as the key. For example,
     * inserting with a null pkey into an empty table gives rowId 1, so pkey becomes 1 and later
     * updates or deletes of that entity address row 1.
     */
    @Override
    protected final Long updateKeyAfterInsert(GDICalendar entity, long rowId) {
        entity.setPkey(rowId);
        return rowId;
    }

    /**
     * Gives null both for a null entity and for one not yet inserted.
     */
    @Override
    public Long getKey(GDICalendar entity) {
        if(entity != null) {
            return entity.getPkey();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey this dereferences the entity directly, so the caller must pass a non-null one.
     */
    @Override
    public boolean hasKey(GDICalendar entity) {
        return entity.getPkey() != null;
    }

    /**
     * Reports the entity as mutable, in line with updateKeyAfterInsert writing the new row id into
     * it.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
