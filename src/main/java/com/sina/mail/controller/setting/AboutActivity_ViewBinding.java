/*
 * Binds AboutActivity's three view fields from the given source view and attaches click handlers
 * to three buttons. Terms of service opens DetailPreviewsWebViewActivity through startActivity.
 * Privacy policy opens it through the activity's launchActivity, with its file name wrapped in the
 * assets_path format string. The permission button opens the system's details page for this app.
 * Every lookup uses findRequiredView, so a layout missing any of these ids throws while binding.
 * The debouncing listeners ignore repeated taps that arrive together, so one tap opens one screen.
 */
package com.sina.mail.controller.setting;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.mail.controller.webview.DetailPreviewsWebViewActivity;
import com.sina.mail.free.R;

public class AboutActivity_ViewBinding implements Unbinder {
  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    // castView also checks that each found view has the field's type, failing with the field name
    // in the message.
    target.tvVersion = Utils.castView(Utils.findRequiredView(source, R.id.tv_about_version, "field 'tvVersion'"), R.id.tv_about_version, "field 'tvVersion'", TextView.class);
    target.tvVersionCode = Utils.castView(Utils.findRequiredView(source, R.id.tv_version_code, "field 'tvVersionCode'"), R.id.tv_version_code, "field 'tvVersionCode'", TextView.class);
    target.mImageView = Utils.castView(Utils.findRequiredView(source, R.id.tos_iv, "field 'mImageView'"), R.id.tos_iv, "field 'mImageView'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_about_tos, "method 'tosClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The terms file name string is passed as is, unlike the privacy file, which is wrapped in
        // assets_path.
        target.startActivity(DetailPreviewsWebViewActivity.createIntentWithBack(target, target.getString(R.string.protocol_tos_filename), target.getString(R.string.protocol_tos_title), true));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_about_personal_privacy, "method 'personalClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This click goes through the activity's launchActivity with 0, not startActivity.
        target.launchActivity(DetailPreviewsWebViewActivity.createIntentWithBack(target, target.getString(R.string.assets_path, target.getString(R.string.protocol_privacy_policy_filename)), target.getString(R.string.protocol_privacy_policy_title), true), 0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_about_permission_setting, "method 'permissionSettingClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Open the system settings page of this app
        Intent intent = new Intent();
        // The app details settings action, with a package URI of the form package:<this app's
        // package name>.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", target.getPackageName(), null));
        target.startActivity(intent);
      }
    });
  }

  /**
   * Nothing is released here; fields and listeners stay attached after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
