/*
 * Abstract binding for a login option row that holds its title view and two bindable values, the
 * click consumer and the text, whose setters a subclass implements to trigger rebinding.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.util.Consumer;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemLoginOptionBinding extends ViewDataBinding {
  public static final int NONE = 0;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Receives mText when the row is tapped.
   */
  @Bindable
  public Consumer<String> mClickListener;

  @Bindable
  public String mText;

  public ItemLoginOptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
  }

  public abstract void setClickListener(@Nullable Consumer<String> clickListener);

  public abstract void setText(@Nullable String text);
}
