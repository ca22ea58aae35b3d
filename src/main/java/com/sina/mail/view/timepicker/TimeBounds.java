package com.sina.mail.view.timepicker;

import java.util.Calendar;

/**
 * Range arithmetic of the pickers.
 */
public final class TimeBounds {

    private TimeBounds() {
    }

    /**
     * The start (or the last millisecond, when start is false) of the year, or of the month when
     * yearOnly is false, that holds the time. A null time gives null.
     */
    public static Long getRangeBound(Long time, boolean yearOnly, boolean start) {
        if (time == null) return null;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(c.get(Calendar.YEAR), yearOnly ? Calendar.JANUARY : c.get(Calendar.MONTH), 1, 0, 0, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (start) return c.getTimeInMillis();
        c.add(yearOnly ? Calendar.YEAR : Calendar.MONTH, 1);
        return c.getTimeInMillis() - 1;
    }

    /** Whole steps of minuteStep minutes from the start of from's day up to to. */
    public static int countSteps(Calendar from, Calendar to, int minuteStep) {
        Calendar dayStart = (Calendar) from.clone();
        dayStart.set(Calendar.HOUR_OF_DAY, 0);
        dayStart.set(Calendar.MINUTE, 0);
        dayStart.set(Calendar.SECOND, 0);
        dayStart.set(Calendar.MILLISECOND, 0);
        long minutes = (to.getTimeInMillis() - dayStart.getTimeInMillis()) / 60000L;
        return (int) (minutes / minuteStep);
    }
}
