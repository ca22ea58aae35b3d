/*
 * Binds the activity_draft_time_send layout. inflate builds the view tree and hands the root to
 * bind. bind resolves two text views through the constructor, then assigns close and tvSuccessInfo
 * afterwards. Those two later fields are mutable and stay null when the binding is made through
 * the constructor directly.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityDraftTimeSendBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView firstTextView;

  @NonNull
  public final AppCompatTextView secondTextView;
    /**
     * Filled by bind after construction. The view with this id must really be a ConstraintLayout,
     * or the generic findViewById result fails with ClassCastException at the assignment.
     */
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout close;
    @NonNull
    public android.widget.TextView tvSuccessInfo;


  public ActivityDraftTimeSendBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView firstTextView, @NonNull AppCompatTextView secondTextView) {
    this.rootView = rootView;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

    @NonNull
    public static ActivityDraftTimeSendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null. The tree is inflated unattached and
     * added by hand so bind receives the layout root rather than the parent.
     */
    @NonNull
    public static ActivityDraftTimeSendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_draft_time_send, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDraftTimeSendBinding bind(@NonNull View rootView) {
        // The root cast requires a ConstraintLayout. findViewById returns null for an absent id
        // without raising an error, so those fields simply end up null.
        ActivityDraftTimeSendBinding binding = new ActivityDraftTimeSendBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.firstTextView),
                rootView.findViewById(R.id.secondTextView));
        binding.close = rootView.findViewById(R.id.close);
        binding.tvSuccessInfo = rootView.findViewById(R.id.tvSuccessInfo);
        return binding;
    }
}
