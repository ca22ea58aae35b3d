/*
 * Declares a reminder cell with a title view, a reminder title, an action view and a root
 * ConstraintLayout. The bindable values are the reminder text and two Consumer<String> click
 * handlers. The typed setters declared here let callers set each value without an id-based
 * setVariable call.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Consumer;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class MessageReminderCellBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT = 0;

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatTextView reminderTitle;

  @NonNull
  public final AppCompatTextView actionView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @Bindable
  public String mReminderText;

  @Bindable
  public Consumer<String> mTitleClickHandler;

  @Bindable
  public Consumer<String> mActionClickHandler;

  public MessageReminderCellBinding(Object _bindingComponent, View _root,
      AppCompatTextView titleView, AppCompatTextView reminderTitle, AppCompatTextView actionView,
      ConstraintLayout rootLayout) {
    // The 0 means no observable fields are tracked, so only the setters can trigger a rebind.
    super(_bindingComponent, _root, 0);
    this.titleView = titleView;
    this.reminderTitle = reminderTitle;
    this.actionView = actionView;
    this.rootLayout = rootLayout;
  }

  /**
   * Each implementation stores its value, sets its dirty bit and schedules a rebind. Null is
   * allowed for each.
   */
  public abstract void setReminderText(@Nullable String reminderText);

  public abstract void setTitleClickHandler(@Nullable Consumer<String> titleClickHandler);

  public abstract void setActionClickHandler(@Nullable Consumer<String> actionClickHandler);
}
