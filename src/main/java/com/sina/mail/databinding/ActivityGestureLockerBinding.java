/*
 * Inflates the gesture-locker layout and keeps the pattern drawing view, the pattern indicator and
 * a title text as fields. A single parentless inflate is the only way to build it besides the
 * constructor.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.sina.mail.free.R;

import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;

public final class ActivityGestureLockerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PatternIndicatorView patternIndicator;

  @NonNull
  public final PatternLockerView patternLocker;

  @NonNull
  public final AppCompatTextView titleText;

  public ActivityGestureLockerBinding(@NonNull ConstraintLayout rootView,
      @NonNull PatternIndicatorView patternIndicator, @NonNull PatternLockerView patternLocker,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.patternIndicator = patternIndicator;
    this.patternLocker = patternLocker;
    this.titleText = titleText;
  }

  /**
   * The returned root is detached and its layout_* attributes are not applied. The cast requires a
   * ConstraintLayout root, and ids missing from the layout become null fields.
   */
  @NonNull
  public static ActivityGestureLockerBinding inflate(@NonNull LayoutInflater inflater) {
    ConstraintLayout rootView =
        (ConstraintLayout) inflater.inflate(R.layout.activity_gesture_locker, null, false);
    // All three views have distinct types, so passing them out of order would not compile. A null
    // from a missing id, however, would still be accepted.
    return new ActivityGestureLockerBinding(rootView, rootView.findViewById(R.id.patternIndicator),
        rootView.findViewById(R.id.patternLocker), rootView.findViewById(R.id.titleText));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
