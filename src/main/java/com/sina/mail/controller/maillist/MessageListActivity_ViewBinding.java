/*
 * Binds MessageListActivity's views and event handlers. The views are the new-mail floating
 * button, the pull-to-refresh header, the load-more footer, the drawer layout, the top-bar,
 * toolbar and search-bar containers, the multi-edit toolbar, the empty indicator and the
 * search-history list. Clicks on the new-mail, cancel, select-all, clear-history, cancel-search
 * and continue buttons go to matching activity methods through debouncing listeners. Edits in the
 * search field call target.afterTextChanged. Each lookup is required, so a layout lacking any of
 * these IDs fails when the binding is built. unbind nulls only the watcher field and leaves the
 * target's fields and listeners as they were set.
 */
package com.sina.mail.controller.maillist;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sina.mail.free.R;
import com.sina.mail.view.ClassicLoadMoreFooterView;
import com.sina.mail.view.ClearEditText;
import com.sina.mail.view.TwitterRefreshHeaderView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MessageListActivity_ViewBinding implements Unbinder {
    /**
     * Holds the search field's watcher. unbind drops this reference, but the watcher stays
     * attached to the field.
     */
    public TextWatcher searchTextWatcher;

    @UiThread
    public MessageListActivity_ViewBinding(final MessageListActivity target, View source) {
        target.floatingButtonBar = Utils.castView(Utils.findRequiredView(source, R.id.floatingButtonBar, "field 'floatingButtonBar'"), R.id.floatingButtonBar, "field 'floatingButtonBar'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.newmail_btn, "field 'mFab' and method 'onNewMailButtonClick'");
        // The button is cast to FloatingActionButton, which checks its type, but the result is
        // kept only in a local and is not assigned to the target.
        FloatingActionButton fab = Utils.castView(view, R.id.newmail_btn, "field 'mFab'", FloatingActionButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNewMailButtonClick(p0);
            }
        });
        target.headerView = Utils.castView(Utils.findRequiredView(source, R.id.swipe_refresh_header, "field 'headerView'"), R.id.swipe_refresh_header, "field 'headerView'", TwitterRefreshHeaderView.class);
        target.footerView = Utils.castView(Utils.findRequiredView(source, R.id.swipe_load_more_footer, "field 'footerView'"), R.id.swipe_load_more_footer, "field 'footerView'", ClassicLoadMoreFooterView.class);
        target.mDrawerLayout = Utils.castView(Utils.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'"), R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.containerTopBar = Utils.castView(Utils.findRequiredView(source, R.id.containerMailListTopBar, "field 'containerTopBar'"), R.id.containerMailListTopBar, "field 'containerTopBar'", ViewGroup.class);
        target.containerToolbar = Utils.castView(Utils.findRequiredView(source, R.id.containerMailListToolbar, "field 'containerToolbar'"), R.id.containerMailListToolbar, "field 'containerToolbar'", ViewGroup.class);
        target.containerSearchBar = Utils.castView(Utils.findRequiredView(source, R.id.containerMailListSearchBar, "field 'containerSearchBar'"), R.id.containerMailListSearchBar, "field 'containerSearchBar'", ViewGroup.class);
        // The view is cast to TextView to add the watcher and to ClearEditText for the field, so
        // the layout's view must be a ClearEditText.
        view = Utils.findRequiredView(source, R.id.etMailListSearch, "field 'etOnSearchBar' and method 'afterTextChanged'");
        target.etOnSearchBar = Utils.castView(view, R.id.etMailListSearch, "field 'etOnSearchBar'", ClearEditText.class);
        // Only afterTextChanged calls into the activity, with no arguments. The other two
        // callbacks are empty, so the activity hears of each edit once, after the text has
        // changed.
        searchTextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable p0) {
                target.afterTextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }
        };
        ((TextView)view).addTextChangedListener(searchTextWatcher);
        target.mMultiEditToolBar = Utils.castView(Utils.findRequiredView(source, R.id.multi_edit_toolbar, "field 'mMultiEditToolBar'"), R.id.multi_edit_toolbar, "field 'mMultiEditToolBar'", ViewGroup.class);
        target.mMultiEditTitle = Utils.castView(Utils.findRequiredView(source, R.id.multi_edit_title, "field 'mMultiEditTitle'"), R.id.multi_edit_title, "field 'mMultiEditTitle'", TextView.class);
        // These are the same toolbar IDs that KeepAttsActivity binds. Here both buttons are also
        // stored on the target, typed as AppCompatTextView.
        view = Utils.findRequiredView(source, R.id.multi_edit_left_btn, "field 'cancelMultiEditModeBtn' and method 'onCancelBtnClicked'");
        target.cancelMultiEditModeBtn = Utils.castView(view, R.id.multi_edit_left_btn, "field 'cancelMultiEditModeBtn'", AppCompatTextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelBtnClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.multi_edit_right_btn, "field 'selectAllBtn' and method 'onSelectAllButtonClick'");
        target.selectAllBtn = Utils.castView(view, R.id.multi_edit_right_btn, "field 'selectAllBtn'", AppCompatTextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectAllButtonClick(p0);
            }
        });
        target.emptyIcon = Utils.castView(Utils.findRequiredView(source, R.id.empty_indicator, "field 'emptyIcon'"), R.id.empty_indicator, "field 'emptyIcon'", ImageView.class);
        target.searchListView = Utils.castView(Utils.findRequiredView(source, R.id.listview_for_history, "field 'searchListView'"), R.id.listview_for_history, "field 'searchListView'", ListView.class);
        view = Utils.findRequiredView(source, R.id.tv_clear_history, "field 'tvClearHistory' and method 'onClearHistoryClick'");
        target.tvClearHistory = Utils.castView(view, R.id.tv_clear_history, "field 'tvClearHistory'", AppCompatTextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClearHistoryClick(p0);
            }
        });
        // The cancel-search and continue buttons are looked up only to attach click handlers. No
        // field holds them afterwards.
        view = Utils.findRequiredView(source, R.id.cancel_search_button, "method 'onCancelSearchButtonClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelSearchButtonClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.continue_btn, "method 'onContinueButtonClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContinueButtonClick(p0);
            }
        });
    }

    @CallSuper
    public void unbind() {
        // Only this binding's own reference is cleared. The target's views and listeners are
        // untouched.
        this.searchTextWatcher = null;
    }
}
