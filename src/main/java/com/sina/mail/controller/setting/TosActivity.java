/*
 * Shows the terms of service in a WebView built in code and added to flContainer. Enterprise
 * builds load a fixed remote page; all others load the address in the protocol_tos_filename string
 * resource. onDestroy takes the view out of the container, destroys it and drops the reference.
 */
package com.sina.mail.controller.setting;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.sina.mail.MailApp;
import com.sina.mail.controller.SMBaseActivity;
import com.sina.mail.free.R;

public class TosActivity extends SMBaseActivity {

    @BindView(R.id.fl_tos_container)
    public FrameLayout flContainer;

    public WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_tos;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.sina_mail_tos);

        //init webview
        webView = new WebView(getApplicationContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        flContainer.addView(webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDisplayZoomControls(false);
        // Wide viewport with overview mode scales the page to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(true);
        if (MailApp.getInstance().isEnterpriseVersion())
            webView.loadUrl("http://mail.example/doc/ent_terms.html");
        else {
            final String filename = getString(R.string.protocol_tos_filename);
            webView.loadUrl(filename);
        }

    }

    @Override
    public void onDestroy() {
        // The view is removed from its parent before destroy, and the field is nulled afterwards
        // so it is not used again.
        flContainer.removeView(webView);
        webView.destroyDrawingCache();
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

}
