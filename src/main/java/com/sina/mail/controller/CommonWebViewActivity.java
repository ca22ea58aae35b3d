/*
 * Hosts the shared CommonWebViewManager web view inside flContainer and decides whether the
 * requested url is loaded as is or with an account token added. initActivity attaches the manager
 * and then branches on the accountPkey extra. For -1 and for a specific account id, it registers
 * on EventBus and asks for account details. The token later arrives as a "getTokenAlone" TextEvent
 * in onAccountEvent, which loads the url with token and clientId appended. Back first steps
 * through web history when allowed; otherwise the manager is detached and destroyed and the
 * activity finishes. onDestroy unregisters and, for points-mall pages left by back, clears WebView
 * cookies on a background thread.
 */
package com.sina.mail.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.sina.mail.MailApp;
import com.sina.mail.dialog.SMBottomSheetDialogHelper;
import com.sina.mail.free.R;
import com.sina.mail.model.dao.GDAccount;
import com.umeng.analytics.MobclickAgent;

import app.util.Dimens;
import app.ui.webview2.SoftKeyboardHelper;
import app.account.AccountManager;
import app.event.StringPair;
import app.event.TextEvent;
import app.ui.AccountSelectListener;
import app.ui.ScanAuthJsHandler;
import app.ui.SchemeInterceptWebViewClient;
import app.ui.webview.UrlRouter;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonWebViewActivity extends SMBaseActivity implements CommonWebViewManager.WebViewCallback {

    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    @BindView(R.id.fl_tos_container)
    public FrameLayout flContainer;

    /**
     * -2 means load the url as given, -1 means choose among the signed-in free-mail accounts, and
     * any other value is an account id. The same codes are read back from the intent extra.
     */
    public long accountPkey = -2L;
    public ActionBar actionBar = null;

    public boolean isClosed;

    public static Intent createIntent(Context context, String title, String url, long accountPkey, boolean needWebGoBack) {
        // This convenience form fixes the news key to "0".
        return createIntentWithSinaNews(context, title, url, accountPkey, needWebGoBack, "0");
    }

    public static Intent createIntentWithSinaNews(Context context, String title, String url, long accountPkey, boolean needWebGoBack, String sinaNews) {
        Intent intent = new Intent(context, CommonWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("accountPkey", accountPkey);
        intent.putExtra("needWebGoBack", needWebGoBack);
        intent.putExtra("sinaNewsKey", sinaNews);
        return intent;
    }

    @Override
    public void onFileChooserRequested(int requestCode) {
        // If no app can pick content, the request is dropped and no result reaches
        // onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_tos;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        new SoftKeyboardHelper(this);
        super.bindViews(savedInstanceState);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        String title = getIntent().getStringExtra("title");
        actionBar.setTitle(title == null ? getString(R.string.settings_mall) : title);

        // The manager is a singleton. It is bound to this activity and its web view is placed in
        // flContainer here; onBackPressed detaches and destroys it.
        CommonWebViewManager manager = CommonWebViewManager.INSTANCE;
        manager.from(this)
                .registerJsHandler("onQrCodeAuthResult", new ScanAuthJsHandler(this))
                .attach(flContainer, this);

        WebView webView = manager.getWebView();
        if (webView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams
                    = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
            marginLayoutParams.setMargins(0, 0, 0, Dimens.dpToPx(this, 25.0F));
        }
        SchemeInterceptWebViewClient callback = new SchemeInterceptWebViewClient(this, manager.getWebView());
        webView.setWebViewClient(callback);

        // When the extra is missing it reads as -2, so a plain intent just loads the url.
        accountPkey = getIntent().getLongExtra("accountPkey", -2L);
        if (accountPkey == -2) {
            String url = getIntent().getStringExtra("url");
            openUrl(url == null ? "" : url);
        } else if (accountPkey == -1) {
            // The signed-in mailboxes (MailCore's); the token request finds each by its address.
            List<GDAccount> list = AccountManager.getInstance().getSignedInAccounts();
            // A page opened for one of them ("accountEmail") takes that one alone.
            String email = getIntent().getStringExtra("accountEmail");
            List<GDAccount> freeMailAccounts = new ArrayList<>();
            for (GDAccount a : list) {
                if (GDAccount.supportFreeMailAPI(a.getEmail()) && (email == null || email.equals(a.getEmail()))) {
                    freeMailAccounts.add(a);
                }
            }

            if (freeMailAccounts.size() == 0) {
                //no account
                String url = getIntent().getStringExtra("url");
                // With no account to authorize, the url is loaded without a token.
                openUrl(url == null ? "" : url);
            } else if (freeMailAccounts.size() == 1) {
                // Registration comes before the request, so a token event posted in reply reaches
                // onAccountEvent.
                EventBus.getDefault().register(this);
                GDAccount account = freeMailAccounts.get(0);
                AccountManager.getInstance().requestAccountDetail(account);
                updateSubtitle(account.getEmail());
            } else {
                // With several accounts the user picks one through AccountSelectListener; the page
                // is not loaded here.
                EventBus.getDefault().register(this);
                getDialogHelper().getHelper(SMBottomSheetDialogHelper.class)
                        .showAccountPicker(this, R.string.sign_in_choose_account_title, freeMailAccounts, null, new AccountSelectListener(this));
            }
        } else {
            EventBus.getDefault().register(this);
            GDAccount account = AccountManager.getInstance().getAccountById(accountPkey);
            // If the id matches no account, this path loads no url.
            if (account != null) {
                updateSubtitle(account.getEmail());
                AccountManager.getInstance().requestAccountDetail(account);
            }
        }
        isClosed = false;

        // the value is read but not used
        getIntent().getStringExtra("sinaNewsKey");

        CommonWebViewManager.INSTANCE.getWebView().getSettings().setDomStorageEnabled(true);
    }

    public final void openUrl(String url) {
        // The router sees the url first, but the web view loads it whatever the router returns.
        UrlRouter.INSTANCE.open(this, url);
        CommonWebViewManager.INSTANCE.loadUrl(url);
    }

    public final void updateSubtitle(String email) {
        // A null actionBar or an empty email leaves the subtitle unchanged.
        if (actionBar != null && !TextUtils.isEmpty(email)) {
            actionBar.setSubtitle(email);
        }
    }

    @Override
    public boolean onUrlIntercepted(WebView view, String url) {
        // Returning true tells the web view the url has been handled.
        if (UrlRouter.INSTANCE.open(this, url)) {
            return true;
        }

        if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("smsto:")) {
            // tel:, sms: and smsto: urls go to whatever app handles ACTION_VIEW. If starting it
            // throws, false leaves the url to the web view.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        return false;
    }

    /**
     * 只处理properName为getTokenAlone的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountEvent(TextEvent event) {
        // Failed events and events without a title are dropped before eventName is compared.
        if (event.title == null || !event.success) {
            return;
        }
        switch (event.eventName) {
            case "getTokenAlone":
                String token = (String) event.data;
                String clientId = MailApp.getInstance2().getAppId();
                String url = this.getIntent().getStringExtra("url");
                if (url == null) {
                    url = "";
                }

                String params = String.format("token=%s&clientId=%s", token, clientId);

                // Worked example: url "p?a=1" with token T and client C becomes
                // "p?a=1&token=T&clientId=C"; without a '?', the parameters are appended after a
                // new '?'.
                if (url.contains("?")) {
                    openUrl(url + "&" + params);
                } else {
                    openUrl(url + "?" + params);
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CommonWebViewManager.INSTANCE.onPickResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        boolean needWebGoBack = getIntent().getBooleanExtra("needWebGoBack", false);
        CommonWebViewManager manager = CommonWebViewManager.INSTANCE;

        String currentLoadUrl = manager.getCurrentLoadUrl();
        // On the club home page, with or without a bare '?', back always leaves the screen instead
        // of stepping back in web history.
        boolean notWebGoBack = "http://club.mail.example/".equals(currentLoadUrl)
                || "http://club.mail.example/?".equals(currentLoadUrl);
        if (needWebGoBack && manager.canGoBack() && !notWebGoBack) {
            manager.goBack();
        } else {
            // Leaving tears down the shared web view and posts a StringPair naming this class
            // before the activity finishes.
            manager.detach(flContainer);
            manager.destroy();
            EventBus.getDefault().post(new StringPair(getClass().getSimpleName(), "onBackPressed"));
            super.onBackPressed();
            // isClosed tells onDestroy that the screen was left through back; this is the only
            // place it becomes true.
            isClosed = true;
        }
    }

    @Override
    public void onDestroy() {
        // The check is needed because the -2 and no-account paths never register.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (isClosed) {
            String title = getIntent().getStringExtra("title");
            title = title == null ? getString(R.string.settings_mall) : title;
            // Cookies are cleared only for pages whose title, or the default title, contains 积分商城,
            // and the work runs on a new thread.
            if (title.contains("积分商城")) {
                new Thread(new ClearCookiesTask()).start();
            }
        }
        super.onDestroy();
    }

    @OnClick(R.id.img_sina_news_download)
    public void onSinaNewsDownLoadClick(View view) {
        MobclickAgent.onEvent(this, "webview_click_download_sina_news", "示例新闻h5页面点击下载");
        Intent intent = new Intent();
        // These checks are on this activity and a string literal, so they cannot fail.
        Intrinsics.checkNotNullParameter(this, "context");
        Intrinsics.checkNotNullParameter("http://download.example/palmnews/?id=418", "url");
        try {
            Intrinsics.checkNotNullParameter("http://download.example/palmnews/?id=418", "url");
            Uri content_url = Uri.parse("http://download.example/palmnews/?id=418");
            intent.setAction("android.intent.action.VIEW");
            intent.setData(content_url);
            // If no app can view the url, startActivity throws and a toast is shown instead.
            startActivity(intent);
        } catch (Exception e) {
            String text = getString(R.string.open_system_browser_error);
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes every WebView cookie, and flush writes the removal to storage. Any exception is
     * swallowed, so the thread ends quietly.
     */
    public static class ClearCookiesTask implements Runnable {
        @Override
        public void run() {
            //比较老的方法
            try {
                CookieSyncManager.createInstance(MailApp.getInstance2());
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.removeAllCookie();
                cookieManager.flush();
            } catch (Exception e) {
                // failures while clearing cookies are ignored
            }
        }
    }

    @Override
    public void onJsAlertRequested(String url, String message, JsResult result) {
        Activity context = this;
        // The alert text becomes a toast and confirm() is called at once, so the page's alert
        // returns without waiting for the user.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        result.confirm();
    }
}
