package com.sina.mail.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.newcore.message.MessageListView;
import com.sina.mail.view.CustomerSpinner;
import com.sina.mail.view.SearchBottomBar;

/**
 * View references for one inflated layout, all final and non-null by contract, set once in the
 * constructor.
 */
public final class FragmentMailSearchBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final SearchBottomBar bottomBar;

    @NonNull
    public final View divider;

    @NonNull
    public final MessageListView messageList;

    @NonNull
    public final RadioButton radioButton;

    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final CustomerSpinner spinner;

    @NonNull
    public final View footerView;

    @NonNull
    public final View shadowView;

    @NonNull
    public final AppCompatTextView textView;

    /**
     * Parameter order does not follow field order: radioGroup comes before radioButton, and
     * divider, shadowView and footerView are all plain View. Swapping two arguments of the same
     * type still compiles, so keep call sites in exactly this sequence.
     */
    public FragmentMailSearchBinding(@NonNull final ConstraintLayout rootView, @NonNull final CustomerSpinner spinner,
            @NonNull final View divider, @NonNull final MessageListView messageList,
            @NonNull final RadioGroup radioGroup, @NonNull final RadioButton radioButton,
            @NonNull final SearchBottomBar bottomBar, @NonNull final View shadowView,
            @NonNull final AppCompatTextView textView, @NonNull final View footerView) {
        this.rootView = rootView;
        this.spinner = spinner;
        this.divider = divider;
        this.messageList = messageList;
        this.radioGroup = radioGroup;
        this.radioButton = radioButton;
        this.bottomBar = bottomBar;
        this.shadowView = shadowView;
        this.textView = textView;
        this.footerView = footerView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
