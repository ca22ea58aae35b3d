/*
 * Holds the ConstraintLayout root of a dialog with two Groups, a divider, three switches and a
 * description text. Its single inflate overload inflates the layout detached, optionally adds the
 * root to the parent, and passes it to bind, which looks up each child.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.free.R;

public final class DialogReadTraceVipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Group groupFirst;

  @NonNull
  public final View divider;

  @NonNull
  public final Group groupSecond;

  @NonNull
  public final SwitchCompat switchOne;

  @NonNull
  public final SwitchCompat switchTwo;

  @NonNull
  public final SwitchCompat switchThree;

  @NonNull
  public final AppCompatTextView descriptionText;

  /**
   * Same-typed parameters (two Groups, three switches) depend on order alone, so bind must keep
   * groupFirst before groupSecond and switchOne through switchThree in sequence.
   */
  public DialogReadTraceVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupFirst, @NonNull View divider, @NonNull Group groupSecond,
      @NonNull SwitchCompat switchOne, @NonNull SwitchCompat switchTwo,
      @NonNull SwitchCompat switchThree, @NonNull AppCompatTextView descriptionText) {
    this.rootLayout = rootView;
    this.groupFirst = groupFirst;
    this.divider = divider;
    this.groupSecond = groupSecond;
    this.switchOne = switchOne;
    this.switchTwo = switchTwo;
    this.switchThree = switchThree;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogReadTraceVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and then adds the root itself, so a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_read_trace_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReadTraceVipBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the layout root is not a ConstraintLayout, and an id
    // absent from the layout leaves its field null.
    return new DialogReadTraceVipBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.groupFirst),
        rootView.findViewById(R.id.divider),
        rootView.findViewById(R.id.groupSecond),
        rootView.findViewById(R.id.switchOne),
        rootView.findViewById(R.id.switchTwo),
        rootView.findViewById(R.id.switchThree),
        rootView.findViewById(R.id.descriptionText));
  }
}
