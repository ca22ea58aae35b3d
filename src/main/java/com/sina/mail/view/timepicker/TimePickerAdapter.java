/*
 * Adapter for the time wheel of a DateTimePickerView whose positions are shifted by an offset from
 * startOffset. Position p shows DateTimeValue p + offset, and the count drops by the offset. The
 * offset is worked out again on every refresh.
 */
package com.sina.mail.view.timepicker;


public final class TimePickerAdapter extends PickerView.PickerAdapter {

    public final DateTimePickerView picker;

    public int offset;

    public TimePickerAdapter(DateTimePickerView timePicker) {
        this.picker = timePicker;
        offset = DateTimePickerView.startOffset(timePicker);
    }

    @Override
    public final PickerView.PickerItem createItem(int pos) {
        int i = pos + offset;
        return new DateTimePickerView.DateTimeValue(picker,i);
    }

    @Override
    public final int getCount() {
        if(DateTimePickerView.hasEndBound(picker)) {
            // With an end bound, the count is the steps from start to end, inclusive, minus the
            // offset.
            return TimeBounds.countSteps(picker.startTime, picker.endTime, picker.minuteStep) - offset + 1;
        } else {
            // Without one, it covers a whole day; a 15-minute step gives 96 slots, and an offset
            // of 4 leaves 92.
            return (60 / picker.minuteStep) * 24 - offset;
        }
    }

    @Override
    public final void refresh() {
        // The offset must be updated before super.refresh so the rebuilt items and count use it.
        offset = DateTimePickerView.startOffset(picker);
        super.refresh();
    }

}
