/*
 * Binds an arrow image and a value text that inflate places directly into a caller's ViewGroup,
 * which then serves as the binding's root; bind looks both up by id under that root.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.R;

public final class LayoutCustomerSpinnerBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final AppCompatImageView arrowImage;

    @NonNull
    public final AppCompatTextView valueText;

    public LayoutCustomerSpinnerBinding(@NonNull View rootView,
            @NonNull AppCompatImageView arrowImage, @NonNull AppCompatTextView valueText) {
        this.rootView = rootView;
        this.arrowImage = arrowImage;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /** Inflates the spinner's views into parent, which becomes the root. */
    @NonNull
    public static LayoutCustomerSpinnerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Two-argument inflate with a non-null root attaches the inflated views to parent, so its
        // return value is unused.
        inflater.inflate(R.layout.layout_customer_spinner, parent);
        return bind(parent);
    }

    @NonNull
    public static LayoutCustomerSpinnerBinding bind(@NonNull View rootView) {
        // The field names differ from the ids ivArrow and tvValue; the explicit casts throw
        // ClassCastException if those ids hold other view classes.
        return new LayoutCustomerSpinnerBinding(rootView,
                (AppCompatImageView) rootView.findViewById(R.id.ivArrow),
                (AppCompatTextView) rootView.findViewById(R.id.tvValue));
    }
}
