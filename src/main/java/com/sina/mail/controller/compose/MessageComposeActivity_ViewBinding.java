/*
 * Fills MessageComposeActivity's view fields from the inflated root and attaches its click
 * handlers, all in one constructor pass. Every lookup goes through Butter Knife's required-view
 * helpers, which throw an IllegalStateException naming the field or method when an id is missing
 * or the view has the wrong type. All handlers are debouncing listeners, so rapid repeat taps are
 * dropped. The sender row's handler reads the activity's accounts, message and helper manager at
 * tap time and opens the account picker itself. unbind does nothing, so fields and listeners stay
 * in place after it is called.
 */
package com.sina.mail.controller.compose;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.compose.listeners.SenderAccountChangeHandler;

import com.sina.mail.controller.compose.addresstag.AddressTagLayout;
import com.sina.mail.dialog.SMBottomSheetDialogHelper;
import com.sina.mail.free.R;
import com.sina.mail.model.dao.GDAccount;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class MessageComposeActivity_ViewBinding implements Unbinder {
    /**
     * The root view must contain every id below, and each lookup throws on the first one that is
     * absent.
     */
    @UiThread
    public MessageComposeActivity_ViewBinding(MessageComposeActivity target, View view) {
        target.mOverScrollFrame = Utils.castView(Utils.findRequiredView(view, R.id.ptr, "field 'mOverScrollFrame'"), R.id.ptr, "field 'mOverScrollFrame'", PtrFrameLayout.class);
        target.mScrollView = Utils.castView(Utils.findRequiredView(view, R.id.scroll_message_compose, "field 'mScrollView'"), R.id.scroll_message_compose, "field 'mScrollView'", NestedScrollView.class);

        // The description names both a field and a method because one view fills the field and
        // also gets the click handler.
        View view2 = Utils.findRequiredView(view, R.id.rl_compose_recipient, "field 'mRlRecipient' and method 'reqFocusClick'");
        target.mRlRecipient = Utils.castView(view2, R.id.rl_compose_recipient, "field 'mRlRecipient'", RelativeLayout.class);
        // The recipient, cc, bcc and subject rows all call reqFocusClick, which tells the rows
        // apart by the view it receives.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reqFocusClick(v);
            }
        });

        View view3 = Utils.findRequiredView(view, R.id.rl_compose_cc_hint, "field 'mRlCcHint' and method 'hintClick'");
        target.mRlCcHint = Utils.castView(view3, R.id.rl_compose_cc_hint, "field 'mRlCcHint'", RelativeLayout.class);
        // Unlike the other header rows, the cc hint row goes to hintClick.
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.hintClick(v);
            }
        });

        View view4 = Utils.findRequiredView(view, R.id.rl_compose_cc, "field 'mRlCc' and method 'reqFocusClick'");
        target.mRlCc = Utils.castView(view4, R.id.rl_compose_cc, "field 'mRlCc'", RelativeLayout.class);
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reqFocusClick(v);
            }
        });

        View view5 = Utils.findRequiredView(view, R.id.rl_compose_bcc, "field 'mRlBcc' and method 'reqFocusClick'");
        target.mRlBcc = Utils.castView(view5, R.id.rl_compose_bcc, "field 'mRlBcc'", RelativeLayout.class);
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reqFocusClick(v);
            }
        });

        View view6 = Utils.findRequiredView(view, R.id.rl_compose_subject, "field 'mRlSubject' and method 'reqFocusClick'");
        target.mRlSubject = Utils.castView(view6, R.id.rl_compose_subject, "field 'mRlSubject'", RelativeLayout.class);
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reqFocusClick(v);
            }
        });

        // The three tag layouts and the subject field are only stored here and get no click
        // handlers.
        target.mTagLayoutRecipient = Utils.castView(Utils.findRequiredView(view, R.id.tag_compose_recipient, "field 'mTagLayoutRecipient'"), R.id.tag_compose_recipient, "field 'mTagLayoutRecipient'", AddressTagLayout.class);
        target.mTagLayoutCc = Utils.castView(Utils.findRequiredView(view, R.id.tag_compose_cc, "field 'mTagLayoutCc'"), R.id.tag_compose_cc, "field 'mTagLayoutCc'", AddressTagLayout.class);
        target.mTagLayoutBcc = Utils.castView(Utils.findRequiredView(view, R.id.tag_compose_bcc, "field 'mTagLayoutBcc'"), R.id.tag_compose_bcc, "field 'mTagLayoutBcc'", AddressTagLayout.class);
        target.mEtSubject = Utils.castView(Utils.findRequiredView(view, R.id.et_compose_subject, "field 'mEtSubject'"), R.id.et_compose_subject, "field 'mEtSubject'", EditText.class);
        target.mTvFrom = Utils.castView(Utils.findRequiredView(view, R.id.tv_compose_from, "field 'mTvFrom'"), R.id.tv_compose_from, "field 'mTvFrom'", TextView.class);

        // The recipient, cc and bcc add buttons share onAddRecipientBtnClick, which must use the
        // passed view to pick the field.
        View view7 = Utils.findRequiredView(view, R.id.iv_compose_recipient_add, "field 'mIvRecipientAdd' and method 'onAddRecipientBtnClick'");
        target.mIvRecipientAdd = Utils.castView(view7, R.id.iv_compose_recipient_add, "field 'mIvRecipientAdd'", ImageView.class);
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddRecipientBtnClick(v);
            }
        });

        View view8 = Utils.findRequiredView(view, R.id.iv_compose_cc_add, "field 'mIvCcAdd' and method 'onAddRecipientBtnClick'");
        target.mIvCcAdd = Utils.castView(view8, R.id.iv_compose_cc_add, "field 'mIvCcAdd'", ImageView.class);
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddRecipientBtnClick(v);
            }
        });

        View view9 = Utils.findRequiredView(view, R.id.iv_compose_bcc_add, "field 'mIvBccAdd' and method 'onAddRecipientBtnClick'");
        target.mIvBccAdd = Utils.castView(view9, R.id.iv_compose_bcc_add, "field 'mIvBccAdd'", ImageView.class);
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddRecipientBtnClick(v);
            }
        });

        target.mIvFromArrow = Utils.castView(Utils.findRequiredView(view, R.id.iv_compose_from_arrow, "field 'mIvFromArrow'"), R.id.iv_compose_from_arrow, "field 'mIvFromArrow'", ImageView.class);
        target.mAddressSuggestionView = Utils.castView(Utils.findRequiredView(view, R.id.rv_address_suggestion, "field 'mAddressSuggestionView'"), R.id.rv_address_suggestion, "field 'mAddressSuggestionView'", RecyclerView.class);

        // btnSend is stored as a plain View without a cast, so any view type with this id is
        // accepted.
        target.btnSend = Utils.findRequiredView(view, R.id.tool_bar_send_btn, "field 'btnSend' and method 'onSubmitBtnClick'");
        target.btnSend.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSubmitBtnClick(v);
            }
        });

        target.mWebContainer = Utils.castView(Utils.findRequiredView(view, R.id.msg_compose_web_container, "field 'mWebContainer'"), R.id.msg_compose_web_container, "field 'mWebContainer'", FrameLayout.class);
        target.mToolBar = Utils.findRequiredView(view, R.id.tool_bar, "field 'mToolBar'");

        // Both the floating button and the add-attachment icon bound further down call
        // addAttachmentClick, which takes no argument, so it cannot tell which one was tapped.
        View view10 = Utils.findRequiredView(view, R.id.fab_add_attachment, "field 'mFabAttachment' and method 'addAttachmentClick'");
        target.mFabAttachment = Utils.castView(view10, R.id.fab_add_attachment, "field 'mFabAttachment'", ImageButton.class);
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addAttachmentClick();
            }
        });

        target.mRvAttCard = Utils.castView(Utils.findRequiredView(view, R.id.rv_att_card, "field 'mRvAttCard'"), R.id.rv_att_card, "field 'mRvAttCard'", RecyclerView.class);
        target.mContainer = Utils.castView(Utils.findRequiredView(view, R.id.container, "field 'mContainer'"), R.id.container, "field 'mContainer'", RelativeLayout.class);
        target.mBackgroundView = Utils.findRequiredView(view, R.id.background_view, "field 'mBackgroundView'");

        // This row only gets a listener, and no field on the target holds it.
        View view11 = Utils.findRequiredView(view, R.id.rl_compose_from, "method 'fromClick'");
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The accounts, message and helper manager are read when the tap happens, not at
                // bind time, so they must be set before the user can tap. A null message throws
                // once more than one account exists.
                MessageComposeActivity activity = target;
                List<GDAccount> accounts = activity.accounts;
                // Offer a sender choice only when more than one account is available
                if (accounts != null && accounts.size() > 1) {
                    // The current sender account, the full account list and a new
                    // SenderAccountChangeHandler for the activity are passed to the picker on each
                    // qualifying tap.
                    GDAccount sendByAccount = activity.message.getSendByAccount();
                    activity.helperManager.getHelper(SMBottomSheetDialogHelper.class)
                            .showAccountPickerDialog(activity, R.string.pick_sender_dialog_title, activity.accounts,
                                    sendByAccount, new SenderAccountChangeHandler(activity));
                }
            }
        });

        View view12 = Utils.findRequiredView(view, R.id.iv_compose_add_attachment, "method 'addAttachmentClick'");
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addAttachmentClick();
            }
        });

        // The cancel button has no field on the target; only its click is bound.
        View view13 = Utils.findRequiredView(view, R.id.cancel_btn, "method 'onCancelBtnClicked'");
        view13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCancelBtnClicked(v);
            }
        });
    }

    /**
     * Leaves every field and listener in place, so the target and its views keep referring to each
     * other after unbind.
     */
    @Override
    public void unbind() {
    }
}
