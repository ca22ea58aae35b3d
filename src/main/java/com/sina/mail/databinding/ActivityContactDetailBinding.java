/*
 * Binds activity_contact_detail, a LinearLayout root with two RecyclerViews: rv is set through the
 * constructor and contactDetailList is set afterwards by bind.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityContactDetailBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RecyclerView rv;
    /**
     * Non-final and filled only in bind, so a binding made with the constructor alone leaves it
     * null.
     */
    @NonNull
    public androidx.recyclerview.widget.RecyclerView contactDetailList;


    public ActivityContactDetailBinding(@NonNull LinearLayout rootLayout,
                                          @NonNull RecyclerView rv) {
        this.rootLayout = rootLayout;
        this.rv = rv;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityContactDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContactDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, then added only if attachToParent is true; true requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_contact_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityContactDetailBinding bind(@NonNull View rootView) {
        ActivityContactDetailBinding binding = new ActivityContactDetailBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.rv));
        // Looked up after construction; if R.id.contactDetailList is not in the layout the field
        // stays null.
        binding.contactDetailList = rootView.findViewById(R.id.contactDetailList);
        return binding;
    }
}
