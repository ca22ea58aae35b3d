/*
 * Shows contacts in a ViewPager of ContactListFragment pages and behaves by the intent's "mode"
 * extra (0 to 3). Mode 0 browses with a slide-up detail panel. Mode 1 picks addresses and returns
 * them as the activity result. Mode 2 searches with a keyword history, and mode 3 shows the
 * toolbar without tabs or menu items. Fragments call back through ContactFragmentListener for
 * reloads, selection changes and item clicks, and the activity reaches them by pager tag through
 * ContactPagerAdapter.getFragmentAt. The detail panel is a PtrFrameLayout holding a RecyclerView
 * fed by DetailAdapter; it enters with slideInAnimation, and when slideOutAnimation ends
 * onAnimationEnd hides it and only then launches any intent queued in pendingComposeIntent or
 * pendingIntent. Search history is loaded in bindViews and saved in onStop in mode 2, and contacts
 * are fetched through ContactViewModel on each start.
 */
package com.sina.mail.controller.contact;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.material.tabs.TabLayout;
import com.sina.lib.common.adapter.BaseMultiQuickAdapter;
import com.sina.lib.common.widget.recyclerview.divider.HorizontalDividerItemDecoration;
import com.sina.mail.MailApp;
import com.sina.mail.controller.SMBaseActivity;
import com.sina.mail.controller.compose.MessageComposeActivity;
import com.sina.mail.core.MailAccount;
import com.sina.mail.core.MailCore;
import com.sina.mail.core.SMContact;
import com.sina.mail.free.R;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dao.GDAddress;
import com.sina.mail.model.dao.GDContact;
import com.sina.mail.model.dao.GDMessage;
import com.sina.mail.model.dvo.ContactListModel;
import com.sina.mail.model.proxy.AddressProxy;
import com.sina.mail.view.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import app.util.common.CommonUtils;
import app.account.AccountManager;
import app.account.ContactController;
import app.account.ImapSmtpMailProxy;
import app.contact.ui.ContactCancelClickListener;
import app.contact.ui.ContactNoopClickListener;
import app.contact.ui.ContactPagerNoopListener;
import app.contact.ui.ContactPagerTrackingListener;
import app.contact.ui.ContactPermissions;
import app.contact.ui.ContactPullHandler;
import app.contact.ui.ContactRefreshPositionListener;

import in.srain.cube.views.ptr.PtrFrameLayout;

import permissions.dispatcher.PermissionUtils;

import com.sina.mail.controller.attachment.AttachmentClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public class ContactListActivity extends SMBaseActivity
        implements ContactListFragment.ContactFragmentListener, Animation.AnimationListener {

    //region annotate view binding

    @BindView(R.id.search_bar) public ClearEditText mSearchBar;
    /**
     * Backdrop behind the detail panel: faded in with the slide-in and set GONE when the slide-out
     * ends.
     */
    @BindView(R.id.background_view) public View mBackgroundView;
    /**
     * The slide-up detail panel; its header is the 100 px Space set in bindViews, and it stays
     * GONE between slide-out end and the next slide-in start.
     */
    @BindView(R.id.ptr) public PtrFrameLayout mDetailContainer;
    @BindView(R.id.contact_detail_recycler_view) public RecyclerView mDetailRecyclerView;
    @BindView(R.id.tabLayout) public TabLayout mTabLayout;
    /**
     * Visible only in mode 1; its title and right button track the number of selected addresses.
     */
    @BindView(R.id.multi_edit_toolbar) public ViewGroup mPickupModeToolBar;
    @BindView(R.id.search_toolbar) public LinearLayout mSearchToolBar;
    @BindView(R.id.viewPager) public ViewPager mViewPager;
    /**
     * Shows searchHistory through searchAdapter; visible in mode 2 while the search keyword is
     * empty.
     */
    @BindView(R.id.listview_for_history) public ListView searchListView;
    @BindView(R.id.tv_clear_history) public View tvClearHistory;
    @BindView(R.id.tv_contact_detail_name) public TextView tvContactDetailName;
    @BindView(R.id.btn_contact_detail_edit) public TextView btnContactDetailEdit;

    //endregion

    public int mode = 0;
    /**
     * Addresses picked in mode 1; as a HashSet it counts a repeat pick once, and its size drives
     * the pick title and whether the confirm button is enabled.
     */
    public HashSet<GDAddress> selectedAddresses = new HashSet<>();
    /** The uuids of the MailCore contacts picked, in pick order; compose adds them by these ("contactUuids"). */
    public LinkedHashSet<String> selectedContactUuids = new LinkedHashSet<>();
    /**
     * Loaded in bindViews; only the slide pair gets this activity as listener, and
     * onAnimationStart and onAnimationEnd tell them apart by identity.
     */
    public Animation slideInAnimation, slideOutAnimation, fadeInAnimation, fadeOutAnimation;
    public Menu optionsMenu;
    public DetailAdapter detailAdapter;
    public ArrayAdapter searchAdapter;

    /**
     * Newest keyword first; the two insert paths trim it to five. It is the same list
     * searchAdapter wraps, so each change needs notifyDataSetChanged to show.
     */
    public ArrayList<String> searchHistory;
    public Intent pendingComposeIntent;  //... 要启动的 写信 页面的 Intent
    /**
     * Launched after pendingComposeIntent when the slide-out ends, then cleared so it runs once.
     */
    public Intent pendingIntent;

    /**
     * Time in ms of the last accepted detail-cancel click, used by the 500 ms guard in
     * contactDetailCancelBtnClick.
     */
    public long lastClickTime = 0;

    //region life cycle

    @Override
    public void bindViews(Bundle savedInstanceState) {
        super.bindViews(savedInstanceState);
        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_in_up);
        slideOutAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_out_down);
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mDetailRecyclerView.setLayoutManager(layoutManager);
        // One-pixel dividers in the theme's divider colour between detail rows.
        mDetailRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .color(CommonUtils.resolveThemeColor(this, androidx.appcompat.R.attr.divider))
                        .size(1)
        ));
        detailAdapter = new DetailAdapter();
        mDetailRecyclerView.setAdapter(detailAdapter);

        // Loaded in every mode, though onStop writes it back only in mode 2.
        searchHistory = CommonUtils.loadStringList("category", "contactHistory");
        searchAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, searchHistory);
        searchListView.setAdapter(searchAdapter);

        mDetailContainer.setOnClickListener(new ContactCancelClickListener(this));
        findViewById(R.id.contact_detail_tool_bar).setOnClickListener(new ContactNoopClickListener(this));

        // PtrFrameLayout needs a header view; an empty Space 100 px high serves as one.
        View pager = new Space(this);
        pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        mDetailContainer.setHeaderView(pager);
        mDetailContainer.setPtrHandler(new ContactPullHandler(this));
        mDetailContainer.addPtrUIHandler(new ContactRefreshPositionListener(this));
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        setSupportActionBar(toolbar);
        toolbar.setOnClickListener(new AttachmentClickListener(this, 2));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.contact);
        }

        //region Init mode

        mode = getIntent().getIntExtra("mode", 0);
        // Modes 0 and 3 show the regular toolbar, 1 the pick toolbar and 2 the search toolbar;
        // tabs show in modes 0 and 1, subject to the edition check below.
        toolbar.setVisibility(mode == 0 || mode == 3 ? View.VISIBLE : View.GONE);
        mPickupModeToolBar.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        mSearchToolBar.setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        mTabLayout.setVisibility(mode == 2 || mode == 3 ? View.GONE : View.VISIBLE);

        //endregion

        //region Init ViewPager

        mViewPager.addOnPageChangeListener(new ContactPagerNoopListener(this));
        // getCount reads mode, so mode has to be set above before the adapter is attached.
        mViewPager.setAdapter(new ContactPagerAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(new ContactPagerTrackingListener(this));

        //endregion

        //region Init TabLayout

        mTabLayout = findViewById(R.id.tabLayout);
        // Non-enterprise builds hide the tabs whatever the mode set; getCount gives those builds
        // one page anyway.
        if (!MailApp.getInstance().isEnterpriseVersion()) {
            mTabLayout.setVisibility(View.GONE);
        }
        // The tabs take their titles from ContactPagerAdapter.getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);

        //endregion

        //region Init search

        if (mode == 2 && searchHistory.size() != 0) {
            ImageView emptyIndicator = findViewById(R.id.empty_indicator);
            tvClearHistory.setVisibility(View.VISIBLE);
            searchListView.setVisibility(View.VISIBLE);
        }

        // Tapping a history entry fills the search bar, hides the keyboard and moves that entry to
        // the front without changing the count; example: [a, b, c], tap c, gives [c, a, b].
        searchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSearchBar.setText(String.valueOf(searchHistory.get(position)));
                CommonUtils.hideKeyboardForActivity(ContactListActivity.this);

                // Read again before remove(int) so the keyword survives the shift of later
                // entries.
                String keyword = searchHistory.get(position);
                searchHistory.remove(position);
                searchHistory.add(0, keyword);
                searchAdapter.notifyDataSetChanged();
            }
        });
        // On the IME search action with a non-empty keyword, the keyword is moved or added to the
        // front and the list trimmed to five. Example: [a,b,c,d,e] plus "c" gives [c,a,b,d,e];
        // plus "f" gives [f,a,b,c,d,e], trimmed to [f,a,b,c,d].
        mSearchBar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String keyword = mSearchBar.getText().toString();
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) && (keyword.length() != 0)) {
                    // Breaking right after remove keeps the for-each from calling its iterator
                    // again, which would throw ConcurrentModificationException.
                    for (String item : searchHistory) {
                        if (item.equals(keyword)) {
                            searchHistory.remove(item);
                            break;
                        }
                    }
                    searchHistory.add(0, keyword);
                    if (searchHistory.size() > 5) {
                        searchHistory.remove(searchHistory.size() - 1);
                    }
                    searchAdapter.notifyDataSetChanged();
                }
                // Returning false leaves the action unconsumed, so default handling still runs.
                return false;
            }
        });

        //endregion
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contanct_list;
    }

    @Override
    public void initData() {
        // do nothing
    }

    @Override
    public void onResumePost() {
        // Only the slide pair is listened to; fade animations end without any callback here.
        slideOutAnimation.setAnimationListener(this);
        slideInAnimation.setAnimationListener(this);
    }

    //endregion

    // region Handle clicks

    @OnTextChanged(callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void afterTextChanged(){
        // Live filtering happens only in search mode.
        if (mode != 2) {
            return;
        }

        String keyword = mSearchBar.getText().toString();
        // Mode 2 has a single page (see getCount), so page 0 is the result list; the fragment is
        // null if the pager has not created it yet, and then only the visibility below changes.
        ContactPagerAdapter adapter = (ContactPagerAdapter) mViewPager.getAdapter();
        ContactListFragment fragment = (ContactListFragment) adapter.getFragmentAt(0);
        if (fragment != null) {
            // 按邮箱或显示名模糊匹配联系人 (MailCore's, whatever the case)
            List<SMContact> contacts = new ArrayList<>();
            // An empty keyword leaves the list empty, so clearing the bar clears the results.
            // Matching is a lowercase substring test on email or name; example: "li" matches a
            // contact named "Lin".
            if (keyword.length() != 0) {
                String pattern = keyword.toLowerCase();
                for (SMContact contact : MailCore.INSTANCE.getContactRepo().getCurrentContacts()) {
                    if (contact.getEmail().toLowerCase().contains(pattern) || contact.getName().toLowerCase().contains(pattern)) {
                        contacts.add(contact);
                    }
                }
            }
            ContactListModel model = ContactListModel.generateListModelByContacts(contacts);
            // Sorted in place with the fragment's own comparator before being handed to its
            // adapter.
            Collections.sort(model.getAllItems(), fragment.itemComparator);
            BaseMultiQuickAdapter listAdapter = fragment.adapter;
            listAdapter.setNewData(model.getAllItems());
        }

        ImageView emptyIndicator = findViewById(R.id.empty_indicator);
        // With an empty keyword the history shows, and either the clear button (history has
        // entries) or the empty indicator appears. A non-empty keyword hides the history and clear
        // button and leaves the indicator as it was.
        if (keyword.length() == 0) {
            searchListView.setVisibility(View.VISIBLE);
            if (searchHistory.size() != 0) {
                tvClearHistory.setVisibility(View.VISIBLE);
                emptyIndicator.setVisibility(View.GONE);
            } else {
                emptyIndicator.setVisibility(View.VISIBLE);
            }
        } else {
            searchListView.setVisibility(View.GONE);
            tvClearHistory.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.contact_detail_cancel_btn)
    public void contactDetailCancelBtnClick(View sender) {
        long now = System.currentTimeMillis();
        // A tap within 500 ms of the last accepted one is dropped, so a double tap starts one
        // slide-out. composeMailTo also calls this, with a null sender, to close the panel.
        if (now - lastClickTime < 500) {
            return;
        }
        lastClickTime = now;
        mDetailContainer.startAnimation(slideOutAnimation);
        mBackgroundView.startAnimation(fadeOutAnimation);
    }

    /**
     * The toolbar's account filter: every account clears the subtitle and the filter, one account
     * shows its address and filters by it; any other count changes nothing.
     */
    public static void updateSubtitle(ContactListActivity activity, List<GDAccount> items, List<GDAccount> selectedItems) {
        String email;
        // Example: 3 accounts with 3 picked gives "", 1 picked gives its email, 2 picked returns
        // early. With a single account, picking it takes the first branch and clears.
        if (selectedItems.size() >= items.size()) {
            email = "";
        } else if (selectedItems.size() == 1) {
            email = selectedItems.get(0).getEmail();
        } else {
            return;
        }
        activity.toolbar.setSubtitle(email);
        ContactPagerAdapter adapter = (ContactPagerAdapter) activity.mViewPager.getAdapter();
        // Only page 0's fragment is filtered, and nothing happens if it has not been created yet.
        ContactListFragment fragment = (ContactListFragment) adapter.getFragmentAt(0);
        if (fragment != null) {
            fragment.filterContacts(email);
        }
    }

    @Override
    public void onContactsReload() {
        // A reloaded list holds none of the earlier picks.
        selectedAddresses.clear();
        selectedContactUuids.clear();
        ((TextView) findViewById(R.id.multi_edit_title)).setText("请选择联系人");
        findViewById(R.id.multi_edit_right_btn).setEnabled(false);
    }

    @Override
    public void onItemSelectionChanged(ContactListModel.Item item, boolean selected) {
        GDAddress address = null;
        // Tag 1 items get an address found or created from their email and display name; tag 2
        // items load an existing address by entity id. Any other tag, or a missing row, leaves the
        // selection as it was.
        switch (item.getTag()) {
            case 1:
                address = AddressProxy.getInstance().getOrCreateAddress(item.getEmail(),
                        true, item.getDisplayName());
                break;
            case 2:
                address = AddressProxy.getInstance().getAddressDao().load(item.getEntityId());
                break;
        }
        if (address == null) {
            return;
        }
        if (selected) {
            selectedAddresses.add(address);
        } else {
            selectedAddresses.remove(address);
        }
        // Only items backed by an SMContact add a uuid, so this set can be smaller than
        // selectedAddresses; the LinkedHashSet keeps pick order and ignores a repeat uuid.
        if (item.getData() instanceof SMContact) {
            String uuid = ((SMContact) item.getData()).getUuid();
            if (selected) selectedContactUuids.add(uuid); else selectedContactUuids.remove(uuid);
        }
        // The title counts addresses, not uuids; example: 3 picks give "已选中3个", and 0 gives the
        // prompt with the confirm button disabled.
        int selectedCount = selectedAddresses.size();
        String title = selectedCount > 0 ? "已选中" + selectedCount + "个" : "请选择联系人";
        TextView titleTextView = findViewById(R.id.multi_edit_title);
        titleTextView.setText(title);
        boolean enbale = selectedAddresses.size() > 0;
        TextView rightBtn = findViewById(R.id.multi_edit_right_btn);
        rightBtn.setEnabled(enbale);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The panel is made visible when the slide-in starts, so the animation has something to
        // draw.
        if (animation == slideInAnimation) {
            mBackgroundView.setVisibility(View.VISIBLE);
            mDetailContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == slideOutAnimation) {
            // Ends any refresh state left on the pull frame before the panel is hidden.
            mDetailContainer.refreshComplete();
            mBackgroundView.setVisibility(View.GONE);
            mDetailContainer.setVisibility(View.GONE);
            // Queued intents start only after the panel is gone, with no transition, and are
            // cleared so each launches once; a compose intent goes before pendingIntent if both
            // are set.
            if (pendingComposeIntent != null) {
                launchActivity(pendingComposeIntent, 0);
                overridePendingTransition(0, 0);
                pendingComposeIntent = null;
            }
            if (pendingIntent != null) {
                launchActivity(pendingIntent, 0);
                overridePendingTransition(0, 0);
                pendingIntent = null;
            }
        }
    }

    @Override
    public void onItemClicked(ContactListModel.Item item) {
        // Tag 2 items do nothing on click.
        if (item.getTag() == 2) {
            return;
        }

        // In search mode a click records the current keyword as the IME search action does: moved
        // or added to the front, list trimmed to five.
        if (mode == 2) {
            String keyword = mSearchBar.getText().toString();
            for (String item2 : searchHistory) {
                if (item2.equals(keyword)) {
                    searchHistory.remove(item2);
                    break;
                }
            }
            searchHistory.add(0, keyword);
            if (searchHistory.size() > 5) {
                searchHistory.remove(searchHistory.size() - 1);
            }
            searchAdapter.notifyDataSetChanged();
        }

        // A contact of MailCore opens its detail screen.
        if (item.getData() instanceof SMContact) {
            SMContact smContact = (SMContact) item.getData();
            launchActivity(ContactDetailActivity.Companion.createIntent(this, smContact.getAccount(), smContact.getUuid()), 0);
            return;
        }
        // Other items are looked up as GDContact by entity id; a missing row ends the click.
        final GDContact contact = ContactController.getInstance().getContactDao().load(item.getEntityId());
        if (contact == null) {
            return;
        }

        // Mode 3 warns with a toast when the contact's chat id equals the current account's.
        if (mode == 3) {
            String chatId = AccountManager.getInstance().getCurrentAccount().getEntUserinfo().getChatId();
            if (contact.getChatId().equals(chatId)) {
                Toast.makeText(this, "自己不能和自己聊天", Toast.LENGTH_SHORT).show();
            }
        } else {
            /************** UmengStatistics **************/
            MobclickAgent.onEvent(this, "contact_detail", "通讯录-详情页");
            /************** UmengEnd **************/
            CommonUtils.hideKeyboardForActivity(this);

            // Other modes fill the detail list and name. The edit button shows only for type 1
            // contacts, and INVISIBLE keeps its space in the toolbar. The panel then slides in
            // while the backdrop fades.
            detailAdapter.setupDetailsWithContact(contact);
            tvContactDetailName.setText(contact.getDisplayName());
            if (contact.getType() == 1) {
                btnContactDetailEdit.setVisibility(View.VISIBLE);
            } else {
                btnContactDetailEdit.setVisibility(View.INVISIBLE);
            }
            mDetailContainer.startAnimation(slideInAnimation);
            mBackgroundView.startAnimation(fadeInAnimation);
        }
    }

    @OnClick(R.id.tv_clear_history)
    public void onClearHistoryClick(View sender) {
        // Clears only the list in memory; onStop writes the empty list back in mode 2.
        searchHistory.clear();
        searchAdapter.notifyDataSetChanged();
        tvClearHistory.setVisibility(View.GONE);
        ImageView emptyIndicator = findViewById(R.id.empty_indicator);
        emptyIndicator.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.cancel_search_button, R.id.multi_edit_left_btn})
    public void onCancelBtnClicked(View sender) {
        // Both buttons leave as Back does; no setResult call is made here.
        onBackPressed();
    }

    @OnClick(R.id.multi_edit_right_btn)
    public void onSelectBtnClicked(View sender) {
        // The launching intent is reused as the result, so its extras go back with
        // "addressPkeyList" (the meeting screen's) and "contactUuids" (compose's).
        Intent data = getIntent();
        // addressPkeyList follows HashSet iteration order, not pick order; contactUuids keeps pick
        // order.
        ArrayList<Integer> pkeys = new ArrayList<>();
        for (GDAddress item : selectedAddresses) {
            pkeys.add(item.getPkey().intValue());
        }
        data.putIntegerArrayListExtra("addressPkeyList", pkeys);
        data.putStringArrayListExtra("contactUuids", new ArrayList<>(selectedContactUuids));
        // The result is set before onBackPressed, so it is in place when the activity finishes.
        setResult(RESULT_OK, data);
        onBackPressed();
    }

    // endregion

    // region options menu

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Mode 3 shows an empty menu, modes 1 and 2 return false so no menu shows, and only mode 0
        // inflates the search and add items.
        if (mode == 3) {
            return true;
        }

        if (mode != 0) {
            return false;
        }

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.contacts_menu, menu);

        MenuItemCompat.setIconTintList(menu.findItem(R.id.action_search),
                ContextCompat.getColorStateList(this, R.color.text_primary_or_disable));
        MenuItemCompat.setIconTintList(menu.findItem(R.id.action_add_new_contact),
                ContextCompat.getColorStateList(this, R.color.text_primary_or_disable));

        // Kept for later access to the inflated items; set only in mode 0.
        optionsMenu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Search opens a new instance of this activity in mode 2 with "doSearch" set.
            case R.id.action_search: {
            /************** UmengStatistics **************/
                MobclickAgent.onEvent(this, "contact_search", "通讯录-搜索");
            /************** UmengEnd **************/
                Intent intent = new Intent();
                intent.setClass(this, ContactListActivity.class);
                intent.putExtra("mode", 2);
                intent.putExtra("doSearch", true);
                launchActivity(intent, 0);
            }
            break;
            case R.id.action_sub_add_new_contact: {
            /************** UmengStatistics **************/
                MobclickAgent.onEvent(this, "contact_add_new", "通讯录-新建-新建联系人");
            /************** UmengEnd **************/
                List<MailAccount> accounts = remoteNotificationAccounts();
                // Adding a contact needs at least one account accepted by
                // remoteNotificationAccounts; otherwise a toast says so.
                if (accounts.size() > 0) {
                    Intent intent = PersonalContactEditActivity.Companion.createIntent(this, null, null, null);
                    startActivity(intent);
                } else {
                    Toast.makeText(this, getString(R.string.no_sina_mail_account_tips), Toast.LENGTH_SHORT).show();
                }
            }
            break;
            case R.id.action_sub_import_contact: {
            /************** UmengStatistics **************/
                MobclickAgent.onEvent(this, "contact_add_phone", "通讯录-新建-导入联系人");
            /************** UmengEnd **************/
                List<MailAccount> accounts = remoteNotificationAccounts();
                if (accounts.size() > 0) {
                    // Import needs ContactPermissions.PERMISSIONS; without them a request goes out
                    // with code 3, and onRequestPermissionsResult opens the import screen once
                    // granted.
                    if (PermissionUtils.hasSelfPermissions(this, ContactPermissions.PERMISSIONS)) {
                        startActivity(new Intent(this, LocalContactListActivity.class));
                    } else {
                        ActivityCompat.requestPermissions(this, ContactPermissions.PERMISSIONS, 3);
                    }
                } else {
                    Toast.makeText(this, getString(R.string.no_sina_mail_account_tips), Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
        // super still runs for every item, including those handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * MailCore's signed-in accounts that the service's remote notification serves (the store sign-ins
     * fill), read off the main thread as Room needs.
     */
    private List<MailAccount> remoteNotificationAccounts() {
        List<MailAccount> accounts = new ArrayList<>();
        List<MailAccount> all;
        try {
            // runBlocking blocks the calling thread until loadAll finishes on the IO dispatcher;
            // an interrupt yields an empty list, which callers treat as having no account.
            all = BuildersKt.runBlocking(Dispatchers.getIO(), (scope, cont) -> MailCore.INSTANCE.getAccountRepo().loadAll());
        } catch (InterruptedException e) {
            return accounts;
        }
        for (MailAccount account : all) {
            // Keeps accounts whose email passes GDAccount.supportSinaRemoteNotification.
            if (GDAccount.supportSinaRemoteNotification(account.getEmail())) {
                accounts.add(account);
            }
        }
        return accounts;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 3 pairs with the import request in onOptionsItemSelected; verifyPermissions needs
        // the requested permissions granted.
        if (requestCode == 3) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                startActivity(new Intent(this, LocalContactListActivity.class));
            } else {
                Toast.makeText(this, "请打开通讯录权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //endregion

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(this, "contact", "通讯录打开数");
        // Search mode raises the keyboard on the search bar each time the screen resumes.
        if (mode == 2) {
            CommonUtils.showKeyboardDelayed(mSearchBar);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Defaults are "changedUid" 0 and "contactType" 1; only type 1 is handled.
        long uid = intent.getLongExtra("changedUid", 0);
        int type = intent.getIntExtra("contactType", 1);
        if (type == 1) {
            // Enterprise builds use page 1 for this and other builds page 0; the pager switches
            // there before the fragment is looked up.
            int pagePos = 0;
            if (MailApp.getInstance().isEnterpriseVersion()) {
                pagePos = 1;
            }
            mViewPager.setCurrentItem(pagePos);
            ContactPagerAdapter adapter = (ContactPagerAdapter) mViewPager.getAdapter();
            ContactListFragment fragment = (ContactListFragment) adapter.getFragmentAt(pagePos);
            if (fragment != null) {
                // Uid 0 means no change. -1 and positive ids set targetUid and reload; other
                // negative ids are ignored.
                if (uid >= -1  && uid != 0) {
                    fragment.targetUid = uid;
                    fragment.loadContacts();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start fetches the contacts of every signed-in mailbox of the service (MailCore's).
        new ViewModelProvider(this).get(ContactViewModel.class).fetchContacts();
    }

    @Override
    public void onStop() {
        if (mode == 2) {
            // Saved before super.onStop, only in search mode.
            CommonUtils.saveStringList("category", "contactHistory", searchHistory);
        }
        super.onStop();
    }

    //region inner classes

    public class ContactPagerAdapter extends FragmentPagerAdapter {

        public ContactPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        /**
         * Rebuilds the tag FragmentPagerAdapter gives its fragments, "android:switcher:" + pager
         * id + ":" + item id, and looks it up in the fragment manager; null means the page has not
         * been created. getItemId is not overridden, so the item id equals the position.
         */
        public Fragment getFragmentAt(int position) {
            String name = new StringBuilder("android:switcher:").append(mViewPager.getId())
                    .append(":").append(getItemId(position)).toString();

            return getSupportFragmentManager().findFragmentByTag(name);
        }

        @Override
        public int getCount() {
            // Modes 2 and 3 have one page; other modes have two in enterprise builds and one
            // otherwise.
            return mode == 2 || mode == 3 ?  1 :
                    (MailApp.getInstance().isEnterpriseVersion() ? 2 : 1);
        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment gets its position, the mode, and whether search history was empty when
            // it was created.
            if (position == 0) {
                return ContactListFragment.newInstance(position, mode, searchHistory.isEmpty());
            } else {
                return ContactListFragment.newInstance(position, mode, searchHistory.isEmpty());
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            boolean isEnterpriseAccount = MailApp.getInstance().isEnterpriseVersion();
            // Enterprise builds title page 0 enterprise contacts and page 1 personal contacts;
            // other builds title page 0 contacts and page 1 device contacts; any other position
            // gets the plain contacts title.
            return position == 0 ? (isEnterpriseAccount ? "企业通讯录" : "通讯录") :
                    position == 1 ? (isEnterpriseAccount ? "个人通讯录" : "本机通讯录") : "通讯录";
        }
    }

    /**
     * 滑出详情 RecyclerView 的数据适配器
     */
    public class DetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public LayoutInflater inflater;
        public GDContact contact;
        /**
         * labels and values are parallel, so row i shows labels[i] with values[i]; view types and
         * click actions are chosen by comparing a label with string resources.
         */
        public List<String> labels = new ArrayList<>();
        public List<String> values = new ArrayList<>();

        public DetailAdapter() {
            inflater = LayoutInflater.from(ContactListActivity.this);
        }

        /**
         * Rebuilds both lists, adding a row for each non-empty field in fixed order: department,
         * job, phone, cell phone, email, backup email, address, employee number, remarks. Example:
         * a contact with only an email and a cell phone gives cell phone, email, then the
         * add-to-local row.
         */
        void setupDetailsWithContact(GDContact contact) {
            this.contact = contact;
            labels.clear();
            values.clear();
            if (!TextUtils.isEmpty(contact.getDepartmentName())) {
                labels.add("部门");
                values.add(contact.getDepartmentName());
            }
            if (!TextUtils.isEmpty(contact.getJob())) {
                labels.add("职务");
                values.add(contact.getJob());
            }
            if (!TextUtils.isEmpty(contact.getPhone())) {
                labels.add("电话");
                values.add(contact.getPhone());
            }
            if (!TextUtils.isEmpty(contact.getCellPhone())) {
                labels.add("手机");
                values.add(contact.getCellPhone());
            }
            if (!TextUtils.isEmpty(contact.getEmail())) {
                labels.add("邮箱");
                values.add(contact.getEmail());
            }
            if (!TextUtils.isEmpty(contact.getEmailBak())) {
                labels.add(getString(R.string.email_bak));
                values.add(contact.getEmailBak());
            }
            if (!TextUtils.isEmpty(contact.getAddress())) {
                labels.add("地址");
                values.add(contact.getAddress());
            }
            if (!TextUtils.isEmpty(contact.getEmpNo())) {
                labels.add("员工编号");
                values.add(contact.getEmpNo());
            }
            if (!TextUtils.isEmpty(contact.getDescription())) {
                labels.add(getString(R.string.remarks));
                values.add(contact.getDescription());
            }
            // A send-message row is added for type 2 contacts whose chat id differs from the
            // current account's.
            String chatId = contact.getChatId();
            if (chatId != null) {
                if (contact.getType() == 2) {
                    if (!chatId.equals(AccountManager.getInstance().getCurrentAccount().getEntUserinfo().getChatId())) {
                        labels.add(getString(R.string.btn));
                        values.add(getString(R.string.send_msg));
                    }
                }
            }
            // The add-to-local row is added last for every contact; its label is the btn string,
            // which getItemViewType maps to type 3.
            labels.add(getString(R.string.btn));
            values.add(getString(R.string.add_to_local_contact));

            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Zero rows until a contact has been set.
            return contact == null ? 0 : labels.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Remarks rows use type 1, rows labelled add_to_local_contact or btn use type 3, and
            // the rest use type 0; onCreateViewHolder throws for any other type.
            String label = labels.get(position);
            if (label.equals(getString(R.string.remarks))) {
                return 1;
            } else if (label.equals(getString(R.string.add_to_local_contact)) || label.equals(getString(R.string.btn))) {
                return 3;
            } else {
                return 0;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof DetailViewHolder) {
                DetailViewHolder vh = (DetailViewHolder) holder;
                String label = labels.get(position);
                int labelLength = label.length();
                // Labels under four characters get two ideographic spaces appended so titles line
                // up; example: "部门" (2 chars) gets two, while "员工编号" (4) is left as is.
                vh.titleLabel.setText(labelLength < 4 ? label + "\u3000\u3000" : label);
                vh.contentLabel.setText(values.get(position));
                // Reset first because a recycled holder may still show the icon of an earlier row.
                vh.rightArrowImageView.setVisibility(View.INVISIBLE);

                // Email rows show the newmail_tmp image and phone rows phone_tmp, matching the
                // actions in DetailViewHolder.onClick.
                if (label.equals(getString(R.string.email)) || label.equals(getString(R.string.email_bak))) {
                    vh.rightArrowImageView.setVisibility(View.VISIBLE);
                    vh.rightArrowImageView.setImageResource(R.drawable.newmail_tmp);
                } else if (label.equals(getString(R.string.telephone)) || label.equals(getString(R.string.phone))) {
                    vh.rightArrowImageView.setVisibility(View.VISIBLE);
                    vh.rightArrowImageView.setImageResource(R.drawable.phone_tmp);
                }
            } else if (holder instanceof RemarksViewHolder) {
                RemarksViewHolder vh = (RemarksViewHolder) holder;
                String value = values.get(position);
                vh.textView.setText(value);
            } else if (holder instanceof AddToLocalViewHolder) {
                AddToLocalViewHolder vh = (AddToLocalViewHolder) holder;
                String value = values.get(position);
                vh.textView.setText(value);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View view = inflater.inflate(R.layout.item_contact_detail, parent, false);
                return new DetailViewHolder(view);
            } else if (viewType == 1) {
                View view = inflater.inflate(R.layout.item_contact_detail_remarks, parent, false);
                return new RemarksViewHolder(view);
            } else if (viewType == 3) {
                View view = inflater.inflate(R.layout.item_contact_detail_add_to_local, parent, false);
                return new AddToLocalViewHolder(view);
            } else {
                throw new IllegalArgumentException("worry type");
            }
        }

        /**
         * 详情列表中的 Item ViewHolder
         */
        public class DetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            @BindView(R.id.title_label) public TextView titleLabel;
            @BindView(R.id.content_label) public TextView contentLabel;
            @BindView(R.id.right_arrow) public ImageView rightArrowImageView;

            public DetailViewHolder(View view) {
                super(view);
                // Binding fills the three view fields before onBindViewHolder uses them.
                ButterKnife.bind(this, view);
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The adapter position indexes the current labels: email rows compose a mail,
                // phone rows open the dialer with the matching number, other rows do nothing.
                int position = getAdapterPosition();
                String label = labels.get(position);

                if (label.equals(getString(R.string.email))) {
                    composeMailTo(contact.getEmail());
                } else if (label.equals(getString(R.string.email_bak))) {
                    composeMailTo(contact.getEmailBak());
                } else if (label.equals(getString(R.string.telephone))) {
                    // ACTION_DIAL only fills in the dialer and places no call, so no call
                    // permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(
                            new StringBuilder("tel:").append(contact.getPhone()).toString()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (label.equals(getString(R.string.phone))) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(
                            new StringBuilder("tel:").append(contact.getCellPhone()).toString()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }

            /**
             * Builds a draft to the one given address (found or created with the contact's display
             * name), queues a compose intent carrying its pkey, and closes the panel;
             * onAnimationEnd starts the intent when the slide-out ends.
             */
            public final void composeMailTo(String address) {
                ArrayList<GDAddress> addresses = new ArrayList<>();
                addresses.add(AddressProxy.getInstance()
                        .getOrCreateAddress(address, true, contact.getDisplayName()));
                // No attachments are passed (null), only the one-address list.
                GDMessage message = ImapSmtpMailProxy.getInstance().createMessageWithAttachments(null, addresses);
                Intent intent = new Intent(MailApp.getInstance(), MessageComposeActivity.class);
                intent.putExtra("mailPkey", message.getPkey().longValue());
                intent.putExtra("action", "actionWriteNewMail");
                // 详情收起动画结束后再启动写信页面
                pendingComposeIntent = intent;
                contactDetailCancelBtnClick(null);
                /************** UmengStatistics **************/
                MobclickAgent.onEvent(ContactListActivity.this, "contact_write", "通讯录—详情-写信");
            }
        }

        /**
         * 详情列表中的 Item RemarksViewHolder
         */
        public class RemarksViewHolder extends RecyclerView.ViewHolder {

            public TextView textView;

            public RemarksViewHolder(View view) {
                super(view);
                // The remarks layout keeps its text in tv_contact_detail_remarks.
                textView = view.findViewById(R.id.tv_contact_detail_remarks);
            }
        }

        public class AddToLocalViewHolder extends RecyclerView.ViewHolder {

            public TextView textView;

            public AddToLocalViewHolder(View view) {
                super(view);
                // The row layout's root is the TextView itself. The click acts on the shown text,
                // so the add-to-local and send-message rows share this holder.
                textView = (TextView) view;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String value = textView.getText().toString();
                        if (value.equals(getString(R.string.add_to_local_contact))) {
                        /************** UmengStatistics **************/
                            MobclickAgent.onEvent(ContactListActivity.this, "contact_syn", "通讯录-详情页-添加到手机通讯录");
                        /************** UmengEnd **************/
                            Intent intent = new Intent(Intent.ACTION_INSERT,
                                    Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));
                            intent.setType("vnd.android.cursor.dir/person");
                            intent.setType("vnd.android.cursor.dir/contact");
                            intent.setType("vnd.android.cursor.dir/raw_contact");
                            intent.putExtra("phone", contact.getCellPhone());
                            intent.putExtra("name", contact.getDisplayName());
                            intent.putExtra("email", contact.getEmail());
                            intent.putExtra("secondary_email", contact.getEmailBak());
                            ContactListActivity.this.startActivity(intent);
                        } else if (value.equals(getString(R.string.send_msg))) {
                            /************** UmengStatistics **************/
                            MobclickAgent.onEvent(ContactListActivity.this, "contact_IM", "通讯录-发消息");
                            /************** UmengEnd **************/
                        }
                    }
                });
            }
        }
    }
    //endregion
}
