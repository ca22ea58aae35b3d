/*
 * Handles an authentication failure for one mail account by choosing a dialog from the protocol
 * name and, for the HTTP protocols, from the exception code, and runs as a Mission that always
 * ends through missionCompleted. execute registers this object on EventBus, and every dialog path
 * first checks for a resumed, eligible activity and fails the mission at once if there is none.
 * Password dialogs feed submitPassword, which sends a copy of the stored IMAP, SMTP or HTTP config
 * carrying the typed password. The answer returns as a TextEvent in onAccountEvent, which saves
 * the password and completes on success or shows a red tip on failure. missionCompleted
 * unregisters from EventBus, dismisses the dialog and detaches the listeners and views held in
 * fields.
 */
package account.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dd.CircularProgressButton;
import com.sina.lib.common.dialog.BaseAlertDialog;
import com.sina.lib.common.util.SMLogger;
import com.sina.mail.MailApp;
import com.sina.mail.controller.FreeEntryActivity;
import com.sina.mail.controller.SMBaseActivity;
import com.sina.mail.controller.ad.SplashAdActivity;
import com.sina.mail.controller.login.LoginActivity;
import com.sina.mail.free.R;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dao.HttpConfig;
import com.sina.mail.model.dao.ImapConfig;
import com.sina.mail.model.dao.SmtpConfig;
import com.sina.mail.model.dao.gen.DaoSession;
import com.sina.mail.model.dvo.SMException;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.account.AccountActionListener;
import app.account.AccountManager;
import app.account.SettingsMenuBuilder;
import app.util.common.CommonUtils;
import app.event.NullDataEvent;
import app.event.TextEvent;
import app.mail.net.ImapSessionManager;
import app.mission.Mission;
import app.task.TaskManager;
import app.util.helpers.StringHelper;

/**
 * 处理错误码找回密码登录
 */
public class AuthErrorHandleCmd extends Mission implements TextWatcher, TextView.OnEditorActionListener {

    private static final String TAG = "AuthErrorHandleCmd";
    /**
     * Compared as a plain string ("protocalImap", "protocalSmtp", "protocalFreeMailAPI",
     * "protocalEnterpriseAPI") in execute and submitPassword; any other value makes execute fail
     * the mission.
     */
    public String protocol;
    public SMException exception;
    public GDAccount account;
    /**
     * The dialog currently shown for this mission; set by whichever branch builds one and
     * dismissed and cleared in missionCompleted.
     */
    public MaterialDialog dialog;
    /**
     * Set only by the two password dialogs; the success branches of onAccountEvent read the new
     * password from it, so it must still be set when a verified event arrives.
     */
    public EditText passwordInput;
    public TextView tipsView;
    public CircularProgressButton submitButton;
    public Button cancelButton;
    public Button reportButton;
    public Button forgetPwdButton;

    public AuthErrorHandleCmd(GDAccount gdAccount, String protocol, SMException e) {
        super(true, gdAccount.getEmail() + e.getCode());
        this.account = gdAccount;
        this.exception = e;
        this.protocol = protocol;
    }


    /**
     * Reads the typed password and starts a verification for the current protocol; the result
     * comes back asynchronously as a TextEvent handled in onAccountEvent.
     */
    public final void submitPassword() {
        String password = passwordInput.getText().toString();
        //发给服务器认证
        if ("protocalImap".equals(protocol)) {
            // The new config copies the stored host, port and SSL flag with the typed password, so
            // the stored config is untouched until onAccountEvent writes the password after an
            // "imapVerified" success.
            ImapConfig imapConfig = account.getImapConfig();
            ImapConfig imap = new ImapConfig(null, null, imapConfig.getEmail(),
                    imapConfig.getHost(), imapConfig.getPort(), imapConfig.getUseSSL(), password);
            AccountManager.getInstance().verifyImapService(imap, false);
        } else if ("protocalSmtp".equals(protocol)) {
            SmtpConfig smtpConfig = account.getSmtpConfig();
            SmtpConfig smtp = new SmtpConfig(null, smtpConfig.getEmail(),
                    smtpConfig.getHost(), smtpConfig.getPort(),
                    smtpConfig.getUseSSL(), password);
            Objects.requireNonNull(AccountManager.getInstance());
        } else if ("protocalFreeMailAPI".equals(protocol)
                || "protocalEnterpriseAPI".equals(protocol)) {
            // Same idea for the HTTP protocols: only the copy carries the password, and
            // "httpServiceVerified" later saves it to the stored HttpConfig.
            HttpConfig httpConfig = account.getHttpConfig();
            HttpConfig http = new HttpConfig(null, httpConfig.getEmail(),
                    0, password, httpConfig.getHost(), httpConfig.getPort(),
                    httpConfig.getUseSSL());
            AccountManager.getInstance().requestHttpConfigAction(http, true);
        }
        // Progress 50 marks the request as in flight; onAccountEvent later sets 100 through
        // showSuccessDelayed or resets it to 0 on failure.
        submitButton.setProgress(50);
        hideKeyboard();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Re-runs the submit check after every edit, so the button enables or disables as the user
     * types.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String password = passwordInput.getText().toString();
        updateSubmitState(password);
    }

    public final void updateSubmitState(String password) {
        // A null result from CommonUtils.validateLength counts as acceptable; any non-null result
        // disables submit.
        boolean isValid = CommonUtils.validateLength(password) == null;
        submitButton.setEnabled(isValid);
    }


    /**
     * Refuses a null activity and the FreeEntryActivity and SplashAdActivity screens, so no auth
     * dialog appears over them.
     */
    public final boolean canShowDialog(Activity activity) {
        return activity != null && !(activity instanceof FreeEntryActivity) && !(activity instanceof SplashAdActivity);
    }


    /**
     * Does nothing unless some view in the dialog has focus; the focus is cleared first, then the
     * keyboard is hidden using the dialog decor view's window token.
     */
    public final void hideKeyboard() {
        View focusedView = dialog.getCurrentFocus();
        if (focusedView != null) {
            focusedView.clearFocus();
            View decorView = dialog.getWindow().peekDecorView();
            if (decorView != null) {
                InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
            }
        }
    }

    /**
     * Builds the password dialog used after the account was unbound from the device, with an extra
     * line that lets the user log out and re-authorise instead of typing a password.
     */
    public final void showOfflineInputAlert2() {
        SMLogger.getInstance().logDebug(TAG, "showOfflineInputAlert()");
        SMBaseActivity activity = MailApp.getInstance2().getCurrentActivity();
        boolean canShow = canShowDialog(activity);
        // Without a resumed, eligible activity the mission fails immediately instead of waiting
        // for a dialog.
        if (!(activity != null && activity.isResume() && canShow)) {
            SMLogger.getInstance().logDebug(TAG, "showOfflineInputAlert() -> return isAllow: " + canShow);
            missionCompleted(false);
            return;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        builder.canceledOnTouchOutside(true);
        builder.backgroundColor(ContextCompat.getColor(activity, R.color.colorSurface));
        builder.customView(R.layout.dialog_reset_pwd, false);
        dialog = builder.build();
        passwordInput = dialog.getCustomView().findViewById(R.id.pwd_et);
        passwordInput.addTextChangedListener(this);
        tipsView = dialog.getCustomView().findViewById(R.id.textview);
        // Tells the user the account was unbound from this device and asks for the password to
        // restore the binding.
        tipsView.setText(StringHelper.newStringBuilder("您的账号")
                .append(account.getEmail()).append("已从本台设备中解绑，请重新输入密码，恢复绑定").toString());


        submitButton = dialog.getCustomView().findViewById(R.id.submit_btn);
        submitButton.setIndeterminateProgressMode(true);
        submitButton.setOnClickListener(new ClickActionListener(this));

        TextView offlineTips = dialog.getCustomView().findViewById(R.id.offlineTips);
        offlineTips.setVisibility(View.VISIBLE);
        TextView tv_resetPwdTitle = dialog.getCustomView().findViewById(R.id.resetPwdTitle);
        tv_resetPwdTitle.setText(activity.getString(R.string.unable_to_login_you_account));
        View resetPwdClose = dialog.getCustomView().findViewById(R.id.resetPwdClose);

        // Closing the dialog with this view ends the mission as failed.
        resetPwdClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                missionCompleted(false);
            }
        });
        SpannableStringBuilder span = new SpannableStringBuilder();
        span.append("如您是第三方授权登录账号，请");
        span.append("退出并重新授权登录");
        // The first appended text is 14 characters long, so the colour span runs from 14 to 23 and
        // covers only the nine-character "退出并重新授权登录" link text.
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.colorPrimary)), 14, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Tapping the link shows the in-flight state and runs DeleteAccountTask; its outcome
        // returns as an "accountDeleteEvent" TextEvent in onAccountEvent.
        span.setSpan(new ClickableSpan() {
                         @Override
                         public void onClick(@NonNull View widget) {
                             submitButton.setProgress(50);
                             hideKeyboard();
                             new DeleteAccountTask(account).execute();
                         }

                         @Override
                         public void updateDrawState(@NonNull TextPaint ds) {
                             super.updateDrawState(ds);
                             ds.setColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                             ds.setUnderlineText(false);
                         }
                     }
                , 14, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Appended after both spans were set; with SPAN_EXCLUSIVE_EXCLUSIVE the spans do not grow,
        // so this trailing text stays plain and not clickable.
        span.append("您的邮箱账号");
        offlineTips.setText(span);
        // LinkMovementMethod is what routes taps on the TextView to the ClickableSpan; without it
        // the link would not react.
        offlineTips.setMovementMethod(LinkMovementMethod.getInstance());

        // Sets the initial enabled state of submit from whatever the field holds before any
        // typing.
        updateSubmitState(passwordInput.getText().toString());
        dialog.setOnCancelListener(new DismissMissionListener(this));
        dialog.show();
        // Registers the dialog with the activity as well as keeping it in the dialog field.
        activity.setDialog(dialog);
    }

    @Override
    public boolean execute() {
        // When the Mission base refuses to start, nothing is registered or shown and false is
        // returned.
        if (!super.execute()) {
            SMLogger.getInstance().logDebug(TAG, "execute: 处理账户异常（%@）: 正有处理账户异常的命令正在执行中，跳过本次执行。account: " + account.getEmail());
            return false;
        }

        // Registration comes before any dialog so verification events posted later reach
        // onAccountEvent; missionCompleted unregisters again.
        EventBus.getDefault().register(this);
        SMLogger.getInstance().logDebug(TAG, "正在处理 account: " + account.getEmail());
        switch (protocol) {
            case "protocalImap":
                handleImapAuthError();
                break;
            case "protocalSmtp":
                // SMTP failures only get the informational alert, with no password prompt.
                showLoginFailedAlert();
                break;
            case "protocalFreeMailAPI":
            case "protocalEnterpriseAPI":
                handleHttpAuthError();
                break;
            default:
                missionCompleted(false);
                break;
        }
        // True means the mission started, even when the branch above has already completed it as
        // failed.
        return true;
    }


    /**
     * Only logs the exception and then shows the same informational alert as SMTP.
     */
    private void handleImapAuthError() {

        Log.i(TAG, "handleImapAuthError: imap异常" + exception);
        showLoginFailedAlert();

    }


    /**
     * 处理Http异常
     */
    private void handleHttpAuthError() {

        // Codes are grouped by which dialog they get; each dialog branch checks for a usable
        // activity first and fails the mission when there is none.
        switch (exception.getCode()) {
            case 10011505:
            case 10520:
            case 10521:
            case 10001001:
            case 10001002:
                // Marks the TaskManager online before showing the password dialog.
                TaskManager.getInstance().setOnline(true);
                SMBaseActivity activity = MailApp.getInstance2().getCurrentActivity();
                boolean canShow = canShowDialog(activity);
                if (!(activity != null && activity.isResume() && canShow)) {
                    missionCompleted(false);
                    return;
                }
                MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
                builder.canceledOnTouchOutside(true);
                builder.customView(R.layout.dialog_reset_pwd, false);
                dialog = builder.build();
                passwordInput = dialog.getCustomView().findViewById(R.id.pwd_et);
                passwordInput.addTextChangedListener(this);
                tipsView = dialog.getCustomView().findViewById(R.id.textview);
                tipsView.setText(StringHelper.newStringBuilder("请输入").append(account.getEmail())
                        .append("正确的密码。").toString());
                submitButton = dialog.getCustomView().findViewById(R.id.submit_btn);
                submitButton.setIndeterminateProgressMode(true);
                // Submit goes through SubmitClickListener to submitPassword; the rest of this
                // branch wires cancel, close, forgot-password and feedback buttons to their own
                // listener classes.
                submitButton.setOnClickListener(new SubmitClickListener(this));

                cancelButton = dialog.getCustomView().findViewById(R.id.cancel_button);
                cancelButton.setOnClickListener(new CancelClickListener(this));

                // This layout section with the extra buttons is only made visible in this branch,
                // not in the offline dialog.
                View otherLayout = dialog.getCustomView().findViewById(R.id.resetPwdOtherLayout);
                otherLayout.setVisibility(View.VISIBLE);
                TextView tv_resetPwdTitle = dialog.getCustomView().findViewById(R.id.resetPwdTitle);
                tv_resetPwdTitle.setText(R.string.unable_to_login_you_account);
                View resetPwdClose = dialog.getCustomView().findViewById(R.id.resetPwdClose);
                resetPwdClose.setOnClickListener(new ClickCancelListener(this));

                forgetPwdButton = dialog.getCustomView().findViewById(R.id.forget_pwd_button);
                forgetPwdButton.setOnClickListener(new ForgotPasswordClickListener(this,activity));


                reportButton = dialog.getCustomView().findViewById(R.id.report_button);
                reportButton.setOnClickListener(new FeedbackClickListener(this,activity));

                // Sets the initial submit state before the user types.
                updateSubmitState(passwordInput.getText().toString());

                dialog.setOnCancelListener(new UpdateCancelListener(this));
                dialog.show();
                activity.setDialog(dialog);


                break;

            // A two-button dialog with no password field; the positive button goes to
            // WeiboAuthClickListener with the current activity.
            case 10519:
                TaskManager.getInstance().setOnline(true);
                activity = MailApp.getInstance2().getCurrentActivity();
                canShow = canShowDialog(activity);
                if (!(activity != null && activity.isResume() && canShow)) {
                    missionCompleted(false);
                    return;
                }
                builder = new MaterialDialog.Builder(activity);
                builder.title(activity.getString(R.string.unable_to_login_you_account));
                // Touching outside does not cancel this dialog, so the user has to pick one of the
                // two buttons.
                builder.canceledOnTouchOutside(false);
                builder.content(account.getEmail());
                builder.positiveText("去微博授权");
                builder.negativeText("取消");
                builder.onPositive(new WeiboAuthClickListener(this, activity));
                builder.onNegative(new CancelButtonCallback(this));
                builder.cancelListener(new UpdateCancelListener(this));
                dialog = builder.build();
                dialog.setOnDismissListener(new DialogDismissListener(this));
                dialog.show();
                activity.setDialog(dialog);
                break;
            // These codes get only the informational alert, ended with its single confirm button.
            case 11512:
            case 11503:
            case 10522:
            case 10523:
                showLoginFailedAlert();
                break;

            case 11507: //注销提示

                // Shows a single-button dialog whose positive action is handled by
                // UnbindConfirmListener; cancelling goes to CancelMissionListener.
                SMLogger.getInstance().logDebug(TAG, "showShutdownAlert -> 账户注销提示");
                SMBaseActivity activity2 = MailApp.getInstance2().getCurrentActivity();
                boolean colose = canShowDialog(activity2);
                if (!(activity2 != null && activity2.isResume() && colose)) {
                    missionCompleted(false);
                    return;
                }
                builder = new MaterialDialog.Builder(activity2);
                builder.title(activity2.getString(R.string.tips));
                builder.canceledOnTouchOutside(false);
                builder.content(StringHelper.newStringBuilder("您的邮箱账号：").append(account.getEmail()).append("已被注销，请解除绑定").toString());
                builder.positiveText("解除绑定");
                builder.onPositive(new UnbindConfirmListener(this));
                builder.cancelListener(new CancelMissionListener(this));
                dialog = builder.build();
                dialog.show();
                activity2.setDialog(dialog);
                break;
            case 10540: //离线
                showOfflineInputAlert2();
                break;
            case 11506://vip过期
                SMBaseActivity activity1 = MailApp.getInstance2().getCurrentActivity();
                boolean canShow1 = canShowDialog(activity1);
                if (!(activity1 != null && activity1.isResume() && canShow1)) {
                    missionCompleted(false);
                    return;
                }
                // Reads when this dialog was last shown; the default 0 means a first occurrence is
                // always shown.
                long time = SettingsMenuBuilder.getInstance().getLongPref("dialog_timestamp", "vipExpiredDialog", 0L);
                long nowTime = System.currentTimeMillis();
                // Shows at most once per 86,400,000 ms (24 h), e.g. last shown at 1,000 and now
                // 86,401,000 gives exactly 86,400,000, which passes.
                boolean needShow = nowTime - time >= 24L * 60 * 60 * 1000;
                if (needShow) {
                    // The timestamp is stored before showing, so the next day's window starts even
                    // if the dialog is dismissed at once.
                    SettingsMenuBuilder.getInstance().putPref("dialog_timestamp", "vipExpiredDialog", System.currentTimeMillis());

                    BaseAlertDialog.AlertDialogBuilder builder1 = new BaseAlertDialog.AlertDialogBuilder();
                    builder1.setTitle("无法登录您的账户");
                    builder1.setMessage(account.getEmail() + exception.getLocalizedMessage());
                    builder1.setCancelable(false);
                    builder1.setPositiveText("去续费");
                    builder1.setNegativeRes(R.string.close);
                    builder1.setPositiveListener(new OpenVipCenterAction(this, activity1));
                    builder1.setDismissListener(new DialogCompleteAction(this));
                    // This dialog goes through the activity's dialog manager instead of the dialog
                    // field, so missionCompleted has no dialog of its own to dismiss here;
                    // DialogCompleteAction is attached as its dismiss listener.
                    activity1.getDialogManager().getHelper(BaseAlertDialog.AlertDialogShower.class).show(activity1, builder1);

                } else {//不需要展示
                    // Skipping the reminder inside the 24 h window still counts as a successful
                    // mission.
                    missionCompleted(true);
                }

                break;
            default:
                // Unlisted codes end the mission as failed with no UI.
                missionCompleted(false);
                break;

        }
    }

    /**
     * Shows the account email followed by the exception's localized message; the only button ends
     * the mission as failed.
     */
    public final void showLoginFailedAlert() {
        SMBaseActivity activity = MailApp.getInstance2().getCurrentActivity();
        boolean canShow = canShowDialog(activity);
        if (activity == null || !activity.isResume() || !canShow) {
            missionCompleted(false);
            return;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        // Touching outside does not close it, so confirm is the way out of this alert.
        builder.canceledOnTouchOutside(false);
        builder.title("无法登录您的账户");
        builder.content(account.getEmail() + exception.getLocalizedMessage());
        builder.positiveText("确定");
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                missionCompleted(false);
            }
        });
        dialog = builder.build();
        dialog.show();
        activity.setDialog(dialog);
    }


    /**
     * Puts the button into its finished state and waits 1000 ms so it stays visible before the
     * mission completes and the dialog is dismissed.
     */
    public final void showSuccessDelayed() {
        submitButton.setProgress(100);
        // new Handler() binds to the calling thread's looper; the callers in onAccountEvent run on
        // the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                missionCompleted(true);
            }
        }, 1000);
    }

    @Override
    public void missionCompleted(boolean succeed) {
        // The base class is notified first, then this object stops receiving events and drops its
        // UI references.
        super.missionCompleted(succeed);
        SMLogger.getInstance().logDebug(TAG, "missionCompleted succeed: " + succeed);
        EventBus.getDefault().unregister(this);
        // Each field is nulled after cleanup, so a second call skips the already-released views.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (passwordInput != null) {
            passwordInput.removeTextChangedListener(this);
            passwordInput = null;
        }

        if (submitButton != null) {
            submitButton.setOnClickListener(null);
            submitButton = null;
        }

        if (cancelButton != null) {
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }

        if (reportButton != null) {
            reportButton.setOnClickListener(null);
            reportButton = null;
        }

        if (forgetPwdButton != null) {
            forgetPwdButton.setOnClickListener(null);
            forgetPwdButton = null;
        }
    }

    /**
     * Runs on the main thread because it touches dialog views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountEvent(TextEvent ev) {
        boolean valid = false;
        String account_email = account.getEmail();

        // Only events whose title equals this account's email and whose name is one of the listed
        // six are handled; anything else returns without effect.
        if (null != account_email && ev != null && null != ev.title && account_email.equals(ev.title)) {
            switch (ev.eventName) {
                case "imapVerified":
                case "smtpVerified":
                case "emailSignInCompleted":
                case "secondaryAuthCompleted":
                case "httpServiceVerified":
                case "accountDeleteEvent":
                    valid = true;
                    break;
            }
        }

        if (!valid) {
            return;
        }

        DaoSession session = MailApp.getInstance2().daoSession;

        if (ev.success) {
            switch (ev.eventName) {
                case "imapVerified":
                    // Stores the verified password, persists it, drops the cached IMAP session so
                    // it reconnects with the new password, then reports the account as verified.
                    account.getImapConfig().setPassword(passwordInput.getText().toString());
                    session.getImapConfigDao().update(account.getImapConfig());
                    ImapSessionManager.getInstance().removeAccount(account.getEmail());
                    AccountActionListener.getInstance3().onAccountVerified(account.getEmail(), (String) null, true);
                    showSuccessDelayed();
                    break;
                case "smtpVerified":
                    // SMTP success only persists the password before the delayed completion.
                    account.getSmtpConfig().setPassword(passwordInput.getText().toString());
                    session.getSmtpConfigDao().update(account.getSmtpConfig());
                    showSuccessDelayed();
                    break;
                case "httpServiceVerified":
                    SMLogger.getInstance().logDebug(TAG, "verified result Success  -> active_user");
                    // Persists the password, then passes the token stored under the event's title
                    // to onAccountVerified; this branch does not call showSuccessDelayed.
                    account.getHttpConfig().setPassword(passwordInput.getText().toString());
                    session.getHttpConfigDao().update(account.getHttpConfig());
                    String token = SettingsMenuBuilder.getInstance().getStringPref(ev.title, "freeMailTokenKey");
                    AccountActionListener.getInstance3().onAccountVerified(account.getEmail(), token, true);
                    break;
                case "emailSignInCompleted":
                    showSuccessDelayed();
                    break;

                // After secondary auth finishes, the password in the field is sent again for
                // verification.
                case "secondaryAuthCompleted":
                    submitPassword();
                    break;

                case "accountDeleteEvent":
                    SMBaseActivity activity = MailApp.getInstance2().getCurrentActivity();
                    // Navigation needs a resumed activity; without one the user sees a toast and
                    // the mission fails.
                    if (!(activity != null && activity.isResume())) {
                        SMLogger.getInstance().logDebug(TAG, "退出账号topActivity为null无法跳转");
                        Toast.makeText(MailApp.getInstance2(), "账号退出异常，请稍后重试", Toast.LENGTH_SHORT).show();
                        missionCompleted(false);
                        return;
                    }
                    // When no accounts remain, the login screen replaces the whole task through
                    // NEW_TASK with CLEAR_TASK; otherwise an event is posted and the login screen
                    // is opened on top.
                    if (AccountManager.getInstance().getAllAccounts().size() == 0) {
                        Intent intent1 = new Intent(activity, LoginActivity.class);
                        intent1.putExtra("bottomActivity", true);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.launchActivity(intent1, 0);
                    } else {
                        NullDataEvent event = new NullDataEvent("requestRegisterWeiboAuthFinish", true, null);
                        EventBus.getDefault().post(event);
                        Intent intent1 = new Intent(activity, LoginActivity.class);
                        intent1.putExtra("fromSettingActivity", true);
                        activity.launchActivity(intent1, 0);
                    }
                    // Either way the deletion finishes the mission as successful.
                    missionCompleted(true);
                    break;
            }
        } else {
            String tip;
            // A failed logout reopens the offline dialog if it is no longer showing before the
            // toast.
            if (ev.eventName.equals("accountDeleteEvent")) {
                if (!dialog.isShowing()) {
                    showOfflineInputAlert2();
                }
                tip = "账户退出失败，请重试";
            } else if ("bindAccountCompleted".equals(ev.eventName)) {
                tip = "账户激活失败，请重试";
            } else {
                tip = "密码验证失败，请重新输入。";
            }
            Toast.makeText(MailApp.getInstance2(), tip, Toast.LENGTH_SHORT).show();
            // The views are null for dialogs without a password field or after missionCompleted,
            // so the inline tip is only updated while the password dialog is alive.
            if (submitButton != null && tipsView != null) {
                // Progress 0 takes the button out of the in-flight state so the user can submit
                // again.
                submitButton.setProgress(0);
                tipsView.setText(account.getEmail() + tip);
                tipsView.setTextColor(Color.parseColor("#ff0000"));
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The DONE key on the keyboard submits from the password field, like pressing submit.
        if (v.equals(passwordInput) && actionId == EditorInfo.IME_ACTION_DONE) {
            submitPassword();
        }
        // Returning false leaves the default handling of the editor action in place.
        return false;
    }

}
