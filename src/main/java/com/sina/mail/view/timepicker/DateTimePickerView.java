package com.sina.mail.view.timepicker;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Calendar;
import java.util.Locale;

import dateutil.DateUtilKt;
import picker.ViewRefreshTask;

/**
 * Picks a date and time between a start and an optional end. TYPE_DATE_TIME shows a day column
 * and a time column in steps of minuteStep minutes; TYPE_YEAR_MONTH_DAY_TIME shows year, month,
 * day, hour and minute columns. The units are numbered 0 year, 1 month, 2 day, 3 hour, 4 minute,
 * 5 day of the date column and 6 time step.
 */
public class DateTimePickerView extends PickerViewGroup {

    public static final int TYPE_DATE_TIME = 0;
    public static final int TYPE_YEAR_MONTH_DAY_TIME = 1;

    /** Rebuilds the columns for the current range and selection. */
    public interface Delegate {
        void refresh();
    }

    public interface OnSelectedDateChangedListener {
        void onSelectedDateChanged(Calendar date);
    }

    public PickerView yearPicker;
    public PickerView monthPicker;
    public PickerView dayPicker;
    public PickerView hourPicker;
    public PickerView minutePicker;
    public PickerView datePicker;
    public PickerView timePicker;

    public Calendar startTime = Calendar.getInstance();
    public Calendar endTime;
    public Calendar selectedTime = Calendar.getInstance();
    public int minuteStep = 5;
    public int scrollState;
    public int pendingOffset;
    /** While set, a column that moves is put back on the selected value instead of changing it. */
    public boolean isScrollSuppressed;
    public Delegate delegate;
    private int type = TYPE_DATE_TIME;
    private OnSelectedDateChangedListener onSelectedDateChangedListener;

    public DateTimePickerView(Context context) {
        this(context, null);
    }

    public DateTimePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateTimePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        delegate = this::rebuild;
        rebuild();
    }

    // The names the Kotlin callers read.
    public Calendar getStartDate() {
        return startTime;
    }

    public Calendar getEndDate() {
        return endTime;
    }

    public Calendar getSelectedDate() {
        return selectedTime;
    }

    public int getMinuteInterval() {
        return minuteStep;
    }

    public void setType(int type) {
        this.type = type;
        post(new ViewRefreshTask(this));
    }

    public void setStartDate(Calendar start) {
        startTime = (Calendar) start.clone();
        post(new ViewRefreshTask(this));
    }

    public void setEndDate(Calendar end) {
        endTime = end == null ? null : (Calendar) end.clone();
        post(new ViewRefreshTask(this));
    }

    public void setSelectedDate(Calendar date) {
        selectedTime = (Calendar) date.clone();
        post(new ViewRefreshTask(this));
    }

    public void setOnSelectedDateChangedListener(OnSelectedDateChangedListener listener) {
        onSelectedDateChangedListener = listener;
    }

    private PickerView column() {
        PickerView picker = new PickerView(getContext());
        settlePickerView(picker);
        return picker;
    }

    private void rebuild() {
        removeAllViews();
        yearPicker = monthPicker = dayPicker = hourPicker = minutePicker = datePicker = timePicker = null;
        clampSelected(this);
        isScrollSuppressed = true;
        if (type == TYPE_DATE_TIME) {
            datePicker = column();
            timePicker = column();
            datePicker.setAdapter(new DayPickerAdapter(this));
            datePicker.setSelectedItemPosition(DateUtilKt.daysBetween(startTime, selectedTime));
            datePicker.setOnSelectedItemChangedListener(new DayScrollListener(this));
            timePicker.setAdapter(new TimePickerAdapter(this));
            timePicker.setSelectedItemPosition(stepOf(this, selectedTime) - startOffset(this));
            timePicker.setOnSelectedItemChangedListener(new PickerChangeListener(this));
        } else {
            yearPicker = column();
            monthPicker = column();
            dayPicker = column();
            hourPicker = column();
            minutePicker = column();
            new PickerAdapterInitializer(this).run();
            new HourMinuteAdapterInitializer(this).run();
            new DatePickerInitializer(this).run();
            new TimePickerInitializer(this).run();
        }
        isScrollSuppressed = false;
        notifyChanged(this, -1);
    }

    private static int stepOf(DateTimePickerView view, Calendar time) {
        return (time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE)) / view.minuteStep;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** Keeps the selection within the start and end. */
    private static void clampSelected(DateTimePickerView view) {
        if (view.selectedTime.before(view.startTime)) {
            view.selectedTime = (Calendar) view.startTime.clone();
        }
        if (view.endTime != null && view.selectedTime.after(view.endTime)) {
            view.selectedTime = (Calendar) view.endTime.clone();
        }
    }

    /** The selected day is the start's day, so earlier hours and minutes are left out. */
    public static boolean hasStartBound(DateTimePickerView view) {
        return sameDay(view.selectedTime, view.startTime);
    }

    /** The selected day is the end's day, so later hours and minutes are left out. */
    public static boolean hasEndBound(DateTimePickerView view) {
        return view.endTime != null && sameDay(view.selectedTime, view.endTime);
    }

    /** The first time step the selected day allows: the start's, rounded up, on the start's day. */
    public static int startOffset(DateTimePickerView view) {
        if (!hasStartBound(view)) return 0;
        int minutes = view.startTime.get(Calendar.HOUR_OF_DAY) * 60 + view.startTime.get(Calendar.MINUTE);
        return (minutes + view.minuteStep - 1) / view.minuteStep;
    }

    public static boolean isUnitVisible(DateTimePickerView view, int unit) {
        return unit >= 5 ? view.type == TYPE_DATE_TIME : view.type == TYPE_YEAR_MONTH_DAY_TIME;
    }

    public static boolean shouldClamp(DateTimePickerView view, int unit) {
        return view.isScrollSuppressed && isUnitVisible(view, unit);
    }

    /**
     * The position the picker must show: while scrolling is suppressed, the row of the given value
     * (the one selected now); otherwise the row it has.
     */
    public static int clampPosition(DateTimePickerView view, PickerView picker, int value) {
        if (view.isScrollSuppressed) {
            PickerView.PickerAdapter<? extends PickerView.PickerItem> adapter = picker.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                PickerView.PickerItem item = adapter.createItem(i);
                int v = item instanceof DateTimeItem ? ((DateTimeItem) item).value : ((DateTimeValue) item).value;
                if (v == value) return i;
            }
        }
        return picker.getSelectedItemPosition();
    }

    public static void notifyChanged(DateTimePickerView view, int unit) {
        if (view.onSelectedDateChangedListener != null) {
            view.onSelectedDateChangedListener.onSelectedDateChanged(view.selectedTime);
        }
    }

    /** A new day: the time columns get the range of that day and the selection stays within it. */
    public static void refreshTimeRange(DateTimePickerView view) {
        clampSelected(view);
        view.isScrollSuppressed = true;
        if (view.type == TYPE_DATE_TIME) {
            view.timePicker.refresh();
            view.timePicker.setSelectedItemPosition(stepOf(view, view.selectedTime) - startOffset(view));
        } else {
            view.hourPicker.refresh();
            view.minutePicker.refresh();
            new TimePickerInitializer(view).run();
        }
        view.isScrollSuppressed = false;
        notifyChanged(view, 6);
    }

    /** A row of the year, month, day, hour or minute column (type 0 to 4). */
    public static final class DateTimeItem implements PickerView.PickerItem {
        public final int type;
        public final int value;

        public DateTimeItem(int type, int value) {
            this.type = type;
            this.value = value;
        }

        @Override
        public String getText() {
            switch (type) {
                case 0:
                    return value + "年";
                case 1:
                    return (value + 1) + "月";
                case 2:
                    return value + "日";
                case 3:
                    return String.format(Locale.ROOT, "%02d时", value);
                default:
                    return String.format(Locale.ROOT, "%02d分", value);
            }
        }
    }

    /** A row of the time column: the step index within the day. */
    public static final class DateTimeValue implements PickerView.PickerItem {
        public final DateTimePickerView picker;
        public final int value;

        public DateTimeValue(DateTimePickerView picker, int value) {
            this.picker = picker;
            this.value = value;
        }

        @Override
        public String getText() {
            int minutes = value * picker.minuteStep;
            return String.format(Locale.ROOT, "%02d:%02d", minutes / 60, minutes % 60);
        }
    }
}
