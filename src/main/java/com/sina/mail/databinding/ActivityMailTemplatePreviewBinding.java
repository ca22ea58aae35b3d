/*
 * Binds the mail template preview layout. inflate builds the tree and bind resolves a body frame
 * and a scroll view through the constructor, then assigns the web container frame as a separate
 * mutable field. That field is set only inside bind, so a binding built directly through the
 * constructor leaves it null.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class ActivityMailTemplatePreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout layoutMailBody;

  @NonNull
  public final NestedScrollView scrollView;
    /**
     * Not a constructor parameter: bind fills it after construction from its own lookup.
     */
    @NonNull
    public android.widget.FrameLayout containerMailTemplateWeb;


  public ActivityMailTemplatePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout layoutMailBody, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.layoutMailBody = layoutMailBody;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

    @NonNull
    public static ActivityMailTemplatePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it
     * directly.
     */
    @NonNull
    public static ActivityMailTemplatePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_mail_template_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMailTemplatePreviewBinding bind(@NonNull View rootView) {
        // The root must be a ConstraintLayout for the cast. Ids missing from the layout produce
        // null fields rather than an exception.
        ActivityMailTemplatePreviewBinding binding = new ActivityMailTemplatePreviewBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.layoutMailBody),
                rootView.findViewById(R.id.scrollView));
        // Must run before the return so callers receive the container already set.
        binding.containerMailTemplateWeb = rootView.findViewById(R.id.containerMailTemplateWeb);
        return binding;
    }
}
