/*
 * Registers and looks up a calendar for this app in the Android Calendar Provider.
 * addCalendarAccount inserts a calendar row as a sync adapter, and findAppCalendarId later finds
 * it again by matching the same account name, account type and owner strings. Those literals must
 * stay identical in both methods, or the lookup stops matching what was inserted.
 * getFirstCalendarId is separate: it returns the ID of whichever calendar row the provider lists
 * first, with no filter.
 */
package app.mail.net;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

public class CalendarAccounts {
    /**
     * Column order matters: findAppCalendarId reads the calendar ID by position 0, so _ID must
     * stay first.
     */
    public static final String[] calendarProjection = new String[] {
            CalendarContract.Calendars._ID,           // 0
            CalendarContract.Calendars.ACCOUNT_NAME,  // 1
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, // 2
            CalendarContract.Calendars.OWNER_ACCOUNT, // 3
    };

    /**
     * Returns the new calendar's row ID, or -1 when the provider's insert returns null; a missing
     * calendar permission surfaces as an exception from insert rather than as -1.
     */
    public static long addCalendarAccount(Context context) {
        TimeZone timeZone = TimeZone.getDefault();

        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, "sinaMail");

        value.put(CalendarContract.Calendars.ACCOUNT_NAME, "sinaMail");
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, "taskType");
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "示例日历");
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        // The calendar's time zone is the device default at the moment of insertion and does not
        // follow later zone changes.
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, "sinaMail");
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND,0);

        Uri calendarUri = Uri.parse("content://com.android.calendar/calendars");

        // The provider only lets a sync adapter create calendars, so the URI must carry the
        // caller-is-sync-adapter flag plus the same account name and type as the row values.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "sinaMail")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "taskType")
                .build();

        Uri result = context.getContentResolver().insert(calendarUri, value);

        // parseId takes the last path segment of the returned URI, e.g. ".../calendars/7" gives 7.
        return result == null ? -1 : ContentUris.parseId(result);
    }

    /**
     * The query has no projection or filter, so all columns come back and _ID is found by name;
     * the ID is read as an int, and -1 means a null cursor or no calendars at all.
     */
    public static int getFirstCalendarId(Context context) {
        Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.android.calendar/calendars"),
            null,
            null,
            null,
            null);

        if (cursor == null) {
            if (cursor != null) {
                cursor.close();
            }
            return -1;
        }

        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            }
            return -1;
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns -1 when nothing matches or when the query throws, since every exception is caught
     * and swallowed below.
     */
    public static long findAppCalendarId(Context context) {
        long calId = -1;
        Cursor cur = null;

        try {
            ContentResolver cr = context.getContentResolver();

            Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;

            String selection = "((account_name = ?) AND (account_type = ?) AND (" +
                    CalendarContract.Calendars.OWNER_ACCOUNT + " = ?))";

            String[] selectionArgs = new String[] {"sinaMail", "taskType",
                    "sinaMail"};

            cur = cr.query(calendarUri, calendarProjection, selection, selectionArgs, null);

            // Every matching row overwrites calId, so if several calendars match, the ID of the
            // last row in cursor order is returned.
            while (cur.moveToNext()) {
                calId = cur.getLong(0);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return calId;
    }
}
