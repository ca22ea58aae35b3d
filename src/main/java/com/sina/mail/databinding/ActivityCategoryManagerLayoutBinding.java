package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityCategoryManagerLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView rv;

    public ActivityCategoryManagerLayoutBinding(@NonNull ConstraintLayout rootLayout,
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
