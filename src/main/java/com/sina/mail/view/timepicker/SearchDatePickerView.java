/*
 * View group with a single wheel that lists timestamps as either years or months, depending on
 * yearOnly. selectTime holds the chosen timestamp, and the start and end bounds are derived from
 * it through TimeBounds. setSelectTime aligns the time to the start of its year or month, finds
 * that value in timestamps and moves the wheel there. A YearSelectListener then copies later
 * scroll choices back into selectTime.
 */
package com.sina.mail.view.timepicker;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Calendar;


public class SearchDatePickerView extends PickerViewGroup {

    public PickerView yearPicker;

    /**
     * refreshSelection looks entries up by exact value, so each entry should be an aligned
     * start-of-year or start-of-month time in milliseconds.
     */
    public final ArrayList<Long> timestamps = new ArrayList<>();

    public Long getEndTime() {
        return TimeBounds.getRangeBound(this.selectTime, this.yearOnly, false);
    }

    public Long getStartTime() {
        return TimeBounds.getRangeBound(this.selectTime, this.yearOnly, true);
    }

    /**
     * Null means no selection; refreshSelection then leaves the wheel where it is.
     */
    public Long selectTime;

    /**
     * Defaults to listing years; set to false to list months instead.
     */
    public boolean yearOnly = true;

    public PickerView getYearPickerView() {
        return yearPicker;
    }

    public Long getSelectTime() {
        return selectTime;
    }

    public void setSelectTime(Long selectTime) {
        this.selectTime = selectTime;
        // Moves the wheel to match the new value straight away.
        refreshSelection();
    }

    public SearchDatePickerView(Context context) {
        this(context, null);
    }

    public SearchDatePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchDatePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        removeAllViews();
        yearPicker = new PickerView(context);
        settlePickerView(yearPicker);
        if(yearPicker != null) yearPicker.setAdapter(new DateItemAdapter(this));
    }

    public final void refreshSelection() {
        if(yearPicker != null) {
            // Detached so that moving the wheel here does not overwrite selectTime through
            // YearSelectListener.
            yearPicker.setOnSelectedItemChangedListener(null);
            if(selectTime != null) {
                // Align the selected time to the start of its year or month before looking it up
                Calendar temp = Calendar.getInstance();
                temp.setTimeInMillis(selectTime);
                if(yearOnly) {
                    // 15 Jun 2023 10:30 becomes 1 Jan 2023 00:00:00.000 here; in month mode it
                    // would become 1 Jun 2023.
                    temp.set(temp.get(Calendar.YEAR), 0, 1, 0, 0, 0);
                    temp.set(Calendar.MILLISECOND, 0);
                } else {
                    temp.set(temp.get(Calendar.YEAR), temp.get(Calendar.MONTH), 1, 0, 0, 0);
                    temp.set(Calendar.MILLISECOND, 0);
                }
                // The aligned time is boxed to Long and compared by value; a time not in the list
                // gives -1.
                int pos = timestamps.indexOf(temp.getTimeInMillis());
                yearPicker.setSelectedItemPosition(pos);
            }
            yearPicker.setOnSelectedItemChangedListener(new YearSelectListener(this));
        }
        // The wheel is rebuilt every time, even when selectTime is null.
        if(yearPicker != null) yearPicker.refresh();
    }

    /**
     * selectTime must be non-null, because unboxing null throws.
     */
    public String getSelectTimeString() {
        Calendar temp = Calendar.getInstance();
        temp.setTimeInMillis(selectTime);
        if(yearOnly) {
            return String.valueOf(temp.get(Calendar.YEAR));
        } else {
            // Calendar.MONTH is zero-based, so June (5) becomes "6月".
            return String.valueOf(temp.get(Calendar.MONTH)+1) + "月";
        }
    }

    public static final class DateItem implements PickerView.PickerItem {
        public final Long time;
        // 1 shows the year, any other value shows the month
        public final int type;

        public DateItem(int t, Long time) {
            this.time = time;
            this.type = t;
        }

        @Override
        public final String getText() {
            Calendar temp = Calendar.getInstance();
            temp.setTimeInMillis(time);
            if(type == 1) {
                return String.valueOf(temp.get(Calendar.YEAR)) + "年";
            } else {
                return  String.valueOf(temp.get(Calendar.MONTH)+1) + "月";
            }
        }
    }
}
