/*
 * Listener for the SearchDatePickerView wheel that stores the timestamp of the item now selected
 * as selectTime.
 */
package com.sina.mail.view.timepicker;

public final class YearSelectListener implements PickerView.ScrollListener {

    public final SearchDatePickerView picker;

    public YearSelectListener(SearchDatePickerView searchDatePickerView) {
        this.picker = searchDatePickerView;
    }

    @Override
    public final void onScrolled(PickerView pickerView, int oldPosition, int newPosition) {
        SearchDatePickerView.DateItem item = (SearchDatePickerView.DateItem) pickerView.getAdapter().createItem(newPosition);
        // This writes the field directly instead of calling setSelectTime, which would run
        // refreshSelection and reset this listener and the wheel in the middle of the callback.
        picker.selectTime = item.time;
    }
}
