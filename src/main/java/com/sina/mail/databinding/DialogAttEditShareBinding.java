package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for this dialog: three lists, a divider and a title, all final.
 */
public final class DialogAttEditShareBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final RecyclerView thirdList;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * The three RecyclerViews share one type, so argument order alone decides which becomes
   * firstList, secondList or thirdList.
   */
  public DialogAttEditShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView firstList, @NonNull View divider, @NonNull RecyclerView secondList,
      @NonNull RecyclerView thirdList, @NonNull AppCompatTextView titleText) {
    this.rootLayout = rootView;
    this.firstList = firstList;
    this.divider = divider;
    this.secondList = secondList;
    this.thirdList = thirdList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }
}
