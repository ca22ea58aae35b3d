/*
 * Binds the meeting panel through id lookups in its private constructor. That includes an included
 * status section, whose views are bound by handing the include's root to
 * LayoutMeetingStatusLayoutBinding.bind. Callers reach the status choices and result line through
 * incMeetingStatus.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.free.R;

/**
 * Binds layout_read_mail_meeting_detail_layout, the meeting panel of the read-mail screen.
 */
public final class LayoutReadMailMeetingDetailLayoutBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final AppCompatTextView meetingTitle;
  @NonNull public final AppCompatTextView meetingSubject;
  @NonNull public final LayoutMeetingStatusLayoutBinding incMeetingStatus;

  private LayoutReadMailMeetingDetailLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.meetingTitle = rootView.findViewById(R.id.readMailMeetingTitle);
    this.meetingSubject = rootView.findViewById(R.id.readMailMeetingSubject);
    // The included root must be a ConstraintLayout, because the nested bind casts it.
    this.incMeetingStatus = LayoutMeetingStatusLayoutBinding.bind(rootView.findViewById(R.id.incMeetingStatus));
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReadMailMeetingDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the view is added by hand when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_read_mail_meeting_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadMailMeetingDetailLayoutBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new LayoutReadMailMeetingDetailLayoutBinding((LinearLayout) rootView);
  }
}
