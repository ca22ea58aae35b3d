/*
 * Routes each call of a(View) to the stored AboutActivity's permissionSettingClick method.
 */
package com.sina.mail.controller.setting;

import android.view.View;

import d.b_2;

public final class PermissionSettingClickListener extends b_2 {
  public final AboutActivity activity;

  /**
   * Each later call uses this same activity.
   */
  public PermissionSettingClickListener(AboutActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void a(View view) {
    activity.permissionSettingClick();
  }
}
