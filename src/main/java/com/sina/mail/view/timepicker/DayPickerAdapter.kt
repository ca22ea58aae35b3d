/*
 * Supplies one picker item per day, where position N is the start date plus N days. The count runs
 * through the end date inclusive, or falls back to the date picker's maxCount when no end date is
 * set. Each item labels itself either with a fixed label for the current day or with month, day of
 * month and weekday in the default locale.
 */
package com.sina.mail.view.timepicker

import dateutil.daysBetween
import java.util.Calendar
import java.util.Locale

class DayPickerAdapter(
    private val pickerView: DateTimePickerView
) : PickerView.PickerAdapter<PickerView.PickerItem>() {

    override fun getItem(position: Int): PickerView.PickerItem {
        // The clone lets add() shift a copy, so the shared startDate is left unchanged for later
        // positions.
        val date = pickerView.startDate.clone() as Calendar
        date.add(Calendar.DAY_OF_YEAR, position)
        return DayLabel(date)
    }

    override fun getCount(): Int {
        val limit = pickerView.endDate
        return if (limit != null) {
            // The +1 makes the end date itself selectable, so the list covers both ends of the
            // range.
            daysBetween(pickerView.startDate, limit) + 1
        } else {
            pickerView.datePicker.maxCount
        }
    }

    private class DayLabel(
        private val calendar: Calendar
    ) : PickerView.PickerItem {
        override fun getText(): String {
            val today = Calendar.getInstance()
            // Year and day of year are compared, so a match ignores the time of day in either
            // calendar.
            if (today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) &&
                today.get(Calendar.DAY_OF_YEAR) == calendar
                    .get(Calendar.DAY_OF_YEAR)
            ) {
                return "今天"
            }
            val builder = StringBuilder(
                calendar.getDisplayName(
                    Calendar.MONTH,
                    Calendar.SHORT_FORMAT,
                    Locale.getDefault()
                )
            )
            // Only the China locale appends the day number directly after the month with a day
            // suffix; other locales insert a space, giving something like "Mar 5 Tue".
            if (Locale.getDefault() == Locale.CHINA) {
                builder.append(calendar.get(Calendar.DAY_OF_MONTH))
                builder.append("日")
            } else {
                builder.append(" ").append(calendar.get(Calendar.DAY_OF_MONTH))
            }
            builder.append(" ")
                .append(
                    calendar.getDisplayName(
                        Calendar.DAY_OF_WEEK,
                        Calendar.SHORT_FORMAT,
                        Locale.getDefault()
                    )
                )
            return builder.toString()
        }
    }
}
