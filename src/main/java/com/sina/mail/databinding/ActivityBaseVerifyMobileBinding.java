package com.sina.mail.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityBaseVerifyMobileBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final IncToolbarBinding toolbar;

    public ActivityBaseVerifyMobileBinding(@NonNull LinearLayout rootLayout,
                                             @NonNull FragmentContainerView fragmentContainer,
                                             @NonNull IncToolbarBinding toolbar) {
        this.rootLayout = rootLayout;
        this.fragmentContainer = fragmentContainer;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
