/*
 * Wires the drawer fragment's views: the folder list, the promotion banner and its close button,
 * the dark-mode toggle, the settings button, the sign-in flag and the sign-in layout. Most click
 * handlers just call a method on the fragment. The settings handler builds its own Intent: it logs
 * an analytics event, adds the root settings menu item as the "dataSource" extra and passes the
 * Intent to the fragment's listener. The binding keeps the target and the two views that have no
 * field on the fragment, so unbind can remove every listener it added and null the fields. A
 * second unbind returns early because target is already null.
 */
package com.sina.mail.controller.leftmenu;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.sina.mail.controller.setting.SettingActivity;
import com.sina.mail.free.R;
import com.umeng.analytics.MobclickAgent;

import app.account.SettingsMenuBuilder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FMLeftMenuFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared on the first unbind, which makes any later unbind call do
     * nothing.
     */
    private FMLeftMenuFragment target;

    /**
     * The promotion-close and sign-in views only have click handlers and no field on the fragment.
     * They are held here so unbind can still reach them to remove their listeners.
     */
    private View viewPromotionClose;

    private View viewSignInLayout;

    @UiThread
    public FMLeftMenuFragment_ViewBinding(final FMLeftMenuFragment target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.account_folder_zone, "field 'mRecyclerView'"), R.id.account_folder_zone, "field 'mRecyclerView'", RecyclerView.class);
        // status_bar_space is only checked for presence. Its view is not stored anywhere, and
        // `view` is reassigned two lines below.
        View view = Utils.findRequiredView(source, R.id.status_bar_space, "field 'statusBarSpace'");
        target.mFrameLayoutPromotionViewGroup = Utils.castView(Utils.findRequiredView(source, R.id.promotion_layout, "field 'mFrameLayoutPromotionViewGroup'"), R.id.promotion_layout, "field 'mFrameLayoutPromotionViewGroup'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.promotion_button, "field 'promotionImageView' and method 'onPromotionBtnClick'");
        target.promotionImageView = Utils.castView(view, R.id.promotion_button, "field 'promotionImageView'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPromotionBtnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnLeftDrawerDarkMode, "field 'btnLeftDrawerDarkMode' and method 'onDarkModeClick'");
        target.btnLeftDrawerDarkMode = Utils.castView(view, R.id.btnLeftDrawerDarkMode, "field 'btnLeftDrawerDarkMode'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDarkModeClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.bottom_toolbar_setting_btn, "field 'mSettingBtn' and method 'onSettingBtnClick'");
        target.mSettingBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Records a click event through MobclickAgent, with an event id and a label,
                // before the settings screen opens.
                MobclickAgent.onEvent(target.getActivity(), "home_btn_setting", "首页-设置");
                Intent intent = new Intent();
                intent.setClass(target.getContext(), SettingActivity.class);
                // The settings screen receives its menu tree through this extra. The tree is
                // rebuilt from the clicked view's context on every tap.
                intent.putExtra("dataSource", SettingsMenuBuilder.getInstance().createRootItem(p0.getContext()));
                // Navigation goes through the fragment's listener rather than calling
                // startActivity directly, passing true and request code 0 along.
                target.listener.startActivityForResult2(intent, true, 0);
            }
        });
        target.mUnSignFlag = Utils.castView(Utils.findRequiredView(source, R.id.btnLeftDrawerUnSignFlag, "field 'mUnSignFlag'"), R.id.btnLeftDrawerUnSignFlag, "field 'mUnSignFlag'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.promotion_close, "method 'onPromotionBtnCloseClick'");
        viewPromotionClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPromotionBtnCloseClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btnLeftDrawerSignInLayout, "method 'onSignLayoutClick'");
        viewSignInLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignLayoutClick();
            }
        });
    }

    @CallSuper
    public void unbind() {
        // Copies the field to a local so the field can be nulled at once while the rest of the
        // method still works on the fragment.
        FMLeftMenuFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;

        // Listeners are removed before the fragment fields are nulled, because after that the
        // fields no longer point at the views.
        target.promotionImageView.setOnClickListener(null);
        target.btnLeftDrawerDarkMode.setOnClickListener(null);
        target.mSettingBtn.setOnClickListener(null);
        viewPromotionClose.setOnClickListener(null);
        viewPromotionClose = null;
        viewSignInLayout.setOnClickListener(null);
        viewSignInLayout = null;

        target.mRecyclerView = null;
        target.mFrameLayoutPromotionViewGroup = null;
        target.promotionImageView = null;
        target.btnLeftDrawerDarkMode = null;
        target.mSettingBtn = null;
        target.mUnSignFlag = null;
    }
}
