/*
 * Routes each call of a(View) to the stored AboutActivity's personalClick method.
 */
package com.sina.mail.controller.setting;

import android.view.View;

import d.b_2;

public final class PersonalClickListener extends b_2 {
  public final AboutActivity activity;

  public PersonalClickListener(AboutActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void a(View view) {
    // The view argument is not read.
    activity.personalClick();
  }
}
