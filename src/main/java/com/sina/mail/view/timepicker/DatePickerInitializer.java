/*
 * Runnable that puts the year, month and day wheels of a DateTimePickerView at the positions
 * matching selectedTime, measured from startTime. It then attaches listeners that write each wheel
 * change back into selectedTime. The year listener keeps the day valid for the new year and
 * rebuilds the month and day lists. The month and day listeners first ask shouldClamp whether to
 * snap back to clampPosition instead of accepting the scroll. Listeners are removed before
 * positioning and re-added after it.
 */
package com.sina.mail.view.timepicker;

import java.util.Calendar;

public final class DatePickerInitializer implements Runnable {

    public final DateTimePickerView picker;

    public DatePickerInitializer(DateTimePickerView timePicker) {
        this.picker = timePicker;
    }

    @Override
    public final void run() {
        // Removing the listeners first keeps the setSelectedItemPosition calls below from running
        // the previous listeners against selectedTime.
        picker.yearPicker.setOnSelectedItemChangedListener(null);
        picker.monthPicker.setOnSelectedItemChangedListener(null);
        picker.dayPicker.setOnSelectedItemChangedListener(null);
        // The year position counts from the start year; with a start of 2020 and a selection in
        // 2023 it is 3.
        int year = picker.selectedTime.get(Calendar.YEAR) - picker.startTime.get(Calendar.YEAR);
        int month, day;
        if (year == 0) {
            // In the start year the month wheel is treated as beginning at the start month; a
            // start in March (2) and a selection in May (4) gives position 2.
            month = picker.selectedTime.get(Calendar.MONTH) - picker.startTime.get(Calendar.MONTH);
            if (month == 0) {
                // In the start month the day wheel begins at the start day, so a start on the 10th
                // and a selection on the 14th gives 4.
                day = picker.selectedTime.get(Calendar.DAY_OF_MONTH) - picker.startTime.get(Calendar.DAY_OF_MONTH);
            } else {
                // In any later month the days begin at 1, so the 14th is position 13.
                day = picker.selectedTime.get(Calendar.DAY_OF_MONTH) - 1;
            }
        } else {
            // After the start year, months begin at January, and Calendar.MONTH is already
            // zero-based.
            month = picker.selectedTime.get(Calendar.MONTH);
            day = picker.selectedTime.get(Calendar.DAY_OF_MONTH) - 1;
        }
        picker.yearPicker.setSelectedItemPosition(year);
        picker.monthPicker.setSelectedItemPosition(month);
        picker.dayPicker.setSelectedItemPosition(day);

        picker.yearPicker.setOnSelectedItemChangedListener(new PickerView.ScrollListener() {
            @Override
            public final void onScrolled(PickerView pickerView, int oldPosition, int newPosition) {
                DateTimePickerView.DateTimeItem item = (DateTimePickerView.DateTimeItem) pickerView.getAdapter().createItem(newPosition);
                // Using a clone set to day 1 means the year change cannot roll the date over; on
                // the clone, 29 Feb 2024 becomes 1 Feb 2023.
                Calendar calendar = (Calendar) picker.selectedTime.clone();
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.YEAR, item.value);
                int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                // Shrinks the day before the year is set; 29 Feb 2024 moved to 2023 gets maxDay 28
                // and becomes 28 Feb 2023.
                if (maxDay < picker.selectedTime.get(Calendar.DAY_OF_MONTH)) {
                    picker.selectedTime.set(Calendar.DAY_OF_MONTH, maxDay);
                }
                picker.selectedTime.set(Calendar.YEAR, item.value);
                DateTimePickerView.notifyChanged(picker, 0);
                // The month and day ranges depend on the year, so both lists are rebuilt.
                picker.monthPicker.refresh();
                picker.dayPicker.refresh();
            }
        });

        picker.monthPicker.setOnSelectedItemChangedListener(new PickerView.ScrollListener() {
            @Override
            public final void onScrolled(PickerView pickerView, int oldPosition, int newPosition) {
                int pos = newPosition;
                if (DateTimePickerView.shouldClamp(picker, 1)) {
                    // When clamping applies, the allowed position is worked out from the month
                    // already held in selectedTime.
                    pos = DateTimePickerView.clampPosition(picker, pickerView, picker.selectedTime.get(Calendar.MONTH));
                }
                if (newPosition != pos) {
                    // The wheel is moved back, and selectedTime stays as it was on this path.
                    picker.monthPicker.setSelectedItemPosition(pos);
                } else {
                    DateTimePickerView.DateTimeItem item = (DateTimePickerView.DateTimeItem) pickerView.getAdapter().createItem(newPosition);
                    // The day is taken from the day wheel's current item rather than from
                    // selectedTime, and then checked against the new month's length.
                    DateTimePickerView.DateTimeItem dayItem = (DateTimePickerView.DateTimeItem) picker.dayPicker.getAdapter().createItem(picker.dayPicker.getSelectedItemPosition());
                    Calendar calendar = (Calendar) picker.selectedTime.clone();
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    calendar.set(Calendar.MONTH, item.value);
                    int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                    // For example, day 31 with April chosen gives maxDay 30, so the day becomes 30
                    // before the month is set.
                    if (maxDay < dayItem.value) {
                        picker.selectedTime.set(Calendar.DAY_OF_MONTH, maxDay);
                    }
                    picker.selectedTime.set(Calendar.MONTH, item.value);
                    DateTimePickerView.notifyChanged(picker, 1);
                    // The day list depends on the month, so it is rebuilt after the month changes.
                    picker.dayPicker.refresh();
                }
            }
        });

        picker.dayPicker.setOnSelectedItemChangedListener(new PickerView.ScrollListener() {
            @Override
            public final void onScrolled(PickerView pickerView, int oldPosition, int newPosition) {
                int pos = newPosition;
                if (DateTimePickerView.shouldClamp(picker, 2)) {
                    pos = DateTimePickerView.clampPosition(picker, pickerView, picker.selectedTime.get(Calendar.DAY_OF_MONTH));
                }
                if (newPosition != pos) {
                    picker.dayPicker.setSelectedItemPosition(pos);
                } else {
                    DateTimePickerView.DateTimeItem item = (DateTimePickerView.DateTimeItem) pickerView.getAdapter().createItem(newPosition);
                    picker.selectedTime.set(Calendar.DAY_OF_MONTH, item.value);
                    DateTimePickerView.notifyChanged(picker, 2);
                    // After a day is accepted, the time range is recomputed from the new date.
                    DateTimePickerView.refreshTimeRange(picker);
                }
            }
        });
    }
}
