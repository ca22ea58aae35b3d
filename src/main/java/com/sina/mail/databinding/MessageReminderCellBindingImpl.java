/*
 * Binds the reminder cell. It attaches two click callbacks, one on titleView and one on
 * actionView, which both lead into handleClick. handleClick chooses the title or action handler by
 * callback id and passes it the current reminder text. The setters only record values and set
 * dirty bits. executeBindings does real work only on a full invalidation, when it attaches the
 * callbacks. mDirtyFlags is read and written under synchronized(this).
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import com.sina.mail.free.R;

import app.binding.adapter.BindingAdapters;

public class MessageReminderCellBindingImpl extends MessageReminderCellBinding implements com.sina.mail.generated.callback.ViewConsumer.ViewClickHandler {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // itemReminderTitle lands in slot 3 and becomes reminderTitle. Its tag is not reset in the
        // constructor, unlike the other views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.itemReminderTitle, 3);
    }
    @Nullable
    public final com.sina.mail.generated.callback.ViewConsumer mActionCallback;
    @Nullable
    public final com.sina.mail.generated.callback.ViewConsumer mTitleCallback;

    public MessageReminderCellBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // The array has four slots: 0 is rootLayout, 1 is titleView, 2 is actionView and 3 is
        // reminderTitle.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private MessageReminderCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.titleView.setTag(null);
        this.actionView.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // These ids are what the switch in handleClick tests: 2 selects the action handler and 1
        // selects the title handler.
        mActionCallback = new com.sina.mail.generated.callback.ViewConsumer(this, 2);
        mTitleCallback = new com.sina.mail.generated.callback.ViewConsumer(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidate-all bit, the only bit executeBindings checks.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each known id goes through its typed setter, so setVariable and direct calls update the
        // same bit and notify with the same field id. Unknown ids return false.
        if (54 == variableId) {
            setTitleClickHandler((Consumer<java.lang.String>) variable);
        }
        else if (22 == variableId) {
            setReminderText((String) variable);
        }
        else if (57 == variableId) {
            setActionClickHandler((Consumer<java.lang.String>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setTitleClickHandler(@Nullable Consumer<java.lang.String> Variable) {
        // Bits 0x1, 0x2 and 0x4 are set by the setters but ignored by executeBindings. Handlers
        // and text are read only when a click arrives.
        this.mTitleClickHandler = Variable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
    @Override
    public final void setReminderText(@Nullable String Variable) {
        this.mReminderText = Variable;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public final void setActionClickHandler(@Nullable Consumer<java.lang.String> Variable) {
        this.mActionClickHandler = Variable;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        long jDirtyFlagsAndLong0x8L = dirtyFlags & 0x8L;
        // Callbacks are attached only on a full invalidation. After that, new handlers or text
        // take effect through handleClick without touching the views.
        if (jDirtyFlagsAndLong0x8L != 0) {
            BindingAdapters.bindOnClick(this.titleView, mTitleCallback, null);
            BindingAdapters.bindOnClick(this.actionView, mActionCallback, null);
        }
    }

    @Override
    public final void handleClick(int callbackArg_0, View callbackArg_1) {
        // localize variables for thread safety
        // titleClickHandler
        Consumer<java.lang.String> mTitleClickHandler = this.mTitleClickHandler;
        // titleClickHandler != null
        boolean androidxCoreUtilConsumerNull = false;
        // reminderText
        java.lang.String mReminderText = this.mReminderText;
        // actionClickHandler != null
        boolean androidxCoreUtilConsumerNull1 = false;
        // actionClickHandler
        Consumer<java.lang.String> mActionClickHandler = this.mActionClickHandler;

        // Both handlers receive the reminder text as it is at click time, which may be null. A
        // null handler means the click is ignored, and any other id does nothing.
        switch(callbackArg_0) {
            case 2: {
                androidxCoreUtilConsumerNull1 = (mActionClickHandler) != (null);
                if (androidxCoreUtilConsumerNull1) {

                    mActionClickHandler.accept(mReminderText);
                }
                break;
            }
            case 1: {
                androidxCoreUtilConsumerNull = (mTitleClickHandler) != (null);
                if (androidxCoreUtilConsumerNull) {

                    mTitleClickHandler.accept(mReminderText);
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleClickHandler
        flag 1 (0x2L): reminderText
        flag 2 (0x4L): actionClickHandler
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
