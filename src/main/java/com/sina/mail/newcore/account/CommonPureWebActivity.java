/*
 * Displays a web page, taken from the "url" intent extra, in a WebView owned by the
 * CommonWebViewManager singleton and attached into the layout's tosContainer. The base activity's
 * hooks drive setup: createContentView inflates the binding, initViews shows a loading prompt, and
 * initData sets up the toolbar and then calls initWebView. The WebView client dismisses the prompt
 * when a page finishes. Back steps through the web history first, and only then detaches and
 * destroys the shared view before leaving; a dead renderer releases the view the same way.
 */
package com.sina.mail.newcore.account;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;

import com.sina.lib.common.BaseActivity;
import com.sina.mail.common.utils.LogUtils;
import com.sina.mail.controller.CommonWebViewManager;
import com.sina.mail.controller.SMBaseActivity;
import com.sina.mail.databinding.ActivitySettingTosBinding;
import com.sina.mail.free.R;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

public class CommonPureWebActivity extends SMBaseActivity {

    public static final int initialState = 0;

    public ActivitySettingTosBinding binding;

    @NonNull
    @Override
    public final View createContentView() {
        // The binding is kept because initWebView and onBackPressed both reach
        // binding.tosContainer, so neither may run before this method.
        binding = ActivitySettingTosBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public final void onBackPressed() {
        CommonWebViewManager helper = CommonWebViewManager.INSTANCE;
        // Back moves within the page history while there is any; the activity itself closes only
        // when the WebView has nothing to go back to.
        if (helper.canGoBack()) {
            helper.goBack();
        } else {
            // The shared view is released before super.onBackPressed, so the singleton no longer
            // holds it once this screen is gone.
            helper.detach(binding.tosContainer);
            helper.destroy();
            super.onBackPressed();
        }
    }

    @Override
    public final void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        showLoading(true, "页面加载中请稍后。。。");
    }

    @Override
    public final void initData(@Nullable Bundle savedInstanceState) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        try {
            initWebView();
        } catch (final Throwable throwable){
            LogUtils.logError("catch init WebView crash", throwable);
            throw new InterceptOnCreateException(getString(R.string.web_crash_toast), true);
        }
    }

    public final void initWebView() {
        CommonWebViewManager helper = CommonWebViewManager.INSTANCE;
        // from runs first, so the getWebView() calls below act on the view it set up and
        // attached.
        helper.from(this).attach(binding.tosContainer, null);
        helper.getWebView().setWebViewClient(new BridgeWebViewClient(helper.getWebView()) {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Calling super keeps the jsbridge client's own page-finished handling, which runs
                // before the loading prompt is dismissed.
                super.onPageFinished(view, url);
                dismissLoading();
            }

            @Override
            public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // The shared WebView is dead with its renderer: it is let go, so back leaves the screen.
                helper.detach(binding.tosContainer);
                helper.destroy();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (detail != null && detail.didCrash()) {
                        Activity activity = CommonPureWebActivity.this;
                        boolean isFinishing = !(activity != null && !activity.isFinishing() && !activity.isDestroyed());
                        if (!isFinishing) {
                            activity.runOnUiThread(() -> {
                            });
                        }
                    }
                }
                // Returning true tells WebView that the app handled the lost renderer, so the app
                // process is not killed along with it.
                return true;
            }

        });
        // TextUtils.isEmpty treats a missing extra (null) and an empty string alike, so in both
        // cases no load is started.
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            helper.loadUrl(url);
        }
    }

}
