/*
 * Reacts to time-picker scrolls by converting the selected time of day into whole minuteInterval
 * steps. When the view reports unit 6 visible, the steps are clamped to a picker position. If that
 * position differs from the new value, the time picker is moved there. Otherwise selectedDate is
 * shifted by the step difference and scroll suppression is cleared.
 */
package com.sina.mail.view.timepicker

import java.util.Calendar

class PickerChangeListener(
    private val pickerView: DateTimePickerView
) : PickerView.ScrollListener {

    override fun onValueChanged(picker: PickerView, oldValue: Int, newValue: Int) {
        val selected = pickerView.selectedDate
        val intervalMinutes = pickerView.minuteInterval
        val totalMinutes = selected.get(Calendar.HOUR_OF_DAY) * 60 +
                selected.get(Calendar.MINUTE)
        // Integer division drops partial steps: 9:25 with a 15-minute interval is 565/15 = 37. An
        // interval of zero would throw ArithmeticException.
        val steps = totalMinutes / intervalMinutes
        val stepPosition =
            if (DateTimePickerView.isUnitVisible(pickerView, 6)) {
                DateTimePickerView.clampPosition(pickerView, picker, steps)
            } else {
                newValue
            }
        if (newValue != stepPosition) {
            pickerView.timePicker.setSelectedItemPosition(stepPosition)
        } else {
            val time = (picker.adapter.getItem(newValue) as DateTimePickerView.DateTimeValue).value
            selected.add(
                Calendar.MINUTE,
                (time - steps) * pickerView.minuteInterval
            )
            pickerView.isScrollSuppressed = false
        }
    }
}
