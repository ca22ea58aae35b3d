/*
 * Binds the contact list screen's views into fields of a ContactListActivity and wires its
 * listeners, all inside the constructor, so every field is set once the constructor returns. Each
 * view is fetched with ButterKnife's findRequiredView, which throws if the id is missing from
 * source, and castView, which throws if the view has another type. The quoted strings only name
 * the field or method in those error messages. Search text changes and taps on the clear-history,
 * background and toolbar buttons are forwarded to methods of the activity. The edit button instead
 * builds its intent here from the activity's detail adapter.
 */
package com.sina.mail.controller.contact;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.R;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.sina.mail.view.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ContactListActivity_ViewBinding implements Unbinder {
    /**
     * Holds the watcher added to the search bar; it is the only state this binding object keeps.
     */
    public TextWatcher searchTextWatcher;

    @UiThread
    public ContactListActivity_ViewBinding(final ContactListActivity target, View source) {
        target.mSearchBar = Utils.castView(Utils.findRequiredView(source, R.id.search_bar, "field 'mSearchBar' and method 'afterTextChanged'"), R.id.search_bar, "field 'mSearchBar'", ClearEditText.class);
        // Only afterTextChanged does work, and it passes no text on, so the activity has to read
        // the query from mSearchBar itself. The other two callbacks are required by TextWatcher
        // and left empty.
        this.searchTextWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                target.afterTextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        };
        ((TextView) target.mSearchBar).addTextChangedListener(this.searchTextWatcher);
        target.mTabLayout = Utils.castView(Utils.findRequiredView(source, com.sina.mail.free.R.id.tabLayout, "field 'mTabLayout'"), com.sina.mail.free.R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.castView(Utils.findRequiredView(source, com.sina.mail.free.R.id.viewPager, "field 'mViewPager'"), com.sina.mail.free.R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mSearchToolBar = Utils.castView(Utils.findRequiredView(source, com.sina.mail.free.R.id.search_toolbar, "field 'mSearchToolBar'"), com.sina.mail.free.R.id.search_toolbar, "field 'mSearchToolBar'", LinearLayout.class);
        target.mPickupModeToolBar = Utils.castView(Utils.findRequiredView(source, com.sina.mail.free.R.id.multi_edit_toolbar, "field 'mPickupModeToolBar'"), com.sina.mail.free.R.id.multi_edit_toolbar, "field 'mPickupModeToolBar'", ViewGroup.class);
        Utils.findRequiredView(source, com.sina.mail.free.R.id.status_bar_space, "field 'mStatusBarSpace'");
        // mDetailContainer is the pull-to-refresh frame with id ptr; the edit handler below
        // animates this same view.
        target.mDetailContainer = Utils.castView(Utils.findRequiredView(source, com.sina.mail.free.R.id.ptr, "field 'mDetailContainer'"), com.sina.mail.free.R.id.ptr, "field 'mDetailContainer'", PtrFrameLayout.class);
        target.tvContactDetailName = Utils.castView(Utils.findRequiredView(source, com.sina.mail.free.R.id.tv_contact_detail_name, "field 'tvContactDetailName'"), com.sina.mail.free.R.id.tv_contact_detail_name, "field 'tvContactDetailName'", TextView.class);
        // The edit button is both stored and given a listener, so the looked-up view is kept in a
        // local and used for both.
        View editButtonView = Utils.findRequiredView(source, com.sina.mail.free.R.id.btn_contact_detail_edit, "field 'btnContactDetailEdit' and method 'toEdit'");
        target.btnContactDetailEdit = Utils.castView(editButtonView, com.sina.mail.free.R.id.btn_contact_detail_edit, "field 'btnContactDetailEdit'", TextView.class);
        // ButterKnife's DebouncingOnClickListener drops taps that arrive before an earlier
        // debounced click has been handled, so quick repeated taps do not each build a new intent.
        editButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The intent is stored, not started here; this handler only starts the slide-out
                // and fade-out animations, whose end launches it. The detail adapter's contact
                // must be set whenever this button can be tapped, or reading it throws.
                ContactListActivity activity = target;
                // Logs an analytics event under the id contact_detail_edit, with the second string
                // as its label, before any state on the activity changes.
                MobclickAgent.onEvent(activity, "contact_detail_edit", "通讯录-详情页-编辑");
                // The editor opens filled with the shown contact's name, address and phone.
                com.sina.mail.model.dao.GDContact contact = activity.detailAdapter.contact;
                com.sina.mail.core.SMContact.Editor editor = new com.sina.mail.core.SMContact.Editor();
                editor.setName(contact.getDisplayName());
                editor.setEmail(contact.getEmail());
                editor.setMobile(contact.getCellPhone());
                activity.pendingIntent = PersonalContactEditActivity.Companion.createIntent(activity, null, null, editor);
                activity.mDetailContainer.startAnimation(activity.slideOutAnimation);
                activity.mBackgroundView.startAnimation(activity.fadeOutAnimation);
            }
        });
        target.mDetailRecyclerView = Utils.castView(Utils.findRequiredView(source, com.sina.mail.free.R.id.contact_detail_recycler_view, "field 'mDetailRecyclerView'"), com.sina.mail.free.R.id.contact_detail_recycler_view, "field 'mDetailRecyclerView'", RecyclerView.class);
        target.searchListView = Utils.castView(Utils.findRequiredView(source, com.sina.mail.free.R.id.listview_for_history, "field 'searchListView'"), com.sina.mail.free.R.id.listview_for_history, "field 'searchListView'", ListView.class);
        View clearHistoryView = Utils.findRequiredView(source, com.sina.mail.free.R.id.tv_clear_history, "field 'tvClearHistory' and method 'onClearHistoryClick'");
        // Stored as a plain View without castView, so a view of any type under this id is
        // accepted.
        target.tvClearHistory = clearHistoryView;
        clearHistoryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClearHistoryClick(view);
            }
        });
        // The background behind the detail panel and the detail cancel button further down both
        // call contactDetailCancelBtnClick, so tapping outside the panel has the same effect as
        // tapping cancel.
        View backgroundView = Utils.findRequiredView(source, com.sina.mail.free.R.id.background_view, "field 'mBackgroundView' and method 'contactDetailCancelBtnClick'");
        target.mBackgroundView = backgroundView;
        backgroundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.contactDetailCancelBtnClick(view);
            }
        });
        // No field is kept for this and the next three buttons; each is looked up only to attach a
        // listener that passes the tapped view on. The multi-edit left button and the search
        // cancel button share onCancelBtnClicked, which has only the view to tell them apart.
        Utils.findRequiredView(source, com.sina.mail.free.R.id.multi_edit_left_btn, "method 'onCancelBtnClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCancelBtnClicked(view);
            }
        });
        Utils.findRequiredView(source, com.sina.mail.free.R.id.cancel_search_button, "method 'onCancelBtnClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCancelBtnClicked(view);
            }
        });
        Utils.findRequiredView(source, com.sina.mail.free.R.id.multi_edit_right_btn, "method 'onSelectBtnClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSelectBtnClicked(view);
            }
        });
        Utils.findRequiredView(source, com.sina.mail.free.R.id.contact_detail_cancel_btn, "method 'contactDetailCancelBtnClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.contactDetailCancelBtnClick(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
