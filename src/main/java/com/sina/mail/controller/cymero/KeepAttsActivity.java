/*
 * Lists the attachments marked as collected and gives each cell swipe buttons, along with a
 * multi-select mode that drives a bottom menu bar and a second toolbar. initActivity depends on
 * the views and animations that bindViews fills in. It loads the collected GDBodyParts, sorts them
 * and hands them to AttachmentAdapter, whose callbacks come back here. Selection state lives in
 * the adapter (selectMode, selectedParts): setMultiEditMode switches the mode and empties the
 * selection, toggleCellSelection edits it, and updateSelectionMenus then enables or disables the
 * bottom menu items. With the "pickupMode" intent extra, swiping is locked, tapping does not enter
 * multi-edit, and finishWithSelectedIds returns the chosen keys to the caller.
 */
package com.sina.mail.controller.cymero;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sina.lib.common.widget.BottomMenuBar;
import com.sina.lib.common.widget.recyclerview.divider.HorizontalDividerItemDecoration;
import com.sina.mail.MailApp;
import com.sina.mail.adapter.AttachmentAdapter;
import app.core.ui.AttachmentToggleTask;
import app.core.ui.MessageCellListener;
import com.sina.mail.controller.SMBaseActivity;
import com.sina.mail.controller.attachment.AttPreviewActivity2;
import com.sina.mail.controller.compose.MessageComposeActivity;
import app.maillist.listener.DiffDataHolder;
import com.sina.mail.controller.readmail.AttShareHelper;
import com.sina.mail.free.R;
import com.sina.mail.layout.maillist.MessageCell;
import com.sina.mail.model.dao.GDBodyPart;
import com.sina.mail.model.dao.GDMessage;
import com.sina.mail.model.dao.gen.GDBodyPartDao;
import com.sina.mail.model.dvo.MessageCellButtonParam;
import com.sina.mail.model.dvo.SMException;
import app.account.AttachmentController;
import app.account.AttachmentProxy;
import app.account.ImapSmtpMailProxy;
import app.cymero.ui.KeepAttsBottomMenuListener;
import app.cymero.ui.KeepAttsDeleteConfirmListener;
import app.cymero.ui.KeepAttsDividerFilter;
import app.cymero.ui.KeepAttsEmptyCheck;
import app.cymero.ui.KeepAttsRefreshTask;
import app.cymero.ui.KeepAttsRestoreTask;
import app.cymero.ui.KeepAttsSaveTask;
import com.sina.mail.util.EmptyRVAdapterIndicator;
import app.util.common.CommonUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class KeepAttsActivity extends SMBaseActivity implements MessageCellListener,
        RecyclerView.OnChildAttachStateChangeListener, Animation.AnimationListener {

    public static final int requestCode = 0;
    public EmptyRVAdapterIndicator emptyIndicator;

    /**
     * Read from the intent in initActivity. When true there are no swipe buttons, the bottom bar
     * has one item, and the toolbar swap animations are skipped.
     */
    public boolean pickupMode = false;
    // Made once the activity has its context (the share SDK reads the application context).
    public AttShareHelper shareHelper;

    /**
     * Callers pass the size of selectedParts, so for example 3 shows "已选中3个" and 0 shows the
     * prompt to choose files.
     */
    @Override
    public void onPositionChanged(int newPosition) {
        mMultiEditTitle.setText(newPosition > 0 ? "已选中" + newPosition + "个" : "请选择文件");
    }

    @Override
    public void onItemBound(MessageCell messageCell, Object attachment, String action, boolean fromPos) {
        handleMenuClick((GDBodyPart) attachment, action);
    }

    public RecyclerView recyclerView;

    @BindView(R.id.multi_edit_title)
    public TextView mMultiEditTitle;
    @BindView(R.id.multi_edit_toolbar)
    public ViewGroup mMultiEditToolBar;
    @BindView(R.id.multi_edit_right_btn)
    public TextView mSelectAllBtn;
    public Animation mFadeOutAnimation, mFadeInAnimation;

    @Override
    public void bindViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_keep_atts);
        super.bindViews(savedInstanceState);
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);
        mFadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fadeout_right);
        mFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.fadein_left);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.file_collect_box);
        }
    }

    @Override
    public void initData() {

    }

    public HorizontalDividerItemDecoration dividerDecoration;
    public AttachmentAdapter attachmentAdapter;

    @Override
    public void initActivity(Bundle mSavedInstanceState) {
        shareHelper = new AttShareHelper(this);

        //设置Recyclerview
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        HorizontalDividerItemDecoration.Builder dividerBuilder = new HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.divider)
                .size(1);
        // The divider filter decides for each position whether a divider is drawn.
        dividerBuilder.visibilityProvider = KeepAttsDividerFilter.INSTANCE;
        dividerDecoration = new HorizontalDividerItemDecoration(dividerBuilder);
        recyclerView.addItemDecoration(dividerDecoration);

        // 禁止notifyItemChange()时的动画
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        attachmentAdapter = new AttachmentAdapter(this, this);
        recyclerView.setAdapter(attachmentAdapter);

        // The indicator watches the adapter only between onResumePost and onPausePost, which call
        // register and unregister.
        emptyIndicator = new EmptyRVAdapterIndicator(this, attachmentAdapter, R.id.empty_indicator, new KeepAttsEmptyCheck(KeepAttsActivity.this));

        // query collected atts
        List<GDBodyPart> attachments = AttachmentProxy.getInstance().getBodyPartDao()
                .queryBuilder().where(GDBodyPartDao.Properties.Collected.eq(true)).list();

        // setup menu buttons cfg
        ArrayList<MessageCellButtonParam> menuButtons = new ArrayList<>();
        pickupMode = getIntent().getBooleanExtra("pickupMode", false);
        // Locking the swipe in pickup mode matches the empty button list built for that mode
        // below.
        attachmentAdapter.swipeLocked = pickupMode;
        if (!pickupMode) {
            // The last argument of each button is the action string that handleMenuClick switches
            // on.
            menuButtons.add(new MessageCellButtonParam(
                    R.drawable.cell_grey_btn_bg, R.color.swipeMenuUnselected,
                    getString(R.string.send),
                    getString(R.string.send),
                    R.drawable.ic_send_mail,
                    R.color.swipeMenuUnselected,
                    "send"
            ));

            menuButtons.add(new MessageCellButtonParam(
                    R.drawable.cell_grey_btn_bg, R.color.swipeMenuUnselected,
                    getString(R.string.not_collect),
                    getString(R.string.not_collect),
                    R.drawable.ic_star,
                    R.color.swipeMenuUnselected,
                    "important"
            ));

            menuButtons.add(new MessageCellButtonParam(
                    R.drawable.cell_grey_btn_bg, R.color.swipeMenuUnselected,
                    "分享",
                    "分享",
                    R.drawable.ic_share,
                    R.color.swipeMenuUnselected,
                    "more"
            ));
        }


        attachmentAdapter.buttonParams = menuButtons;
        // Uses the natural ordering of GDBodyPart; cancelCollect sorts its input the same way.
        Collections.sort(attachments);
        attachmentAdapter.itemList.setMainData(attachments);

        //动画监听
        mFadeOutAnimation.setAnimationListener(this);
        mFadeInAnimation.setAnimationListener(this);

        //初始化底部操作栏
        ArrayList<BottomMenuBar.MenuItem> menuItems = new ArrayList<>();

        // Pickup mode has a single item at index 0. Otherwise index 0 is send and index 1 is
        // uncollect, which are the indexes updateSelectionMenus reads.
        if (pickupMode){
            menuItems.add(new BottomMenuBar.MenuItem(
                    "2131886191",
                    true,
                    R.drawable.ic_send_mail,
                    R.string.append_as_attachment,
                    R.color.state_color_bottom_menu_bar_default,
                    R.color.state_color_bottom_menu_bar_default
            ));
        }else {
            menuItems.add(new BottomMenuBar.MenuItem(
                    "2131886658",
                    true,
                    R.drawable.ic_send_mail,
                    R.string.send,
                    R.color.state_color_bottom_menu_bar_default,
                    R.color.state_color_bottom_menu_bar_default
            ));

            menuItems.add(new BottomMenuBar.MenuItem(
                    "2131886482",
                    true,
                    R.drawable.ic_star,
                    R.string.not_collect,
                    R.color.state_color_bottom_menu_bar_default,
                    R.color.state_color_bottom_menu_bar_default
            ));
        }
        bottomMenuBar = BottomMenuBar.createAndAttach(this);
        bottomMenuBar.setClickListener(new KeepAttsBottomMenuListener(KeepAttsActivity.this));
        bottomMenuBar.setItems(menuItems);

        // Posting queues the restore task on the bar's message queue, so it runs after
        // initActivity has returned.
        bottomMenuBar.post(new KeepAttsRestoreTask(KeepAttsActivity.this));

        //接收事件的订阅
        EventBus.getDefault().register(this);
    }

    /**
     * 按钮处理
     */
    public void handleMenuClick(GDBodyPart bodyPart, String action) {

        // Unknown actions do nothing here, but the open swipe cell below is still closed.
        switch (action) {
            case "send":
                List<GDBodyPart> parts = kotlin.collections.CollectionsKt.listOf(new GDBodyPart[]{bodyPart});
                sendAttachments(parts);
                break;
            case "more":
                if(bodyPart.isCached()) {
                    // Sharing needs the file on the device. The task is delayed by the
                    // anim_duration resource, and the swiped cell is slid back to centre right
                    // after the switch.
                    toolbar.postDelayed(new KeepAttsSaveTask(KeepAttsActivity.this, bodyPart), getResources().getInteger(R.integer.anim_duration));
                }else {
                    showToast(getString(R.string.file_not_exist_tips));
                }
                break;
            case "important":
                cancelCollect(kotlin.collections.CollectionsKt.listOf(new GDBodyPart[]{bodyPart}));
                break;
            default:
                break;
        }
        // Whatever the action, the open cell is slid back to centre and forgotten, so the next
        // swipe starts clean.
        if (swipedCell != null) {
            swipedCell.slideTo(MessageCell.ForeViewSide.Center, true);
            swipedCell = null;
        }
    }

    @Override
    public void onPausePost() {
        // Mirrors onResumePost, so the attach listener and the empty indicator are active only
        // while resumed.
        recyclerView.removeOnChildAttachStateChangeListener(KeepAttsActivity.this);
        emptyIndicator.unregister();
    }

    @Override
    public void onResumePost() {
        recyclerView.addOnChildAttachStateChangeListener(KeepAttsActivity.this);
        emptyIndicator.register();
    }

    /**
     * The analytics event is logged even when the list is empty. The collected flag is cleared in
     * storage, then the same parts are removed from the adapter's current items without
     * re-querying. For example, items [a, b, c] with [b] cancelled leaves [a, c].
     */
    public final void cancelCollect(@NonNull List<GDBodyPart> attachments) {
        MobclickAgent.onEvent(this, "accessory_cancel", "附件收藏-取消收藏");
        if (attachments.isEmpty()) return;
        AttachmentProxy.getInstance().setCollectedAll(attachments, false);
        if (attachments.size() != 0) {
            Collections.sort(attachments);
            DiffDataHolder dataHolder = attachmentAdapter.itemList;
            List remaining = kotlin.collections.CollectionsKt.toMutableList(dataHolder.getCurrentItems());
            ((ArrayList) remaining).removeAll(attachments);
            dataHolder.setMainData(remaining);
        }
    }

    @Override
    public void onSelectionChanged(MessageCell messageCell, boolean selected) {
        MobclickAgent.onEvent(this, "accessory_edit", "附件收藏-右滑编辑");
        setMultiEditMode(selected);
        toggleCellSelection(messageCell, selected);
    }

    public BottomMenuBar bottomMenuBar;

    /**
     * The state bits work like this: 4 means nothing is selected, 2 enables item 0 (send), and 1
     * enables item 1 (uncollect). With 0 selected the state is 4, so both items are disabled and
     * the button reads "全选". With 2 of 5 selected it is 7, so both items are enabled and the
     * button still reads "全选". With 5 of 5 selected it is 3, so both items are enabled and the
     * button reads "取消全选".
     */
    public final void updateSelectionMenus() {

        int state = 0;

        if (attachmentAdapter.selectedParts.size() == 0) {
            state |= 4;
        } else if (attachmentAdapter.selectedParts.size() < attachmentAdapter.getItemCount()) {
            state |= 7;
        } else {
            state |= 3;
        }

        if ((state & 4) > 0) {
            mSelectAllBtn.setText("全选");
        } else {
            mSelectAllBtn.setText("取消全选");
        }

        boolean b;
        b = (state & 2) > 0;
        BottomMenuBar.MenuItem sendItem = bottomMenuBar.getItem(0);
        if(sendItem != null) sendItem.setEnable(b);
        bottomMenuBar.getAdapter().notifyDataSetChanged();

        // Pickup mode has no item at index 1, so only the send item is updated.
        if( !pickupMode ){
            b = (state & 1) > 0;
            BottomMenuBar.MenuItem impItem = bottomMenuBar.getItem(1);
            if (impItem != null) impItem.setEnable(b);
            bottomMenuBar.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onCellClick(MessageCell cell) {
        if (swipedCell != null && swipedCell != cell) {
            swipedCell.slideTo(MessageCell.ForeViewSide.Center, true);
        }
    }

    @Override
    public void onForeViewTap(MessageCell cell, Object data, MessageCell.ForeViewSide side) {
        GDBodyPart bodyPart = (GDBodyPart) data;
        toggleMultiEdit(cell);
    }

    @Override
    public void onForeViewSwipe(MessageCell cell, Object data, MessageCell.ForeViewSide side) {
        GDBodyPart bodyPart = (GDBodyPart) data;
        onCellClick(cell,bodyPart);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {

        // The listeners are detached first, so an animation still running cannot call back into
        // this activity after it is destroyed.
        mFadeOutAnimation.setAnimationListener(null);
        mFadeInAnimation.setAnimationListener(null);
        super.onDestroy();

        // Checked because the activity registers in initActivity, and only a registered subscriber
        // should be unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEvent(this, "accessory", "附件收藏打开数");
    }

    @OnClick(R.id.multi_edit_left_btn)
    public void onCancelButtonClick(View btnCancel) {
        setMultiEditMode(false);
    }

    @OnClick(R.id.multi_edit_right_btn)
    public void onSelectAllButtonClick(View view) {
        AttachmentAdapter adapter = attachmentAdapter;
        // Select-all is chosen whenever the selected count differs from the item count. When all
        // items are selected, the click clears them instead.
        boolean selectAll = adapter.getItemCount() != adapter.selectedParts.size();
        if (adapter.selectMode) {
            if (selectAll) {
                adapter.selectedParts.addAll((List) adapter.itemList.getCurrentItems());
            } else {
                adapter.selectedParts.clear();
            }
            MessageCellListener<GDBodyPart> listener = adapter.getListener();
            if (listener != null) {
                listener.onPositionChanged(adapter.selectedParts.size());
            }
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
        // The menus are refreshed even when not in select mode.
        updateSelectionMenus();
    }

    public void toggleMultiEdit(MessageCell cell) {
        // In pickup mode a tap never toggles multi-edit.
        if(pickupMode) {
            return;
        }
        boolean shouldEnter = !attachmentAdapter.selectMode;
        setMultiEditMode(shouldEnter);
        // After leaving the mode this call changes no selection, because selectMode is already
        // false, but it still refreshes the menus.
        toggleCellSelection(cell, shouldEnter);
    }

    public void toggleCellSelection(MessageCell cell, boolean select) {
        int pos = recyclerView.getChildAdapterPosition(cell);
        AttachmentAdapter adapter = attachmentAdapter;
        // A position outside 0..itemCount-1, such as a cell no longer in the adapter, is ignored,
        // and so is a call made outside select mode.
        if (cell != null && adapter.selectMode && (pos >= 0 && pos < adapter.getItemCount())) {
            GDBodyPart part = adapter.itemList.getItem(pos);
            if (part != null) {
                cell.setChecked(select);
                // A part is removed only if present; selecting adds it.
                if (!select && adapter.selectedParts.contains(part)) {
                    adapter.selectedParts.remove(part);
                } else if (select) {
                    adapter.selectedParts.add(part);
                }
                MessageCellListener<GDBodyPart> listener = adapter.getListener();
                if (listener != null) {
                    listener.onPositionChanged(adapter.selectedParts.size());
                }
            }
        }
        updateSelectionMenus();
    }

    public MessageCell swipedCell;

    public void setMultiEditMode(boolean selectMode) {
        AttachmentAdapter adapter = attachmentAdapter;
        boolean currentMode = adapter.selectMode;
        // A repeated call with the same mode returns early, so it neither clears the selection nor
        // replays the animations.
        if (currentMode == selectMode) {
            return;
        }
        if (currentMode != selectMode) {
            adapter.selectMode = selectMode;
            // Each switch of mode, in either direction, starts with an empty selection and reports
            // a count of 0 to the title.
            if (adapter.selectedParts.size() > 0) {
                adapter.selectedParts.clear();
            }
            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), new ArrayList());
            MessageCellListener<GDBodyPart> listener = adapter.getListener();
            if (listener != null) {
                listener.onPositionChanged(0);
            }
            // AttachmentToggleTask runs 100 ms later with the adapter and the new mode.
            recyclerView.postDelayed(new AttachmentToggleTask(adapter, selectMode), 100L);
        }

        //更新底部操作栏的状态
        if (selectMode) {
            updateSelectionMenus();
            bottomMenuBar.post(new KeepAttsRefreshTask(KeepAttsActivity.this));

            // Only outside pickup mode are the two toolbars swapped by fading one out and the
            // other in.
            if( !pickupMode ) {
                toolbar.startAnimation(mFadeOutAnimation);
                mMultiEditToolBar.startAnimation(mFadeInAnimation);
            }
        }else {

            if( !pickupMode ) {
                bottomMenuBar.hide();
                mMultiEditToolBar.startAnimation(mFadeOutAnimation);
            }
            // Leaving the mode always fades the main toolbar back in, pickup mode included.
            toolbar.startAnimation(mFadeInAnimation);
        }

        // The open cell is slid back but the reference is kept; onSideChanged clears it.
        if (swipedCell != null) {
            swipedCell.slideTo(MessageCell.ForeViewSide.Center, true);
        }
    }

    /**
     * A click while another cell is open only closes that cell. A click on a cell that is not
     * centred is ignored. In select mode the click flips the check mark. Otherwise a cached image
     * opens in AttPreviewActivity2 by its pKey, another cached file goes to
     * CommonUtils.openAttachment, and an uncached part is downloaded, or a no-Wi-Fi dialog asks
     * first.
     */
    public void onCellClick(MessageCell cell, GDBodyPart part) {
        if (swipedCell != null && swipedCell.getCurrentStatus() != MessageCell.ForeViewSide.Center) {
            swipedCell.slideTo(MessageCell.ForeViewSide.Center, true);
            return;
        }

        if (cell.getCurrentStatus() != MessageCell.ForeViewSide.Center)
            return;

        if (attachmentAdapter.selectMode) {
            boolean checked = !cell.checked;
            toggleCellSelection(cell, checked);
        } else {
            MobclickAgent.onEvent(this, "accessory_detail", "附件收藏-详情");
            if (part.isCached() ) {
                if (part.isImage()) {
                    //图片附件的处理
                    Intent intent = new Intent(this, AttPreviewActivity2.class);
                    intent.putExtra("pKey", part.getPkey());
                    launchActivity(intent, 0);
                } else {
                    //其他附件的打开方式
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    CommonUtils.openAttachment(this, part, part.getMimeType());
                }
            } else {
                //下载文件
                if (part.getMessage() == null) {
                    Toast.makeText(this, R.string.file_not_exist_tips, Toast.LENGTH_SHORT).show();
                } else {
                    // When the network type is 1 the download starts directly; otherwise the user
                    // is asked first.
                    boolean isWifi = MailApp.getInstance().getNetworkType() == 1;
                    if (isWifi) {
                        downloadAttachment(part);
                    } else if (getDialog() == null || "no_wifi".equals(getDialog().getTag())) {
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                        builder.cancelable(false);
                        builder.title(R.string.no_wifi_tips_title);
                        builder.tag("no_wifi");
                        builder.titleGravity(GravityEnum.CENTER);
                        builder.content(builder.getContext().getText(R.string.no_wifi_tips_content));
                        builder.contentGravity(GravityEnum.CENTER);
                        builder.positiveText(builder.getContext().getText(R.string.download_whatever));
                        // The positive button's listener is given the part to act on.
                        builder.onPositive(new KeepAttsDeleteConfirmListener(KeepAttsActivity.this, part));
                        MaterialDialog dialog = builder.negativeText(R.string.no_download_yet).build();
                        setDialog(dialog);
                    }
                }
            }
        }
    }

    /**
     * 下载关联邮件的附件
     * @param part 附件 part
     */
    public final void downloadAttachment(GDBodyPart part) {
        // The protocol comes from the account of the part's message folder. getMessage must
        // therefore be non-null, which onCellClick checks before calling.
        String protocol = part.getMessage()
                .getFolder().getAccount().getUseProcotolForSend(false);
        try {
            AttachmentController controller = AttachmentController.forProtocol(protocol);
            controller.checkAttachmentAvailable(part, true, false);
        } catch (SMException e) {
            // Only this code shows the dialog saying the owning mail was deleted; other codes show
            // a short failure toast.
            if (e.getCode() == SMException.DAO_ENTITY_IS_DELETED) {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(KeepAttsActivity.this);
                builder.cancelable(false);
                builder.title("错误");
                builder.content("这个附件所属邮件已经被删除，无法下载。");
                builder.positiveText("确定");
                MaterialDialog dialog = builder.build();
                setDialog(dialog);
            } else {
                showToast("附件下载失败");
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onSideChanged(MessageCell cell, MessageCell.ForeViewSide newSide) {
        // Ordinal 0 records the cell as the swiped one and logs the swipe. Ordinal 1 clears
        // swipedCell only when it is this same cell, so one cell closing does not forget another
        // that is open. Other ordinals are ignored.
        int ordinal = newSide.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1 && swipedCell == cell) {
                swipedCell = null;
            }
        } else {
            MobclickAgent.onEvent(this, "accessory_swipeleft", "附件收藏-左滑操作");
            swipedCell = cell;
        }
    }

    //发送收藏的附件，跳转到新建邮件
    public final void sendAttachments(List<GDBodyPart> attachments) {
        MobclickAgent.onEvent(this, "accessory_send", "附件收藏-发送");
        // An empty list returns before any message is created. Otherwise a new message carrying
        // the parts is created and its key is passed to the compose screen as a new mail.
        if (attachments.isEmpty()) return;

        GDMessage message = ImapSmtpMailProxy.getInstance().createMessageWithAttachments(attachments, null);

        Intent intent = new Intent(MailApp.getInstance(), MessageComposeActivity.class);
        intent.putExtra("mailPkey", message.getPkey().longValue());
        intent.putExtra("action", "actionWriteNewMail");
        launchActivity(intent, 0);
        // Zero animation resources turn off the transition into the compose screen.
        overridePendingTransition(0, 0);
    }

    /**
     * The launching intent is reused as the result data. Each key is reduced with intValue, which
     * keeps only its low 32 bits. onBackPressed then closes the screen with RESULT_OK set.
     */
    public final void finishWithSelectedIds() {
        Intent intent = getIntent();
        ArrayList<Integer> selectedIdList = new ArrayList<>();
        for (GDBodyPart part : attachmentAdapter.selectedParts) {
            selectedIdList.add(part.getPkey().intValue());
        }
        intent.putIntegerArrayListExtra("selectIdList", selectedIdList);
        setResult(RESULT_OK, intent);
        onBackPressed();
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // Cells get pendingFlag set while attached and cleared when detached, and only while this
        // listener is registered, that is, while the activity is resumed.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also forwarded to the share helper so a share it started can complete.
        shareHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The same fade-in animation is used for whichever bar is appearing. Both bars are made
        // visible at its start, and onAnimationEnd hides the one that does not match the mode.
        if (animation == mFadeInAnimation) {
            toolbar.setVisibility(View.VISIBLE);
            mMultiEditToolBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Log.i("KeepAttsActivity", "onAnimationEnd: " + animation);
        // For example, when entering select mode the multi-edit bar fades in and the main toolbar
        // is then hidden. The end of a fade-out changes nothing.
        if (animation == mFadeInAnimation) {
            if (attachmentAdapter.selectMode) {
                toolbar.setVisibility(View.INVISIBLE);
            } else {
                mMultiEditToolBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
