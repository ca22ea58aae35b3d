/*
 * Installs the hour and minute adapters of a DateTimePickerView when run. Both adapters read the
 * picker's startTime, endTime, selectedTime and minuteStep on every call instead of copying them,
 * so the rows follow whatever those fields hold when the pickers ask. Hours run from the start
 * bound's hour (0 without one) to the end bound's hour (23 without one). Minutes run in minuteStep
 * steps, cut only when selectedTime lies in the same hour of the same day as a bound.
 */
package com.sina.mail.view.timepicker;

import java.util.Calendar;

public final class HourMinuteAdapterInitializer implements Runnable {

    public final DateTimePickerView picker;

    public HourMinuteAdapterInitializer(DateTimePickerView picker) {
        this.picker = picker;
    }

    @Override
    public final void run() {

        this.picker.hourPicker.setAdapter(
                new PickerView.PickerAdapter() {
                    @Override
                    public final PickerView.PickerItem createItem(int position) {
                        // Row 0 is the first allowed hour, so each row's hour is startHour() plus
                        // its position.
                        return new DateTimePickerView.DateTimeItem(3, startHour() + position);
                    }

                    @Override
                    public final int getCount() {
                        if (DateTimePickerView.hasEndBound(HourMinuteAdapterInitializer.this.picker)) {
                            // The end hour is included: start 9 and end 17 give 17 - 9 + 1 = 9
                            // rows.
                            return HourMinuteAdapterInitializer.this.picker.endTime.get(Calendar.HOUR_OF_DAY) - startHour() + 1;
                        }
                        // Without an end bound the rows run to hour 23: start 9 gives 15 rows.
                        return 24 - startHour();
                    }

                    public final int startHour() {
                        return !DateTimePickerView.hasStartBound(HourMinuteAdapterInitializer.this.picker) ? 0 : HourMinuteAdapterInitializer.this.picker.startTime.get(Calendar.HOUR_OF_DAY);
                    }
                });
        this.picker.minutePicker.setAdapter(
                new PickerView.PickerAdapter() {
                    @Override
                    public final PickerView.PickerItem createItem(int position) {
                        // Rows hold minutes, not step indexes: step 15, startMinute() 2 and
                        // position 1 give (2 + 1) * 15 = 45.
                        return new DateTimePickerView.DateTimeItem(4, ((startMinute() + position) * HourMinuteAdapterInitializer.this.picker.minuteStep));
                    }

                    @Override
                    public final int getCount() {
                        boolean sameDay = HourMinuteAdapterInitializer.this.picker.endTime != null
                                && HourMinuteAdapterInitializer.this.picker.selectedTime.get(Calendar.YEAR) == HourMinuteAdapterInitializer.this.picker.endTime.get(Calendar.YEAR)
                                && HourMinuteAdapterInitializer.this.picker.selectedTime.get(Calendar.DAY_OF_YEAR) == HourMinuteAdapterInitializer.this.picker.endTime.get(Calendar.DAY_OF_YEAR)
                                && HourMinuteAdapterInitializer.this.picker.selectedTime.get(Calendar.HOUR_OF_DAY) == HourMinuteAdapterInitializer.this.picker.endTime.get(Calendar.HOUR_OF_DAY);
                        if (sameDay) {
                            // The end minute is floored to a step and included: step 15, end 10:50
                            // and startMinute() 2 give 50 / 15 - 2 + 1 = 2 rows, 30 and 45.
                            return HourMinuteAdapterInitializer.this.picker.endTime.get(Calendar.MINUTE) / HourMinuteAdapterInitializer.this.picker.minuteStep - startMinute() + 1;
                        }
                        // A step that does not divide 60 drops the rest of the hour: step 25 gives
                        // slots 0 and 25.
                        return 60 / HourMinuteAdapterInitializer.this.picker.minuteStep - startMinute();
                    }

                    public final int startMinute() {
                        boolean sameDay = HourMinuteAdapterInitializer.this.picker.selectedTime.get(Calendar.YEAR) == HourMinuteAdapterInitializer.this.picker.startTime.get(Calendar.YEAR)
                                && HourMinuteAdapterInitializer.this.picker.selectedTime.get(Calendar.DAY_OF_YEAR) == HourMinuteAdapterInitializer.this.picker.startTime.get(Calendar.DAY_OF_YEAR)
                                && HourMinuteAdapterInitializer.this.picker.selectedTime.get(Calendar.HOUR_OF_DAY) == HourMinuteAdapterInitializer.this.picker.startTime.get(Calendar.HOUR_OF_DAY);
                        if (sameDay) {
                            // Round up to the next step when the start minute falls between steps
                            int roundUp = HourMinuteAdapterInitializer.this.picker.startTime.get(Calendar.MINUTE) % HourMinuteAdapterInitializer.this.picker.minuteStep == 0 ? 0 : 1;
                            // Start 10:20 with step 15: 20 % 15 is 5, so 1 + 20 / 15 = 2, and the
                            // first row is minute 30.
                            return roundUp + (HourMinuteAdapterInitializer.this.picker.startTime.get(Calendar.MINUTE) / HourMinuteAdapterInitializer.this.picker.minuteStep);
                        }
                        return 0;
                    }
                });
    }
}
