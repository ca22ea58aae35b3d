/*
 * A Function that picks its conversion by kind. DateTimeUtils.parseTime uses kind 0 to build
 * cached formatters from pattern strings.
 */
package com.sina.mail.common.utils;

import java.time.format.DateTimeFormatter;
import java.util.function.Function;

import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.WeekDay;

public final class ValueConverter implements Function {
    public final int kind;

    public ValueConverter(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.Function
    public final Object apply(Object input) {
        switch (this.kind) {
            case 0:
                return DateTimeFormatter.ofPattern((String) input);
            // Kind 1 returns the property's string form. Every other kind maps an ical4j WeekDay
            // to its Calendar day value.
            case 1:
                String text = ((Property) input).toString();
                return text;
            default:
                WeekDay weekDay = (WeekDay) input;
                return WeekDay.getCalendarDay(weekDay);
        }
    }
}
