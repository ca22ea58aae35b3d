/*
 * Declares the title and subtitle text views and the root LinearLayout of a top-button cell. It
 * also holds public bindable fields for the two texts, their enabled flags and a shared click
 * consumer. The implementation writes these fields from setVariable and applies them in
 * executeBindings.
 */
package com.sina.mail.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sina.lib.common.util.ViewConsumer;

public abstract class MessageTopBtnCellBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  @NonNull
  public final AppCompatTextView titleView;

  @NonNull
  public final AppCompatTextView subtitleView;

  @NonNull
  public final LinearLayout rootLayout;

  // variables
  @Bindable
  public String title;

  @Bindable
  public boolean titleEnabled;

  @Bindable
  public String subtitle;

  @Bindable
  public boolean subtitleEnabled;

  @Bindable
  public ViewConsumer clickConsumer;


  /**
   * Only stores the three views; the view values are applied later by the implementation.
   */
  public MessageTopBtnCellBinding(Object _bindingComponent, View root, int localFieldCount,
  AppCompatTextView titleView, AppCompatTextView subtitleView, LinearLayout rootLayout) {
    super(_bindingComponent, root, localFieldCount);
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.rootLayout = rootLayout;
  }
  /**
   * The only abstract setter; the other fields are assigned directly by setVariable.
   */
  public abstract void setClickConsumer(@Nullable ViewConsumer str);

}
