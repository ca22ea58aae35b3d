/*
 * Holds the reminder-settings views under a LinearLayout root: a SwitchCompat, two RelativeLayout
 * rows, two RadioButtons, a divider and a ConstraintLayout Group. There is no inflate or bind
 * here. The constructor only stores views the caller already found, and getRoot returns the root.
 */
package com.sina.mail.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/**
 * 新邮件提醒开关
 */
public final class ActivityNewEmailReminderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout firstRow;

    @NonNull
    public final RelativeLayout secondRow;

    @NonNull
    public final RadioButton firstRadio;

    @NonNull
    public final RadioButton secondRadio;

    @NonNull
    public final View divider;

    @NonNull
    public final Group optionsGroup;

    @NonNull
    public final SwitchCompat reminderSwitch;

    /**
     * firstRow/secondRow and firstRadio/secondRadio are pairs of the same type, so swapped
     * arguments compile but bind the wrong row or radio button. The Group is stored as a plain
     * reference; which views it covers is set in the layout, not here.
     */
    public ActivityNewEmailReminderBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull RelativeLayout firstRow,
            @NonNull RelativeLayout secondRow,
            @NonNull RadioButton firstRadio,
            @NonNull RadioButton secondRadio,
            @NonNull View divider,
            @NonNull Group optionsGroup,
            @NonNull SwitchCompat reminderSwitch
    ) {
        this.rootLayout = rootLayout;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.divider = divider;
        this.optionsGroup = optionsGroup;
        this.reminderSwitch = reminderSwitch;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
