/*
 * Declares the data-binding base for the document screen, with the DocumentViewActivity variable
 * and three bound views: the title text, the action button and the content layout.
 * ActivityDocumentViewBindingImpl implements setActivity: it marks the binding dirty and requests
 * a rebind, and that rebind later reads the activity's fields into these views.
 */
package com.sina.mail.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.sina.lib.common.widget.DocumentReader;
import com.sina.mail.controller.document.DocumentViewActivity;

public abstract class ActivityDocumentViewBinding extends ViewDataBinding {
  /**
   * Read by getActivity, and set only through the subclass's setActivity so that the change is
   * flagged for rebinding.
   */
  @Bindable
  public DocumentViewActivity mActivity;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Only titleText, actionButton and contentLayout are stored, and the other view arguments are
   * not kept in fields.
   */
  public ActivityDocumentViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, IncToolbarBinding layout, AppCompatButton actionButton,
      LinearLayout contentLayout, DocumentReader viewer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
  }

  @Nullable
  public DocumentViewActivity getActivity() {
    return mActivity;
  }

  public abstract void setActivity(@Nullable DocumentViewActivity activity);

}
