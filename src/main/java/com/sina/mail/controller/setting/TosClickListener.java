/*
 * Routes each call of a(View) to the stored AboutActivity's tosClick method.
 */
package com.sina.mail.controller.setting;

import android.view.View;

import d.b_2;

public final class TosClickListener extends b_2 {
  public final AboutActivity activity;

  public TosClickListener(AboutActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void a(View view) {
    // The view argument goes unused.
    activity.tosClick();
  }
}
