/*
 * Shows a URL from its intent inside the shared CommonWebViewManager WebView, which bindViews
 * attaches to the layout's root view and onBackPressed detaches and destroys. Three factory
 * methods build the intent, each adding more extras: the back-navigation flag and the account. The
 * manager calls back through WebViewCallback for link interception, file picking and JS alerts.
 * Intercepted links go to UrlRouter with the account id and email. The overflow menu opens a
 * bottom sheet whose clicks DetailMoreMenuAction handles.
 */
package com.sina.mail.controller.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;

import butterknife.BindView;

import com.sina.lib.common.dialog.BaseBottomSheetDialog;
import com.sina.mail.controller.CommonWebViewManager;
import com.sina.mail.controller.SMBaseActivity;
import com.sina.mail.free.R;

import app.ui.webview.DetailMoreMenuAction;
import app.ui.webview.DetailPreviewsWebViewClient;
import app.ui.webview.UrlRouter;
import app.ui.webview2.SoftKeyboardHelper;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class DetailPreviewsWebViewActivity extends SMBaseActivity implements CommonWebViewManager.WebViewCallback {

    @BindView(R.id.root_view)
    public LinearLayout mRootView;

    /**
     * -1 is the value when the intent carries no "K_ACCOUNT_ID", and it is passed to
     * UrlRouter.routeUrl as is.
     */
    public long accountId = -1;
    public String accountEmail = "";
    /**
     * Set only by getUrlFromIntent, so it holds the intent URL, not the page the WebView later
     * navigates to.
     */
    public String currentUrl = "";

    public Function1<BaseBottomSheetDialog.KeyedItem, Unit> urlMenuCallback = new DetailMoreMenuAction(this);

    public static Intent createIntent(Context context, String url, String title) {
        Intent intent = new Intent(context, DetailPreviewsWebViewActivity.class);
        intent.putExtra("K_URL", url);
        intent.putExtra("K_TITLE", title);
        return intent;
    }

    public static Intent createIntentWithBack(Context context, String url, String title, boolean needGoBack) {
        Intent intent = new Intent(context, DetailPreviewsWebViewActivity.class);
        intent.putExtra("K_URL", url);
        intent.putExtra("K_TITLE", title);
        intent.putExtra("K_NEED_GO_BACK", needGoBack);
        return intent;
    }

    public static Intent createIntentWithAccount(Context context, String url, String title, boolean needGoBack, long accountId, String accountEmail) {
        Intent intent = new Intent(context, DetailPreviewsWebViewActivity.class);
        intent.putExtra("K_URL", url);
        intent.putExtra("K_TITLE", title);
        intent.putExtra("K_NEED_GO_BACK", needGoBack);
        intent.putExtra("K_ACCOUNT_ID", accountId);
        intent.putExtra("K_EMAIL", accountEmail);
        return intent;
    }

    @Override
    public void onFileChooserRequested(int invokingRequestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Starts the picker only when some app can handle the intent. The request code is reused,
        // so onActivityResult can hand the pick to CommonWebViewManager.onPickResult.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, invokingRequestCode);
        }
    }


    @Override
    public void bindViews(Bundle savedInstanceState) {
        // Created before super.bindViews, ahead of view binding and before the WebView is
        // attached.
        new SoftKeyboardHelper(this);
        super.bindViews(savedInstanceState);
        CommonWebViewManager instance = CommonWebViewManager.INSTANCE;
        // The WebView is a shared singleton, so it has to be attached to this root view before its
        // settings and client are changed.
        instance.from(getApplication()).attach(mRootView, this);
        WebView webView = instance.getWebView();
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);

        webView.setWebViewClient(new DetailPreviewsWebViewClient(this, instance.getWebView()));

        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        instance.loadUrl(getUrlFromIntent());
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        finishEntryOnResume = false;
        String title = getIntent().getStringExtra("K_TITLE");
        // A missing or empty title shows the URL instead, which may itself be "" when no URL was
        // given.
        title = TextUtils.isEmpty(title) ? getUrlFromIntent() : title;
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        //设置返回按钮
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);

        accountId = getIntent().getLongExtra("K_ACCOUNT_ID", -1);
        accountEmail = getIntent().getStringExtra("K_EMAIL");
    }

    @NonNull
    public final String getUrlFromIntent() {
        String url = getIntent().getStringExtra("K_URL");
        url = (url == null) ? "" : url;
        // Each call resets currentUrl to the intent URL; onBackPressed's blacklist check depends
        // on this.
        this.currentUrl = url;
        return url;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail_previews_web_view;
    }

    public final boolean handleUrlIntercept(String url) {
        UrlRouter instance = UrlRouter.INSTANCE;
        // Internal schemes are tried before general routing. Returning true stops the WebView from
        // loading the URL itself.
        if (instance.handleInternalScheme(this, url)) {
            return true;
        }
        if (instance.routeUrl(this, url, accountId, accountEmail)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onUrlIntercepted(WebView view, String url) {
        return handleUrlIntercept(url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CommonWebViewManager.INSTANCE.onPickResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        boolean needGoBack = getIntent().getBooleanExtra("K_NEED_GO_BACK", false);

        CommonWebViewManager instance = CommonWebViewManager.INSTANCE;
        // WebView history is used only when the caller asked for it with K_NEED_GO_BACK, there is
        // a page to return to, and the intent URL is not back-blacklisted. In every other case the
        // shared WebView is torn down and the activity closes.
        if (needGoBack && instance.canGoBack() && !instance.isUrlBackBlackList(currentUrl)) {
            instance.goBack();
            return;
        }
        CommonWebViewManager.INSTANCE.detach(mRootView);
        CommonWebViewManager.INSTANCE.destroy();
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.more_menu, menu);

        MenuItem menuItem = menu.findItem(R.id.action_more);
        MenuItemCompat.setIconTintList(menuItem, ContextCompat.getColorStateList(this, R.color.text_primary_or_disable));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_more) {
            BaseBottomSheetDialog.Builder builder = new BaseBottomSheetDialog.Builder("urlMore");
            builder.setTitle("");
            // items 操作只做一次构建
            if (menuItems == null) {
                menuItems = new ArrayList<>();
                menuItems.add(new BaseBottomSheetDialog.LinearItem("0", "用浏览器打开", R.drawable.ic_explore_vector));
                menuItems.add(new BaseBottomSheetDialog.LinearItem("1", "拷贝链接", R.drawable.ic_copy));
                menuItems.add(new BaseBottomSheetDialog.LinearItem("2", "关闭", R.drawable.ic_close));
            }
            builder.setLinearItems(menuItems);
            builder.setItemClickListener(urlMenuCallback);
            getDialogManager().getHelper(BaseBottomSheetDialog.DialogLauncher.class).show(DetailPreviewsWebViewActivity.this, builder);
        }
        return super.onOptionsItemSelected(item);
    }
    public ArrayList<BaseBottomSheetDialog.LinearItem> menuItems;

    @Override
    public void onJsAlertRequested(String url, String message, JsResult result) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        // Confirming at once lets the page's alert() call return, so the script is not left
        // waiting on a dialog.
        result.confirm();
    }
}
