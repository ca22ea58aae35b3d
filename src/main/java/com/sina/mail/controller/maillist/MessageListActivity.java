/*
 * Shows a list of mail messages chosen by a ListCondition, which holds folder ids, include and
 * exclude flag masks and local-mail life cycles. When the "doSearch" intent extra is set, the same
 * screen becomes a keyword search over the local database instead. Messages go into
 * MessageAdapter. SwipeToLoadLayout drives sync and load-more. EventBus events posted by the mail
 * proxies keep rows, the refresh header and the load-more footer up to date. bindViews builds
 * views before initActivity reads the intent and calls loadListCondition; onResumePost attaches
 * listeners that onPausePost detaches. Cell swipes and taps come back through the
 * MessageCellListener callbacks into handleSwipeAction, handleCellClick and multi-edit mode, whose
 * bottom menu is enabled from the adapter's selection flags.
 */
package com.sina.mail.controller.maillist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.android.material.tabs.TabLayout;
import com.sina.lib.common.dialog.BaseAlertDialog;
import com.sina.lib.common.dialog.BaseBottomSheetDialog;
import com.sina.lib.common.dialog.LottieProgressDialog;
import com.sina.lib.common.widget.BottomMenuBar;
import com.sina.lib.common.widget.recyclerview.divider.HorizontalDividerItemDecoration;
import com.sina.mail.MailApp;
import com.sina.mail.adapter.MessageAdapter;
import com.sina.mail.controller.SMBaseActivity;
import com.sina.mail.controller.compose.MessageComposeActivity;
import com.sina.mail.controller.leftmenu.LeftMenuFragment;
import com.sina.mail.controller.push.PushManager2;
import com.sina.mail.controller.push.PushTypeUtil;
import com.sina.mail.controller.readmail.ReadMailActivity;
import com.sina.mail.dialog.SMBottomSheetDialogHelper;
import com.sina.mail.free.R;
import com.sina.mail.layout.maillist.MessageCell;
import com.sina.mail.model.asyncTransaction.http.PromotionFMAT;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dao.GDMessage;
import com.sina.mail.model.dvo.IndexSet;
import com.sina.mail.model.dvo.ListCondition;
import com.sina.mail.model.dvo.MessageCellButtonParam;
import com.sina.mail.model.dvo.freemail.FMService;
import com.sina.mail.util.EmptyRVAdapterIndicator;
import com.sina.mail.view.ClassicLoadMoreFooterView;
import com.sina.mail.view.ClearEditText;
import com.sina.mail.view.TwitterRefreshHeaderView;
import com.umeng.analytics.MobclickAgent;

import app.util.common.CommonUtils;
import app.core.ui.MessageCellListener;
import app.core.ui.MessageToggleTask;
import account.task.CheckUpdateCommand;
import com.sina.mail.command.CheckNotificationOpenCommand;
import account.task.UploadMailCommand;
import app.ui.MessageListIntents;
import app.fplus.intent.FPlusIntents;
import app.maillist.listener.FolderSelectedCallback;
import app.maillist.listener.MessageListScrollListener;
import app.maillist.listener.MessageSelectionClearCallback;
import app.maillist.listener.MessageStatusAction;
import app.maillist.listener.RefreshStopRunnable;
import app.maillist.listener.SearchEditorActionListener;
import app.maillist.listener.SearchHistoryItemClickListener;
import app.maillist.listener.SelectionEmptyProvider;
import app.maillist.listener.SheetOptionCallback;
import app.maillist.listener.SwipeMenuActionConsumer;
import app.mail.net.LogicLogger;
import app.event.BaseEvent;
import app.event.LongEvent;
import app.event.MessageLoadingEvent;
import app.event.MessageUpdateEvent;
import app.event.StringEvent;
import app.account.AccountManager;
import app.account.AsyncTransactionHandler;
import app.account.ImapSmtpMailProxy;
import app.account.ImapFolderProxy;
import app.account.ImapMailListProxy;
import app.account.MailListProxy;
import app.account.MessageManager;
import app.account.PromotionProxy;
import app.account.SettingsMenuBuilder;
import com.sina.lib.common.OneShotBundle;
import app.task.TaskKey;
import app.shape.ShapeUtilsKt;
import app.util.Dimens;
import app.util.helpers.StringHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;

/**
 * Implements the cell, swipe-layout, child-attach, animation, tab and left-menu callback
 * interfaces, so this one object is registered as the listener for all of them.
 */
public class MessageListActivity extends SMBaseActivity implements MessageCellListener, OnRefreshListener,
        OnLoadMoreListener, RecyclerView.OnChildAttachStateChangeListener, Animation.AnimationListener,
        TabLayout.OnTabSelectedListener, LeftMenuFragment.LeftMenuCallback {

    /**
     * Tag handed to showLoading by showMoveLoading, naming the progress dialog shown while
     * messages are moved or deleted.
     */
    private static final String LOADING_TAG = "moveLoading";
    /**
     * Intent extra holding an account id; initActivity starts the F-plus register intent for that
     * account unless the extra is absent and reads as -1.
     */
    private static final String KEY_OPEN_FPLUS_FROM_REGISTER = "kOpenFPlusFromRegister";

    /**
     * Found by id in bindViews rather than by ButterKnife; it is the swipe target inside
     * swipeLayout.
     */
    public RecyclerView recyclerView;

    @BindView(R.id.empty_icon)
    public ImageView emptyIcon;

    @BindView(R.id.search_list_view)
    public ListView searchListView;

    @BindView(R.id.drawer_layout)
    public DrawerLayout mDrawerLayout;

    @BindView(R.id.search_et)
    public ClearEditText etOnSearchBar;

    @BindView(R.id.cancel_multi_select_btn)
    public AppCompatTextView cancelMultiEditModeBtn;

    @BindView(R.id.text_view_multi_edit_title)
    public TextView mMultiEditTitle;

    @BindView(R.id.select_all_btn)
    public AppCompatTextView selectAllBtn;

    @BindView(R.id.m_multi_edit_tool_bar)
    public ViewGroup mMultiEditToolBar;

    @BindView(R.id.overlappedView)
    public ViewGroup containerToolbar;

    @BindView(R.id.container_top_bar)
    public ViewGroup containerTopBar;

    @BindView(R.id.toolbar_new_mail_button)
    public LinearLayout floatingButtonBar;

    @BindView(R.id.overlapped_search_bar)
    public ViewGroup containerSearchBar;

    @BindView(R.id.head_view)
    public TwitterRefreshHeaderView headerView;

    @BindView(R.id.load_more_footer)
    public ClassicLoadMoreFooterView footerView;
    /**
     * Found by id in bindViews. It owns the pull-to-refresh header and the load-more footer, and
     * both gestures call back into onRefresh and onLoadMore.
     */
    public SwipeToLoadLayout swipeLayout;

    @BindView(R.id.tv_clear_history)
    public AppCompatTextView tvClearHistory;

    /**
     * Created in bindViews only outside search mode; startActivityForResult2 creates one on demand
     * when it is still null.
     */
    public MessageListDrawerToggle drawerToggle;

    /**
     * The toolbar show and hide animations are shared by the normal toolbar and the multi-edit
     * bar, so onAnimationStart and onAnimationEnd tell the cases apart by object identity and by
     * the adapter's edit mode.
     */
    public Animation toolBarHideAnimation;

    public Animation toolBarShowAnimation;

    public Animation floatingBarHideAnimation;

    public Animation floatingBarShowAnimation;

    /**
     * Stays null in search mode, because only the drawer branch of bindViews creates it, so every
     * use outside drawer callbacks checks for null first.
     */
    public LeftMenuFragment leftMenuFragment;

    /**
     * Current filter for the list; loadListCondition replaces it, and sync, load-more, search and
     * event filtering all read it.
     */
    public ListCondition listCondition;

    /**
     * Re-armed by loadListCondition and onPause and cleared by refreshIfNeeded, so at most one
     * automatic refresh starts per load or resume.
     */
    public boolean canAutoRefresh = true;

    //folderIds which, when all requests finished, remove this folderId from set
    public HashSet<Long> pendingSyncFolderIds = new HashSet<>();

    /**
     * Folders with a load-more still in flight; each loadMoreCompletedEvent removes its folder,
     * and the footer stops when the set empties.
     */
    public HashSet<Long> pendingLoadMoreFolderIds = new HashSet<>();

    public int pendingFlag;

    /**
     * Holds the shown messages, the edit-mode flag and the selected set that selectCell,
     * select-all and updateMultiEditMenu read and change.
     */
    public MessageAdapter messageAdapter;

    public HorizontalDividerItemDecoration dividerDecoration;

    /**
     * Draft whose body is being fetched before it can be edited; a bodyRequestCompleteEvent
     * carrying its pkey opens the composer or shows a failure dialog.
     */
    public GDMessage pendingMessage;

    /**
     * Cell whose fore view is currently swiped aside, as set by onSideChanged; it is slid back to
     * center when another cell is touched, the list reloads or edit mode changes.
     */
    public MessageCell activeCell;

    /**
     * Built in bindViews with five items, whose positions 0 to 4 updateMultiEditMenu reads by
     * index.
     */
    public BottomMenuBar bottomMenuBar;

    public EmptyRVAdapterIndicator emptyIndicator;

    public RecyclerView.OnScrollListener scrollListener;

    /**
     * Main-thread handler; onMessageFilterSelected drops all of its queued callbacks before
     * loading a new condition.
     */
    public Handler handler = new Handler();

    /**
     * Search keywords, most recent first and capped at five by handleCellClick; loaded in
     * bindViews and saved in onStop, only in search mode.
     */
    public ArrayList<String> searchHistory;

    public ArrayAdapter historyAdapter;

    public ArrayList<GDMessage> messageList;

    /**
     * Set by showMoveLoading and consumed once by the MessageLoadingEvent handler, which sets its
     * result and clears this field.
     */
    public LottieProgressDialog progressDialog = null;

    /**
     * Lets onResume skip the open analytics on the first resume, since loadListCondition has
     * already sent that event during initActivity.
     */
    public boolean hasResumedOnce = false;

    @Override
    public int getLayoutId() {
        return R.layout.mail_list;
    }

    @Override
    public void bindViews(Bundle savedInstanceState) {
        // Runs before initActivity, so every view and the bottom menu exist before the intent is
        // read and data is loaded.
        super.bindViews(savedInstanceState);
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        swipeLayout.setDragRatio(0.382f);
        toolBarHideAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeout_right);
        toolBarShowAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein_left);
        floatingBarHideAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeout_right);
        floatingBarShowAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein_right);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        float radiuxX = getResources().getDimension(R.dimen.textBtnCornerRadius);
        ShapeUtilsKt.setPlainCornerRadius(cancelMultiEditModeBtn, radiuxX);
        ShapeUtilsKt.setPlainCornerRadius(selectAllBtn, radiuxX);
        // Search mode hides the normal toolbar, shows the search bar with saved history, locks the
        // drawer closed and hides the new-mail bar; no left menu fragment is created.
        if (isSearchMode()) {
            containerToolbar.setVisibility(View.GONE);
            containerSearchBar.setVisibility(View.VISIBLE);
            searchHistory = CommonUtils.loadStringList("category", "maillistHistory");
            historyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, searchHistory);
            searchListView.setAdapter(historyAdapter);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            // The clear-history button shows only when saved history exists; performSearch toggles
            // it later as the keyword changes.
            if (searchHistory.size() != 0) {
                tvClearHistory.setVisibility(View.VISIBLE);
            }
            floatingButtonBar.setVisibility(View.GONE);
        } else {
            int[] wh = MailApp.getInstance().getScreenSize(MessageListActivity.this);
            // The drawer takes four fifths of the screen width, divided first in integer math: a
            // 1083 px screen gives 1083/5=216, then 216*4=864 px.
            int width = wh[0] / 5 * 4;
            ViewGroup leftMenu = (ViewGroup) findViewById(R.id.left_drawer);
            ViewGroup.LayoutParams params = new DrawerLayout.LayoutParams(
                    width, DrawerLayout.LayoutParams.MATCH_PARENT, Gravity.START);
            leftMenu.setLayoutParams(params);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The left menu class is chosen by reflection from the edition flag. Reflection errors
            // are only printed, and the transaction below runs right after.
            try {
                if (!MailApp.getInstance().isEnterpriseVersion()) {
                    leftMenuFragment = (LeftMenuFragment) (Class
                            .forName("com.sina.mail.controller.leftmenu.FMLeftMenuFragment").newInstance());
                } else {
                    leftMenuFragment = (LeftMenuFragment) (Class
                            .forName("com.sina.mail.controller.leftmenu.ENTLeftMenuFragment").newInstance());
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            transaction.replace(R.id.left_drawer, leftMenuFragment);
            transaction.commit();

            toolbar.setNavigationIcon(R.drawable.nav_btn_menu_n);

            //create the ActionBarDrawerToggle
            drawerToggle = new MessageListDrawerToggle();
            drawerToggle.syncState();
            mDrawerLayout.addDrawerListener(drawerToggle);

            floatingButtonBar.setVisibility(View.VISIBLE);
        }

        // Item order matters: updateMultiEditMenu looks items up by position, with 0 as
        // mark-all-read, 1 as read, 2 as star, 3 as move and 4 as delete. The delete item alone
        // uses the delete color.
        ArrayList<BottomMenuBar.MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new BottomMenuBar.MenuItem("1", true, R.drawable.ic_unread, R.string.all_read_flag,
                R.color.state_color_bottom_menu_bar_default, R.color.state_color_bottom_menu_bar_default));
        menuItems.add(new BottomMenuBar.MenuItem("2", true, R.drawable.ic_unread, R.string.read_flag,
                R.color.state_color_bottom_menu_bar_default, R.color.state_color_bottom_menu_bar_default));
        menuItems.add(new BottomMenuBar.MenuItem("3", true, R.drawable.ic_star, R.string.star_flag,
                R.color.state_color_bottom_menu_bar_default, R.color.state_color_bottom_menu_bar_default));
        menuItems.add(new BottomMenuBar.MenuItem("4", true, R.drawable.ic_move, R.string.move,
                R.color.state_color_bottom_menu_bar_default, R.color.state_color_bottom_menu_bar_default));
        menuItems.add(new BottomMenuBar.MenuItem("5", true, R.drawable.ic_trash, R.string.delete,
                R.color.state_color_bottom_menu_bar_delete, R.color.state_color_bottom_menu_bar_default));

        // Clicks on the bar go to SwipeMenuActionConsumer, and dismissing the bar is handled by
        // MessageSelectionClearCallback.
        bottomMenuBar = BottomMenuBar.createAndAttach(this);
        bottomMenuBar.setMainButtonDividerPosition(0);
        bottomMenuBar.setClickListener(new SwipeMenuActionConsumer(this));
        bottomMenuBar.setDismissListener(new MessageSelectionClearCallback(this));
        bottomMenuBar.setItems(menuItems);
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // When launched with the "bottomActivity" extra, this activity is stored as the app's
        // pausedActivity.
        if (intent.getBooleanExtra("bottomActivity", false)) {
            MailApp.getInstance().pausedActivity = this;
        }
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(llm);
        // Fixed size lets the list skip relayout of the RecyclerView itself when adapter contents
        // change.
        recyclerView.setHasFixedSize(true);

        HorizontalDividerItemDecoration.Builder dividerDecorationBuilder = new HorizontalDividerItemDecoration.Builder(this);
        // The divider color comes from the theme's divider attribute, and the divider is 1 px
        // high.
        int attr = CommonUtils.resolveThemeColor(this, androidx.appcompat.R.attr.divider);
        dividerDecorationBuilder.color(attr);
        dividerDecorationBuilder.size(1);
        dividerDecoration = new HorizontalDividerItemDecoration(dividerDecorationBuilder);

        recyclerView.addItemDecoration(dividerDecoration);

        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Change animations are off, so the full-range notifyItemRangeChanged used when edit mode
        // toggles rebinds rows without a cross-fade.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        messageAdapter = new MessageAdapter(this, this);
        // The assignment sets isSwipeDisabled to the search-mode flag and passes its negation on,
        // so search mode disables swiping and passes false to updateTopButton.
        messageAdapter.updateTopButton(!(messageAdapter.isSwipeDisabled = isSearchMode()), true);
        recyclerView.setAdapter(messageAdapter);
        searchListView.setOnItemClickListener(new SearchHistoryItemClickListener(this));
        etOnSearchBar.setOnEditorActionListener(new SearchEditorActionListener(this));

        if (isSearchMode()) {
            emptyIcon.setImageResource(R.drawable.none_search);
        }
        // The empty indicator watches messageAdapter and shows the empty view; it is registered
        // and unregistered in onResumePost and onPausePost.
        emptyIndicator = new EmptyRVAdapterIndicator(this, messageAdapter, R.id.empty_indicator, new SelectionEmptyProvider(this));

        recyclerView.addOnChildAttachStateChangeListener(this);

        ListCondition listCondition = intent.getParcelableExtra("listCondition");
        // Without a listCondition extra the activity finishes and returns here, so no adapter
        // data, promotion request or push dispatch happens.
        if (listCondition == null) {
            intent.toString();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                extras.toString();
            }
            if (savedInstanceState != null) {
                savedInstanceState.toString();
            }
            finish();
            return;
        }
        ArrayList<MessageCellButtonParam> buttonParams = intent.getParcelableArrayListExtra("buttonParams");
        String title = intent.getStringExtra("title");
        // reload is false in search mode, so the condition is stored without loading rows;
        // performSearch fills the adapter as the keyword changes.
        loadListCondition(listCondition, !isSearchMode(), buttonParams, title);
        long openFPlusAccountId = intent.getLongExtra(KEY_OPEN_FPLUS_FROM_REGISTER, -1L);
        if (openFPlusAccountId != -1L) {
            startActivity(FPlusIntents.Companion.createRegisterIntent(this, openFPlusAccountId));
        }

        AsyncTransactionHandler transactionHandler = PromotionProxy.INSTANCE;
        // The promotion result comes back as FREE_PROMOTION_EVENT, which onPromotionEvent handles
        // by refreshing the left menu.
        transactionHandler.execute2(new PromotionFMAT(new TaskKey("FREE_PROMOTION", ""), transactionHandler));

        OneShotBundle storage = MailApp.getInstance().getOneShotBundle();
        // A stored push message is removed from the one-shot bundle before it is dispatched, so it
        // is handled once even if the activity is created again.
        if (storage.bundle.containsKey("PushMsg")) {
            String msg = storage.bundle.getString("PushMsg");
            storage.bundle.remove("PushMsg");
            Intent pushIntent = PushManager2.INSTANCE.buildDispatchIntent(MessageListActivity.this, msg, "MessageListActivity");
            if (pushIntent != null) {
                startActivity(pushIntent);
            }
        } else if (!MailApp.getInstance().isEnterpriseVersion() &&
                (PushTypeUtil.PushType.HW == CommonUtils.currentPushType()
                        || PushTypeUtil.PushType.MI == CommonUtils.currentPushType())) {
            // 从推送进入则不做更新设置
            SettingsMenuBuilder.getInstance().uploadGlobalNotifySettings();
        }
        // onDataChanged is an empty hook here; it is called after each adapter data change.
        onDataChanged();
    }

    /**
     * Called after every setData and after a pay-finish event; this class gives it no body.
     */
    public void onDataChanged() {
    }

    @Override
    public void onPausePost() {
        // Mirrors onResumePost, so a paused activity gets no scroll, refresh, load-more or
        // animation callbacks and the empty indicator stops observing the adapter.
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        swipeLayout.setOnRefreshListener(null);
        swipeLayout.setOnLoadMoreListener(null);
        toolBarHideAnimation.setAnimationListener(null);
        toolBarShowAnimation.setAnimationListener(null);
        floatingBarHideAnimation.setAnimationListener(null);
        floatingBarShowAnimation.setAnimationListener(null);
        emptyIndicator.unregister();
    }

    @Override
    public void onResumePost() {
        // The scroll listener is created once and reused, so the same instance is added on resume
        // and removed on pause.
        if (scrollListener == null) {
            scrollListener = new MessageListScrollListener(this);
        }
        recyclerView.addOnScrollListener(scrollListener);
        // Listeners are re-attached on every resume because onPausePost set them to null.
        swipeLayout.setOnRefreshListener(this::onRefresh);
        swipeLayout.setOnLoadMoreListener(this::onLoadMore);
        toolBarHideAnimation.setAnimationListener(this);
        toolBarShowAnimation.setAnimationListener(this);
        floatingBarHideAnimation.setAnimationListener(this);
        floatingBarShowAnimation.setAnimationListener(this);
        emptyIndicator.register();
    }

    /**
     * Returns true unless the condition's function zone type is 4 or 5, and false when no
     * condition is loaded. For example, zone 0 gives true, which enables mark-all-read and is
     * passed to setData.
     */
    public final boolean isNormalZone() {
        if (listCondition != null) {
            int zoneType = listCondition.getFunctionZoneType();
            listCondition.getFolderStandardType();
            return zoneType != 4 && zoneType != 5;
        }
        return false;
    }

    @OnTextChanged(R.id.search_et)
    public void afterTextChanged() {
        performSearch();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        performSearch();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onStart() {
        // onStart runs on each return to the foreground, and EventBus rejects a second
        // registration, so registration is guarded. The left menu fragment is registered here too,
        // so it gets events for this activity's lifetime.
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (leftMenuFragment != null && !EventBus.getDefault().isRegistered(leftMenuFragment)) {
            EventBus.getDefault().register(leftMenuFragment);
        }
    }

    @Override
    public void onStop() {
        // Search history is persisted on every stop, not only on exit, so keywords added by
        // opening results survive if the process is killed.
        super.onStop();
        if (isSearchMode()) {
            CommonUtils.saveStringList("category", "maillistHistory", searchHistory);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters itself and the left menu before super.onDestroy, so no event reaches a
        // destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (leftMenuFragment != null && EventBus.getDefault().isRegistered(leftMenuFragment)) {
            EventBus.getDefault().unregister(leftMenuFragment);
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Folder-open analytics fire on later resumes only when the condition covers exactly one
        // folder.
        if (hasResumedOnce && listCondition.getFolderIdList().size() == 1) {
            Long folderId = listCondition.getFolderIdList().get(0);
            trackFolderOpen(MailApp.getInstance().daoSession.getGDFolderDao().load(folderId));
        }
        // The first resume only sets the flag, because loadListCondition already reported the open
        // during initActivity.
        if (hasResumedOnce) {
            MobclickAgent.onEvent(this, "list", "列表页打开数");
        } else {
            hasResumedOnce = true;
        }
        updateContinueButton();
        // Search mode raises the keyboard after a delay so it appears once the search field is
        // laid out; the normal list checks for an update instead.
        if (isSearchMode()) {
            CommonUtils.showKeyboardDelayed(etOnSearchBar);
        } else {
            new CheckUpdateCommand().execute();
        }
        // Starts an automatic refresh if the guards in refreshIfNeeded allow it; onPause re-armed
        // canAutoRefresh, so each resume can trigger one.
        refreshIfNeeded();
        new CheckNotificationOpenCommand(this).execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Posted to run after the current frame, stopping any refresh or load-more spinner and
        // re-arming canAutoRefresh so the next resume can refresh again.
        swipeLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(false);
                swipeLayout.setLoadingMore(false);
                canAutoRefresh = true;
            }
        });
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Always returns true, so the menu built in onCreateOptionsMenu is shown unchanged.
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Search mode shows no options menu at all.
        if (isSearchMode()) {
            return false;
        }

        getMenuInflater().inflate(R.menu.maillist_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        if (menuItem != null) {
            // The search icon is tinted with a color state list, so its color follows its enabled
            // state.
            MenuItemCompat.setIconTintList(menuItem, ContextCompat.getColorStateList(this, R.color.text_primary_or_disable));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_search) {
            // Builds a search intent from the current listCondition through MessageListIntents and
            // launches it only when one was built; the item is still passed to super.
            MobclickAgent.onEvent(this, "list_btn_search", "列表页-搜索");
            Intent intent = MessageListIntents.INSTANCE.createIntentWithCondition(
                    this, false, listCondition,
                    "", true, false, "search");
            if (intent != null) {
                launchActivity(intent, 0);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void startActivityForResult2(Intent intent, boolean animated, int requestCode) {
        // In search mode no toggle exists yet, so one is created and attached here before it can
        // hold a deferred launch.
        if (drawerToggle == null) {
            drawerToggle = new MessageListDrawerToggle();
            mDrawerLayout.addDrawerListener(drawerToggle);
        }
        // With the drawer open, the launch is deferred to pendingAction and run once the close
        // animation reaches offset 0, so the new screen does not open over a moving drawer.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            drawerToggle.pendingAction = new Runnable() {
                @Override
                public void run() {
                    launchActivity(intent, 0);
                }
            };
        } else {
            launchActivity(intent, 0);
        }
        mDrawerLayout.closeDrawer(Gravity.START);
    }

    @Override
    public void onMessageFilterSelected(ListCondition condition, List<MessageCellButtonParam> params, String title) {
        // Clears queued handler work, reloads rows for the chosen condition and closes the drawer.
        // The isContainInboxFolder result is discarded.
        condition.isContainInboxFolder();
        handler.removeCallbacksAndMessages(null);
        loadListCondition(condition, true, params, title);
        mDrawerLayout.closeDrawer(Gravity.START);
    }

    /**
     * Drawer toggle that also runs one deferred action after the drawer has fully closed, and
     * reports and re-initialises the left menu whenever the drawer opens.
     */
    public class MessageListDrawerToggle extends ActionBarDrawerToggle {

        public Runnable pendingAction;

        public MessageListDrawerToggle() {
            super(MessageListActivity.this, mDrawerLayout, toolbar, R.string.open, R.string.close);
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);
            MobclickAgent.onEvent(MessageListActivity.this, "list_btn_back", "列表页-返回邮件夹页");
            // The left menu rebuilds its views each time the drawer opens, so it shows the current
            // accounts and folders.
            leftMenuFragment.initViews();
        }

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
            super.onDrawerSlide(drawerView, slideOffset);
            // An offset of 0 means the drawer is fully closed; the action runs once and is then
            // cleared so later slides do not repeat it.
            if (slideOffset == 0 && pendingAction != null) {
                pendingAction.run();
                pendingAction = null;
            }
        }
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        if (view instanceof MessageCell) {
            ((MessageCell) view).pendingFlag = true;
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (view instanceof MessageCell) {
            ((MessageCell) view).pendingFlag = false;
        }
    }

    /**
     * Runs one swipe-menu action on a single message with the proxy for its folder's protocol.
     * "seen" and "important" change flags and close the cell, "delete" asks for confirmation, and
     * "more" opens a bottom sheet. Unknown actions do nothing.
     */
    public void handleSwipeAction(MessageCell messageCell, GDMessage message, String action) {
        MailListProxy proxy = MailListProxy.getProxy(
                message.getFolder().getProtocol());
        ArrayList<GDMessage> messageList = new ArrayList<>();
        messageList.add(message);

        switch (action) {
            case "seen":
                proxy.applyFlagChange(GDMessage.MessageReadFlag, true, messageList);
                messageCell.slideTo(MessageCell.ForeViewSide.Center, true);
                break;
            case "important":
                MobclickAgent.onEvent(MessageListActivity.this, "list_swipeleft_flag", "列表页-左滑操作-星标/取消星标");
                // Toggles the star: if the star bit is set in the message flags the flag is
                // removed, otherwise it is added.
                if ((message.getFlags().intValue() & GDMessage.MessageStarFlag) > 0L)
                    proxy.applyFlagChange(GDMessage.MessageStarFlag, false, messageList);
                else
                    proxy.applyFlagChange(GDMessage.MessageStarFlag, true, messageList);
                messageCell.slideTo(MessageCell.ForeViewSide.Center, true);
                break;
            case "delete": {
                MobclickAgent.onEvent(MessageListActivity.this, "list_swipeleft_delete", "列表页-左滑操作-删除");
                boolean isLocalFolder = message.getFolderId().equals(GDFolder.LOCAL_FOLDER_PKEY);
                // Outside trash and the local folder the type is 0x57, whose 0x10 bit makes
                // showDeleteConfirm offer move-to-trash. In trash or the local folder it is 0x67,
                // whose 0x20 bit offers permanent deletion.
                int deleteType = !message.getFolder().getStandardType().equals("trash") && !isLocalFolder ? 0x57 : 0x67;
                showDeleteConfirm(deleteType, messageList);
                break;
            }
            case "more":
                MobclickAgent.onEvent(MessageListActivity.this, "list_swipeleft_more", "列表页-左滑操作-更多");
                final ArrayList<GDMessage> messages = new ArrayList<>();
                messages.add(message);
                // True when the read bit is set, so the first sheet item offers "mark as unread";
                // SheetOptionCallback receives the same flag to know which way to toggle.
                boolean markAsRead = (message.getFlags().intValue() & GDMessage.MessageReadFlag) > 0L;
                ArrayList<BaseBottomSheetDialog.LinearItem> ls = new ArrayList<>();
                ls.add(new BaseBottomSheetDialog.LinearItem("1", MessageListActivity.this,
                        markAsRead ? R.string.mark_as_unread : R.string.mark_as_read, R.drawable.ic_unread));
                ls.add(new BaseBottomSheetDialog.LinearItem("2", MessageListActivity.this, R.string.move_to_other_folder,
                        R.drawable.ic_move));

                final BaseBottomSheetDialog.Builder builder = new BaseBottomSheetDialog.Builder("pickMailOption");
                builder.setTitleRes(R.string.pick_mail_option);
                builder.setLinearItems(ls);
                builder.setItemClickListener(new SheetOptionCallback(this, markAsRead, messages));
                // The sheet is shown through the activity's dialog manager, and its item clicks go
                // to SheetOptionCallback with the single-message list.
                getDialogManager().getHelper(BaseBottomSheetDialog.DialogLauncher.class)
                        .show(this, builder);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCellClick(MessageCell messageCell) {
        // Touching a different cell closes the one left open, so at most one swiped cell stays
        // open.
        if (activeCell != null && activeCell != messageCell) {
            activeCell.slideTo(MessageCell.ForeViewSide.Center, true);
        }
    }

    @Override
    public void onItemBound(MessageCell messageCell, Object m, String action, boolean isTopRow) {
        // The cell reports a swipe-menu button press with its action string, which is passed on to
        // handleSwipeAction.
        handleSwipeAction(messageCell, (GDMessage) m, action);
    }

    @Override
    public void onForeViewSwipe(MessageCell messageCell, Object m, MessageCell.ForeViewSide side) {
        // A fore-view swipe report is handled as a tap on the cell through handleCellClick; the
        // side argument is not used.
        GDMessage message = (GDMessage) m;
        handleCellClick(messageCell, message);
    }

    @Override
    public void onSelectionChanged(MessageCell messageCell, boolean selected) {
        // Selection is off in search mode; otherwise a selection change enters or leaves edit mode
        // and then applies the check to this cell.
        if (isSearchMode()) {
            return;
        }
        setMultiEditMode(selected);
        selectCell(messageCell, selected);
    }

    @Override
    public void onSideChanged(MessageCell messageCell, MessageCell.ForeViewSide side) {
        // Side ordinal 0 records this cell as the open one and logs the swipe; ordinal 1 clears
        // activeCell only if it is this cell. Other ordinals change nothing.
        int ordinal = side.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1 && activeCell == messageCell) {
                activeCell = null;
            }
        } else {
            MobclickAgent.onEvent(this, "list_swipeleft", "列表页-左滑操作");
            activeCell = messageCell;
        }
    }

    /**
     * Marks the draft read, edits a copy made by copyMessage rather than the listed message, and
     * opens the composer without a transition animation.
     */
    public final void openComposeForEdit(GDMessage message) {
        ArrayList<GDMessage> messages = new ArrayList<>();
        messages.add(message);
        ImapMailListProxy.getInstance().applyFlagChange(GDMessage.MessageReadFlag, true, messages);

        GDMessage tempDraft = ImapSmtpMailProxy.getInstance().copyMessage(message);
        Intent intent = new Intent(MailApp.getInstance(), MessageComposeActivity.class);
        StringHelper.putMessageExtras(tempDraft, "message.pkey", intent, "mailPkey", "action", "actionEditMail");
        launchActivity(intent, 0);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onForeViewTap(MessageCell messageCell, Object m, MessageCell.ForeViewSide side) {
        GDMessage message = (GDMessage) m;
        // A fore-view tap toggles edit mode and selects the tapped cell when edit mode turns on.
        toggleMultiEditMode(messageCell);
    }

    @Override
    public void onMenuRefresh() {
    }

    public boolean isSearchMode() {
        // Read from the intent on every call, so it cannot change during the activity's life.
        return getIntent().getBooleanExtra("doSearch", false);
    }

    public final void updateContinueButton() {
        int destVisibility;
        // The continue button is shown only while the proxy holds an unfinished currentMessage and
        // this is not a search screen.
        if (ImapSmtpMailProxy.getInstance().currentMessage != null && !isSearchMode()) {
            destVisibility = View.VISIBLE;
        } else {
            destVisibility = View.INVISIBLE;
        }

        View continueButton = findViewById(R.id.continue_btn);
        // Returns when the visibility is unchanged, so the slide plays only on a real transition:
        // in from 100 dp below when shown, or out by 100 dp when hidden, over 400 ms.
        if (destVisibility != continueButton.getVisibility()) {
            continueButton.setVisibility(destVisibility);
        } else {
            return;
        }

        Animation animation;
        int dp = Dimens.dpToPx(this, 100.0f);
        if (destVisibility == View.VISIBLE) {
            animation = new TranslateAnimation(0, 0, dp, 0);
        } else {
            animation = new TranslateAnimation(0, 0, 0, dp);
        }
        animation.setDuration(400);
        continueButton.startAnimation(animation);
    }

    @OnClick(R.id.continue_btn)
    public void onContinueButtonClick(View view) {
        // Reopens the composer on the unfinished message, if any, with the same extras that drafts
        // use.
        GDMessage message = ImapSmtpMailProxy.getInstance().currentMessage;
        if (message != null) {
            Intent intent = new Intent(MailApp.getInstance(), MessageComposeActivity.class);
            StringHelper.putMessageExtras(message, "message.pkey", intent, "mailPkey", "action", "actionEditMail");
            launchActivity(intent, 0);
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Checks or unchecks one row in edit mode, keeps selectedMessages in step, and updates the
     * title count through the listener. The menu is recomputed even when not in edit mode.
     */
    public final void selectCell(MessageCell messageCell, boolean checked) {
        int position = recyclerView.getChildAdapterPosition(messageCell);
        MessageAdapter adapter = messageAdapter;
        // The position comes from the RecyclerView before the null check; outside edit mode
        // nothing is selected, but the menu below is still refreshed.
        if (messageCell != null && adapter.isEditMode) {
            GDMessage message = adapter.differ.getItem(position);
            if (message != null) {
                messageCell.setChecked(checked);
                if (!checked && adapter.selectedMessages.contains(message)) {
                    adapter.selectedMessages.remove(message);
                } else if (checked) {
                    adapter.selectedMessages.add(message);
                }
                MessageCellListener<GDMessage> listener = adapter.getListener();
                if (listener != null) {
                    listener.onPositionChanged(adapter.selectedMessages.size());
                }
            }
        }
        int flags = messageAdapter.getSelectionFlags();
        updateMultiEditMenu(flags);
    }

    public final void updateRefreshEnabled() {
        // Pull-to-refresh and load-more are both off in search mode, for flag-restricted
        // conditions, for the local folder and while rows are being selected.
        boolean currentEnabled = !isSearchMode() && !listCondition.isFlagsRestrict() &&
                !listCondition.isLocalFolder() && !messageAdapter.isEditMode;
        swipeLayout.setLoadMoreEnabled(currentEnabled);
        swipeLayout.setRefreshEnabled(currentEnabled);
    }

    /**
     * Sets text and enabled state of the five bottom-bar items from the selection flag bits, and
     * relabels select-all.
     */
    public final void updateMultiEditMenu(final int flag) {
        int canMove = 1;
        // The folder-mix check runs only when more than one message is selected, the number of
        // accounts is not exactly one, and the condition's first folder is an inbox.
        if (messageAdapter.selectedMessages.size() > 1 &&
                AccountManager.getInstance().getAllAccounts().size() != 1 && listCondition.getFolderIdList() != null &&
                listCondition.getFolderIdList().size() > 0) {
            Long folderId = listCondition.getFolderIdList().get(0);
            GDFolder folder = MailApp.getInstance().daoSession.getGDFolderDao().load(folderId);
            if ("inbox".equals(folder.getStandardType())) {
                HashSet<GDMessage> gdMessages = messageAdapter.selectedMessages;
                if (gdMessages.size() > 1) {
                    // Only the first message of the set is used as the reference; the inner loop
                    // compares each selected message's folder id with it, and the outer break
                    // stops after that one pass. For example, selected messages from folders 7 and
                    // 9 set canMove to 0, which disables both move and delete.
                    for (GDMessage message : gdMessages) {
                        Long fId = message.getFolderId();
                        for (GDMessage gdMessage : gdMessages) {
                            if (!gdMessage.getFolderId().equals(fId)) {
                                canMove = 0;
                                break;
                            }
                        }
                        break;
                    }
                }
            }
        }
        // Flag bits: 1 can mark read, 2 has read items, 4 can star, 8 has starred items, 0x10 and
        // 0x20 the two delete kinds, 0x40 can move. For example, 0x15 enables read and star with
        // their add texts and enables delete, while move stays off.
        boolean canMarkRead = (flag & 1) > 0;
        boolean hasMarkReadItem = (flag & 2) > 0;
        boolean canMarkStar = (flag & 4) > 0;
        boolean hasMarkStarItem = (flag & 8) > 0;
        boolean hasTrashItem = (flag & 0x20) > 0;
        boolean hasDeleteItem = (flag & 0x10) > 0;
        boolean hasMoveItem = (flag & 0x40) > 0;

        BottomMenuBar.MenuItem markAllRead = bottomMenuBar.getItem(0);
        if (markAllRead != null) {
            // Mark-all-read depends only on the zone, not on the selection.
            markAllRead.setEnable(isNormalZone());
        }

        BottomMenuBar.MenuItem markRead = bottomMenuBar.getItem(1);
        if (markRead != null) {
            markRead.setTextRes(canMarkRead ? R.string.read_flag : R.string.remove_read_flag);
            markRead.setEnable(canMarkRead | hasMarkReadItem);
        }

        BottomMenuBar.MenuItem markStar = bottomMenuBar.getItem(2);
        if (markStar != null) {
            markStar.setTextRes(canMarkStar ? R.string.star_flag : R.string.remove_star_flag);
            markStar.setEnable(canMarkStar | hasMarkStarItem);
        }

        BottomMenuBar.MenuItem move = bottomMenuBar.getItem(3);
        move.setEnable(hasMoveItem && canMove != 0);

        BottomMenuBar.MenuItem delete = bottomMenuBar.getItem(4);
        delete.setEnable((hasTrashItem || hasDeleteItem) && canMove != 0);

        // The bar's items were changed in place, so its adapter is told to redraw them.
        bottomMenuBar.getAdapter().notifyDataSetChanged();

        // Select-all shows the cancel text once the selected count equals the number of listed
        // messages.
        boolean position = messageAdapter.selectedMessages.size() == messageAdapter.messages.size();
        selectAllBtn.setText(position ? "取消全选" : "全选");
    }

    @OnClick(R.id.select_all_btn)
    public void onSelectAllButtonClick(View v) {
        // The analytics event is sent only when the click selects all, not when it clears the
        // selection.
        if (!messageAdapter.isAllSelected()) {
            MobclickAgent.onEvent(this, "list_swiperight_selectall", "列表页-右滑操作-全选");
        }
        MessageAdapter adapter = messageAdapter;
        boolean selectAll = !adapter.isAllSelected();
        // In edit mode every listed message is added or the set is cleared; then the title count
        // is updated and every row is rebound so its check mark matches.
        if (adapter.isEditMode) {
            if (selectAll) {
                adapter.selectedMessages.addAll(adapter.messages);
            } else {
                adapter.selectedMessages.clear();
            }
            MessageCellListener<GDMessage> listener = adapter.getListener();
            if (listener != null) {
                listener.onPositionChanged(adapter.selectedMessages.size());
            }
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
        updateMultiEditMenu(messageAdapter.getSelectionFlags());
    }

    @OnClick(R.id.tv_clear_history)
    public void onClearHistoryClick(View view) {
        // Clears the in-memory history only; onStop later saves the empty list.
        searchHistory.clear();
        historyAdapter.notifyDataSetChanged();
        tvClearHistory.setVisibility(View.GONE);
        emptyIcon.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_cancel)
    public void onCancelSearchButtonClick(View view) {
        onBackPressed();
    }

    public void handleCellClick(MessageCell messageCell, final GDMessage message) {

        // If another swiped cell is open, this tap only closes it; a tap on a cell that is itself
        // swiped aside is ignored.
        if (activeCell != null) {
            if (activeCell.getCurrentStatus() != MessageCell.ForeViewSide.Center) {
                activeCell.slideTo(MessageCell.ForeViewSide.Center, true);
                return;
            }
        }

        if (messageCell.getCurrentStatus() != MessageCell.ForeViewSide.Center) {
            return;
        }

        // In edit mode a tap flips the row's check. In a drafts folder it opens the composer,
        // fetching the body first if needed. In the local folder it edits or re-uploads, and any
        // other message opens in the reader.
        if (messageAdapter.isEditMode) {
            boolean checked = !messageCell.checked;
            selectCell(messageCell, checked);
        } else if (message.getFolder().getStandardType().equals("drafts")) {
            pendingMessage = message;
            // A draft without a body is requested through the protocol's MessageManager; the
            // bodyRequestCompleteEvent for pendingMessage then opens the composer.
            if (message.bodyText() == null) {
                showLoading(false, getString(R.string.mail_loading), "fLoadDraftToEdit");
                MessageManager.forProtocol(message.getFolder().getProtocol()).send(message);
            } else {
                openComposeForEdit(message);
            }
        } else if (message.getFolder().getStandardType().equals("local")) {
            // Local drafts and messages that failed to send reopen in the composer; messages that
            // failed to upload are uploaded again to the account's sent folder.
            if (message.getLocalMailLifeCycle().equals("localMailDraft") ||
                    message.getTransitStatus() == GDMessage.LOCALMAIL_TRANSIT_SEND_FAULT) {
                Intent intent = new Intent(MailApp.getInstance(), MessageComposeActivity.class);
                StringHelper.putMessageExtras(message, "message.pkey", intent, "mailPkey", "action", "actionEditMail");
                launchActivity(intent, 0);
                overridePendingTransition(0, 0);
            } else if (message.getTransitStatus() == GDMessage.LOCALMAIL_TRANSIT_UPLOAD_FAULT) {
                GDFolder sentFolder = ImapFolderProxy.getInstance().findFolder("sent", message.getSendByAccountId());
                new UploadMailCommand(message, sentFolder, true).execute();
            }
        } else {
            if (isSearchMode()) {
                String keyword = etOnSearchBar.getText().toString();
                // The keyword moves to the front and the list is capped at five. For example,
                // [a,b,c,d,e] with c gives [c,a,b,d,e], and with f gives [f,a,b,c,d,e] trimmed to
                // [f,a,b,c,d].
                for (String searchKeyword : searchHistory) {
                    if (searchKeyword.equals(keyword)) {
                        searchHistory.remove(searchKeyword);
                        break;
                    }
                }
                searchHistory.add(0, keyword);
                if (searchHistory.size() > 5) {
                    searchHistory.remove(searchHistory.size() - 1);
                }
                historyAdapter.notifyDataSetChanged();
            }
            long messagePkey = message.getPkey();
            Intent intent = new Intent(this, ReadMailActivity.class);
            intent.putExtra("K_MAIL_PKEY", messagePkey);
            // The reader gets the message pkey and the current condition, so it can work within
            // the same list.
            intent.putExtra("K_LIST_CONDITION", listCondition);
            launchActivity(intent, 0);
        }
    }

    // A pull on the list (or the automatic refresh) syncs the condition's folders.
    @Override
    public void onRefresh() {
        requestSyncFolders();
    }

    /**
     * Rebuilds the set of folders that must report a sync completion: missing folders are skipped,
     * and a folder is kept when its protocol proxy's hasMoreMessages returns true.
     */
    public void requestSyncFolders() {
        pendingSyncFolderIds.clear();
        for (Long pkey : listCondition.getFolderIdList()) {
            GDFolder folder = ImapFolderProxy.getInstance().getFolderDao().load(pkey);
            if (folder == null) {
                continue;
            }
            MailListProxy proxy = MailListProxy.getProxy(folder.getProtocol());
            if (proxy.hasMoreMessages(folder, true)) {
                pendingSyncFolderIds.add(pkey);
            }
        }
        // With nothing to wait for, no syncMessageListCompletedEvent will arrive, so the spinner
        // is stopped directly after the current frame.
        if (pendingSyncFolderIds.size() <= 0) {
            //list has no sync folder, don't show refresh animation
            swipeLayout.post(new RefreshStopRunnable(this));
        }
    }

    public final void loadListCondition(final ListCondition listCondition, boolean reload, List<MessageCellButtonParam> params, String title) {
        // Resets all per-list state before switching: the open cell closes without animation,
        // pending draft and folder sets clear, and refresh and load-more are re-enabled until
        // updateRefreshEnabled decides.
        if (this.activeCell != null) {
            this.activeCell.slideTo(MessageCell.ForeViewSide.Center, false);
        }
        this.activeCell = null;

        pendingMessage = null;
        pendingSyncFolderIds.clear();
        pendingLoadMoreFolderIds.clear();
        swipeLayout.setLoadMoreEnabled(true);
        swipeLayout.setRefreshEnabled(true);

        this.listCondition = listCondition;
        String subtitle = "";
        MobclickAgent.onEvent(this, "list", "列表页打开数");
        // With exactly one non-local folder, its account becomes the current account. The subtitle
        // shows the account email only for a standard folder type in function zone 0.
        if (listCondition.getFolderIdList().size() == 1) {
            Long folderId = listCondition.getFolderIdList().get(0);
            trackFolderOpen(MailApp.getInstance().daoSession.getGDFolderDao().load(folderId));
            if (!folderId.equals(GDFolder.LOCAL_FOLDER_PKEY)) {
                GDFolder folder = ImapFolderProxy.getInstance().getFolderDao().load(folderId);
                if (folder != null) {
                    GDAccount account = folder.getAccount();
                    if (account != null) {
                        AccountManager.getInstance().currentAccount = account;
                        if (!TextUtils.isEmpty(listCondition.getFolderStandardType()) &&
                                listCondition.getFunctionZoneType().intValue() == 0) {
                            subtitle = account.getEmail();
                        }
                    } else {
                        // A folder whose account no longer exists shows a toast and leaves the
                        // screen.
                        showToast("账号不存在");
                        onBackPressed();
                    }
                }
            }
        }
        if (reload) {
            List<GDMessage> messages;
            // Local mail is selected by life cycle; other lists by folder ids plus include and
            // exclude flag masks.
            if (listCondition.isLocalFolder()) {
                messages = ImapMailListProxy.getInstance().queryLocalMessages(listCondition.getLifeCycles(), false);
            } else {
                messages = ImapMailListProxy.getInstance().queryMessages(listCondition.getFolderIdList(),
                        listCondition.getIncludeFlags(), listCondition.getExcludeFlags(), false);
            }
            messageAdapter.setData(messages, params, isNormalZone());
            onDataChanged();
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
            actionBar.setSubtitle(subtitle);
        }
        // Re-arms one automatic refresh for the new list, then lets updateRefreshEnabled and
        // refreshIfNeeded decide whether it starts now.
        canAutoRefresh = true;
        updateRefreshEnabled();
        refreshIfNeeded();
    }

    public final void showDeleteConfirm(int flag, final List<GDMessage> messageList) {
        // An empty list is logged and ignored, so no confirmation dialog opens with nothing to act
        // on.
        if (messageList.size() == 0) {
            LogicLogger.getInstance().logTagged("MessageListActivity", "request delete null messageList");
            return;
        }
        boolean moveToTrash;
        // Bit 0x10 is tested first and wins, meaning move to trash; 0x20 means permanent delete; a
        // flag with neither bit shows no dialog.
        if ((flag & 0x10) > 0) {
            moveToTrash = true;
        } else if ((flag & 0x20) > 0) {
            moveToTrash = false;
        } else {
            return;
        }

        final BaseAlertDialog.Builder builder = new BaseAlertDialog.Builder();
        builder.setTitleRes(moveToTrash ? R.string.move_to_trash : R.string.delete_mail);
        builder.setMessageRes(moveToTrash ? R.string.move_to_trash_tips : R.string.delete_mail_tips);
        builder.setPositiveTextRes(R.string.confirm);
        builder.setPositiveColor(CommonUtils.resolveAttrResourceId(getTheme(), androidx.appcompat.R.attr.colorError));
        builder.setNegativeTextRes(R.string.cancel);
        // The confirm button is drawn in the theme's error color, and MessageStatusAction carries
        // out the trash move or deletion on the same list.
        builder.setPositiveListener(new MessageStatusAction(this, moveToTrash, messageList));
        getDialogManager().getHelper(BaseAlertDialog.DialogLauncher.class).show(this, builder);
    }

    /**
     * Sends one folder-open analytics event, matched first on standard type and then on display
     * name; a null or unmatched folder sends nothing.
     */
    public final void trackFolderOpen(GDFolder folder) {
        if (folder == null) {
            return;
        }
        if ("drafts".equals(folder.getStandardType())) {
            MobclickAgent.onEvent(this, "mailbox_drafts", "草稿夹打开数");
        } else if ("sent".equals(folder.getStandardType())) {
            MobclickAgent.onEvent(this, "mailbox_send", "已发送打开数");
        } else if ("trash".equals(folder.getStandardType())) {
            MobclickAgent.onEvent(this, "mailbox_delete", "已删除打开数");
        } else if ("junk".equals(folder.getStandardType())) {
            MobclickAgent.onEvent(this, "mailbox_spam", "垃圾邮件打开数");
        } else if ("ent_notice".equals(folder.getStandardType())) {
            MobclickAgent.onEvent(this, "notification", "企业通知打开数");
        } else if ("收件夹".equals(folder.getDisplayName())) {
            MobclickAgent.onEvent(this, "mailbox_inbox", "收件夹打开数");
        } else if ("其它邮件".equals(folder.getDisplayName())) {
            MobclickAgent.onEvent(this, "mailbox_other", "其他邮件打开数");
        } else if ("订阅邮件".equals(folder.getDisplayName())) {
            MobclickAgent.onEvent(this, "mailbox_subscription1", "订阅邮件打开数");
        } else if ("代收邮件".equals(folder.getDisplayName())) {
            MobclickAgent.onEvent(this, "mailbox_collection", "代收邮件打开数");
        } else if ("星标邮件".equals(folder.getDisplayName())) {
            MobclickAgent.onEvent(this, "mailbox_flagmail", "星标邮件打开数");
        } else if ("商讯信息".equals(folder.getDisplayName())) {
            MobclickAgent.onEvent(this, "mailbox_business", "商讯信息打开数");
        } else if ("网站通知".equals(folder.getDisplayName())) {
            MobclickAgent.onEvent(this, "mailbox_inform", "网站通知打开数");
        } else if ("订单账单".equals(folder.getDisplayName())) {
            MobclickAgent.onEvent(this, "mailbox_bill", "订单账单打开数");
        } else if ("社交网络".equals(folder.getDisplayName())) {
            MobclickAgent.onEvent(this, "mailbox_SNS", "社交网络打开数");
        } else if ("订阅资讯".equals(folder.getDisplayName())) {
            MobclickAgent.onEvent(this, "mailbox_subscription2", "订阅资讯打开数");
        }
    }

    public final void showMoveFolderPicker(List<GDMessage> msgs) {
        // Folders the messages already sit in are excluded, so they cannot be picked as the
        // target.
        HashSet<Long> exclude = new HashSet<>();
        for (GDMessage msg : msgs) {
            GDFolder f = msg.getFolder();
            if (f != null) {
                exclude.add(f.getPkey());
            }
        }

        // The account is taken from the first message, so the list must be non-empty and its
        // messages are treated as belonging to that account.
        GDAccount account = msgs.get(0).getFolder().getAccount();
        List<GDFolder> folders = ImapFolderProxy.getInstance().getFoldersExcluding(account, exclude);
        String useProtocolForSend = account.getUseProcotolForSend(false);
        getDialogManager().getHelper(SMBottomSheetDialogHelper.class)
                .showMailFolderPicker(this, R.string.pick_folder_to_move, folders, new FolderSelectedCallback(this, useProtocolForSend, msgs));
    }

    /**
     * Runs a raw SQL search over the local database: subject, sketch, and sender, To and Cc
     * addresses matching the keyword, limited by the condition's folders, flag masks and life
     * cycles.
     */
    public final void performSearch() {
        if (!isSearchMode()) {
            return;
        }
        String keyword = etOnSearchBar.getText().toString();
        List<GDMessage> messages = new ArrayList<>();
        // An empty keyword skips the query and clears the list, which brings the history view back
        // below.
        if (keyword.length() != 0) {
            ImapMailListProxy proxy = ImapMailListProxy.getInstance();
            ListCondition condition = listCondition;
            // The keyword is wrapped for a substring LIKE and bound four times, once per searched
            // column. For example, "abc" becomes "%abc%".
            String likeArg = "%" + keyword + "%";
            ArrayList<Object> args = new ArrayList<>();
            // The final true asks greenDAO for SELECT DISTINCT, so a message joined to several
            // matching addresses still appears once.
            String select = SqlUtils.createSqlSelect("Message", "T", proxy.getMessageDao().getAllColumns(), true);
            StringBuilder builder = new StringBuilder(select);
            builder.append("LEFT OUTER JOIN \"JMessageAddress\" T1 ON T.\"_id\" = T1.\"MESSAGE_ID\" ");
            builder.append("LEFT OUTER JOIN Address T2 ON T1.CC_ID = T2._id OR T1.MAIL_TO_ID = T2._id OR T.FROM_ID = T2._id WHERE ((T2.EMAIL LIKE ? OR T2.DISPLAY_NAME LIKE ? OR T.SUBJECT LIKE ? OR T.SKETCH LIKE ?) AND ");
            args.add(likeArg);
            args.add(likeArg);
            args.add(likeArg);
            args.add(likeArg);
            if (condition.getFolderIdList().size() > 0) {
                builder.append("T.\"FOLDER_ID\" IN (");
                SqlUtils.appendPlaceholders(builder, condition.getFolderIdList().size()).append(") AND ");
                args.addAll(condition.getFolderIdList());
            }
            Long includeFlags = condition.getIncludeFlags();
            // A negative mask means no filter. Include 4 adds "(T.FLAGS & 4) == 4", requiring
            // every bit; exclude 4 adds "(T.FLAGS & 4) == 0", requiring none.
            if (includeFlags >= 0L) {
                builder.append("(T.FLAGS & " + includeFlags + ") == " + includeFlags + " AND ");
            }
            Long excludeFlags = condition.getExcludeFlags();
            if (excludeFlags >= 0L) {
                builder.append("(T.FLAGS & " + excludeFlags + ") == 0 AND ");
            }
            if (condition.getLifeCycles().size() > 0) {
                builder.append("T.LOCAL_MAIL_LIFE_CYCLE IN (");
                SqlUtils.appendPlaceholders(builder, condition.getLifeCycles().size()).append(") AND ");
                args.addAll(condition.getLifeCycles());
            }
            String sql = builder.toString();
            // a trailing " AND " is cut off and the WHERE group closed
            String query = (sql.endsWith(" AND ") ? sql.substring(0, sql.length() - 5) + ")" : sql)
                    + " ORDER BY T.'DATE' DESC,T.'_id' DESC";
            // Folder ids and life cycles go in as bound arguments after the four LIKE values, in
            // the same order their placeholders were appended.
            Object[] queryArgs = args.toArray();
            messages = Query.internalCreate(proxy.getMessageDao(), query, queryArgs).list();
        }
        // Results replace the adapter data with no button params and the normal-zone flag off.
        messageAdapter.setData(messages, null, false);
        onDataChanged();

        // History shows while the field is empty; clear-history and the empty icon swap depending
        // on whether any history exists.
        if (keyword.length() == 0) {
            this.searchListView.setVisibility(View.VISIBLE);
            if (searchHistory.size() != 0) {
                tvClearHistory.setVisibility(View.VISIBLE);
                emptyIcon.setVisibility(View.GONE);
            } else {
                emptyIcon.setVisibility(View.VISIBLE);
            }
        } else {
            this.searchListView.setVisibility(View.GONE);
            tvClearHistory.setVisibility(View.GONE);
        }
    }

    /**
     * Entering edit mode selects the tapped cell; leaving unchecks it, and the selection was
     * already cleared by setMultiEditMode.
     */
    public void toggleMultiEditMode(MessageCell messageCell) {
        if (isSearchMode()) {
            return;
        }
        boolean inEdit = !messageAdapter.isEditMode;
        setMultiEditMode(inEdit);
        selectCell(messageCell, inEdit);
    }

    @OnClick(R.id.cancel_multi_select_btn)
    public void onCancelBtnClicked(View v) {
        // Leaves edit mode, which also clears the selection and restores the toolbar and drawer.
        MobclickAgent.onEvent(this, "list_swiperight_cancel", "列表页-右滑操作-取消");
        setMultiEditMode(false);
    }

    @OnClick(R.id.toolbar_new_mail_button)
    public void onNewMailButtonClick(View view) {
        isNormalZone();
        throw null;
    }

    public void refreshIfNeeded() {
        // Returns unless a condition is loaded, the activity is resumed and canAutoRefresh is
        // still set. The last checks ask the swipe layout whether it may refresh and is idle.
        if (listCondition == null || !isResume() || !canAutoRefresh || !swipeLayout.isRefreshEnabled()
                || swipeLayout.isRefreshing() || swipeLayout.isLoadingMore()) {
            return;
        }
        // The last-sync stamp is stored per activity class and condition identifier; it is shown
        // only when it is all digits, as written by the sync-completed handler.
        String prefKey = getClass().getSimpleName();
        String stringPref = SettingsMenuBuilder.getInstance().getStringPref(prefKey, listCondition.getIdentifier());
        if (!TextUtils.isEmpty(stringPref) && TextUtils.isDigitsOnly(stringPref)) {
            headerView.setLastSyncDate(stringPref);
        }
        // Cleared before starting, so later resumes or reloads do not trigger a second automatic
        // refresh.
        canAutoRefresh = false;
        // The guard already returned while refreshing, so normally the posted setRefreshing(true)
        // runs; it starts the layout's refresh, whose listener set in onResumePost is onRefresh.
        if (swipeLayout.isRefreshing()) {
            requestSyncFolders();
        } else {
            swipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeLayout.setRefreshing(true);
                }
            });
        }
    }

    /**
     * Turns edit mode on or off and returns early when it is already in that state. The order
     * matters: the selection is cleared and rows rebound, refresh rules are re-checked, and then
     * bars and drawer lock are swapped.
     */
    public void setMultiEditMode(boolean enabled) {
        boolean oldEditMode = messageAdapter.isEditMode;
        if (oldEditMode == enabled) {
            return;
        }
        MessageAdapter adapter = messageAdapter;
        if (adapter.isEditMode != enabled) {
            adapter.isEditMode = enabled;
            if (adapter.selectedMessages.size() > 0) {
                adapter.selectedMessages.clear();
            }
            // Every row is rebound with an empty payload list, so each cell redraws its check-box
            // state for the new mode.
            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), new ArrayList<Object>());
            MessageCellListener<GDMessage> listener = adapter.getListener();
            if (listener != null) {
                listener.onPositionChanged(0);
            }
            // A MessageToggleTask for the new mode is posted on the adapter's handler 100 ms
            // later, after the rebind above.
            adapter.handler.postDelayed(new MessageToggleTask(adapter, enabled), 100L);
        }
        updateRefreshEnabled();
        if (enabled) {
            MobclickAgent.onEvent(this, "list_swiperight", "列表页-右滑操作");
            // Entering edit mode fills the bottom menu from the current selection flags before it
            // is shown, and locks the drawer so a swipe cannot open it mid-selection.
            updateMultiEditMenu(messageAdapter.getSelectionFlags());
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            bottomMenuBar.show();
            floatingButtonBar.startAnimation(floatingBarHideAnimation);
            toolbar.startAnimation(toolBarHideAnimation);
            mMultiEditToolBar.startAnimation(toolBarShowAnimation);
        } else {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            mDrawerLayout.setEnabled(true);
            bottomMenuBar.hide();
            floatingButtonBar.startAnimation(floatingBarShowAnimation);
            mMultiEditToolBar.startAnimation(toolBarHideAnimation);
            toolbar.startAnimation(toolBarShowAnimation);
        }
        // Any open cell is closed so swipe state does not carry into the new mode.
        if (activeCell != null) {
            activeCell.slideTo(MessageCell.ForeViewSide.Center, true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode; only a second back leaves the screen.
        if (messageAdapter.isEditMode) {
            setMultiEditMode(false);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onPositionChanged(int position) {
        String text;
        if (position > 0) {
            text = StringHelper.concatIntString("已选中", position, "封");
        } else {
            text = "请选择邮件";
        }
        mMultiEditTitle.setText(text);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001 with RESULT_OK reloads the left menu's data.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            leftMenuFragment.initData();
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (animation == toolBarShowAnimation) {
            toolbar.setVisibility(View.VISIBLE);
            mMultiEditToolBar.setVisibility(View.VISIBLE);
        } else if (animation == floatingBarShowAnimation) {
            floatingButtonBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // When the show animation ends, the toolbar is hidden in edit mode and the multi-edit bar
        // otherwise, so only one bar stays visible.
        if (animation == toolBarShowAnimation) {
            if (messageAdapter.isEditMode) {
                toolbar.setVisibility(View.INVISIBLE);
            } else {
                mMultiEditToolBar.setVisibility(View.INVISIBLE);
            }
        } else if (animation == floatingBarHideAnimation) {
            floatingButtonBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onLoadMore() {
        pendingLoadMoreFolderIds.clear();
        List<Long> folderId = listCondition.getFolderIdList();
        for (Long pkey : folderId) {
            GDFolder folder = ImapFolderProxy.getInstance().getFolderDao().load(pkey);
            if (folder == null) {
                continue;
            }
            MailListProxy proxy = MailListProxy.getProxy(folder.getProtocol());
            if (proxy.canLoadMore(folder)) {
                pendingLoadMoreFolderIds.add(pkey);
            }
        }
        if (pendingLoadMoreFolderIds.size() == 0) {
            footerView.setSucceed(true);
            swipeLayout.setLoadingMore(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSinaNativeAdEvent(StringEvent event) {
        switch (event.eventName) {
            case "requestResetAdMode":
                if (event.success) {
                    List<GDFolder> folders = (List<GDFolder>) event.data;
                    List<Long> condition = listCondition.getFolderIdList();
                    for (GDFolder f : folders) {
                        if (condition != null && condition.contains(f.getPkey())) {
                            condition.remove(f.getPkey());
                        }
                    }
                }
                break;
            case "requestPayFinish":
                onDataChanged();
                if (leftMenuFragment != null) {
                    leftMenuFragment.refreshMenu();
                }
                break;
            case "reqeustService":
                if (event.success && event.data instanceof FMService) {
                    FMService fmService = (FMService) event.data;
                    List<FMService.ServicesBean> sevro = fmService.getServices();
                    AccountManager.getInstance().saveServiceFlags(sevro, event.text);
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPromotionEvent(BaseEvent event) {
        // The promotion request from initActivity ends in this event; the left menu is refreshed
        // so it can show the result.
        if (event.eventName.equals("FREE_PROMOTION_EVENT")) {
            if (leftMenuFragment != null) {
                leftMenuFragment.refreshMenu();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMailListEvent(MessageUpdateEvent event) {
        if (event.eventName.equals("messagesWillDelete")) {
            if (GDFolder.LOCAL_FOLDER_PKEY.equals(event.folderId)) {
                updateContinueButton();
            }
        }

        if (event.eventName.equals("networkError")) {
            if (event.data != null && event.data instanceof String) {
                Toast.makeText(this, (String) event.data, Toast.LENGTH_SHORT).show();
            }
        }
        Long folderId = event.folderId;
        if (!listCondition.getFolderIdList().contains(folderId)) {
            return;
        }
        ArrayList<GDMessage> insertList = new ArrayList<>();
        switch (event.eventName) {
            case "incomeNewMessagesEvent": {
                if (!event.success) {
                    return;
                }
                // sortOutMessageList keeps the incoming messages that match the condition; they
                // are inserted and the list scrolls to where they went in.
                listCondition.sortOutMessageList(event.messages, insertList, null);
                IndexSet indexSet = messageAdapter.insertMessages(insertList);
                recyclerView.scrollToPosition(indexSet.getLocation());
                break;
            }
            case "messagesWillDelete": {
                if (!event.success) {
                    return;
                }
                listCondition.sortOutMessageList(event.messages, insertList, null);
                messageAdapter.removeMessages(insertList);
                break;
            }
            case "messagesUpdated": {
                if (!event.success) {
                    return;
                }
                ArrayList<GDMessage> updateList = new ArrayList<>();
                // Updated messages that no longer match are removed. With "needSort" matching ones
                // are removed and re-inserted to take their new place; otherwise their rows are
                // only rebound.
                listCondition.sortOutMessageList(event.messages, insertList, updateList);
                messageAdapter.removeMessages(updateList);
                if ("needSort".equals(event.data)) {
                    messageAdapter.removeMessages(insertList);
                    messageAdapter.insertMessages(insertList);
                } else {
                    messageAdapter.notifyMessagesChanged(insertList);
                }
                break;
            }
            case "loadMoreCompletedEvent": {
                // Each folder's completion removes it from the pending set, and only the last one
                // sets the footer result and stops loading, so load-more over several folders
                // waits for all.
                pendingLoadMoreFolderIds.remove(folderId);
                if (pendingLoadMoreFolderIds.size() == 0) {
                    footerView.setSucceed(event.success);
                    swipeLayout.setLoadingMore(false);
                }
                break;
            }
            case "syncMessageListCompletedEvent": {
                // The refresh spinner stops only when every folder has reported. On success the
                // current time is stored as the last-sync stamp that refreshIfNeeded reads back.
                pendingSyncFolderIds.remove(folderId);
                if (pendingSyncFolderIds.size() == 0) {
                    headerView.setSucceed(event.success);
                    swipeLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            swipeLayout.setRefreshing(false);
                        }
                    });
                    if (event.success) {
                        String stamp = "" + System.currentTimeMillis();
                        SettingsMenuBuilder.getInstance().putPref(getClass().getSimpleName(), listCondition.getIdentifier(), stamp);
                        headerView.setLastSyncDate(stamp);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final LongEvent event) {
        switch (event.eventName) {
            case "localMailLifeCycleChangedEvent": {
                if (!listCondition.isLocalFolder()) {
                    return;
                }
                GDMessage message = ImapSmtpMailProxy.getInstance().getMessageDao().load(event.folderId);
                if (message == null) {
                    return;
                }
                ArrayList<GDMessage> l = new ArrayList<>();
                l.add(message);
                // A local message moves into or out of the list when its life cycle enters or
                // leaves the condition's set; the contains checks keep it from being added twice.
                if (listCondition.getLifeCycles().contains(message.getLocalMailLifeCycle())) {
                    if (messageAdapter.messages.contains(message) == false) {
                        messageAdapter.insertMessages(l);
                    }
                } else {
                    if (messageAdapter.messages.contains(message)) {
                        messageAdapter.removeMessages(l);
                    }
                }
                break;
            }
            case "transitStatusChangedEvent": {
                if (!listCondition.isLocalFolder()) {
                    return;
                }
                GDMessage message = ImapSmtpMailProxy.getInstance().getMessageDao().load(event.folderId);
                if (message != null && listCondition.getLifeCycles().contains(message.getLocalMailLifeCycle())) {
                    ArrayList<GDMessage> messages = new ArrayList<>();
                    messages.add(message);
                    messageAdapter.notifyMessagesChanged(messages);
                }
                break;
            }
            case "bodyRequestCompleteEvent": {
                // The row is refreshed for any completed body. Only the draft waiting in
                // pendingMessage closes the loading dialog and opens the composer, or shows the
                // failure dialog on error.
                boolean finish = pendingMessage != null && event.folderId.equals(pendingMessage.getPkey());
                if (event.success) {
                    GDMessage message = ImapSmtpMailProxy.getInstance().getMessageDao().load(event.folderId);
                    ArrayList<GDMessage> messages = new ArrayList<>();
                    messages.add(message);
                    messageAdapter.notifyMessagesChanged(messages);
                    if (finish) {
                        dismissLoading("fLoadDraftToEdit");
                        openComposeForEdit(message);
                    }
                } else if (finish) {
                    BaseAlertDialog.Builder builder = new BaseAlertDialog.Builder();
                    builder.setTitleRes(R.string.apology);
                    builder.setMessage(getString(R.string.load_fail_please_retry, getString(R.string.mail)));
                    builder.setNegativeTextRes(R.string.confirm);
                    getDialogManager().getHelper(BaseAlertDialog.DialogLauncher.class).show(this, builder);
                }
                break;
            }
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageLoadingEvent event) {
        Long folderId = event.folderId;
        // With no condition loaded, the screen is left at once.
        if (this.listCondition == null) {
            onBackPressed();
            return;
        }
        if (!this.listCondition.getFolderIdList().contains(folderId)) {
            return;
        }
        switch (event.eventName) {
            case "moveEventForLoading":
            case "deleteEventForLoading": {
                String succeedTip;
                // A delete event in the trash folder reports a deletion; elsewhere it reports a
                // move to trash; move events report a plain move.
                if (event.eventName.equals("deleteEventForLoading")) {
                    boolean toTrash = "trash".equals(listCondition.getFolderStandardType());
                    succeedTip = getString(toTrash ? R.string.delete_success : R.string.move_to_trash_succeed);
                } else {
                    succeedTip = getString(R.string.move_succeed);
                }

                // The progress dialog gets its result once and the field is cleared, so a second
                // event for another folder cannot change it; the open cell closes either way.
                if (event.success) {
                    if (progressDialog != null) {
                        progressDialog.setTips(succeedTip);
                        progressDialog.setResult(true);
                        progressDialog = null;
                    }
                    if (this.activeCell != null) {
                        this.activeCell.slideTo(MessageCell.ForeViewSide.Center, false);
                    }
                } else {
                    if (progressDialog != null) {
                        progressDialog.setTips(getString(R.string.delete_or_move_dialog_error_msg_default));
                        progressDialog.setResult(false);
                        progressDialog = null;
                    }
                    if (this.activeCell != null) {
                        this.activeCell.slideTo(MessageCell.ForeViewSide.Center, false);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Keeps the dialog so the MessageLoadingEvent handler can later set its result text.
     */
    public final void showMoveLoading() {
        progressDialog = showLoading(true, getString(R.string.delete_or_move_dialog_content), LOADING_TAG);
    }
}
