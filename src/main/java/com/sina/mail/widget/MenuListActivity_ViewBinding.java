/*
 * ButterKnife view binding for MenuListActivity. The constructor assigns mMenu and mMenuWrapper
 * from the activity's view, failing if either is missing or of the wrong type. It also attaches a
 * debounced click listener on R.id.menu_container that calls the activity's onClick. unbind nulls
 * both fields and removes that listener, which is why the container view is kept; a second call
 * throws IllegalStateException.
 */
package com.sina.mail.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.mail.R;

public class MenuListActivity_ViewBinding implements Unbinder {
  private MenuListActivity target;

  private View menuContainer;

  @UiThread
  public MenuListActivity_ViewBinding(final MenuListActivity target, View source) {
    this.target = target;

    View view;
    target.mMenu = Utils.findRequiredViewAsType(source, R.id.menu, "field 'mMenu'", RecyclerView.class);
    target.mMenuWrapper = Utils.findRequiredViewAsType(source, R.id.menu_wrapper, "field 'mMenuWrapper'", CardView.class);
    view = Utils.findRequiredView(source, R.id.menu_container, "method 'onClick'");
    menuContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MenuListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMenu = null;
    target.mMenuWrapper = null;

    menuContainer.setOnClickListener(null);
    menuContainer = null;
  }
}
