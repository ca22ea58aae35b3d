/*
 * Inflates the gesture-checking layout and holds the pattern locker view and three text views. The
 * single inflate method resolves every view from the detached root in one expression.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.sina.mail.free.R;

import com.github.ihsg.patternlocker.PatternLockerView;

public final class ActivityGestureLockerCheckingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PatternLockerView patternLocker;

  @NonNull
  public final AppCompatTextView firstTextView;

  @NonNull
  public final AppCompatTextView secondTextView;

  @NonNull
  public final AppCompatTextView thirdTextView;

  /**
   * The three text views share the AppCompatTextView type, so the compiler cannot catch their
   * order. inflate must keep passing first, second and third in that sequence.
   */
  public ActivityGestureLockerCheckingBinding(@NonNull ConstraintLayout rootView,
      @NonNull PatternLockerView patternLocker, @NonNull AppCompatTextView firstTextView,
      @NonNull AppCompatTextView secondTextView, @NonNull AppCompatTextView thirdTextView) {
    this.rootView = rootView;
    this.patternLocker = patternLocker;
    this.firstTextView = firstTextView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
  }

  @NonNull
  public static ActivityGestureLockerCheckingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root's layout_* attributes are not applied. The layout root
    // must be a ConstraintLayout for the cast to succeed.
    ConstraintLayout rootView =
        (ConstraintLayout) inflater.inflate(R.layout.activity_gesture_locker_checking, null, false);
    // findViewById returns null for an absent id, and that null goes straight into the constructor
    // without a check.
    return new ActivityGestureLockerCheckingBinding(rootView, rootView.findViewById(R.id.patternLocker),
        rootView.findViewById(R.id.firstTextView), rootView.findViewById(R.id.secondTextView),
        rootView.findViewById(R.id.thirdTextView));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
