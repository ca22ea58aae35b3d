/*
 * Runs the feedback screen, where the user enters a contact address and a message, attaches up to
 * three images, and submits them with app and device details. FilePicker results go to
 * FeedbackAttachmentsAdder and FeedbackFileErrorAction. refreshImageViews shows imagePaths in
 * three fixed thumbnail slots and hides the add button once the slots are full. Submitting checks
 * both fields and asks whether to send the run log. sendFeedback builds the message body, shows a
 * loading dialog and hands a FeedbackSMAT transaction to the settings handler. The result comes
 * back as an EventBus event: the subscription is made in onResumePost, kept while paused and
 * released in onDestroy.
 */
package com.sina.mail.controller.setting;

import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.core.widget.PopupWindowCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sina.lib.common.dialog.BaseAlertDialog.AlertDialogBuilder;
import com.sina.lib.common.dialog.BaseAlertDialog.AlertDialogShower;
import com.sina.mail.MailApp;
import com.sina.mail.controller.SMBaseActivity;
import com.sina.mail.controller.compose.AttachmentChooseAdapter;
import com.sina.mail.free.R;
import com.sina.mail.lib.filepicker.FilePicker;
import com.sina.mail.model.asyncTransaction.http.FeedbackSMAT;
import com.sina.mail.model.dao.GDAccount;
import com.umeng.analytics.MobclickAgent;

import app.task.TaskKey;
import app.util.Dimens;
import app.compose.listeners.RecyclerPopupWindow;
import app.ui.setting.listeners.FeedbackAttachmentsAdder;
import app.ui.setting.listeners.FeedbackCloseAction;
import app.ui.setting.listeners.FeedbackFileErrorAction;
import app.ui.setting.listeners.FeedbackForcedSubmitAction;
import app.ui.setting.listeners.FeedbackSubmitAction;
import app.event.SimpleEvent;
import app.account.AccountManager;
import app.account.AsyncTransactionHandler;
import app.account.SettingsMenuBuilder;
import app.ui.checkbox.listener.OnItemClickListener;

import permissions.dispatcher.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedbackActivity extends SMBaseActivity {

    /**
     * Slot containers in display order, parallel to imageViews, so index i always shows
     * imagePaths.get(i); both arrays stay null until initActivity builds them.
     */
    public View[] imageContainers;

    public ImageView[] imageViews;

    @BindView(R.id.et_feedback_email)
    public EditText etEmail;

    @BindView(R.id.et_feedback_content)
    public EditText etContent;

    @BindView(R.id.rl_feedback_img_container_one)
    public RelativeLayout rlImgContainerOne;

    @BindView(R.id.iv_feedback_img_one)
    public ImageView ivImgOne;

    @BindView(R.id.rl_feedback_img_container_two)
    public RelativeLayout rlImgContainerTwo;

    @BindView(R.id.iv_feedback_img_two)
    public ImageView ivImgTwo;

    @BindView(R.id.rl_feedback_img_container_three)
    public RelativeLayout rlImgContainerThree;

    @BindView(R.id.iv_feedback_img_three)
    public ImageView ivImgThree;

    @BindView(R.id.fl_feedback_add_btn_container)
    public FrameLayout flAddBtnContainer;

    @BindView(R.id.view_feedback_line)
    public View mLineView;

    /**
     * Attached image paths in slot order; the UI keeps three or fewer by hiding the add button at
     * three and asking the picker only for the slots left, and this list is what FeedbackSMAT
     * receives.
     */
    public List<String> imagePaths;
    /**
     * Created in initActivity with the app's file provider authority; onActivityResult forwards
     * successful results to it and onDestroy clears its activity reference.
     */
    public FilePicker filePicker;

    /**
     * Built on the first showAttachmentPopup call and reused for later ones.
     */
    public RecyclerPopupWindow attachmentPopup;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_feedback;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.settings_feedback);
        }

        // Capacity 3 matches the three thumbnail slots.
        imagePaths = new ArrayList<>(3);

        imageContainers = new View[]{rlImgContainerOne, rlImgContainerTwo, rlImgContainerThree};

        imageViews = new ImageView[]{ivImgOne, ivImgTwo, ivImgThree};

        filePicker = new FilePicker(this, MailApp.getInstance().fileProviderAuthority());
        // Picked files and picker errors are handed to separate listener objects that receive this
        // activity.
        filePicker.setOnFilesPicked(new FeedbackAttachmentsAdder(this));
        filePicker.setOnError(new FeedbackFileErrorAction(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics event sent on every resume, so returning to the screen counts as another open.
        MobclickAgent.onEvent(this, "setting_feedbackV", "设置-意见反馈打开数");
    }

    @Override
    public void onPausePost() {
        // The subscription stays active while paused, so a feedback result that completes in the
        // background is still delivered to onSettingEvent. It is released in onDestroy.
    }

    @Override
    public void onResumePost() {
        // onResumePost runs on every resume and EventBus throws if the same subscriber registers
        // twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Walks the three slots against the path list: with two paths, slots one and two become
     * visible and Glide loads each path center-cropped into its view, slot three is hidden, and
     * the add button stays visible because 2 < 3; with three paths the add button is hidden.
     */
    public final void refreshImageViews() {
        for (int i = 0; i < imageContainers.length; i++) {
            if (imagePaths.size() > i) {
                imageContainers[i].setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(imagePaths.get(i))
                        .apply(new RequestOptions().centerCrop())
                        .into(imageViews[i]);
            } else {
                imageContainers[i].setVisibility(View.GONE);
                // Clearing the drawable means a hidden slot keeps no stale thumbnail from an
                // earlier path.
                imageViews[i].setImageDrawable(null);
            }
        }
        if (imagePaths.size() < 3){
            flAddBtnContainer.setVisibility(View.VISIBLE);
        }else {
            flAddBtnContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Each delete button removes the path at its own slot index, and the size check skips the
     * removal when that slot is already empty. Later paths shift down, so with [a, b, c], deleting
     * slot one leaves [b, c]: the refresh redraws b and c in slots one and two and hides slot
     * three.
     */
    @OnClick({R.id.btn_feedback_del_img_one, R.id.btn_feedback_del_img_two, R.id.btn_feedback_del_img_three})
    public void delImgClick(View v) {
        switch (v.getId()) {
            case R.id.btn_feedback_del_img_one:
                if (imagePaths.size() >= 1)
                    imagePaths.remove(0);
                break;
            case R.id.btn_feedback_del_img_two:
                if (imagePaths.size() >= 2)
                    imagePaths.remove(1);
                break;
            case R.id.btn_feedback_del_img_three:
                if (imagePaths.size() == 3)
                    imagePaths.remove(2);
                break;
        }
        refreshImageViews();
    }

    /**
     * Builds the picker popup from two parallel resource arrays, icons and labels, shown in a
     * 4-column grid. Position 0 opens the camera and position 1 picks from the gallery; any other
     * position only dismisses the popup.
     */
    public void showAttachmentPopup() {
        if (attachmentPopup == null) {
            final Resources resources = getResources();
            TypedArray resList = resources.obtainTypedArray(R.array.img_pick_icon);
            final int[] iconResId = new int[resList.length()];
            for (int i = 0; i < resList.length(); i++) {
                // An entry that is not a resource reference gives -1.
                iconResId[i] = resList.getResourceId(i, -1);
            }
            // The TypedArray must be recycled once the ids are copied out.
            resList.recycle();

            String[] names = resources.getStringArray(R.array.img_pick_text);
            AttachmentChooseAdapter adapter =
                    new AttachmentChooseAdapter(iconResId, names, new OnItemClickListener<String>() {
                        @Override
                        public void onItemClick(View itemView, int position, String key) {
                            switch (position) {
                                case 0:
                                    filePicker.openCamera();
                                    break;
                                case 1:
                                    // Limits the gallery pick to the free slots, for example 1
                                    // image attached gives 3 - 1 = 2.
                                    int defOption = 3 - imagePaths.size();
                                    filePicker.pickImages(defOption);
                                    break;
                            }
                            attachmentPopup.dismiss();
                        }
                    });

            attachmentPopup = new RecyclerPopupWindow(this, adapter, new GridLayoutManager(this, 4));
        }

        final View contentView = attachmentPopup.getContentView();

        // Measured before showing so that the content height is known for the vertical offset
        // below.
        contentView.measure(attachmentPopup.getWidth() == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY,
                attachmentPopup.getHeight() == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY);

        // Negative offset places the popup above the divider line
        int menuHeight = mLineView.getHeight();
        int popHeight = contentView.getMeasuredHeight() + menuHeight;
        // For example, content 300 px tall, divider 2 px and 15 dp at density 2 (30 px) give
        // popOffY = -(302 + 30) = -332.
        int popOffY = -(popHeight + Dimens.dpToPx(MailApp.getInstance(), 15.0F));

        PopupWindowCompat.showAsDropDown(attachmentPopup, mLineView, 0, popOffY, Gravity.START);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results reach the picker; cancelled camera or gallery returns are
        // ignored.
        if (resultCode == RESULT_OK)
            filePicker.onResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 6 is the one the add button uses in FeedbackActivity_ViewBinding; the
            // popup opens only when every requested permission was granted, otherwise nothing
            // happens.
            case 6:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    showAttachmentPopup();
                }
                break;
            default:
        }
    }

    /**
     * Builds and sends the feedback; toSendLog is passed to the transaction to say whether the run
     * log goes along.
     */
    public final void sendFeedback(String content, String mail, boolean toSendLog) {
        MobclickAgent.onEvent(this, "setting_feedback_done", "设置-意见反馈发送");
        // The sender is the "email" extra when present, otherwise the main account, else the first
        // signed-in account (MailCore's). It stays null if none exists.
        String fromEmail = getIntent().getStringExtra("email");
        if (fromEmail == null) {
            GDAccount mainAccount = AccountManager.getInstance().loadMainAccount();
            if (mainAccount != null) fromEmail = mainAccount.getEmail();
        }
        // Signed-in accounts are fetched only when neither the extra nor the main account supplied
        // an address.
        List<GDAccount> signedIn = fromEmail == null ? AccountManager.getInstance().getSignedInAccounts() : null;
        if (signedIn != null && !signedIn.isEmpty()) fromEmail = signedIn.get(0).getEmail();
        // This tag must match the one onSettingEvent passes to dismissLoading, or the loading
        // dialog stays up.
        String tag = "senddingFeedbackDialog";
        showLoadingDialog(false,
                "正在发送您的反馈给我们的客服人员。",
                tag);
        // The body is the user's text followed by a separator and one line each for contact
        // address, app flavor and build, Android release with SDK level, manufacturer and model,
        // and channel; each line ends with both a newline and a <br> so it breaks in plain text
        // and in HTML.
        String text = content +
                "\n<br>------------------------------------------------------------\n<br>" +
                getString(R.string.feedback_email) +
                "：" +
                mail +
                "\n<br>APP版本：" +
                "free" +
                " " + "1.8.9" + "_" + 885 +
                "\n<br>" +
                "系统版本：" +
                "Android " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")" +
                "\n<br>" +
                "设备型号：" +
                Build.MANUFACTURER +
                " " + Build.MODEL +
                "\n<br>渠道：" +
                "huawei";
        AsyncTransactionHandler handler = SettingsMenuBuilder.getInstance();
        // The same handler runs the transaction and is also passed into it; the transaction gets
        // the imagePaths field itself.
        handler.execute2(new FeedbackSMAT(new TaskKey("feedback", null), fromEmail, text, imagePaths, toSendLog, handler));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.feedback_menu, menu);
        // A color state list tint makes the submit icon follow its enabled or disabled state.
        MenuItemCompat.setIconTintList(menu.findItem(R.id.action_submit_feedback),
                ContextCompat.getColorStateList(this, R.color.text_primary_or_disable));
        return true;
    }

    @Override
    public void onDestroy() {
        // Clears the picker's reference to this activity so that the picker does not keep the
        // destroyed activity reachable.
        filePicker.getActivityRef().clear();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_submit_feedback) {

            String mail = etEmail.getText().toString();
            String cont = etContent.getText().toString();
            // Both fields are required; if either is empty the user sees a tip dialog and the
            // click is consumed without sending.
            if (TextUtils.isEmpty(mail) || TextUtils.isEmpty(cont)) {
                AlertDialogBuilder builder = new AlertDialogBuilder("BaseAlertDialog");
                builder.setMessageRes(R.string.empty_feedback_tips);
                builder.setPositiveRes(R.string.confirm);
                getDialogManager().getHelper(AlertDialogShower.class).show(this, builder);
                return true;
            }

            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder("BaseAlertDialog");
            dialogBuilder.setTitle("是否发送运行日志");
            dialogBuilder.setMessage("运行日志可以帮助更快速的定位到您的问题，请问是否同时发送运行日志");
            dialogBuilder.setPositiveText("发送");
            dialogBuilder.setNegativeText("不发送");
            // The positive ("send") button is wired to FeedbackForcedSubmitAction and the negative
            // one to FeedbackSubmitAction; both get the content and the address.
            dialogBuilder.setPositiveListener(new FeedbackForcedSubmitAction(this, cont, mail));
            dialogBuilder.setNegativeListener(new FeedbackSubmitAction(this, cont, mail));
            getDialogManager().getHelper(AlertDialogShower.class).show(this, dialogBuilder);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    @SuppressWarnings("unused")
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSettingEvent(SimpleEvent event) {
        // Only "feedbackRequestCompleted" is handled and other events are ignored; the MAIN thread
        // mode lets the handler show dialogs directly.
        switch (event.eventName) {
            case "feedbackRequestCompleted":
                AlertDialogBuilder builder = new AlertDialogBuilder("BaseAlertDialog");
                dismissLoading("senddingFeedbackDialog");
                if (event.success) {
                    MobclickAgent.onEvent(this, "setting_feedback", "设置-意见反馈成功数");
                    // The success dialog can't be cancelled, so the user has to press confirm,
                    // which runs FeedbackCloseAction.
                    builder.setCancelable(false);
                    builder.setTitle("反馈发送成功");
                    builder.setMessage("我们会尽快处理您反馈的问题，感谢您的支持，给您带来的不便我们深表歉意。");
                    builder.setPositiveRes(R.string.confirm);
                    builder.setPositiveListener(new FeedbackCloseAction(this));
                    getDialogManager().getHelper(AlertDialogShower.class).show(this, builder);
                } else {
                    MobclickAgent.onEvent(this, "setting_feedback", "设置-意见反馈成功数");
                    builder.setTitle("反馈发送失败");
                    builder.setMessage("感谢您的支持，给您带来的不便我们深表歉意。");
                    builder.setPositiveRes(R.string.confirm);
                    getDialogManager().getHelper(AlertDialogShower.class).show(this, builder);
                }
                break;
        }
    }
}
