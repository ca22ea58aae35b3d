/*
 * Binds activity_base_verify_mobile, a LinearLayout root with a fragment container and an included
 * toolbar wrapped in its own IncToolbarBinding. Instances come only from the three-argument
 * inflate or from bind.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.free.R;

public final class ActivityBaseVerifyMobileBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * FragmentContainerView hosts this screen's fragments; fragment transactions reach it through
     * R.id.fragmentContainer.
     */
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

    @NonNull
    public static ActivityBaseVerifyMobileBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached and added only when attachToParent is true, so a null
        // parent is allowed only with false.
        View root = inflater.inflate(R.layout.activity_base_verify_mobile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBaseVerifyMobileBinding bind(@NonNull View rootView) {
        // The toolbar include is located by its include id and bound through
        // IncToolbarBinding.bind, so its child views are reached through the toolbar field.
        return new ActivityBaseVerifyMobileBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.fragmentContainer),
                IncToolbarBinding.bind(rootView.findViewById(R.id.toolbar)));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
