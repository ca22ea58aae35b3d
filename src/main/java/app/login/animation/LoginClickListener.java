/*
 * Routes each click on the login screen's buttons, chosen by view id, to its action: closing the
 * screen, sending feedback, resetting the password in a web page, registering, scanning a QR code,
 * submitting the login, or authorizing through WBAuthActivity. Each case reads its input from the
 * held LoginActivity's view binding and then either shows a dialog or launches another screen
 * through that activity. A view id with no matching case is ignored.
 */
package app.login.animation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.sina.lib.common.dialog.BaseAlertDialog;
import com.sina.mail.controller.CommonWebViewActivity;
import com.sina.mail.controller.login.LoginActivity;
import com.sina.mail.controller.register.RegisterCharacterEmailActivity;
import com.sina.mail.controller.setting.FeedbackActivity;
import com.sina.mail.controller.thirdauth.WBAuthActivity;
import com.sina.mail.free.R;
import com.sina.scanner.Scanner;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;

import app.main.MainActivityCallback;
import kotlin.jvm.internal.Intrinsics;
import permissions.dispatcher.PermissionUtils;

public final class LoginClickListener implements View.OnClickListener{

    /**
     * The screen whose binding, dialog helper and launch methods every case uses.
     */
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {

        LoginActivity activity =this.activity;
        Editable text;
        Intent launchIntent;
        switch (view.getId())
        {
            case R.id.btnLoginClose:
                activity.onBackPressed();
                break;
            case R.id.btnLoginFeedback:
                text = activity.getBinding().etLoginEmail.getText();
                String email = text != null ? text.toString() : null;
                boolean hasEmail = true;
                // An address counts as missing when the field's Editable is null or its text is
                // empty; text made only of spaces has a length above zero and still counts as
                // present.
                if (email == null || email.length() == 0) {
                    hasEmail = false;
                }

                if (!hasEmail) {
                    // With no address, an alert asks the user to type the address they cannot log
                    // in with, and nothing is launched.
                    BaseAlertDialog.AlertDialogBuilder builder = new BaseAlertDialog.AlertDialogBuilder();
                    builder.setTitle("请填写您的邮箱");
                    builder.setMessage("在登录框中填写您无法登录的邮箱后进行反馈");
                    builder.setPositiveRes(R.string.confirm);
                    activity.getDialogHelper().getHelper(BaseAlertDialog.AlertDialogShower.class).show(activity, builder);
                } else {
                    launchIntent = new Intent((Context)activity, FeedbackActivity.class);
                    // The typed address is passed to the feedback screen in the "email" extra.
                    launchIntent.putExtra("email", email);
                    activity.launchActivity(launchIntent, 0);
                }
                break;
            case R.id.btnLoginForgetPwd:
                // The typed login name is appended URL-encoded. An empty field leaves the URL ending
                // at "loginname=".
                String url = "https://security.mailprovider.example/iforgot/loginname?entry=wapmail&loginname=";
                final String title = activity.getString(R.string.reset_pwd);
                text = activity.getBinding().etLoginEmail.getText();
                String loginName;
                if (text != null && (loginName = text.toString()) != null) {
                    url = url + Uri.encode(loginName);
                }

                // The page title comes from the reset_pwd string resource.
                launchIntent = CommonWebViewActivity.createIntent((Context)activity, title, url, -2L, true);
                activity.launchActivity(launchIntent, 0);
                break;
            case R.id.btnLoginRegister:
                // The analytics event is recorded before the registration screen is launched.
                MobclickAgent.onEvent((Context)activity, "landingpage_register_btn_click", "登录页_注册btn_点击次数");
                activity.launchActivity(new Intent((Context)activity, RegisterCharacterEmailActivity.class), 0);
                break;
            case R.id.btnLoginScan:
                final LoginActivity scanActivity = activity;
                String[] permissions = CameraPermission.permissions;
                // Arrays.copyOf passes the permission check a copy of the array as its varargs
                // argument.
                if (PermissionUtils.hasSelfPermissions((Context)scanActivity, Arrays.copyOf(permissions, permissions.length))) {
                    // The result callback is set before the scanner starts, so a scan started here
                    // is handled by LoginScanResultHandler.
                    Scanner.INSTANCE.setResultCallback((MainActivityCallback)LoginScanResultHandler.INSTANCE);
                    Scanner.INSTANCE.start((Activity)scanActivity);
                } else {
                    // Without the permission the scanner is not started; the system permission
                    // dialog is requested with request code 7, and the user's answer comes back
                    // through the activity's permission result callback.
                    ActivityCompat.requestPermissions((Activity)scanActivity, permissions, 7);
                }
                break;
            case R.id.btnLoginSubmit:
                // The analytics event is recorded before the login attempt starts.
                MobclickAgent.onEvent((Context)activity, "login", "登录数");
                activity.attemptLogin();
                break;
            case R.id.btnLoginWeibo:
                MobclickAgent.onEvent((Context)activity, "landingpage_weibologin_btn_click", "登录页_微博授权登录btn_点击次数");
                // Nothing is launched unless the privacy check passes.
                if (activity.checkPrivacyAccepted()) {
                    Intent intent = null;
                    // Intrinsics.areEqual compares null-safely, so a null jump type takes the else
                    // branch with k_type 1; only the exact value "typeJumpNothing" gets k_type 3.
                    if (Intrinsics.areEqual(activity.getJumpType(), "typeJumpNothing")) {
                        intent = new Intent((Context)activity, WBAuthActivity.class);
                        intent.putExtra("k_type", 3);
                    } else {
                        intent = new Intent((Context)activity, WBAuthActivity.class);
                        intent.putExtra("k_type", 1);
                    }
                    // This case starts the activity directly instead of going through
                    // launchActivity as the other cases do.
                    activity.startActivity(intent);
                }
                break;
        }
    }


}
