/*
 * Binds the activity_app_icon_change layout, a ConstraintLayout with a done button, three image
 * views and two option rows, each row being a container and its text. inflate builds the view
 * tree, and bind pulls every view out by id into final fields that callers then read.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;

import androidx.annotation.Nullable;

import android.view.ViewGroup;

import android.view.LayoutInflater;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ActivityAppIconChangeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final MaterialButton doneBtn;

    @NonNull
    public final AppCompatImageView iv1;

    @NonNull
    public final AppCompatImageView iv2;

    @NonNull
    public final AppCompatImageView iv3;

    /**
     * Each option row is held as two fields, its LinearLayoutCompat container and its
     * AppCompatTextView label, so the row and its text can be reached separately.
     */
    @NonNull
    public final LinearLayoutCompat option1Root;

    @NonNull
    public final AppCompatTextView option1Text;

    @NonNull
    public final LinearLayoutCompat option2Root;

    @NonNull
    public final AppCompatTextView option2Text;

    /**
     * Parameter order is the contract with bind. iv1, iv2 and iv3 share one type, as do the two
     * roots and the two texts, so a swap in bind compiles and binds the wrong view. For example,
     * passing R.id.iv2 as the fourth argument puts that view in iv1.
     */
    public ActivityAppIconChangeBinding(@NonNull ConstraintLayout rootLayout,
                                          @NonNull View divider,
                                          @NonNull MaterialButton doneBtn,
                                          @NonNull AppCompatImageView iv1,
                                          @NonNull AppCompatImageView iv2,
                                          @NonNull AppCompatImageView iv3,
                                          @NonNull LinearLayoutCompat option1Root,
                                          @NonNull AppCompatTextView option1Text,
                                          @NonNull LinearLayoutCompat option2Root,
                                          @NonNull AppCompatTextView option2Text) {
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.doneBtn = doneBtn;
        this.iv1 = iv1;
        this.iv2 = iv2;
        this.iv3 = iv3;
        this.option1Root = option1Root;
        this.option1Text = option1Text;
        this.option2Root = option2Root;
        this.option2Text = option2Text;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityAppIconChangeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no container layout parameters are applied to the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAppIconChangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated unattached and added only when attachToParent is true; true with a
        // null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_app_icon_change, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAppIconChangeBinding bind(@NonNull View rootView) {
        // Each id is searched among all descendants of the root, so views in nested containers are
        // found; an id missing from the layout yields a null field.
        return new ActivityAppIconChangeBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.divider),
                rootView.findViewById(R.id.doneBtn),
                rootView.findViewById(R.id.iv1),
                rootView.findViewById(R.id.iv2),
                rootView.findViewById(R.id.iv3),
                rootView.findViewById(R.id.option1Root),
                rootView.findViewById(R.id.option1Text),
                rootView.findViewById(R.id.option2Root),
                rootView.findViewById(R.id.option2Text));
    }
}
