/*
 * Base class for the app's activities. onCreate sets up swipe-back before the superclass runs,
 * inflates getLayoutId when a subclass supplies one, then calls initViews, setupToolbar and
 * initContent in that order. onCreate, onStart and onResume each record this activity as the app's
 * current one. A navigation lock set by navigateTo blocks further navigation until the next
 * onResume. The class also keeps one MaterialDialog, which is dismissed when it is replaced or
 * when the activity is destroyed, and handles back with a double-press exit on the main activity.
 */
package com.sina.mail.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.sina.mail.MailApp;
import com.sina.mail.R;
import com.sina.mail.model.event.SettingEvent;
import com.sina.mail.model.proxy.PreferenceProxy;
import com.sina.mail.util.KeyboardUtil;
import com.sina.mail.view.swipeback.SwipeBackHelper;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends AppCompatActivity implements SwipeBackHelper.SwipeBackListener {

    protected View rootView;
    protected Toolbar toolbar;
    public SwipeBackHelper swipeBackHelper;
    /**
     * Set to true in onResume; nothing in this class sets it back to false.
     */
    protected boolean resumed = false;

    private boolean navigationLocked;
    public boolean finishOthers = true;
    private MaterialDialog materialDialog;

    /**
     * A dialog that is no longer showing is dropped here, so callers get null instead of a
     * dismissed dialog.
     */
    public MaterialDialog getMaterialDialog() {
        if(this.materialDialog != null) {
            if(!this.materialDialog.isShowing()) {
                this.materialDialog = null;
            }
        }

        return this.materialDialog;
    }


    public void setMaterialDialog(MaterialDialog md) {
        // Replaces the stored dialog when a different one is passed, or when the stored one has
        // stopped showing. The old dialog is dismissed only if it is still showing. Passing the
        // same dialog while it is showing changes nothing.
        if(this.materialDialog != md || (this.materialDialog != null && !this.materialDialog.isShowing())) {

            if(this.materialDialog != null && this.materialDialog.isShowing()) {
                this.materialDialog.dismiss();
            }

            this.materialDialog = md;
        }

    }

    // 初始化数据
    protected abstract void initContent(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.i("BaseActivity", "onCreate: oncreate!");
        // Swipe-back is set up before super.onCreate, so swipeBackHelper exists throughout the
        // rest of creation.
        initSwipeBack(true);
        super.onCreate(savedInstanceState);
        int contentView = getLayoutId();
        // The default getLayoutId returns -1, which skips this step for subclasses that set their
        // own content view.
        if (contentView != -1) {
            setContentView(contentView);
        }
        // initViews must follow setContentView, because it looks up views and binds ButterKnife
        // against the inflated layout; initContent runs last so it can use them.
        initViews(savedInstanceState);
        setupToolbar();
        initContent(savedInstanceState);

        MailApp.getInstance().setCurrentActivity(this);

    }

    @Override
    protected void onDestroy() {
        if(this.materialDialog != null) {
            this.materialDialog.dismiss();
            this.materialDialog = null;
        }
        super.onDestroy();
    }

    public void setNavigationLocked(boolean locked) {
        navigationLocked = locked;
    }

    /**
     * With isFromWhere true, the start goes through swipeBackHelper and -1 means no result.
     * Otherwise requestCode 0 means a plain startActivity, and any other value, -1 included, means
     * startActivityForResult.
     */
    public void navigateTo(Intent intent, boolean isFromWhere, int requestCode) {
        // A second call before the next onResume is dropped, so a double tap starts only the first
        // intent.
        if (navigationLocked) {
            System.out.println(this + "导航锁锁定中，禁止跳转。");
            return;
        }
        else {
            System.out.println(this + "导航锁加锁。");
            setNavigationLocked(true);
        }

        if (isFromWhere) {
            if (requestCode != -1) {
                swipeBackHelper.startActivityForResult(intent, requestCode);
            } else {
                swipeBackHelper.startActivity(intent);
            }
        } else {
            if (requestCode == 0) {
                startActivity(intent);
            } else {
                startActivityForResult(intent, requestCode);
            }
        }
    }

    protected int getLayoutId() {
        return -1;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onStart() {
        super.onStart();

        MailApp.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        onResumeHook();
        MobclickAgent.onResume(this);

        MailApp.getInstance().setCurrentActivity(this);

        // Clearing the lock here lets navigation work again after returning to this activity.
        navigationLocked = false;
        System.out.println(this + "导航锁解锁。");

        if(finishOthers && MailApp.getInstance().currentActivity != null && MailApp.getInstance().currentActivity != this) {
            MailApp.getInstance().currentActivity.finish();
        }
    }

    @Override
    protected void onPause() {
        hideKeyboard();
        onPauseHook();
        MobclickAgent.onPause(this);

        super.onPause();
    }

    /**
     * 隐藏软键盘
     */
    protected void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            view.clearFocus();
            KeyboardUtil.hide(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 设置 右滑返回
     */
    protected void initSwipeBack(boolean enable) {
        // Builds a new helper on each call, with this activity as both host and listener. Edge
        // swipe, full-screen swipe, scroll-to-finish and animation are always on; only swipe
        // itself follows the argument.
        swipeBackHelper = new SwipeBackHelper(this, this);
        swipeBackHelper.setSwipeEnabled(enable);
        swipeBackHelper.setEdgeEnabled(true);
        swipeBackHelper.setScrollToFinish(true);
        swipeBackHelper.setShadowResource(R.drawable.sbl_shadow);
        swipeBackHelper.setFullScreenSwipe(true);
        swipeBackHelper.setAnimationEnabled(true);
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public void onSwipeScroll(float degree) {
        System.out.println(degree);
    }

    @Override
    public void onSwipeStart() {

    }

    @Override
    public void onSwipeFinish() {
        swipeBackHelper.goBack();
    }

    @Override
    public void onBackPressed() {

        // Timestamps are in seconds. With a stored value of 100, a press at 102 exits (difference
        // 2 is not above 2). A press at 103 shows the toast again and stores 103.
        if (this == MailApp.getInstance().mainActivity) {
            Long lastRequestExitTimestamp = PreferenceProxy.getInstance().getLong(
                    "commonCategory",
                    "lastRequestExitTimestamp");
            Long currentTimestamp = System.currentTimeMillis() / 1000;
            if (currentTimestamp - lastRequestExitTimestamp > 2) {
                Toast.makeText(getApplicationContext(), "再按一次后退键退出程序", Toast.LENGTH_SHORT).show();
                PreferenceProxy.getInstance().put("commonCategory", "lastRequestExitTimestamp", currentTimestamp);
            } else {
                this.finish();
                // After finishing, the process is killed outright.
                Process.killProcess(Process.myPid());
                System.exit(0);
            }
        } else {
            // isSwipeEnabled returns true here, so unless a subclass overrides it, back scrolls to
            // the previous screen through the helper.
            if (isSwipeEnabled()) {
                swipeBackHelper.scrollToPrevious();
            } else {
                this.finish();
                overridePendingTransition(0, R.anim.fade_out_down);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home button behaves exactly like the back key.
                onBackPressed();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;

        }
        return result;
    }


    /**
     * 初始化 view
     */
    protected void initViews(Bundle savedInstanceState) {
        rootView = findViewById(R.id.activityRootView);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ButterKnife.bind(this);
    }

    /**
     * 设置 toolbar
     */
    protected void setupToolbar() {
        if (toolbar != null) {
            toolbar.setFitsSystemWindows(true);
        }
    }

    /**
     * onResume 钩子
     */
    protected void onResumeHook() {
    }

    /**
     * onPause 钩子
     */
    protected void onPauseHook() {
    }

    /**
     * Unchecked cast: the caller's target type decides VT, and a mismatch fails with
     * ClassCastException where the result is assigned.
     */
    protected <VT extends View> VT findView(@IdRes int id) {
        return (VT) findViewById(id);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingEvent(SettingEvent settingEvent) {
        if(settingEvent.eventName.equals("requestGlobalDialogEvent")) {
        }
    }

}
