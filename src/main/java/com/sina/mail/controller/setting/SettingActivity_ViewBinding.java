/*
 * Binds SettingActivity's settings RecyclerView from the setting_list id; a missing id or a view
 * that isn't a RecyclerView throws, and unbind leaves the field set.
 */
package com.sina.mail.controller.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.mail.free.R;

public class SettingActivity_ViewBinding implements Unbinder {
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.setting_list, "field 'mRecyclerView'"), R.id.setting_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {

  }
}
