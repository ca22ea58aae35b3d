/*
 * Picker adapter that exposes each timestamp of a SearchDatePickerView as a DateItem. The item
 * count follows the timestamp list, and each label shows the year or the month.
 */
package com.sina.mail.view.timepicker;

public final class DateItemAdapter extends PickerView.PickerAdapter<PickerView.PickerItem> {

    public final SearchDatePickerView picker;

    public DateItemAdapter(SearchDatePickerView pickerView) {
        this.picker = pickerView;
    }

    @Override
    public final PickerView.PickerItem createItem(int position) {
        // yearOnly is read on each call, so changing it changes the labels once the wheel rebuilds
        // its items.
        if(picker.yearOnly) {
            return new SearchDatePickerView.DateItem(1, picker.timestamps.get(position));
        } else {
            return new SearchDatePickerView.DateItem(2, picker.timestamps.get(position));
        }
    }

    @Override
    public final int getCount() {
        return picker.timestamps.size();
    }
}
