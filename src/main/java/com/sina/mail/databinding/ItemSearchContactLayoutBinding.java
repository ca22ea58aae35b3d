/*
 * Holds the root linear layout and two text lines of a search contact row. Both inflate overloads
 * end in bind, which casts the root to LinearLayoutCompat and takes the primary and secondary
 * texts from the ids textView and textView2.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class ItemSearchContactLayoutBinding implements ViewBinding {
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final LinearLayoutCompat rootLayout;
    @NonNull
    public final TextView secondaryText;


    public ItemSearchContactLayoutBinding(@NonNull LinearLayoutCompat linearLayoutCompat, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootLayout = linearLayoutCompat;
        this.primaryText = textView;
        this.secondaryText = textView2;
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static ItemSearchContactLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchContactLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching happens below and requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_search_contact_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchContactLayoutBinding bind(@NonNull View rootView) {
        // findViewById returns null for an id it cannot find, and that null is stored as is; a
        // root that is not a LinearLayoutCompat throws ClassCastException.
        ItemSearchContactLayoutBinding binding = new ItemSearchContactLayoutBinding((LinearLayoutCompat) rootView,
                rootView.findViewById(R.id.textView),
                rootView.findViewById(R.id.textView2));
        return binding;
    }
}
