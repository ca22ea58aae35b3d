/*
 * Declares the five child views and two bindable variables of a daily-task item layout. The
 * constructor stores the views as given, and a subclass implements setTask and setClickListener.
 * Those setters write mTask and mClickListener and schedule the rebind that copies the task into
 * the views.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.util.Consumer;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sina.mail.controller.taskcenter.TaskItemBean;

public abstract class ItemTaskCenterDailyTaskLayoutBinding extends ViewDataBinding {

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView scoreText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView contentText;

  /**
   * Read when the button is clicked, not during binding, so replacing it needs no view update.
   */
  @Bindable
  public Consumer<TaskItemBean> mClickListener;

  /**
   * Read through plain getters, so changes inside the bean show only after it is set again or the
   * binding is fully refreshed.
   */
  @Bindable
  public TaskItemBean mTask;

  /**
   * _localFieldCount is the number of observable slots the subclass registers; the daily-task
   * implementation passes 0.
   */
  public ItemTaskCenterDailyTaskLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton button, AppCompatImageView icon,
      AppCompatTextView scoreText, AppCompatTextView titleText, AppCompatTextView contentText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.icon = icon;
    this.scoreText = scoreText;
    this.titleText = titleText;
    this.contentText = contentText;
  }

  public abstract void setClickListener(@Nullable Consumer<TaskItemBean> clickListener);

  public abstract void setTask(@Nullable TaskItemBean task);
}
