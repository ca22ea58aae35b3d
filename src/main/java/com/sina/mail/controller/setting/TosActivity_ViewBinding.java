/*
 * Binds flContainer, the FrameLayout that TosActivity fills with its WebView; a missing id or a
 * non-FrameLayout view throws, and unbind does nothing.
 */
package com.sina.mail.controller.setting;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.mail.free.R;

public class TosActivity_ViewBinding implements Unbinder {
  @UiThread
  public TosActivity_ViewBinding(TosActivity target, View source) {
    target.flContainer = Utils.castView(Utils.findRequiredView(source, R.id.fl_tos_container, "field 'flContainer'"), R.id.fl_tos_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {

  }
}
