package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for this dialog: two groups, three switches, a divider and a text view, all final.
 */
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
   * Same-typed arguments (two Groups, three SwitchCompats) are matched to fields only by position,
   * so a swap compiles silently.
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
}
