/*
 * Base for the app's activities: onCreate scales text by the chosen font level and sets the
 * content from createContentView or getLayoutId. It then runs the init hooks in a fixed order and
 * turns an InterceptOnCreateException from any of them into a toast and an optional finish. The
 * start, resume and stop callbacks keep MailApp's current activity pointing at the visible screen.
 * The class also blocks a second launch until the next resume, drops repeated toasts and keeps at
 * most one dialog. On the screen MailApp holds as paused, leaving takes a second back press.
 */
package com.sina.mail.controller;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sina.lib.common.BaseActivity;
import com.sina.mail.MailApp;
import com.sina.mail.free.R;

import app.account.SettingsMenuBuilder;
import app.event.SimpleEvent;
import app.util.common.CommonUtils;
import fontscale.FontScaleHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class SMBaseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Thrown while a screen creates itself when it cannot go on (a missing extra, a failed load):
     * the message shows as a toast, and the screen closes when finish is set.
     */
    public static class InterceptOnCreateException extends RuntimeException {
        /**
         * Read by onCreate: when true, the screen closes after the toast.
         */
        public final boolean finish;

        public InterceptOnCreateException(String message, boolean finish) {
            super(message);
            this.finish = finish;
        }
    }

    /**
     * Only one dialog is kept; setDialog dismisses the previous one and onDestroy dismisses the
     * last.
     */
    public MaterialDialog dialog;
    public Toolbar toolbar;
    public View rootView;

    /**
     * Set by launchActivity and cleared in onResume.
     */
    public boolean launchingActivity;
    /**
     * When true, onResume finishes MailApp's resumedActivity if it is a different screen.
     * EntryActivity stores itself there, so the first screen it opens closes it.
     */
    public boolean finishEntryOnResume = true;

    public String lastToastMessage = "";
    public long lastToastTime = 0;
    @Override
    public void showToast(final String txt) {

        if (TextUtils.isEmpty(txt)) {
            return;
        }

        // Drop the same message when it repeats within a second
        if (System.currentTimeMillis() - lastToastTime < 1000 && txt.equals(lastToastMessage)) {
            // The time is refreshed even when a repeat is dropped, so a message repeated every
            // half second stays silent until a full second passes without it.
            lastToastTime = System.currentTimeMillis();
            return;
        }

        // Uses the application context, so the toast is not tied to this activity.
        Toast.makeText(MailApp.getInstance2(), txt, Toast.LENGTH_SHORT).show();
        lastToastTime = System.currentTimeMillis();
        lastToastMessage = txt;
    }

    public MaterialDialog getDialog() {
        // A closed dialog is forgotten, so callers get null unless a dialog is showing.
        if (dialog!=null && !dialog.isShowing()) {
            dialog = null;
        }
        return dialog;
    }

    public void setDialog(MaterialDialog dialog) {
        // Passing the dialog that is already showing does nothing. Any other showing dialog is
        // dismissed before the new one, which may be null, is stored.
        if (this.dialog != null && this.dialog == dialog && this.dialog.isShowing()) {
            return;
        }

        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        this.dialog = dialog;
    }

    @SuppressWarnings("UnusedParameters")
    public void bindViews(Bundle savedInstanceState) {

        // Both lookups return null when the layout lacks the id; ButterKnife then binds the
        // subclass's fields against the whole window.
        rootView = findViewById(R.id.activityRootView);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        ButterKnife.bind(this, getWindow().getDecorView());
    }

    @Override
    public void onBackPressed() {
        if (this == MailApp.getInstance2().pausedActivity) {

            // 判断上次请求退出的时间，如果间隔超过两秒就提示并记录此次时间戳（两秒内再点一次，作为确认退出）

            Long lastOperationTime = SettingsMenuBuilder.getInstance().getLongPref("commonCategory", "lastRequestExitTimestamp", 0L);
            // Measured in seconds, like the stored timestamp. Example: a press at 100 stores 100,
            // and a press at 102 differs by 2, which is not over 2, so the screen exits. A press
            // at 103 instead shows the hint again and stores 103.
            Long currentTime = System.currentTimeMillis() / 1000;
            if (currentTime - lastOperationTime > 2) {
                Toast.makeText(getApplicationContext(), "再按一次后退键退出程序", Toast.LENGTH_SHORT).show();
                SettingsMenuBuilder.getInstance().putPref("commonCategory", "lastRequestExitTimestamp", currentTime);
            } else {
                super.onBackPressed();
            }
        }else {
            super.onBackPressed();
        }
    }

    public void launchActivity(Intent intent, Integer requestCode) {
        // Ignore further launches until this activity resumes again
        if (launchingActivity) {
            return;
        }
        launchingActivity = true;

        // A null or 0 requestCode uses startActivity; any other value uses startActivityForResult.
        if (requestCode == null || requestCode == 0) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, requestCode);
        }
    }

    @SuppressWarnings("UnusedReturnValue")
    public View createContentView() {
        return null;
    }

    public int getLayoutId() {
        return -1;
    }
    public void onPausePost() {}
    public void onResumePost() {}
    public void initActivity(Bundle savedInstanceState) {}
    public void initData() {}
    // The steps the newer screens override: data, views, then the logic that needs both.
    public void initData(Bundle savedInstanceState) {}
    public void initViews(Bundle savedInstanceState) {}
    public void processLogic(Bundle savedInstanceState) {}
    public void onAfterResume() {}
    public void onAfterPause() {}

    @Override
    public void onClick(View view) {
    }

    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view == null) {
            return;
        }

        view.clearFocus();
        CommonUtils.hideKeyboardForActivity(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The text size level (设置 → 字体大小) scales the sp text of the screen, as the picker's bottom bar takes it.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Example: density 3.0 and font scale 1.2 give a scaledDensity of 3.6, so 14sp text
        // renders at 50.4 px.
        metrics.scaledDensity = metrics.density * FontScaleHelper.INSTANCE.getFontScale();

        View view = createContentView();
        if (view != null) {
            setContentView(view);
        } else {
            int layoutId = getLayoutId();
            if (layoutId != -1) {
                setContentView(layoutId);
            }
        }

        // Views are bound before any init hook runs, so the hooks can use the bound fields; an
        // InterceptOnCreateException skips the remaining hooks.
        try {
            bindViews(savedInstanceState);
            initData();
            initData(savedInstanceState);
            initViews(savedInstanceState);
            initActivity(savedInstanceState);
            processLogic(savedInstanceState);
        } catch (InterceptOnCreateException e) {
            showToast(e.getMessage());
            if (e.finish) {
                finish();
            }
        }
        // This runs even after an intercepted create, including one that called finish.
        MailApp.getInstance2().setCurrentActivity(this);
    }

    @Override
    public void onDestroy() {
        if (dialog!=null) {
            // Dismissed here so the dialog does not outlive the window.
            dialog.dismiss();
            dialog = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up button goes through onBackPressed, so it follows the same history
            // and exit rules.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // The keyboard is hidden before the subclass's pause hook and the framework's pause.
        hideKeyboard();
        onPausePost();
        super.onPause();
        onAfterPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumePost();
        MailApp.getInstance2().setCurrentActivity(this);
        // A resume ends any launch in progress, so launchActivity works again.
        launchingActivity = false;
        onAfterResume();

        if (finishEntryOnResume) {

            if (MailApp.getInstance2().resumedActivity != null && MailApp.getInstance2().resumedActivity != this) {
                MailApp.getInstance2().resumedActivity.finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onSettingEvent(final SimpleEvent event) {
        switch (event.eventName) {
            case "requestGlobalDialogEvent":
                break;
        }
    }

    @Override
    public void onStart() {

        super.onStart();
        MailApp.getInstance2().setCurrentActivity(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cleared only if this screen is still current: the next screen's onStart runs before this
        // onStop, and its entry must not be erased.
        if (MailApp.getInstance2().getCurrentActivity() == this) {
            MailApp.getInstance2().setCurrentActivity(null);
        }
    }
}
