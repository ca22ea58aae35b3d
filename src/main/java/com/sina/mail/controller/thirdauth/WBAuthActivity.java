/*
 * Runs Weibo single-sign-on for a mail account while a loading dialog is shown, then hands the
 * returned token to a bind command. initActivity starts authorization through SsoHandler,
 * onActivityResult forwards the Weibo app's reply back into that handler, and SsoAuthCallback
 * receives the outcome. The "k_type" extra chosen in bindViews selects the bind mode. The activity
 * closes when an EventBus "requestRegisterWeiboAuthFinish" event arrives, or when authorization is
 * cancelled or fails.
 */
package com.sina.mail.controller.thirdauth;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.sina.lib.common.dialog.LottieProgressDialog;
import com.sina.lib.common.util.SMLogger;
import com.sina.mail.command.WeiboAuthBindAccountCommand;
import com.sina.mail.controller.SMBaseActivity;
import com.sina.mail.free.R;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import app.event.NullDataEvent;
import app.account.WeiboInitializer;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WBAuthActivity extends SMBaseActivity {

    public Oauth2AccessToken accessToken;
    public SsoHandler ssoHandler;
    /**
     * Read from the "k_type" extra. Values 1, 2 and 3 select bind modes 0, 1 and 2 in
     * SsoAuthCallback.onSuccess, and any other value binds nothing.
     */
    public int authType = 1;
    public String accountEmail = "";

    /**
     * Created at the end of initActivity and cleared in onDestroy, so a null value tells the
     * callback that the activity is gone.
     */
    public Handler mainHandler;

    @Override
    public void bindViews(Bundle savedInstanceState) {
        super.bindViews(savedInstanceState);
        authType = getIntent().getIntExtra("k_type", 1);
        accountEmail = getIntent().getStringExtra("k_email");
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        LottieProgressDialog.Builder builder = new LottieProgressDialog.Builder("weiboAuthLoading");
        builder.setTips("微博登录中");
        // Dismissing the dialog backs out of the activity, unless it is already finishing or
        // destroyed; this avoids a second back press on a closing activity.
        builder.setDismissCallback(f -> {
            boolean isInterrupted = isFinishing() || isDestroyed();
            if (!isInterrupted) {
                onBackPressed();
            }
            return Unit.INSTANCE;
        });
        getDialogManager().getHelper(LottieProgressDialog.Launcher.class).show(this, builder);
        try {
            boolean isInstallWeibo = WbSdk.isWbInstall(WBAuthActivity.this);
            // With Weibo absent, no authorization starts. The toast and SDK init run, and the
            // activity stays open under the dialog until that dialog is dismissed.
            if (isInstallWeibo) {
                ssoHandler = new SsoHandler(WBAuthActivity.this);
                SsoAuthCallback ssoAuthCallback = new SsoAuthCallback();
                ssoHandler.authorize(ssoAuthCallback);
            } else {
                showToast(getString(R.string.weibo_sdk_init_fail_tips));
                WeiboInitializer.getInstance().initWeiboSdk();
            }
        } catch (Exception e) {
            showToast(getString(R.string.weibo_init_error));
            SMLogger.getInstance().logDebug("weiboInitSDK", "initWeibo Error -> WBAuthActivity:" + e.getMessage());
            finish();
        }
        // Registration sits after the try block, so it still runs after the catch has called
        // finish(); onDestroy checks isRegistered before unregistering.
        EventBus.getDefault().register(this);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_weibo_auth;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ssoHandler != null) {
            // SsoHandler needs the raw result to finish the SSO round trip. When Weibo was not
            // installed, ssoHandler is still null and the result is ignored.
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mainHandler != null) {
            // Drops any pending success runnable so it cannot run against a destroyed activity.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishEvent(NullDataEvent nullDataEvent) {
        // Several events share NullDataEvent, so only the one with this name closes the screen.
        if ("requestRegisterWeiboAuthFinish".equals(nullDataEvent.eventName)) {
            boolean isInterrupted = isFinishing() || isDestroyed();
            if (!isInterrupted) {
                finish();
            }
        }
    }

    public class SsoAuthCallback implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            // Returns early when the activity is already destroyed, so a late SDK callback does
            // nothing.
            if (mainHandler == null) return;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    accessToken = token;
                    // An expired or empty token starts no bind, and the activity stays open.
                    if (accessToken.isSessionValid()) {
                        switch (authType) {
                            case 1:
                                new WeiboAuthBindAccountCommand(accessToken.getToken(), 0, accountEmail).execute();
                                break;
                            case 2:
                                new WeiboAuthBindAccountCommand(accessToken.getToken(), 1, accountEmail).execute();
                                break;
                            case 3:
                                new WeiboAuthBindAccountCommand(accessToken.getToken(), 2, accountEmail).execute();
                                break;
                        }
                    }
                }
            });
        }

        @Override
        public void cancel() {
            hideLoadingAndFinish();
            Toast.makeText(WBAuthActivity.this,
                    R.string.view_point_auth_canceled, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            hideLoadingAndFinish();
            Toast.makeText(WBAuthActivity.this,
                    errorMessage.getErrorMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public void hideLoadingAndFinish() {
        // The loading dialog is dismissed first. Its dismiss callback checks isFinishing, so the
        // finish below cannot run twice.
        dismissLoading("weiboAuthLoading");
        boolean isInterrupted = isFinishing() || isDestroyed();
        if (!isInterrupted) {
            finish();
        }
    }
}
