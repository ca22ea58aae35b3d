/*
 * Binds the mail template layout, which holds a tab strip and a ViewPager2. inflate builds the
 * view tree and bind resolves both views from the root. Connecting the tabs to the pager is left
 * to the caller.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.sina.mail.free.R;

public final class ActivityMailTemplateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityMailTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMailTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The root is inflated unattached and then
   * added, so bind gets the layout root rather than the parent.
   */
  @NonNull
  public static ActivityMailTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mail_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMailTemplateBinding bind(@NonNull View rootView) {
    // The root must be a ConstraintLayout for the cast. A missing id leaves tabLayout or viewPager
    // null without an error.
    return new ActivityMailTemplateBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.tabLayout), rootView.findViewById(R.id.viewPager));
  }

}
