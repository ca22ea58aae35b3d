/*
 * ButterKnife view binding for MenuCellHolder. The constructor finds R.id.textView in the row view
 * and assigns it to the holder, failing if it is missing or not a TextView. unbind clears that
 * field and works once only, throwing IllegalStateException on a second call.
 */
package com.sina.mail.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.mail.R;

public class MenuListActivity$MenuCellHolder_ViewBinding implements Unbinder {
  private MenuListActivity.MenuCellHolder target;

  @UiThread
  public MenuListActivity$MenuCellHolder_ViewBinding(MenuListActivity.MenuCellHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuListActivity.MenuCellHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
