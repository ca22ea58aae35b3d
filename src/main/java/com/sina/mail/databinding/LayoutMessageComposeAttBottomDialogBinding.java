/*
 * Binds the layout_message_compose_att_bottom_dialog layout: a LinearLayout root with a close
 * image, top and bottom dividers, a RecyclerView list, title and empty texts, and cancel and
 * confirm texts. Both inflate overloads build the tree and pass its root to bind, which fills the
 * constructor from id lookups in parameter order.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class LayoutMessageComposeAttBottomDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView cancelText;

    @NonNull
    public final AppCompatImageView closeImage;

    /**
     * titleText and emptyText are typed as plain TextView, so any TextView subclass at their ids
     * binds, while cancelText and confirmText require AppCompatTextView.
     */
    @NonNull
    public final TextView emptyText;

    @NonNull
    public final AppCompatTextView confirmText;

    @NonNull
    public final RecyclerView listView;

    @NonNull
    public final View bottomDivider;

    @NonNull
    public final View topDivider;

    @NonNull
    public final TextView titleText;


    /**
     * Parameters follow neither the field order nor alphabetical order, and bind must match them;
     * the two View dividers or the two plain TextViews could be swapped without a compile error.
     */
    public LayoutMessageComposeAttBottomDialogBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView closeImage, @NonNull View topDivider,
            @NonNull View bottomDivider, @NonNull RecyclerView listView, @NonNull TextView titleText,
            @NonNull AppCompatTextView cancelText, @NonNull TextView emptyText,
            @NonNull AppCompatTextView confirmText) {
        this.rootView = rootView;
        this.closeImage = closeImage;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.listView = listView;
        this.titleText = titleText;
        this.cancelText = cancelText;
        this.emptyText = emptyText;
        this.confirmText = confirmText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMessageComposeAttBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation with a null parent and no attachment, so the root's layout_
        // attributes are dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMessageComposeAttBottomDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, only supplies LayoutParams, and attachToParent true requires it to
        // be non-null for addView.
        View root = inflater.inflate(R.layout.layout_message_compose_att_bottom_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMessageComposeAttBottomDialogBinding bind(@NonNull View rootView) {
        // A root that is not a LinearLayout throws ClassCastException, and each absent id yields
        // null in its field.
        LayoutMessageComposeAttBottomDialogBinding binding = new LayoutMessageComposeAttBottomDialogBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.closeImage),
                rootView.findViewById(R.id.topDivider),
                rootView.findViewById(R.id.bottomDivider),
                rootView.findViewById(R.id.listView),
                rootView.findViewById(R.id.titleText),
                rootView.findViewById(R.id.cancelText),
                rootView.findViewById(R.id.emptyText),
                rootView.findViewById(R.id.confirmText));
        return binding;
    }
}
