/*
 * Binds one message list row. Setters and setVariable store values in the base class fields, OR in
 * one dirty bit each and request a rebind. executeBindings then copies and clears the bits under
 * the lock and updates only the views whose bits are set, with the full-rebind bit 0x2000 in every
 * mask. Flags show or hide the read, star and attachment icons, start or stop the sending and
 * failed icons, and a meeting flag adds a tinted calendar icon to the title. Taps on rootLayout
 * reach handleClick through clickCallback, which hands the current message to the item action.
 */
package com.sina.mail.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sina.mail.free.R;
import com.sina.mail.generated.callback.ViewConsumer;
import com.sina.mail.model.dao.GDMessage;
import com.sina.mail.view.TransiteStatusIcon;

public class ItemMessageBindingImpl extends ItemMessageBinding implements ViewConsumer.ViewClickHandler {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.sina.mail.free.R.id.barrierMessageItemSendingIcon, 11);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    public final com.sina.lib.common.util.ViewConsumer clickCallback;

    /**
     * Bits are 0x1 title, 0x2 sender, 0x4 attachment, 0x8 read, 0x10 item action, 0x20 meeting,
     * 0x40 time, 0x80 message, 0x100 title color, 0x200 sending, 0x400 avatar, 0x800 failed,
     * 0x1000 summary and 0x2000 full rebind. All bits start set until invalidateAll in the
     * constructor leaves only 0x2000.
     */
    public long dirtyFlags = -1L;

    public ItemMessageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots hold the eleven tagged views plus the barrier found through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private ItemMessageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.sina.mail.view.TransiteStatusIcon) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (com.sina.mail.view.TransiteStatusIcon) bindings[10]
            , (com.sina.lib.common.widget.SwipeLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        this.attachmentIcon.setTag(null);
        this.failedStatusIcon.setTag(null);
        this.readIcon.setTag(null);
        // rootLayout, at index 1, is the only view kept in this class; the rest go to the base
        // constructor in its parameter order.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.sendingStatusIcon.setTag(null);
        this.senderTextView.setTag(null);
        this.starIcon.setTag(null);
        this.statusText.setTag(null);
        this.swipeLayout.setTag(null);
        this.timeTextView.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback = new ViewConsumer(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Boolean and Integer values are unboxed when stored, so null for those ids throws a
        // NullPointerException. Ids 10 and 43 go through the typed setters, and unknown ids return
        // false.
        boolean variableSet = true;
        if (56 == variableId) {
            this.mTitle = (java.lang.String) variable;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(56);
            super.requestRebind();
        }
        else if (66 == variableId) {
            this.mSenderName = (java.lang.String) variable;
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(66);
            super.requestRebind();
        }
        else if (64 == variableId) {
            this.mShowAttachment = (java.lang.Boolean) variable;
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(64);
            super.requestRebind();
        }
        else if (27 == variableId) {
            this.mShowRead = (java.lang.Boolean) variable;
            synchronized(this) {
                dirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(27);
            super.requestRebind();
        }
        else if (10 == variableId) {
            setItemAction((kotlin.jvm.functions.Function1<com.sina.mail.model.dao.GDMessage, kotlin.Unit>) variable);
        }
        else if (28 == variableId) {
            this.mIsMeeting = (java.lang.Boolean) variable;
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            notifyPropertyChanged(28);
            super.requestRebind();
        }
        else if (62 == variableId) {
            this.mTimeText = (java.lang.String) variable;
            synchronized(this) {
                dirtyFlags |= 0x40L;
            }
            notifyPropertyChanged(62);
            super.requestRebind();
        }
        else if (43 == variableId) {
            setMessage((com.sina.mail.model.dao.GDMessage) variable);
        }
        else if (60 == variableId) {
            this.mTitleColor = (Integer) variable;
            synchronized(this) {
                dirtyFlags |= 0x100L;
            }
            notifyPropertyChanged(60);
            super.requestRebind();
        }
        else if (57 == variableId) {
            this.mShowSending = (java.lang.Boolean) variable;
            synchronized(this) {
                dirtyFlags |= 0x200L;
            }
            notifyPropertyChanged(57);
            super.requestRebind();
        }
        else if (76 == variableId) {
            this.mShowAvatar = (java.lang.Boolean) variable;
            synchronized(this) {
                dirtyFlags |= 0x400L;
            }
            notifyPropertyChanged(76);
            super.requestRebind();
        }
        else if (78 == variableId) {
            this.mShowFailed = (java.lang.Boolean) variable;
            synchronized(this) {
                dirtyFlags |= 0x800L;
            }
            notifyPropertyChanged(78);
            super.requestRebind();
        }
        else if (71 == variableId) {
            this.mSummary = (java.lang.String) variable;
            synchronized(this) {
                dirtyFlags |= 0x1000L;
            }
            notifyPropertyChanged(71);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItemAction(@Nullable kotlin.jvm.functions.Function1<com.sina.mail.model.dao.GDMessage, kotlin.Unit> ItemAction) {
        this.mItemAction = ItemAction;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setMessage(@Nullable GDMessage Message) {
        this.mMessage = Message;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock keeps any bits set by a setter during binding for
        // the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String title = this.mTitle;
        java.lang.String senderName = this.mSenderName;
        boolean showAttachment = this.mShowAttachment;
        boolean showRead = this.mShowRead;
        boolean isMeeting = this.mIsMeeting;
        java.lang.String timeText = this.mTimeText;
        int titleColor = this.mTitleColor;
        boolean showSending = this.mShowSending;
        boolean showAvatar = this.mShowAvatar;
        boolean showFailed = this.mShowFailed;
        java.lang.String summary = this.mSummary;

        if ((dirtyFlags & 0x2008L) != 0) {
            app.binding.adapter.BindingAdapters.bindVisibleOrInvisible(this.readIcon, showRead);
        }
        if ((dirtyFlags & 0x2400L) != 0) {
            // The star icon's visibility follows mShowAvatar.
            app.binding.adapter.BindingAdapters.bindVisibleOrInvisible(this.starIcon, showAvatar);
        }
        if ((dirtyFlags & 0x2200L) != 0) {
            TransiteStatusIcon sendingIcon = this.sendingStatusIcon;
            int defaultState = TransiteStatusIcon.DEFAULT_STATE;
            // start or stop is called on every pass where bit 0x200 or 0x2000 is set, so a full
            // rebind repeats the current call.
            if (showSending) {
                sendingIcon.start();
            } else {
                sendingIcon.stop();
            }
        }
        if ((dirtyFlags & 0x2004L) != 0) {
            app.binding.adapter.BindingAdapters.bindVisibleOrInvisible(this.attachmentIcon, showAttachment);
        }
        if ((dirtyFlags & 0x2800L) != 0) {
            TransiteStatusIcon failedIcon = this.failedStatusIcon;
            int defaultState = TransiteStatusIcon.DEFAULT_STATE;
            if (showFailed) {
                failedIcon.start();
            } else {
                failedIcon.stop();
            }
        }
        if ((dirtyFlags & 0x2000L) != 0) {
            app.binding.adapter.BindingAdapters.bindOnClick(this.rootLayout, this.clickCallback, null);
        }
        if ((dirtyFlags & 0x3000L) != 0) {
            TextViewBindingAdapter.setText(this.statusText, summary);
        }
        if ((dirtyFlags & 0x2100L) != 0) {
            // titleColor goes to bindMarginEnd for statusText under its own bit 0x100.
            app.binding.adapter.BindingAdapters.bindMarginEnd(this.statusText, titleColor);
        }
        if ((dirtyFlags & 0x2001L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        if ((dirtyFlags & 0x2020L) != 0) {
            AppCompatTextView titleView = this.titleText;
            if (isMeeting) {
                // tinted calendar icon in front of the title of meeting mails
                Context context = titleView.getContext();
                Integer tintColor = R.color.meeting_message_list_logo;
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_item_calendar);
                Drawable calendarIcon;
                if (drawable == null) {
                    calendarIcon = null;
                } else {
                    // mutate gives this title its own drawable state, so the tint applied below
                    // does not change other users of the same resource drawable.
                    calendarIcon = drawable.mutate();
                }
                if (calendarIcon != null) {
                    // setCompoundDrawables draws using the drawable's bounds, so without them the
                    // icon would have zero size; the minimum width and height set that size.
                    calendarIcon.setBounds(0, 0, calendarIcon.getMinimumWidth(), calendarIcon.getMinimumHeight());
                }
                if (tintColor != null && calendarIcon != null) {
                    DrawableCompat.setTintList(calendarIcon, ContextCompat.getColorStateList(context, tintColor));
                }
                titleView.setCompoundDrawables(calendarIcon, null, null, null);
            } else {
                // Clearing matters when this binding later shows a non-meeting message, which
                // would otherwise keep the calendar icon from an earlier one.
                titleView.setCompoundDrawables(null, null, null, null);
            }
        }
        if ((dirtyFlags & 0x2040L) != 0) {
            TextViewBindingAdapter.setText(this.timeTextView, timeText);
        }
        if ((dirtyFlags & 0x2002L) != 0) {
            TextViewBindingAdapter.setText(this.senderTextView, senderName);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never requests a rebind.
        return false;
    }

    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is ignored since clickCallback is the only callback. With no action set the tap
        // does nothing, while a null message is still passed to the action.
        kotlin.jvm.functions.Function1<com.sina.mail.model.dao.GDMessage, kotlin.Unit> itemAction = mItemAction;
        com.sina.mail.model.dao.GDMessage message = mMessage;
        if (itemAction != null) {
            itemAction.invoke(message);
        }
    }
}
