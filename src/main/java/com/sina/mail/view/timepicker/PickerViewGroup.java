package com.sina.mail.view.timepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of pickers side by side, each taking an equal share of the width.
 */
public class PickerViewGroup extends LinearLayout {

    public PickerViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /** Adds the picker as the next column. */
    public void settlePickerView(PickerView pickerView) {
        addView(pickerView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }
}
