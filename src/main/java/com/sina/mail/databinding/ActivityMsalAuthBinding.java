/*
 * Binds the sign-in layout: a LinearLayout root, a FrameLayout container, a toolbar and a progress
 * bar. The single inflate factory inflates detached and finds each child by id. It builds the
 * toolbar binding directly from the Toolbar view instead of through a bind method.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.free.R;

/**
 * Msal auth
 */
public final class ActivityMsalAuthBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final IncToolbarBinding toolbar;

    @NonNull
    public final ProgressBar progressBar;

    public ActivityMsalAuthBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull FrameLayout container,
            @NonNull IncToolbarBinding toolbar,
            @NonNull ProgressBar progressBar
    ) {
        this.rootLayout = rootLayout;
        this.container = container;
        this.toolbar = toolbar;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityMsalAuthBinding inflate(@NonNull LayoutInflater inflater) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.activity_msal_auth, null, false);
        // The same Toolbar object is then passed as both constructor arguments of
        // IncToolbarBinding, so the nested binding gets one view for both of its roles.
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        return new ActivityMsalAuthBinding(root, root.findViewById(R.id.container),
                new IncToolbarBinding(toolbar, toolbar), root.findViewById(R.id.progressBar));
    }
}
