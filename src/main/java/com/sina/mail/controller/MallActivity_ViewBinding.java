/*
 * Binding for MallActivity: finds the required fl_tos_container view in the given root, checks
 * that it is a FrameLayout and stores it in flContainer; unbinding has nothing to release.
 */
package com.sina.mail.controller;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.sina.mail.free.R;

import butterknife.internal.Utils;

public class MallActivity_ViewBinding implements Unbinder {
  @UiThread
  public MallActivity_ViewBinding(MallActivity target, View source) {
    target.flContainer = Utils.castView(Utils.findRequiredView(source, R.id.fl_tos_container, "field 'flContainer'"), R.id.fl_tos_container, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // no references to the target are held
  }
}
