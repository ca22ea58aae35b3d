/*
 * Drives the app's left drawer. One RecyclerView, backed by AccountFolderAdapter, shows a block of
 * shortcut rows followed by one expandable group per account with its folders, plus a promotion
 * banner, a theme button and a sign-in marker. Taps on shortcuts and folders become a
 * ListCondition that is passed to the host activity's LeftMenuCallback to open a message list.
 * EventBus subscribers on the main thread keep the rows in step with account binding and deletion,
 * folder changes, message counts and sign-in results. The host must implement LeftMenuCallback.
 * onCreateView builds the adapter, fills it with initData and opens the all-inbox list, while
 * initViews later refreshes counts and optional rows.
 */
package com.sina.mail.controller.leftmenu;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.shape.ShapeAppearanceModel;
import com.sina.lib.common.BaseActivity;
import com.sina.lib.common.R$drawable;
import com.sina.lib.common.R$string;
import com.sina.lib.common.ThemeHelper$selectDefaultNightMode$1;
import com.sina.lib.common.dialog.BaseAlertDialog;
import com.sina.lib.common.dialog.BaseBottomSheetDialog;
import com.sina.mail.MailApp;
import com.sina.mail.adapter.AccountFolderAdapter;
import com.sina.mail.command.SignInDialogCommand;
import com.sina.mail.controller.CommonWebViewActivity;
import com.sina.mail.controller.SMBaseActivity;
import com.sina.mail.controller.attachment.AttachmentStoreActivity;
import com.sina.mail.controller.contact.ContactListActivity;
import com.sina.mail.controller.taskcenter.helper.SignClickHelper$onSignClick$1;
import com.sina.mail.controller.taskcenter.helper.SignClickHelper$onSignClick$2;
import com.sina.mail.dialog.SMBottomSheetDialogHelper;
import com.sina.mail.free.R;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dao.GDFolder;
import com.sina.mail.model.dvo.FunctionZoneItem;
import com.sina.mail.model.dvo.IndexSet;
import com.sina.mail.model.dvo.ListCondition;
import com.sina.mail.model.dvo.MessageCellButtonParam;
import com.sina.mail.model.dvo.gson.FMAddSignInScore;
import com.sina.mail.model.dvo.gson.FMSignInInfo;
import com.sina.mail.model.dvo.gson.PromotionResponse;
import com.sina.mail.model.dvo.gson.SignInData;
import com.sina.mail.model.proxy.FolderProxy;
import com.sina.mail.model.proxy.FreeTaskCenterProxy;
import com.sina.scanner.Scanner;
import com.umeng.analytics.MobclickAgent;

import app.util.common.CommonUtils;
import app.account.ads.AccountAdStatus;
import app.leftmenu.scan.LeftMenuScanResultHandler;
import app.mail.client.controller.taskcenter.helper.SignClickHelper;
import app.event.AddTaskScoreEvent;
import app.event.FolderMapEvent;
import app.event.TextEvent;
import app.event.ValueEvent;
import app.account.AccountActionListener;
import app.account.AccountManager;
import app.mail.client.model.proxy.CacheManager;
import app.account.ImapFolderProxy;
import app.account.PromotionProxy;
import app.ui.webview2.ExpandableGroup;
import app.ui.webview2.FunctionZoneListener;
import app.shape.ShapeModel;
import app.shape.ShapeUtilsKt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import jp.wasabeef.recyclerview.animators.SlideInDownAnimator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the adapter's listener. Adapter rows are numbered with functionZoneItems first,
 * then each account header followed by its folders, which is why every position below is shifted
 * by the shortcut count.
 */
public class FMLeftMenuFragment extends LeftMenuFragment
        implements FunctionZoneListener {

    @BindView(R.id.act_main_recyclerview) public RecyclerView mRecyclerView;
    @BindView(R.id.ivPromotionBtn) public ImageView promotionImageView;
    @BindView(R.id.group_add) public View mSettingBtn;
    @BindView(R.id.confirm_operation_unsignedFlag) public ImageView mUnSignFlag;
    @BindView(R.id.group_promotionBtn) public FrameLayout mFrameLayoutPromotionViewGroup;
    @BindView(R.id.btnLeftDrawerDarkMode) public ImageView btnLeftDrawerDarkMode;

    /**
     * Created in onCreateView; every handler below dereferences it, so none of them may run before
     * the view exists.
     */
    public AccountFolderAdapter accountFolderAdapter;
    /**
     * Shortcut rows; stays null until the first initData builds it, and later initData calls reuse
     * the same list instead of rebuilding it.
     */
    public List<FunctionZoneItem> functionZoneItems;
    /**
     * Created on the first sign-in tap and reused afterwards.
     */
    public SignClickHelper signHelper;
    /**
     * Set in onAttach from the host activity and cleared in onDetach; most handlers call it
     * without a null check, so they assume the fragment is attached.
     */
    public LeftMenuFragment.LeftMenuCallback listener; //left Menu listener
    /**
     * Starts empty so updateSignFlag and the deletion loop work before any sign-in info arrives;
     * SIGN_IN_INFO events replace it wholesale.
     */
    public List<SignInData> signInDataList = new ArrayList<>();
    @Override
    public void onParentClick(Object param) {
        // Refreshes folder state for the tapped account through the FolderProxy chosen by its
        // sending protocol, then stores its email so initViews can re-expand this account later.
        GDAccount account = (GDAccount) param;
        FolderProxy folderProxy = FolderProxy.getByProtocol(account.getUseProcotolForSend(false));
        folderProxy.checkFolderState(account, false);

        // 更新邮箱夹展开记录
        CacheManager.getInstance().putPref("commonCategory", "LeftMenuExpandAccountEmail", account.getEmail());
    }

    @Override
    public void onParentLongClick(Object param) {
        // A long press clears the stored expanded-account email, so initViews will not re-expand
        // any account.
        GDAccount account = (GDAccount) param;
        //collapse
        clearExpandedAccount();
    }

    @Override
    public void onFunctionZoneClick(FunctionZoneItem item) {
        // Identifiers 6 (attachments) and 3 (contacts) open a separate screen, so the current
        // selection is left as it is; every other identifier becomes the new selection before its
        // action runs.
        int type = item.getIdentifier();
        if (type != 6 && item.getIdentifier()!=3){
            // the selected row is kept as a view type (951 function zone, 695 folder) followed by its key
            List<Object> headCache = new ArrayList<>();
            // Reads the previous marker and key, so items must already hold that pair. The old row
            // is notified only after items holds the new pair, so it rebinds against the new
            // selection.
            headCache.add(accountFolderAdapter.items.get(0));
            headCache.add(accountFolderAdapter.items.get(1));

            accountFolderAdapter.items.clear();
            accountFolderAdapter.items.add(951);
            accountFolderAdapter.items.add(item.getIdentifier());

            if ((int)headCache.get(0)==951)
                accountFolderAdapter.notifyFunctionZoneItemChanged((int)headCache.get(1));
            else if ((int)headCache.get(0)==695)
                accountFolderAdapter.notifyFolderChanged((GDFolder)headCache.get(1));

            // The newly chosen shortcut row is refreshed last, so it rebinds as the current
            // selection.
            accountFolderAdapter.notifyFunctionZoneItemChanged(item.getIdentifier());
        }

        ListCondition listCondition;

        // Identifiers without a case, such as 9, only change the selection. The fifth
        // ListCondition argument mirrors the shortcut identifier here (2, 4, 5), just as
        // openAllInboxFolder passes 1 and a plain folder tap passes 0.
        switch (item.getIdentifier()) {
            case 1: {
                MobclickAgent.onEvent(getActivity(), "home_btn_allmail", "首页-所有收件箱");
                openAllInboxFolder();
                // Choosing all inboxes clears the stored expanded-account email, so initViews
                // re-expands no account.
                CacheManager.getInstance().putPref("commonCategory", "LeftMenuExpandAccountEmail", "");
            }
            break;
            case 2: {
                MobclickAgent.onEvent(getActivity(), "home_btn_flagmail", "首页-星标邮件");
                // The starred view spans the keys of every folder the proxy returns for a null
                // account. With none, it returns early, after the selection above has already
                // moved to this row.
                List<GDFolder> folders = ImapFolderProxy.getInstance().getFolders(null);
                if (folders.size() == 0) {
                    return;
                }
                ArrayList<Long> m = new ArrayList<>();
                for (int i = 0; i < folders.size(); i++) {
                    m.add(folders.get(i).getPkey());
                }
                listCondition = new ListCondition(m, 2L, 256L, null, 2, "");
                listener.onMessageFilterSelected(listCondition, MessageCellButtonParam.generateCommonButtonParams(requireContext()), item.getDisplayName());

            }
            break;
            case 3: {
                MobclickAgent.onEvent(getActivity(), "home_btn_contact", "首页-通讯录");
                Intent intent = new Intent();
                intent.putExtra("mode", 0);
                intent.setClass(getContext(), ContactListActivity.class);
                // Contacts is started through the host with 1003 as the third argument, where the
                // other screens pass 0.
                listener.startActivityFromMenu(intent, true, 1003);

            }
            break;
            case 4: {
                MobclickAgent.onEvent(getActivity(), "home_btn_draft", "首页-草稿箱");

                ArrayList<Long> folderKeys = new ArrayList<>();
                // Drafts and outbox read only the local folder, filtered by lifecycle:
                // "localMailDraft" here, and both sending and sent states in the outbox case. Both
                // use the local-folder button set.
                folderKeys.add(GDFolder.LOCAL_FOLDER_PKEY);
                ArrayList<String> lifeCycleList = new ArrayList<>();
                lifeCycleList.add("localMailDraft");
                listCondition = new ListCondition(folderKeys, null, 256L, lifeCycleList, 4, "");

                listener.onMessageFilterSelected(listCondition, MessageCellButtonParam.generateLocalFolderButtonParams(requireContext()), item.getDisplayName());
            }
            break;
            case 5: {
                MobclickAgent.onEvent(getActivity(), "home_btn_outbox", "首页-发件箱");

                ArrayList<Long> folderKeys = new ArrayList<>();
                folderKeys.add(GDFolder.LOCAL_FOLDER_PKEY);
                ArrayList<String> lifeCycleList = new ArrayList<>();
                lifeCycleList.add("localMailSending");
                lifeCycleList.add("localMailSent");
                listCondition = new ListCondition(folderKeys, null, 256L, lifeCycleList, 5, "");

                listener.onMessageFilterSelected(listCondition, MessageCellButtonParam.generateLocalFolderButtonParams(requireContext()), item.getDisplayName());
            }
            break;

            case 6: {
                MobclickAgent.onEvent(getActivity(), "sidebar_mailatt_btn_click", "侧边栏_邮箱附件btn_点击次数");
                Context context = requireContext();
                Intent intent = new Intent(context, AttachmentStoreActivity.class);
                intent.putExtra("pickup", false);
                listener.startActivityFromMenu(intent,true,0);
            }
            break;


            case 7: {
                MobclickAgent.onEvent(getActivity(), "home_btn_financial_client", "首页-财经热榜入口");
                final String url = "https://finance.example/event/hotrank/rank.d.html";
                // Uses the app's current activity rather than this fragment to start the browser.
                // Any exception from parsing or starting, such as no activity handling
                // ACTION_VIEW, ends in a short toast instead of a crash.
                Context context = MailApp.getInstance().getCurrentActivity();
                // open in the system browser
                try {
                    Uri uri = Uri.parse(url);
                    context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (Exception e) {
                    Toast.makeText(context, context.getString(R.string.open_system_browser_error), Toast.LENGTH_SHORT).show();
                }

            }
            break;
            case 8: {
                MobclickAgent.onEvent(getActivity(), "home_btn_sinaNews", "首页-示例新闻入口");
                // The news page opens in the in-app web view through the host, like the mall entry
                // in case 10.
                Intent intent = CommonWebViewActivity.createNewsIntent(getContext(),
                        getString(R.string.sina_news_title),
                        "https://news.example/h5/activity/email.shtml",
                        -2L,true,"1");
                listener.startActivityFromMenu(intent,true,0);
            }
            break;

            case 10: {
                MobclickAgent.onEvent(getActivity(), "home_btn_mail", "首页-积分商城入口");
                Context context = getContext();
                Intent intent = CommonWebViewActivity.createIntent(context, context
                        .getString(R.string.settings_mall), "http://club.mail.example/?", -1L, true);
                listener.startActivityFromMenu(intent,true, 0);
            }
            break;
        }
    }

    @Override
    public void onChildClick(Object param) {
        // A folder tap always becomes the selection, using marker 695 with the folder itself as
        // key. The previous selection is then refreshed the same way as in onFunctionZoneClick.
        GDFolder folder = (GDFolder) param;
        List<Object> headCache = new ArrayList<>();
        headCache.add(accountFolderAdapter.items.get(0));
        headCache.add(accountFolderAdapter.items.get(1));

        accountFolderAdapter.items.clear();
        accountFolderAdapter.items.add(695);
        accountFolderAdapter.items.add(folder);

        if ((int)headCache.get(0)==951)
            accountFolderAdapter.notifyFunctionZoneItemChanged((int)headCache.get(1));
        else if ((int)headCache.get(0)==695)
            accountFolderAdapter.notifyFolderChanged((GDFolder)headCache.get(1));

        accountFolderAdapter.notifyFolderChanged(folder);

        ArrayList<Long> folderKeys = new ArrayList<>();
        folderKeys.add(folder.getPkey());
        // Single-folder list with 0 as fifth argument and the folder's standard type; trash gets
        // its own button set, every other type the common one.
        ListCondition listCondition = new ListCondition(folderKeys, null, 256L, null, 0, folder.getStandardType());

        ArrayList<MessageCellButtonParam> buttonParams = "trash".equals(folder.getStandardType())
                ? MessageCellButtonParam.generateTrashFolderButtonParams(requireContext())
                : MessageCellButtonParam.generateCommonButtonParams(requireContext());
        listener.onMessageFilterSelected(listCondition, buttonParams, folder.getDisplayName());
    }

    /**
     * Re-syncs shortcut rows with current data without rebuilding the groups. It sets badge counts
     * for identifiers 1 and 2, decides on the drafts (4) and outbox (5) rows from local message
     * counts, and on the finance (7) and news (8) rows from their boolean preferences. Then it
     * restores the expanded account and the banner.
     */
    @Override
    public void initViews() {
        //count
        MobclickAgent.onEvent(getActivity(), "home", "首页打开数");

        //初始化邮件数
        long totalMessageCount = CommonUtils.getTotalFolderMessageCount();
        FunctionZoneItem itemAllInbox = accountFolderAdapter.findFunctionZoneItem(1);
        if (itemAllInbox != null) {
            itemAllInbox.setNumberMark(totalMessageCount);
            accountFolderAdapter.notifyFunctionZoneItemChanged(1);
        }

        //star邮件
        long totalStarredCount = CommonUtils.getTotalStarredCount();
        FunctionZoneItem itemStarMail = accountFolderAdapter.findFunctionZoneItem(2);
        if (itemStarMail != null) {
            itemStarMail.setNumberMark(totalStarredCount);
            accountFolderAdapter.notifyFunctionZoneItemChanged(2);
        }

        //draft
        long draftCount = CommonUtils.countMessagesByLifeCycle("localMailDraft");
        FunctionZoneItem itemDraft = accountFolderAdapter.findFunctionZoneItem(4);
        // A draft row is added only when drafts exist and removed when the count drops to 0. An
        // existing row is just refreshed, and its number mark is not rewritten here.
        if (draftCount > 0) {
            if (itemDraft != null) {
                accountFolderAdapter.notifyFunctionZoneItemChanged(4);
            } else {
                accountFolderAdapter.addFunctionZoneItem(new FunctionZoneItem(R.drawable.ic_draft,
                        R.color.sm_grass_green, "草稿箱", 4, 500, 0L));
            }
        } else {
            accountFolderAdapter.removeFunctionZoneItem(4);
        }

        //outbox
        FunctionZoneItem itemOutbox = accountFolderAdapter.findFunctionZoneItem(5);
        long outboxSize = CommonUtils.countMessagesByLifeCycles("localMailSending"
                , "localMailSent");
        if (outboxSize > 0) {
            if (itemOutbox != null) {
                accountFolderAdapter.notifyFunctionZoneItemChanged(5);
            } else {
                accountFolderAdapter.addFunctionZoneItem(new FunctionZoneItem(R.drawable.ic_send_mail,
                        R.color.sm_green, "发件箱", 5, 600, 0L));
            }
        } else {
            accountFolderAdapter.removeFunctionZoneItem(5);
        }

        //financial hot hub
        boolean financialNewsState = CacheManager.getInstance().getBooleanPref("commonCategory",
                "showFinancialNewsClientKey");
        // Optional rows follow their preference both ways: a row that is present but disabled is
        // removed, and one that is absent but enabled is added. Otherwise nothing changes.
        FunctionZoneItem HotHubItem = accountFolderAdapter.findFunctionZoneItem(7);
        if (HotHubItem != null) {
            if (!financialNewsState) {
                accountFolderAdapter.removeFunctionZoneItem(7);
            }
        } else {
            if (financialNewsState) {
                accountFolderAdapter.addFunctionZoneItem(new FunctionZoneItem(R.drawable.ic_finance_hot, -1,
                        getString(R.string.financial_news_title), 7, 700, 0L));
            }
        }

        //news
        boolean newsClientState = CacheManager.getInstance().getBooleanPref("commonCategory",
                "showSinaNewClientKey");
        FunctionZoneItem newsItem = accountFolderAdapter.findFunctionZoneItem(8);
        if (newsItem != null) {
            if (!newsClientState) {
                accountFolderAdapter.removeFunctionZoneItem(8);
            }
        } else {
            if (newsClientState) {
                accountFolderAdapter.addFunctionZoneItem(new FunctionZoneItem(R.drawable.ic_sina_news, -1,
                        getString(R.string.sina_news_left_title), 8, 800, 0L));
            }
        }

        //刷新所有账户和文件夹
        AccountFolderAdapter adapter = accountFolderAdapter;
        List<ExpandableGroup<GDAccount, GDFolder>> groups = adapter.accountGroups;
        // Refreshes the rows after the shortcut block; nothing is notified when there are no
        // accounts.
        if (groups != null && groups.size() != 0) {
            int offset = adapter.functionZoneItems.size();
            adapter.notifyItemRangeChanged(offset, groups.get(groups.size() - 1).getItemCount() + offset);
        }

        //恢复上次展开的账户
        if (accountFolderAdapter.expandedItem == null) {
            String email = CacheManager.getInstance().getStringPref("commonCategory",
                    "LeftMenuExpandAccountEmail");
            if (!TextUtils.isEmpty(email)) {
                GDAccount gdAccount = AccountManager.getInstance().getAccountByEmail(email);
                if (gdAccount != null) {
                    accountFolderAdapter.expandGroup(gdAccount, false);
                }
            }
        }
        // refreshMenu comes last, so the banner reflects the current promotion data each time the
        // views are refreshed.
        refreshMenu();
    }

    @Override
    public void initData() {
        // Loads folders for every account in order, so folderLists.get(i) belongs to
        // accountList.get(i). Each list is copied into a new ArrayList before a group receives it.
        List<GDAccount> accountList = AccountActionListener.getInstance().getAllAccounts();
        List<List<GDFolder>> folderLists = new ArrayList<>();
        for (int i = 0; i < accountList.size(); i++) {
            GDAccount gdAccount = accountList.get(i);
            FolderProxy folderProxy = FolderProxy.getByProtocol(gdAccount.getUseProcotolForSend(false));
            List<GDFolder> folderList = folderProxy.getFolders(gdAccount);
            folderLists.add(new ArrayList<>(folderList));
        }

        AccountFolderAdapter adapter = accountFolderAdapter;
        // The shortcut list is built once. Inbox, starred, attachments, contacts and mall are
        // always added. Drafts, outbox, finance and news are added only when their count is above
        // 0 or their preference is true.
        if (functionZoneItems==null){
            functionZoneItems = new ArrayList<>();
            //所有收件箱
            long totalMessageCount = CommonUtils.getTotalFolderMessageCount();
            functionZoneItems.add(new FunctionZoneItem(R.drawable.ic_inbox,R.color.sm_green, getText(R.string.all_inbox_title).toString(), 1, 100, totalMessageCount));
            //star邮件
            long totalStarredCount = CommonUtils.getTotalStarredCount();
            functionZoneItems.add(new FunctionZoneItem(R.drawable.ic_star, R.color.sm_star, getString(R.string.star_folder), 2, 200, totalStarredCount));

            functionZoneItems.add(new FunctionZoneItem(R.drawable.ic_attachment,R.color.sm_orange, getString(R.string.file_collect_box), 6, 300, 0L));
            functionZoneItems.add(new FunctionZoneItem(R.drawable.ic_contact,R.color.sm_blue, getString(R.string.contact), 3, 400, 0L));
            if (CommonUtils.countMessagesByLifeCycle("localMailDraft") > 0)
                functionZoneItems.add(new FunctionZoneItem(R.drawable.ic_draft,
                        R.color.sm_grass_green, getString(R.string.draft_box), 4, 500, 0L));
            if (CommonUtils.countMessagesByLifeCycles("localMailSending", "localMailSent") > 0)
                functionZoneItems.add(new FunctionZoneItem(R.drawable.ic_send_mail,
                        R.color.sm_green, getString(R.string.outbox), 5, 600, 0L));

            boolean financialNewsState = CacheManager.getInstance().getBooleanPref("commonCategory",
                    "showFinancialNewsClientKey");
            if (financialNewsState)
                functionZoneItems.add(new FunctionZoneItem(R.drawable.ic_finance_hot, -1,
                        getString(R.string.financial_news_title), 7, 700, 0L));

            boolean newsClientState = CacheManager.getInstance().getBooleanPref("commonCategory",
                    "showSinaNewClientKey");
            if (newsClientState)
                functionZoneItems.add(new FunctionZoneItem(R.drawable.ic_sina_news, -1,
                        getString(R.string.sina_news_left_title), 8, 800, 0L));

            functionZoneItems.add(new FunctionZoneItem(R.drawable.ic_mall, -1,
                    getString(R.string.mall_market), 10, 900, 0L));
        }
        List<FunctionZoneItem> zoneItems = functionZoneItems;


        if (accountList.size() != folderLists.size()) {
            return;
        }
        // Clears the expanded group and reuses or creates accountGroups before refilling, so
        // groups from a removed account do not remain.
        adapter.expandedItem = null;
        if (adapter.accountGroups != null) {
            adapter.accountGroups.clear();
        } else {
            adapter.accountGroups = new ArrayList<>();
        }

        if (zoneItems!=null) adapter.functionZoneItems = zoneItems;

        // Each group's count is its starting row among the account rows. The first gets 0, and the
        // next gets the previous group's getItemCount() plus 1; for example, a first group whose
        // getItemCount() is 4 puts the second at 5.
        int count = 0;
        for (int i = 0; i < accountList.size(); i++) {
            GDAccount parent = accountList.get(i);
            List<GDFolder> children = folderLists.get(i);
            ExpandableGroup<GDAccount, GDFolder> group = new ExpandableGroup<>(parent, children);
            group.count = count;

            count = group.getItemCount() + 1;

            adapter.accountGroups.add(group);
        }
        // A full reset is used because both the shortcut block and all groups may have changed.
        adapter.notifyDataSetChanged(); // 刷新文件夹
    }

    @Override
    public void refreshMenu() {
        // Returns early when detached, before touching any view. The banner is hidden when there
        // is no display entry for position 5, when that entry has no image, or when
        // AccountAdStatus.hasNoAdAccount() is true.
        PromotionResponse.DisplayBean displayBean = PromotionProxy.INSTANCE.findDisplayByPosition(5);
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (displayBean == null || displayBean.getImage() == null || AccountAdStatus.hasNoAdAccount()) {
            mFrameLayoutPromotionViewGroup.setVisibility(View.GONE);
        } else {
            // The exposure event and image load run only when the banner changes from hidden to
            // visible, so repeated refreshes neither reload the image nor count the exposure
            // again.
            if (mFrameLayoutPromotionViewGroup.getVisibility() != View.VISIBLE) {
                MobclickAgent.onEvent(activity, "home_activity", "邮件夹页-活动曝光次数");
                // load the promotion image with a 300 ms cross fade
                e.g.a.e_2 requestBuilder = e.g.a.b.e(activity).m(displayBean.getImage());
                e.g.a.g_2 transitionOptions = new e.g.a.j.n.e.c();
                transitionOptions.a = new e.g.a.n.i.a(300, false);
                requestBuilder.E = transitionOptions;
                requestBuilder.I = false;
                requestBuilder.C(promotionImageView);
                mFrameLayoutPromotionViewGroup.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountEvent(TextEvent event) {
        // Failed events are ignored; event.title carries the account email for both handled names.
        if (!event.success) return;
        switch (event.eventName) {
            case "bindAccountCompleted":
                initData();

                // After the groups are rebuilt, the newly bound account's inbox is opened. An
                // unknown email stops here without opening anything or requesting sign-in data.
                final String email = event.title;
                GDAccount gdAccount = AccountManager.getInstance().getAccountByEmail(email);
                if (gdAccount == null) return;

                // 查询是否包含收件箱
                List<GDFolder> allFoldersList = ImapFolderProxy.getInstance().getFolders(gdAccount);
                List<GDFolder> folders = new ArrayList<>(allFoldersList);
                // Searches a copy of the account's folders for the first entry that
                // GDFolder::isInboxFolder accepts.
                GDFolder folder = kotlin.collections.CollectionsKt.firstOrNull(folders, GDFolder::isInboxFolder);
                // 有收件箱
                if (folder != null) {
                    // 跳转到收件箱
                    ArrayList<Long> folderKeys = new ArrayList<>();
                    folderKeys.add(folder.getPkey());
                    ListCondition listCondition = new ListCondition(folderKeys, null, 256L, null, 0, folder.getStandardType());

                    ArrayList<MessageCellButtonParam> buttonParams = "trash".equals(folder.getStandardType())
                            ? MessageCellButtonParam.generateTrashFolderButtonParams(requireContext())
                            : MessageCellButtonParam.generateCommonButtonParams(requireContext());

                    listener.onMessageFilterSelected(listCondition, buttonParams, folder.getDisplayName());
                } else { // 没有收件箱
                    // 跳转到所有账户收件箱
                    openAllInboxFolder();
                }
                // Requests fresh batch sign-in info once a new account is bound, whichever list
                // was opened.
                FreeTaskCenterProxy.INSTANCE.getBatchSignInfo();
                break;
            case "accountDeleteEvent":
                initData();
                openAllInboxFolder();
                // Drops the deleted account's sign-in entry. The loop breaks right after remove,
                // because continuing a for-each over a modified ArrayList would throw
                // ConcurrentModificationException.
                for (SignInData signInData : signInDataList) {
                    if (signInData.getEmail().equals(event.title)) {
                        signInDataList.remove(signInData);
                        break;
                    }
                }
                // Updates the marker from the shortened list before any new sign-in data arrives.
                updateSignFlag();
                // 获取签到列表
                FreeTaskCenterProxy.INSTANCE.getBatchSignInfo();
                break;
            default:
                break;
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast with a RuntimeException when the host activity does not implement
        // LeftMenuCallback, since every menu action goes through listener.
        if (context instanceof LeftMenuCallback) {
            listener = (LeftMenuCallback) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement LeftMenuFragment.LeftMenuFragmentListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife must bind the views before any bound field below is used.
        View view = inflater.inflate(R.layout.activity_main, container, false);
        ButterKnife.bind(this, view);

        Context context = requireContext();

        //recycler view
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // Add and remove animations are set to 100 ms each on the custom animator.
        HalfDurationAnimator animator = new HalfDurationAnimator();
        animator.setAddDuration(100L);
        animator.setRemoveDuration(100L);

        animator.l = new OvershootInterpolator();

        mRecyclerView.setItemAnimator(animator);

        // This fragment is passed to the adapter so the adapter can report taps to its listener
        // methods.
        accountFolderAdapter = new AccountFolderAdapter(context, this);
        mRecyclerView.setAdapter(accountFolderAdapter);
        if (android.os.Build.VERSION.SDK_INT < 24) {
            btnLeftDrawerDarkMode.setVisibility(View.GONE);
        }
        BaseActivity baseActivity = (BaseActivity) requireActivity();
        // tint with the primary color in night mode
        boolean isNightMode = (baseActivity.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        ImageViewCompat.setImageTintList(btnLeftDrawerDarkMode, ColorStateList.valueOf(
                CommonUtils.resolveThemeColor(baseActivity, isNightMode ? R.attr.colorPrimary : android.R.attr.textColorSecondary)));
        // ui fit
        float radius = view.getContext().getResources().getDimension(R.dimen.squareBtnCornerRadius);
        ShapeUtilsKt.setPlainCornerRadius(btnLeftDrawerDarkMode, radius);
        ShapeUtilsKt.setPlainCornerRadius(mSettingBtn, radius);
        View ivLeftDrawerAdClose = view.findViewById(R.id.ivLeftDrawerAdClose);
        float adCloseRadius = getResources().getDimension(R.dimen.squareBtnCornerRadius);
        int background = CommonUtils.resolveAttrResourceId(view.getContext().getTheme(), R.attr.colorSurfaceSecond);
        ShapeAppearanceModel shapeAppearanceModel = new ShapeAppearanceModel.Builder()
                .setAllCornerSizes(adCloseRadius)
                .build();
        ShapeUtilsKt.applyShape(ivLeftDrawerAdClose, new ShapeModel(shapeAppearanceModel, background, 0.0F, 0, null, 16));
        ShapeUtilsKt.setCaptionCornerRadius(view.findViewById(R.id.ad_text), getResources().getDimension(R.dimen.textBtnCornerRadius));

        // Fills the adapter, then opens the all-inbox list so the host shows a message list as
        // soon as the menu exists. openAllInboxFolder needs listener, which onAttach has already
        // set.
        initData();
        openAllInboxFolder();
        return view;
    }

    @OnClick(R.id.btnLeftDrawerDarkMode)
    public void onDarkModeClick() {
        BaseActivity baseActivity = (BaseActivity) requireActivity();
        // The item keys "1", "2" and "-1" match AppCompatDelegate's MODE_NIGHT_NO, MODE_NIGHT_YES
        // and MODE_NIGHT_FOLLOW_SYSTEM. Only the item equal to the current default mode gets the
        // check icon, so any other mode value checks none.
        int defaultNightMode = AppCompatDelegate.getDefaultNightMode();
        // 1: day, 2: night, -1: follow system
        ArrayList<BaseBottomSheetDialog.LinearItem> items = new ArrayList<>();
        items.add(new BaseBottomSheetDialog.LinearItem("1", baseActivity, R$string.day_mode, 0,
                R$string.day_mode_tips, defaultNightMode == 1 ? R$drawable.ic_check_vector : 0,
                0, 0, 0, 0, 968));
        items.add(new BaseBottomSheetDialog.LinearItem("2", baseActivity, R$string.night_mode, 0,
                R$string.night_mode_tips, defaultNightMode == 2 ? R$drawable.ic_check_vector : 0,
                0, 0, 0, 0, 968));
        items.add(new BaseBottomSheetDialog.LinearItem("-1", baseActivity, R$string.night_follow_system_mode, 0,
                R$string.night_follow_system_mode_tips, defaultNightMode == -1 ? R$drawable.ic_check_vector : 0,
                0, 0, 0, 0, 968));
        // The click handler comes from ThemeHelper, and the sheet is shown through the activity's
        // dialog helper, so the host must be a BaseActivity.
        BaseBottomSheetDialog.Builder builder = new BaseBottomSheetDialog.Builder("DefaultNightMode");
        builder.titleResId = R$string.theme_mode;
        builder.items = items;
        builder.itemClickListener = ThemeHelper$selectDefaultNightMode$1.INSTANCE;
        baseActivity.dialogHelper.getHelper(BaseBottomSheetDialog.Helper.class).show(baseActivity, builder);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared so the detached host is no longer referenced; handlers that use listener must
        // not run after this.
        listener = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFolderEvent(FolderMapEvent event) {
        // folderInfoChangedEvent rebuilds one account's folder list and notifies only the changed
        // rows; other event names are ignored.
        switch (event.eventName) {
            case "folderInfoChangedEvent"://收到更新文件夹显示通知
                //根据账户id查找账户的文件夹，同步更新

                GDAccount account = MailApp.getInstance().daoSession.getGDAccountDao().load(event.folderId);
                if (account == null) {
                    System.out.println("账户不存在。");
                    return;
                }

                List<GDFolder> allFoldersList =  ImapFolderProxy.getInstance().getFolders(account);
                List<GDFolder> newChildren = new ArrayList<>(allFoldersList);
                int position = 0;

                // Walks every group and rewrites each count with the same position rule as
                // initData, so the headers after the changed account also get their counts
                // recomputed.
                for (int i = 0; i < accountFolderAdapter.accountGroups.size(); i++) {
                    //1.找到对应的Group
                    ExpandableGroup<GDAccount, GDFolder> group = accountFolderAdapter.accountGroups.get(i);
                    group.count = position;
                    if (!group.parent.equals(account)) {
                        position = group.getItemCount() + 1;
                        continue;
                    }

                    // With no old children, or a collapsed group, no folder rows are on screen, so
                    // the new list is stored without any notification.
                    if (group.children == null || group.children.size() == 0 || !group.expanded) {
                        //没有子文件夹或未展开
                        group.children = newChildren;
                        position = group.getItemCount() + 1;
                        continue;
                    }

                    //2.记录变化的的位置
                    IndexSet ins = new IndexSet();
                    IndexSet ups = new IndexSet();
                    IndexSet dels = new IndexSet();
                    HashSet<GDFolder> oldSet = new HashSet<>(group.children);
                    HashSet<GDFolder> newSet = new HashSet<>(newChildren);
                    int subOffset = group.count + 1;

                    int oldIndex = group.children.size();
                    while (--oldIndex >= 0) { // backward loop to avoid influence of altering indexes when deleting
                        GDFolder oldFolder = group.children.get(oldIndex);
                        if (newSet.contains(oldFolder)) {
                            ups.addIndex(subOffset + oldIndex);
                        } else {
                            dels.addIndex(subOffset + oldIndex);
                            oldSet.remove(oldFolder);
                        }
                    }

                    // new folders are counted from the end of the remaining section
                    int virtualNewIndex = subOffset + group.children.size() - dels.getCount();
                    int newIndex = 0;
                    while (newIndex < newChildren.size()) {
                        GDFolder newFolder = newChildren.get(newIndex);
                        if (!oldSet.contains(newFolder)) {
                            ins.addIndex(virtualNewIndex++);
                        }
                        ++newIndex;
                    }

                    // Children are replaced before notifying, so the adapter binds the new list
                    // when it reacts.
                    group.children = newChildren;

                    // update:
                    List<IndexSet.Range> uRanges = ups.getRanges();
                    // Updates go first, using pre-removal positions. Every position is shifted by
                    // the shortcut count to match the adapter's overall row numbers.
                    for (IndexSet.Range range : uRanges) {
                        Log.i("AccordionAdapter", new StringBuilder("mergeSection: update from").append(range.getLocation() + accountFolderAdapter.functionZoneItems.size()).append(" count:").append(range.getLength()).toString());
                        accountFolderAdapter.notifyItemRangeChanged(range.getLocation() + accountFolderAdapter.functionZoneItems.size(), range.getLength());
                    }

                    // delete:
                    List<IndexSet.Range> ranges = dels.getRanges();
                    // Deletions are sent from the last range to the first, so each earlier range
                    // keeps its position. Insertions then go forward, because their positions
                    // already assume the deletions.
                    for (int it = ranges.size() - 1; it >= 0; it--) { // backward loop to avoid influence of altering indexes when deleting
                        IndexSet.Range range = ranges.get(it);
                        Log.i("AccordionAdapter", new StringBuilder("mergeSection: delete from").append(range.getLocation() + accountFolderAdapter.functionZoneItems.size()).append(" count:").append(range.getLength()).toString());
                        accountFolderAdapter.notifyItemRangeRemoved(range.getLocation() + accountFolderAdapter.functionZoneItems.size(), range.getLength());
                    }

                    // insert:
                    List<IndexSet.Range> insRanges = ins.getRanges();
                    for (int it = 0; it < insRanges.size(); it++) {
                        IndexSet.Range range = insRanges.get(it);
                        Log.i("AccordionAdapter", new StringBuilder("mergeSection: insert from").append(range.getLocation() + accountFolderAdapter.functionZoneItems.size()).append(" count:").append(range.getLength()).toString());
                        accountFolderAdapter.notifyItemRangeInserted(range.getLocation() + accountFolderAdapter.functionZoneItems.size(), range.getLength());
                    }

                    position = group.getItemCount() + 1;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 5 starts the scanner only when t.a.c.c returns true for grantResults; any
        // other code is left to the superclass.
        if (requestCode == 5) {
            if (t.a.c.c(grantResults)) {
                startQrScanner();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageCountChangedEvent(ValueEvent event) {
        // event.eventName is used as the folder's key. Folders of standard type "local" stop here,
        // so their changes never touch the drawer.
        GDFolder gdFolder = MailApp.getInstance().daoSession.getGDFolderDao().load(event.eventName);

        // 只显示同步文件夹和所有收件的count变化
        if (gdFolder.getStandardType().equals("local")) return;
        // Refreshes the folder row, then the owning account's header row at the shortcut count
        // plus group.count, stopping at the first matching group.
        accountFolderAdapter.notifyFolderChanged(gdFolder);
        AccountFolderAdapter adapter = accountFolderAdapter;
        GDAccount account = gdFolder.getAccount();
        for (int i = 0; i < adapter.accountGroups.size(); i++) {
            ExpandableGroup<GDAccount, GDFolder> group = adapter.accountGroups.get(i);
            if (group.parent.equals(account)) {
                adapter.notifyItemChanged(adapter.functionZoneItems.size() + group.count);
                break;
            }
        }

        // 更新首页数字标记,接受所有收件箱和所有星标计数变化
        for (FunctionZoneItem zoneItem : functionZoneItems) {
            switch (zoneItem.getIdentifier()) {
                case 1:
                    zoneItem.setNumberMark(CommonUtils.getTotalFolderMessageCount());
                    accountFolderAdapter.notifyFunctionZoneItemChanged(1);
                    break;
                case 2:
                    zoneItem.setNumberMark(CommonUtils.getTotalStarredCount());
                    accountFolderAdapter.notifyFunctionZoneItemChanged(2);
                default:
                    continue;
            }
        }
    }

    @OnClick(R.id.group_promotionBtn)
    public void onPromotionBtnClick() {
        MobclickAgent.onEvent(getActivity(), "home_btn_activity", "首页-活动");
        PromotionResponse.DisplayBean displayBean = PromotionProxy.INSTANCE.findDisplayByPosition(5);
        if (displayBean != null) {
            // The web view title falls back to promotion_title when the label is null or empty.
            // With no display entry, the tap only records the analytics event.
            String title = displayBean.getLabel() == null || "".equals(displayBean.getLabel()) ? getResources().getString(R.string.promotion_title) : displayBean.getLabel();
            startActivity(CommonWebViewActivity.createIntent(getActivity(), title, displayBean.getLink(), -1L, true));
        }
    }

    @OnClick(R.id.group_close)
    public void onPromotionBtnCloseClick() {
        // Only asks the host to refresh the menu; the null check covers a tap after onDetach has
        // cleared listener.
        if (null != listener) {
            listener.onMenuRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignInEvent(AddTaskScoreEvent event) {
        // Unsuccessful events are ignored, and event.data must be of the expected type for each
        // name or the event is dropped.
        if (!event.success) return;
        switch (event.eventName) {
            case "SIGN_IN_INFO":
                if (event.data instanceof FMSignInInfo) {
                    // Replaces the whole list with the received data, then updates the marker.
                    signInDataList = ((FMSignInInfo) event.data).getData();
                    updateSignFlag();
                }
                break;
            case "SIGN_ADD_SIGN_SCORE":
                if (event.data instanceof FMAddSignInScore) {
                    final String email = event.getEmail();
                    // Marks only the first entry whose email matches the scored account, then
                    // refreshes the marker; with no match, nothing changes.
                    for (SignInData data : signInDataList) {
                        if (data.getEmail().equals(email)) {
                            data.setSign(true);
                            updateSignFlag();
                            break;
                        }
                    }
                }
                break;
            default:
        }
    }

    @OnClick(R.id.mSignInLayout)
    public void onSignLayoutClick() {
        MobclickAgent.onEvent(getActivity(), "sidebar_signin_btn_click", "侧边栏_签到领积分btn_点击次数");
        if (signHelper == null) {
            signHelper = new SignClickHelper();
        }
        SignClickHelper helper = signHelper;
        // Assumes the hosting context is an SMBaseActivity, since its dialog helper shows both
        // dialogs below.
        SMBaseActivity activity = (SMBaseActivity) requireContext();
        List<SignInData> signDataList = signInDataList;
        List<GDAccount> accounts = AccountManager.getInstance().getAllAccounts();
        ArrayList<GDAccount> signAccounts = new ArrayList<>();
        // With no accounts at all, no dialog appears. Otherwise, exactly one eligible account
        // opens its sign-in dialog directly, several open a chooser sheet, and none asks whether
        // to bind an eligible mailbox first.
        if (!accounts.isEmpty()) {
            // only mail accounts of this service can sign in
            for (GDAccount account : accounts) {
                if (GDAccount.isSinaEmailAccount(account.getEmail())) {
                    signAccounts.add(account);
                }
            }
            int size = signAccounts.size();
            if (size != 0) {
                if (size == 1) {
                    SignInData signInData = null;
                    for (SignInData data : signDataList) {
                        if (Objects.equals(data.getEmail(), signAccounts.get(0).getEmail())) {
                            signInData = data;
                            break;
                        }
                    }
                    String email = signAccounts.get(0).getEmail();
                    new SignInDialogCommand(activity, email).execute();
                    return;
                }
                // several accounts: let the user choose one
                SMBottomSheetDialogHelper.showAccountSheet(activity.dialogHelper.getHelper(SMBottomSheetDialogHelper.class),
                        activity, R.string.sign_in_choose_account_title, signAccounts, null,
                        new SignClickHelper$onSignClick$2(signDataList, helper, activity), 8);
            } else {
                // Shown when accounts exist but none is eligible; the positive button's handler
                // receives the activity.
                BaseAlertDialog.Builder builder = new BaseAlertDialog.Builder();
                builder.titleResId = R.string.tips;
                builder.setMessage("绑定示例邮箱后才能签到哦，现在去绑定吗？");
                builder.setPositiveButtonText("绑定");
                builder.setNegativeButtonText("取消");
                builder.positiveClickListener = new SignClickHelper$onSignClick$1(activity);
                activity.dialogHelper.getHelper(BaseAlertDialog.Helper.class).show(activity, builder);
            }
        }
    }

    /**
     * Item animator that slides rows in from above, skips the change animation when a holder is
     * rebound in place, and halves the values its parent returns from c and d.
     */
    public static class HalfDurationAnimator extends SlideInDownAnimator {
        @Override
        public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
            if (oldHolder == newHolder) {
                // the same holder is reused: finish the change without animating
                dispatchChangeFinished(oldHolder, true);
                // Returning false tells RecyclerView that no pending animation was scheduled for
                // this change.
                return false;
            }

            return super.animateChange(oldHolder, newHolder, fromLeft, fromTop, toLeft, toTop);
        }

        @Override
        public long c(RecyclerView.ViewHolder item) {
            // Half of the parent's value, so 100 becomes 50; integer division drops an odd
            // remainder.
            return super.c(item) / 2L;
        }

        @Override
        public long d(RecyclerView.ViewHolder item) {
            return super.d(item) / 2L;
        }
    }

    /**
     * The emptied value makes initViews skip restoring an expanded account.
     */
    public void clearExpandedAccount() {
        CacheManager.getInstance().putPref("commonCategory", "LeftMenuExpandAccountEmail", "");
    }

    public final void openAllInboxFolder() {
        // Collects the keys of every inbox folder. With no inbox, the method returns without
        // calling listener and leaves the host untouched.
        List<GDFolder> folders = ImapFolderProxy.getInstance().getInboxFolders();
        if (folders.size() == 0) {
            return;
        }
        ArrayList<Long> m = new ArrayList<>();
        for (int i = 0; i < folders.size(); i++) {
            m.add(folders.get(i).getPkey());
        }
        // Fifth argument 1 matches the all-inbox shortcut identifier, and the title is the same
        // all_inbox_title string that row uses.
        ListCondition listCondition = new ListCondition(m, null, 256L, null, 1, "");
        listener.onMessageFilterSelected(listCondition, MessageCellButtonParam.generateCommonButtonParams(requireContext()), getString(R.string.all_inbox_title));
    }

    public void startQrScanner() {
        // The scan result handler is created once, given this fragment, and reused; getActivity()
        // must be a BaseActivity for Scanner.start.
        if (null == parentCallback) {
            parentCallback = new LeftMenuScanResultHandler(this);
        }
        Scanner scanner = Scanner.INSTANCE;
        scanner.setResultCallback(parentCallback);
        scanner.start((BaseActivity) getActivity());
    }

    public final void updateSignFlag() {
        // The marker shows when any entry is unsigned, and hides when every entry is signed or the
        // list is empty.
        boolean hasUnSign = false;
        for (SignInData data : signInDataList) {
            if (!data.isSign()) {
                hasUnSign = true;
            }
        }
        if (hasUnSign) {
            mUnSignFlag.setVisibility(View.VISIBLE);
        } else {
            mUnSignFlag.setVisibility(View.GONE);
        }
    }
}
