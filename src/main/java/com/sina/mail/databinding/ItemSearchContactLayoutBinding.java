package com.sina.mail.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the two text lines of a contact result. The root is a LinearLayoutCompat, not a
 * ConstraintLayout.
 */
public final class ItemSearchContactLayoutBinding implements ViewBinding {
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final LinearLayoutCompat rootLayout;
    @NonNull
    public final TextView secondaryText;

    /**
     * Primary text comes before secondary. Both are plain TextView, so swapping them still
     * compiles.
     */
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
}
