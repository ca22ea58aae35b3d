/*
 * Binds FeedbackActivity's views by id and wires its click handlers in ButterKnife's binding
 * style. findRequiredView throws an exception naming the field or method when an id is missing
 * from the layout, and castView throws when the view has the wrong type. All three delete buttons
 * forward to delImgClick, which tells them apart by view id. The add button checks the permissions
 * listed in PermissionConstants and either opens the attachment popup or requests them with code
 * 6, which FeedbackActivity.onRequestPermissionsResult handles.
 */
package com.sina.mail.controller.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.app.ActivityCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sina.mail.free.R;

import app.ui.setting.listeners.PermissionConstants;

import permissions.dispatcher.PermissionUtils;

public class FeedbackActivity_ViewBinding implements Unbinder {
  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    target.etEmail = Utils.castView(Utils.findRequiredView(source, R.id.et_feedback_email, "field 'etEmail'"), R.id.et_feedback_email, "field 'etEmail'", EditText.class);
    target.etContent = Utils.castView(Utils.findRequiredView(source, R.id.et_feedback_content, "field 'etContent'"), R.id.et_feedback_content, "field 'etContent'", EditText.class);
    target.rlImgContainerOne = Utils.castView(Utils.findRequiredView(source, R.id.rl_feedback_img_container_one, "field 'rlImgContainerOne'"), R.id.rl_feedback_img_container_one, "field 'rlImgContainerOne'", RelativeLayout.class);
    target.ivImgOne = Utils.castView(Utils.findRequiredView(source, R.id.iv_feedback_img_one, "field 'ivImgOne'"), R.id.iv_feedback_img_one, "field 'ivImgOne'", ImageView.class);
    target.rlImgContainerTwo = Utils.castView(Utils.findRequiredView(source, R.id.rl_feedback_img_container_two, "field 'rlImgContainerTwo'"), R.id.rl_feedback_img_container_two, "field 'rlImgContainerTwo'", RelativeLayout.class);
    target.ivImgTwo = Utils.castView(Utils.findRequiredView(source, R.id.iv_feedback_img_two, "field 'ivImgTwo'"), R.id.iv_feedback_img_two, "field 'ivImgTwo'", ImageView.class);
    target.rlImgContainerThree = Utils.castView(Utils.findRequiredView(source, R.id.rl_feedback_img_container_three, "field 'rlImgContainerThree'"), R.id.rl_feedback_img_container_three, "field 'rlImgContainerThree'", RelativeLayout.class);
    target.ivImgThree = Utils.castView(Utils.findRequiredView(source, R.id.iv_feedback_img_three, "field 'ivImgThree'"), R.id.iv_feedback_img_three, "field 'ivImgThree'", ImageView.class);
    target.flAddBtnContainer = Utils.castView(Utils.findRequiredView(source, R.id.fl_feedback_add_btn_container, "field 'flAddBtnContainer'"), R.id.fl_feedback_add_btn_container, "field 'flAddBtnContainer'", FrameLayout.class);
    // The divider is used only as a plain View (popup anchor and height), so no cast is needed.
    target.mLineView = Utils.findRequiredView(source, R.id.view_feedback_line, "field 'mLineView'");
    // DebouncingOnClickListener drops clicks that come in rapid succession, so one tap removes one
    // image and not two.
    Utils.findRequiredView(source, R.id.btn_feedback_del_img_one, "method 'delImgClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.delImgClick(clickedView);
      }
    });
    Utils.findRequiredView(source, R.id.btn_feedback_del_img_two, "method 'delImgClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.delImgClick(clickedView);
      }
    });
    Utils.findRequiredView(source, R.id.btn_feedback_del_img_three, "method 'delImgClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.delImgClick(clickedView);
      }
    });
    // The permission check runs inline here; the 'addImgClick' text only appears in the error
    // message if the button is missing from the layout.
    Utils.findRequiredView(source, R.id.btn_feedback_add_img, "method 'addImgClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {

		        String[] permissions = PermissionConstants.permissions;
		        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
		            target.showAttachmentPopup();
		        } else {
		            // Request code 6 must stay in step with the case in
		            // FeedbackActivity.onRequestPermissionsResult, or the popup never opens after
		            // a grant.
		            ActivityCompat.requestPermissions(target, permissions, 6);
		        }
		
      }
    });
  }

  /**
   * unbind does nothing, so the bound fields and click listeners stay in place after it is called.
   */
  @Override
  @CallSuper
  public void unbind() {

  }
}
