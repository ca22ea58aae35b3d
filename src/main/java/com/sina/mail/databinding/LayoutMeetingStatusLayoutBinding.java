/*
 * Looks up the five meeting status views by id once, in the private constructor, and exposes them
 * as final fields, with getRoot returning the ConstraintLayout root. inflate creates the layout
 * and then calls bind, which is also the entry point for a view that is already inflated or
 * included.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.free.R;

/**
 * Binds layout_meeting_status_layout: the accept / tentative / decline choices and the result line.
 */
public final class LayoutMeetingStatusLayoutBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;
  @NonNull public final Group meetingStatusAskGroup;
  @NonNull public final AppCompatTextView meetingStatusAskAccept;
  @NonNull public final AppCompatTextView meetingStatusAskTentative;
  @NonNull public final AppCompatTextView meetingStatusAskDecline;
  @NonNull public final AppCompatTextView meetingStatusResult;

  /**
   * Private, so instances come only from bind or inflate, both of which hand in a
   * ConstraintLayout.
   */
  private LayoutMeetingStatusLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.meetingStatusAskGroup = rootView.findViewById(R.id.meetingStatusAskGroup);
    this.meetingStatusAskAccept = rootView.findViewById(R.id.meetingStatusAskAccept);
    this.meetingStatusAskTentative = rootView.findViewById(R.id.meetingStatusAskTentative);
    this.meetingStatusAskDecline = rootView.findViewById(R.id.meetingStatusAskDecline);
    this.meetingStatusResult = rootView.findViewById(R.id.meetingStatusResult);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMeetingStatusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent supplies only layout params, then adds the
    // view by hand; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_meeting_status_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMeetingStatusLayoutBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new LayoutMeetingStatusLayoutBinding((ConstraintLayout) rootView);
  }
}
