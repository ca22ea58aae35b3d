/*
 * Shows one stored signature, rendered in the shared WebView, and labels a button to set or clear
 * it as its account's main signature. The signature is looked up from the "pKey" extra. Its HTML
 * is spliced into the detail.html template from the app's web directory, and the result goes into
 * the WebView that CommonWebViewManager attaches into container and destroys in onDestroy. The
 * label set here reflects the current main state; the click that changes it is handled in
 * SignatureDetailActivity_ViewBinding.
 */
package com.sina.mail.controller.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;

import com.sina.mail.MailApp;
import com.sina.mail.controller.CommonWebViewManager;
import com.sina.mail.controller.SMBaseActivity;
import com.sina.mail.free.R;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dao.GDSignature;

import app.util.common.CommonUtils;
import app.account.AccountManager;
import app.ui.webview2.DayNightBridge;

import java.io.File;

public class SignatureDetailActivity extends SMBaseActivity {

    @BindView(R.id.fl_signature_detail_container)
    public FrameLayout container;

    @BindView(R.id.tv_signature_detail_set_main)
    public TextView tvSetMain;

    @Override
    public int getLayoutId() {
        return R.layout.activity_signature_detail;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        // A missing extra yields -1; a null lookup result ends the screen before any view setup.
        long pKey = getIntent().getLongExtra("pKey", -1);
        GDSignature signature = AccountManager.getInstance().getSignatureById(pKey);

        if (signature == null) {
            finish();
            return;
        }

        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(signature.getTitle());

        CommonWebViewManager.INSTANCE.from(getApplication()).setBackground(Color.TRANSPARENT).attach(container, null);

        WebView webView = CommonWebViewManager.INSTANCE.getWebView();
        webView.getSettings().setJavaScriptEnabled(true);
        // File access stays on while file URLs are denied access to other file URLs.
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        DayNightBridge.attach(this, webView, false);

        // Insert the signature HTML into the detail page template
        String template = CommonUtils.readFileText(new File(MailApp.webBasePath + File.separator + "detail.html"), "UTF-8");
        // String.replace substitutes every occurrence of the marker with the signature's HTML.
        String content = template.replace("<!--CON-TEN-T-->", signature.getContent());

        CommonWebViewManager.INSTANCE.loadData(content);

        AccountManager accountManager = AccountManager.getInstance();
        GDAccount account = accountManager.getAccountById(signature.getAccountId());
        // The label offers the opposite of the current state: "cancel main" when this signature is
        // already the account's main one, otherwise "set main".
        if (accountManager.isSameSignature(account, signature)) {
            tvSetMain.setText(R.string.signature_cancel_main);
        } else {
            tvSetMain.setText(R.string.signature_set_main);
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is detached from this container before the shared manager destroys it.
        CommonWebViewManager.INSTANCE.detach(container);
        CommonWebViewManager.INSTANCE.destroy();
        super.onDestroy();
    }
}
