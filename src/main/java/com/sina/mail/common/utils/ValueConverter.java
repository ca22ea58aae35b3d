package com.sina.mail.common.utils;

import java.time.format.DateTimeFormatter;
import java.util.function.Function;

import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.WeekDay;

/**
 * kind 0 turns a pattern String into a DateTimeFormatter, 1 turns a Property into its string, and
 * any other kind turns a WeekDay into its calendar day. A wrong input type throws
 * ClassCastException.
 */
public final class ValueConverter implements Function {
    public final int kind;

    public ValueConverter(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return DateTimeFormatter.ofPattern((String) obj);
            case 1:
                String obj2 = ((Property) obj).toString();
                return obj2;
            default:
                WeekDay weekDay = (WeekDay) obj;
                return WeekDay.getCalendarDay(weekDay);
        }
    }
}
