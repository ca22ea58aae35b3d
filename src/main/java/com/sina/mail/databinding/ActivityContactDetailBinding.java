package com.sina.mail.databinding;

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
}
