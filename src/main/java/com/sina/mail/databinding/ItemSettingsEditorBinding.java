package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Settings row with a label, an editable field and a divider inside a ConstraintLayout root.
 */
public final class ItemSettingsEditorBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View dividerView;

    @NonNull
    public final AppCompatEditText editText;

    @NonNull
    public final AppCompatTextView labelText;

    /**
     * dividerView is typed as plain View and accepts any view, so the compiler cannot catch a
     * wrong argument in that slot.
     */
    public ItemSettingsEditorBinding(@NonNull ConstraintLayout rootView,
            @NonNull View dividerView, @NonNull AppCompatEditText editText,
            @NonNull AppCompatTextView labelText) {
        this.rootView = rootView;
        this.dividerView = dividerView;
        this.editText = editText;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
