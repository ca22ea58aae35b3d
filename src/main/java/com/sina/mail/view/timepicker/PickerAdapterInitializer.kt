/*
 * Installs year, month and day adapters on the picker view. Each adapter reads startDate, endDate
 * and selectedDate on every call instead of caching them, so the ranges follow the current
 * selection. When the selected year, or year and month, equals the start, the month and day
 * adapters drop the leading entries before the start. When it equals the end, they also drop the
 * trailing entries after the end.
 */
package com.sina.mail.view.timepicker

import java.util.Calendar

/**
 * Configures the year, month and day picker adapters.
 */
class PickerAdapterInitializer(
    private val pickerView: DateTimePickerView
) : Runnable {

    override fun run() {
        pickerView.yearPicker.adapter = object : PickerView.PickerAdapter<PickerView.PickerItem>() {
            override fun getItem(position: Int) =
                DateTimePickerView.DateTimeItem(0, pickerView.startDate.get(Calendar.YEAR) + position)

            override fun getCount(): Int {
                val end = pickerView.endDate
                // An end date earlier than the start is treated like no end date. For start year Y
                // and end year Y+3 the count is 4, and position 2 gives year Y+2.
                if (end != null && pickerView.startDate.timeInMillis <= end.timeInMillis) {
                    return end.get(Calendar.YEAR) - pickerView.startDate.get(Calendar.YEAR) + 1
                }
                return pickerView.yearPicker.maxCount
            }
        }

        pickerView.monthPicker.adapter = object : PickerView.PickerAdapter<PickerView.PickerItem>() {
            override fun getItem(position: Int) =
                DateTimePickerView.DateTimeItem(
                    1,
                    position + offset
                )

            override fun getCount(): Int {
                val limit = pickerView.endDate
                return if (limit != null &&
                    pickerView.selectedDate.get(Calendar.YEAR) == limit.get(Calendar.YEAR)
                ) {
                    // Months are Calendar's zero-based indices. For example, with start month 3
                    // and end month 8 in the same selected year, the offset is 3 and the count is
                    // 8-3+1=6; position 0 yields 3.
                    limit.get(Calendar.MONTH) - offset + 1
                } else 12 - offset
            }

            // This is a getter rather than a stored value, so it is recomputed from selectedDate
            // each time it is read.
            private val offset: Int
                get() = if (pickerView.selectedDate.get(Calendar.YEAR) ==
                    pickerView.startDate.get(Calendar.YEAR)
                ) pickerView.startDate.get(Calendar.MONTH)
                else 0
        }

        pickerView.dayPicker.adapter = object : PickerView.PickerAdapter<PickerView.PickerItem>() {
            override fun getItem(position: Int) =
                DateTimePickerView.DateTimeItem(2, position + offset + 1)

            override fun getCount(): Int {
                val date = pickerView.selectedDate
                val limit = pickerView.endDate
                // The upper day is the end date's day of month only when the selected year and
                // month both match the end. Otherwise it is the real length of the selected month,
                // so February in a leap year gives 29.
                val max = if (limit != null &&
                    date.get(Calendar.YEAR) == limit.get(Calendar.YEAR) &&
                    date.get(Calendar.MONTH) == limit.get(Calendar.MONTH)
                ) limit.get(Calendar.DAY_OF_MONTH)
                else date.getActualMaximum(Calendar.DATE)
                // For example, if the selected month matches the start month and the start day is
                // 10, the offset is 9. In a 30-day month this gives 21 items, and position 0
                // yields day 10.
                return max - offset
            }

            private val offset: Int
                get() {
                    val date = pickerView.selectedDate
                    val min = pickerView.startDate
                    return if (date.get(Calendar.YEAR) == min.get(Calendar.YEAR) &&
                        date.get(Calendar.MONTH) == min.get(Calendar.MONTH)
                    ) (min.get(Calendar.DAY_OF_MONTH) - 1)
                    else 0
                }
        }
    }
}
