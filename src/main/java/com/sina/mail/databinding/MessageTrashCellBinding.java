/*
 * Declares the trash cell's action button and its bindable text and string consumer, leaving both
 * setters abstract. The implementation binds a click on the button that passes the current text to
 * the consumer.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.util.Consumer;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class MessageTrashCellBinding extends ViewDataBinding {
  public static final int LOCAL_FIELD_COUNT;

  static {
    LOCAL_FIELD_COUNT = 0;
  }

  @NonNull
  public final AppCompatButton actionButton;

  // variables
  @Bindable
  public String text;

  @Bindable
  public Consumer<String> textConsumer;

  public MessageTrashCellBinding(Object _bindingComponent, View root, int localFieldCount,
      AppCompatButton actionButton, AppCompatTextView titleView) {
    super(_bindingComponent, root, localFieldCount);
    this.actionButton = actionButton;
  }
  /**
   * The consumer stored here is the one that receives the text when the button is clicked.
   */
  public abstract void setTextConsumer(@Nullable Consumer<String> str);

  public abstract void setText(@Nullable String str);

}
