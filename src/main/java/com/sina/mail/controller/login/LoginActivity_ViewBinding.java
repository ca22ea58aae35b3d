package com.sina.mail.controller.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dd.CircularProgressButton;
import com.sina.mail.R;
import com.sina.mail.view.ClearEditText;

/**
 * Binds LoginActivity's view fields and click handlers to views inside a source view, and clears
 * both in unbind. The constructor looks up each required view by id and casts it where the field
 * has a specific type. The quoted strings describe the field or method in the error if a view is
 * missing. Four buttons are wired to the activity's handler methods through
 * DebouncingOnClickListener. The clickable views are kept here so unbind can remove their
 * listeners, and unbind may run only once.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings have already been cleared.
   */
  private LoginActivity target;

  /**
   * This and the three fields below exist only so unbind can detach the click listeners.
   */
  private View submitBtnView;

  private View forgetPwdButtonView;

  private View cancelBtnView;

  private View reportButtonView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Reused for each view that needs a click listener.
    View view;
    target.optionList = Utils.findRequiredViewAsType(source, R.id.option_list, "field 'optionList'", ListView.class);
    target.mailEditText = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'mailEditText'", ClearEditText.class);
    target.pwdEditText = Utils.findRequiredViewAsType(source, R.id.pwd_et, "field 'pwdEditText'", EditText.class);
    target.inputGroup = Utils.findRequiredView(source, R.id.input_group, "field 'inputGroup'");
    // submit_btn is both a field and a click source. It is looked up once as a plain View and then
    // cast, so the field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'submitButtonClickHandler'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", CircularProgressButton.class);
    submitBtnView = view;
    // The debouncing listener drops taps that arrive in quick succession, so the handler does not
    // fire twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitButtonClickHandler(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pwd_button, "field 'forgetPwdButton' and method 'forgetPwdButtonClickHandler'");
    target.forgetPwdButton = Utils.castView(view, R.id.forget_pwd_button, "field 'forgetPwdButton'", TextView.class);
    forgetPwdButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgetPwdButtonClickHandler(v);
      }
    });
    target.mMaskView = Utils.findRequiredView(source, R.id.mask_view, "field 'mMaskView'");
    target.mActivityRootView = Utils.findRequiredViewAsType(source, R.id.activityRootView, "field 'mActivityRootView'", ViewGroup.class);
    // cancel_btn has no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'cancelBtnClicked'");
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelBtnClicked(v);
      }
    });
    // report_button is likewise bound only to a handler.
    view = Utils.findRequiredView(source, R.id.report_button, "method 'reportButtonClickHandler'");
    reportButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reportButtonClickHandler(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.optionList = null;
    target.mailEditText = null;
    target.pwdEditText = null;
    target.inputGroup = null;
    target.mSubmitBtn = null;
    target.forgetPwdButton = null;
    target.mMaskView = null;
    target.mActivityRootView = null;

    // Removing the listeners stops these views from holding a reference to the activity through
    // the anonymous listener classes.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
    forgetPwdButtonView.setOnClickListener(null);
    forgetPwdButtonView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
    reportButtonView.setOnClickListener(null);
    reportButtonView = null;
  }
}
