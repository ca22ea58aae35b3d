/*
 * Holds the root, a text, an arrow icon and a RecyclerView for a search spinner row. inflate
 * delegates to bind, which builds the instance from the text and arrow lookups and then assigns
 * the RecyclerView field separately. That field is therefore set only on instances made by bind.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemSearchSpinnerLayoutBinding implements ViewBinding {
    @NonNull
    public final AppCompatImageView arrowIcon;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView spinnerText;
    /**
     * This field is not final and is not a constructor argument, so it stays null on instances
     * built directly with the constructor.
     */
    @NonNull
    public androidx.recyclerview.widget.RecyclerView recyclerview;


    /**
     * Takes the text before the arrow icon, which is the order in which bind looks them up.
     */
    public ItemSearchSpinnerLayoutBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull AppCompatImageView appCompatImageView) {
        this.rootLayout = constraintLayout;
        this.spinnerText = textView;
        this.arrowIcon = appCompatImageView;
    }

    @NonNull
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static ItemSearchSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSearchSpinnerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root takes the parent's layout params; the addView below needs a non-null parent
        // when attaching.
        View root = inflater.inflate(R.layout.item_search_spinner_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSearchSpinnerLayoutBinding bind(@NonNull View rootView) {
        ItemSearchSpinnerLayoutBinding binding = new ItemSearchSpinnerLayoutBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.textView),
                rootView.findViewById(R.id.appCompatImageView));
        binding.recyclerview = rootView.findViewById(R.id.recyclerview);
        return binding;
    }
}
