/*
 * Inflates the phone verification layout and requires eleven views, checked one at a time in a
 * fixed order. Ten of them are kept as fields, covering two input variants, a phone code image and
 * text, a divider, and two switchable layouts. The input-phone title and the mobile input layout
 * are only checked. The first absent view stops the lookups and leads to a NullPointerException
 * naming its resource, so a binding is returned only when the layout contains every required id.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.sina.lib.common.widget.CleanableTextInputEditText;
import com.sina.lib.common.widget.CleanableTextInputLayout;
import com.sina.mail.free.R;

public final class ActivityLoginVerifyPhoneBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final MaterialButton verifyButton;

  @NonNull
  public final CleanableTextInputEditText regEmailPrefixInput;

  @NonNull
  public final CleanableTextInputEditText unRegEmailPrefixInput;

  @NonNull
  public final AppCompatImageView phoneCodeImage;

  @NonNull
  public final View lineDivider;

  @NonNull
  public final LinearLayout bindingLayout;

  @NonNull
  public final LinearLayout unBindingLayout;

  @NonNull
  public final AppCompatTextView phoneCodeText;

  /**
   * Nine view arguments follow the root. The two CleanableTextInputEditText parameters share a
   * type, and so do the two LinearLayout parameters, so swapping either pair compiles but binds
   * the wrong view. inflate passes them in exactly this order.
   */
  public ActivityLoginVerifyPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull MaterialButton verifyButton,
      @NonNull CleanableTextInputEditText regEmailPrefixInput,
      @NonNull CleanableTextInputEditText unRegEmailPrefixInput,
      @NonNull AppCompatImageView phoneCodeImage, @NonNull View lineDivider,
      @NonNull LinearLayout bindingLayout, @NonNull LinearLayout unBindingLayout,
      @NonNull AppCompatTextView phoneCodeText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.verifyButton = verifyButton;
    this.regEmailPrefixInput = regEmailPrefixInput;
    this.unRegEmailPrefixInput = unRegEmailPrefixInput;
    this.phoneCodeImage = phoneCodeImage;
    this.lineDivider = lineDivider;
    this.bindingLayout = bindingLayout;
    this.unBindingLayout = unBindingLayout;
    this.phoneCodeText = phoneCodeText;
  }

  /**
   * parent only provides layout params and may be null. The root is not attached here.
   */
  @NonNull
  public static ActivityLoginVerifyPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View rootView = inflater.inflate(R.layout.activity_login_verify_phone, parent, false);
    // Updated before every lookup, so after a break it holds the id that failed.
    int id;
    // Each break skips the return and reaches the exception code below. The binding is created
    // only after all eleven lookups find a view.
    missingId: {
      id = R.id.btnBack;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btnVerify;
      MaterialButton verifyButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyButton == null) {
        break missingId;
      }

      id = R.id.etRegEmailPrefix;
      CleanableTextInputEditText regEmailPrefixInput = ViewBindings.findChildViewById(rootView, id);
      if (regEmailPrefixInput == null) {
        break missingId;
      }

      id = R.id.etUnRegEmailPrefix;
      CleanableTextInputEditText unRegEmailPrefixInput = ViewBindings.findChildViewById(rootView, id);
      if (unRegEmailPrefixInput == null) {
        break missingId;
      }

      // Only checked, not stored. The layout must still contain this id or inflate throws.
      id = R.id.inputPhoneTitle;
      AppCompatTextView inputPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (inputPhoneTitle == null) {
        break missingId;
      }

      id = R.id.iv_phone_code;
      AppCompatImageView phoneCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (phoneCodeImage == null) {
        break missingId;
      }

      // This id comes from a different R class than the others. The lookup matches the integer at
      // runtime, so the divider in this layout must carry that id.
      id = com.meishu.sdk.R.id.line;
      View lineDivider = ViewBindings.findChildViewById(rootView, id);
      if (lineDivider == null) {
        break missingId;
      }

      id = R.id.llBinding;
      LinearLayout bindingLayout = ViewBindings.findChildViewById(rootView, id);
      if (bindingLayout == null) {
        break missingId;
      }

      id = R.id.llUnBinding;
      LinearLayout unBindingLayout = ViewBindings.findChildViewById(rootView, id);
      if (unBindingLayout == null) {
        break missingId;
      }

      // Another check-only lookup: its absence throws even though no field keeps it.
      id = R.id.tilRegMobile;
      CleanableTextInputLayout tilRegMobile = ViewBindings.findChildViewById(rootView, id);
      if (tilRegMobile == null) {
        break missingId;
      }

      id = R.id.tv_phone_code;
      AppCompatTextView phoneCodeText = ViewBindings.findChildViewById(rootView, id);
      if (phoneCodeText == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast. The argument order here must match the
      // constructor's parameter order.
      return new ActivityLoginVerifyPhoneBinding((LinearLayout) rootView, backButton, verifyButton,
          regEmailPrefixInput, unRegEmailPrefixInput, phoneCodeImage, lineDivider, bindingLayout,
          unBindingLayout, phoneCodeText);
    }
    // For example, if every view up to iv_phone_code is found but the line view is not, id holds
    // that line id and the message names it as package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
