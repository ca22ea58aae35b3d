/*
 * Scroll listener for a single day wheel that moves selectedTime by the distance scrolled, then
 * notifies and refreshes the time range.
 */
package com.sina.mail.view.timepicker;

import java.util.Calendar;

public final class DayScrollListener implements PickerView.ScrollListener {

    public final DateTimePickerView picker;

    public DayScrollListener(DateTimePickerView timePicker) {
        this.picker = timePicker;
    }

    @Override
    public final void onScrolled(PickerView pickerView, int oldPosition, int newPosition) {
        // add carries across months and years; scrolling from position 3 to 5 on 31 Dec gives 2
        // Jan.
        picker.selectedTime.add(Calendar.DAY_OF_YEAR, newPosition - oldPosition);
        DateTimePickerView.notifyChanged(picker, 5);
        DateTimePickerView.refreshTimeRange(picker);
    }
}
