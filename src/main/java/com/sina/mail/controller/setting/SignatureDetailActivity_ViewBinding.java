/*
 * Binds the signature detail views and handles the set-or-remove-main click. The click looks the
 * signature up again from the same "pKey" extra and compares it with its account's main signature.
 * It then stores either -1 or the signature's key under that account's "main_signature" preference
 * and flips the label to the opposite action. If the signature can no longer be found, the click
 * does nothing.
 */
package com.sina.mail.controller.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.mail.free.R;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dao.GDSignature;

import app.account.AccountManager;
import app.account.SettingsMenuBuilder;

public class SignatureDetailActivity_ViewBinding implements Unbinder {
  @UiThread
  public SignatureDetailActivity_ViewBinding(final SignatureDetailActivity target, View source) {
    target.container = Utils.castView(Utils.findRequiredView(source, R.id.fl_signature_detail_container, "field 'container'"), R.id.fl_signature_detail_container, "field 'container'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_signature_detail_set_main, "field 'tvSetMain' and method 'onSetOrRemoveClick'");
    target.tvSetMain = Utils.castView(view, R.id.tv_signature_detail_set_main, "field 'tvSetMain'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        TextView textView;
        try {
          // The bound method expects a TextView; any other view type raises an
          // IllegalStateException that wraps the cast failure.
          textView = TextView.class.cast(clickedView);
        } catch (ClassCastException e) {
          throw new IllegalStateException("Parameter #" + 1 + " of method '" + "doClick"
                  + "' was of the wrong type for parameter #" + 1 + " of method '" + "onSetOrRemoveClick"
                  + "'. See cause for more info.", e);
        }
        AccountManager accountManager = AccountManager.getInstance();
        GDSignature signature = accountManager.getSignatureById(target.getIntent().getLongExtra("pKey", -1L));
        if (signature != null) {
          GDAccount account = accountManager.getAccountById(signature.getAccountId());
          if (accountManager.isSameSignature(account, signature)) {
            // -1 clears the main signature of the account
            SettingsMenuBuilder.getInstance().putPref(account.getEmail(), "main_signature", -1L);
            textView.setText(R.string.signature_set_main);
          } else {
            // For example, a signature with key 42 is stored as main and the label switches to
            // "cancel"; the next click finds it is the same signature and stores -1.
            SettingsMenuBuilder.getInstance().putPref(account.getEmail(), "main_signature", signature.getPKey());
            textView.setText(R.string.signature_cancel_main);
          }
        }
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {

  }
}
