/*
 * Shows a page in a shared WebView for QR-code login. If the Intent carries an account key or
 * address, the activity registers on EventBus, asks AccountManager for that account's details and
 * waits. When a successful "getTokenAlone" TextEvent arrives, it appends token and clientId
 * parameters to the "url" extra and loads the result. If the Intent carries neither, the "url"
 * extra is loaded as is. Page calls to the "onQrCodeAuthResult" JS handler go to QrLoginCallback.
 * onDestroy unregisters from EventBus and detaches and destroys the shared WebView manager.
 */
package com.sina.mail.controller.login;

import android.os.Bundle;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;

import com.sina.mail.MailApp;
import com.sina.mail.controller.CommonWebViewManager;
import com.sina.mail.controller.SMBaseActivity;
import com.sina.mail.free.R;
import com.sina.mail.model.dao.GDAccount;

import app.login.animation.QrLoginCallback;
import app.event.TextEvent;
import app.account.AccountManager;
import app.util.helpers.StringHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QrCodeLoginActivity extends SMBaseActivity implements CommonWebViewManager.WebViewCallback {

    @BindView(R.id.fl_tos_container)
    public FrameLayout flContainer;

    public static final int DEFAULT_VALUE = 0;

    @Override
    public void initActivity(Bundle savedInstanceState) {
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        // setSupportActionBar was just called with the toolbar, which is why the action bar is
        // used here without a null check.
        actionBar.setDisplayHomeAsUpEnabled(true);
        final String title = getIntent().getStringExtra("title");
        // Uses the settings_mall string when the Intent has no "title" extra.
        actionBar.setTitle(title == null ? getString(R.string.settings_mall) : title);

        // Registers the JS bridge, then places the shared WebView inside flContainer, with this
        // activity receiving its WebView callbacks.
        CommonWebViewManager.INSTANCE.from(getApplication())
                                     .registerJsHandler("onQrCodeAuthResult", new QrLoginCallback(this))
                                     .attach(flContainer, this);

        // -1 marks a missing key. Zero and above counts as a key that was given.
        long accountPkey = getIntent().getLongExtra("accountPkey", -1);
        // The scan names an account of MailCore by its address ("accountEmail"); its token comes from MailCore.
        String accountEmail = getIntent().getStringExtra("accountEmail");
        // The EventBus registration happens only on this branch, which is why onDestroy checks
        // isRegistered before unregistering.
        if(accountPkey >= 0 || accountEmail != null) {
            EventBus.getDefault().register(this);
            // If the lookup returns null, a bare GDAccount carrying only the address is built, so
            // the detail request can still be sent.
            GDAccount account = AccountManager.getInstance().getAccountById(accountPkey);
            if (account == null) {
                account = new GDAccount();
                account.setEmail(accountEmail);
            }
            AccountManager.getInstance().requestAccountDetail(account);
        } else {
            String url = getIntent().getStringExtra("url");
            CommonWebViewManager.INSTANCE.loadUrl(url == null ? "" : url);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountEvent(TextEvent event) {
        // A page is loaded only for an event that has a title, has success set and is named
        // "getTokenAlone". Every other event is ignored.
        if (event.title != null) {
            if (event.success) {
                if ("getTokenAlone".equals(event.eventName)) {
                    // The cast relies on event.data holding the token string for this event name.
                    String token = (String) event.data;
                    String clientId = MailApp.getInstance().getAppId();
                    String url = getIntent().getStringExtra("url");
                    if (url == null) {
                        url = "";
                    }
                    // For example, a url of "page" becomes "page?token=T&clientId=C", and
                    // "page?a=1" becomes "page?a=1&token=T&clientId=C". A missing url extra gives
                    // "?token=T&clientId=C".
                    String parameters = String.format("token=%s&clientId=%s", token, clientId);
                    if (url.contains("?")) {
                        url = StringHelper.concatThreeStrings(url, "&", parameters);
                        CommonWebViewManager.INSTANCE.loadUrl(url);
                    } else {
                        url = StringHelper.concatThreeStrings(url, "?", parameters);
                        CommonWebViewManager.INSTANCE.loadUrl(url);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // The activity is registered only when an account was given, so unregister is skipped
        // otherwise.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The WebView is taken out of this activity's container before the shared manager is
        // destroyed.
        CommonWebViewManager.INSTANCE.detach(flContainer);
        CommonWebViewManager.INSTANCE.destroy();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_tos;
    }

    @Override
    public boolean onUrlIntercepted(WebView webView, String url) { return false; }

    @Override
    public void onFileChooserRequested(int requestCode) { }

    @Override
    public void onJsAlertRequested(String url, String message, JsResult result) {
        // Shows the alert text as a short toast and confirms at once, so the page's alert() call
        // returns without any dialog appearing.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        result.confirm();
    }
}
