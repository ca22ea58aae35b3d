/*
 * A Function whose result depends on kind. Kind 0 turns a pattern string into a DateTimeFormatter
 * and serves as the formatter cache's factory; any other kind returns an ical4j ExDate's dates.
 */
package com.sina.mail.common.utils;

import java.time.format.DateTimeFormatter;
import java.util.function.Function;

import net.fortuna.ical4j.model.property.ExDate;

public final class ExDateConverter implements Function {
    public final int kind;

    public ExDateConverter(int i) {
        this.kind = i;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        if (this.kind != 0) {
            return ((ExDate) obj).getDates();
        }
        return DateTimeFormatter.ofPattern((String) obj);
    }
}
