/*
 * Binds the layout_date_picker_dialog layout: a ConstraintLayout root holding cancel, confirm,
 * title and selected texts, two dividers and a DateTimePickerView. The single inflate overload
 * creates the tree, optionally attaches it, and hands the root to bind, which fills the
 * constructor by id lookups.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.free.R;
import com.sina.mail.view.timepicker.DateTimePickerView;

public final class LayoutDatePickerDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView cancelText;

    @NonNull
    public final AppCompatTextView confirmText;

    @NonNull
    public final View bottomDivider;

    /**
     * Typed as the app's DateTimePickerView, so the view at R.id.pickView must be that class or a
     * subclass.
     */
    @NonNull
    public final DateTimePickerView pickView;

    @NonNull
    public final AppCompatTextView selectedText;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final View topDivider;

    /**
     * Parameter order differs from field declaration order: titleText comes third and selectedText
     * last, and bind passes its lookups in this parameter order.
     */
    public LayoutDatePickerDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView cancelText, @NonNull AppCompatTextView confirmText,
            @NonNull AppCompatTextView titleText, @NonNull View topDivider,
            @NonNull View bottomDivider, @NonNull DateTimePickerView pickView,
            @NonNull AppCompatTextView selectedText) {
        this.rootView = rootView;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.titleText = titleText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.pickView = pickView;
        this.selectedText = selectedText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDatePickerDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // There is no overload without a parent, so callers pass a null parent with attachToParent
        // false to get a detached root; attachToParent true requires a non-null parent for
        // addView.
        View root = inflater.inflate(R.layout.layout_date_picker_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDatePickerDialogBinding bind(@NonNull View rootView) {
        // Four arguments are AppCompatTextView and two are View, so reordering lookups within
        // either group compiles and binds the wrong views; for example, swapping topDivider and
        // bottomDivider exchanges them silently.
        return new LayoutDatePickerDialogBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.cancelText), rootView.findViewById(R.id.confirmText),
                rootView.findViewById(R.id.titleText), rootView.findViewById(R.id.topDivider),
                rootView.findViewById(R.id.bottomDivider), rootView.findViewById(R.id.pickView),
                rootView.findViewById(R.id.selectedText));
    }
}
