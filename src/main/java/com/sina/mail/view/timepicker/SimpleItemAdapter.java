/*
 * Picker adapter that makes a SimpleItem for each position, taking its count from the picker's
 * getMaxCount.
 */
package com.sina.mail.view.timepicker;

public final class SimpleItemAdapter extends PickerView.PickerAdapter<PickerView.PickerItem> {

    public final PickerView picker;

    public SimpleItemAdapter(PickerView pickerView) {
        this.picker = pickerView;
    }

    @Override
    public final PickerView.PickerItem createItem(int position) {
        return new SimpleItem(position);
    }

    @Override
    public final int getCount() {
        return picker.getMaxCount();
    }
}
