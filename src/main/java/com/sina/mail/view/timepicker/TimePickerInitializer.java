/*
 * Runnable that puts the hour and minute wheels of a DateTimePickerView at the positions matching
 * selectedTime, then attaches listeners that write changes back. Both wheels are detached while
 * being positioned. Each listener asks shouldClamp and snaps back to clampPosition when needed.
 * Otherwise it stores the item's value in selectedTime. A new hour rebuilds the minute list, and a
 * new minute clears pendingOffset.
 */
package com.sina.mail.view.timepicker;

import java.util.Calendar;

public final class TimePickerInitializer implements Runnable {

    public final DateTimePickerView picker;

    public TimePickerInitializer(DateTimePickerView timePicker) {
        this.picker = timePicker;
    }

    @Override
    public final void run() {

        picker.hourPicker.setOnSelectedItemChangedListener(null);
        picker.minutePicker.setOnSelectedItemChangedListener(null);

        int hour;
        int minute;
        // With a start bound, the hour counts from the start hour, and in that hour the minutes
        // count from the start minute.
        if (DateTimePickerView.hasStartBound(picker)) {
            hour = picker.selectedTime.get(Calendar.HOUR_OF_DAY) - picker.startTime.get(Calendar.HOUR_OF_DAY);
            if (hour == 0) {
                // Start 9:20, step 10 and selection 9:50 give hour 0 and minute (50-20)/10 = 3.
                minute = (picker.selectedTime.get(Calendar.MINUTE) - picker.startTime.get(Calendar.MINUTE)) / picker.minuteStep;
            } else {
                // In later hours the minutes begin at 0; with step 10, 11:47 gives hour 2 and
                // minute 47/10 = 4 after integer division.
                minute = picker.selectedTime.get(Calendar.MINUTE) / picker.minuteStep;
            }
        } else {
            hour = picker.selectedTime.get(Calendar.HOUR_OF_DAY);
            minute = picker.selectedTime.get(Calendar.MINUTE) / picker.minuteStep;
        }
        picker.hourPicker.setSelectedItemPosition(hour);
        picker.minutePicker.setSelectedItemPosition(minute);

        picker.hourPicker.setOnSelectedItemChangedListener(new PickerView.ScrollListener() {
            @Override
            public final void onScrolled(PickerView pickerView, int oldPosition, int newPosition) {
                int pos = newPosition;
                if (DateTimePickerView.shouldClamp(picker, 3)) {
                    pos = DateTimePickerView.clampPosition(picker, pickerView, picker.selectedTime.get(Calendar.HOUR_OF_DAY));
                }
                if (newPosition != pos) {
                    picker.hourPicker.setSelectedItemPosition(pos);
                } else {
                    DateTimePickerView.DateTimeItem item = (DateTimePickerView.DateTimeItem) pickerView.getAdapter().createItem(newPosition);
                    picker.selectedTime.set(Calendar.HOUR_OF_DAY, item.value);
                    DateTimePickerView.notifyChanged(picker, 3);
                    // The minute list depends on the hour, so it is rebuilt after the hour
                    // changes.
                    picker.minutePicker.refresh();
                }
            }
        });

        picker.minutePicker.setOnSelectedItemChangedListener(new PickerView.ScrollListener() {
            @Override
            public final void onScrolled(PickerView pickerView, int oldPosition, int newPosition) {
                int pos = newPosition;
                if (DateTimePickerView.shouldClamp(picker, 4)) {
                    pos = DateTimePickerView.clampPosition(picker, pickerView, picker.selectedTime.get(Calendar.MINUTE));
                }
                if (newPosition != pos) {
                    picker.minutePicker.setSelectedItemPosition(pos);
                } else {
                    DateTimePickerView.DateTimeItem item = (DateTimePickerView.DateTimeItem) pickerView.getAdapter().createItem(newPosition);
                    picker.selectedTime.set(Calendar.MINUTE, item.value);
                    picker.pendingOffset = 0;
                }
            }
        });
    }
}
