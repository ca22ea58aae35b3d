/*
 * Abstract data-binding base for contact_list_item that keeps the root SwipeLayout and two
 * bindable variables behind plain getters. The setters stay abstract so the implementation can
 * mark its dirty bits and request a rebind. Instances come from inflate or bind, both using the
 * default DataBindingComponent.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.sina.lib.common.widget.SwipeLayout;
import com.sina.mail.free.R;
import com.sina.mail.model.dvo.ContactListModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Binding for contact_list_item: one contact row in a SwipeLayout, with the row's item and its click callback.
 */
public abstract class ContactListItemBinding extends ViewDataBinding {
  @NonNull
  public final SwipeLayout swipeMessageItem;

  @Bindable
  protected ContactListModel.Item mData;

  @Bindable
  protected Function1<ContactListModel.Item, Unit> mOnItemClick;

  /**
   * Subclasses pass the SwipeLayout found at slot 0 of the mapped views; it is stored once and
   * never replaced.
   */
  protected ContactListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, SwipeLayout swipeMessageItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swipeMessageItem = swipeMessageItem;
  }

  /**
   * A null item is allowed; the three row texts then receive null on the next binding pass.
   */
  public abstract void setData(@Nullable ContactListModel.Item data);

  @Nullable
  public ContactListModel.Item getData() {
    return mData;
  }

  public abstract void setOnItemClick(@Nullable Function1<ContactListModel.Item, Unit> onItemClick);

  @Nullable
  public Function1<ContactListModel.Item, Unit> getOnItemClick() {
    return mOnItemClick;
  }

  @NonNull
  public static ContactListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.contact_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ContactListItemBinding bind(@NonNull View view) {
    // The result is cast, so the view must have been inflated from contact_list_item.
    return (ContactListItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.contact_list_item);
  }
}
