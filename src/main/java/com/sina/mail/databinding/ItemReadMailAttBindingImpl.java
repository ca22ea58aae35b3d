/*
 * Binds an AttachmentItemViewModel and a MessageCell.CellDelegate to a MessageCell root and its
 * child views. The two setters and the eleven onChange handlers only set bits in mDirtyFlags and
 * ask for a rebind. executeBindings later takes and clears those bits, re-reads the view-model
 * fields whose bits are set, re-registers listeners on them through updateRegistration, and pushes
 * the values into the icon, badge, progress view, text views and root cell. The bits tie it
 * together: 0x1 to 0x400 are observable slots 0 to 10, 0x800 is the cell state, 0x1000 the
 * attachment and 0x2000 a full refresh.
 */
package com.sina.mail.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sina.mail.free.R;
import com.sina.mail.layout.maillist.MessageCell;

import app.util.common.CommonUtils;
import app.binding.adapter.BindingAdapters;
import app.readmail.listener.AttachmentItemViewModel;

public class ItemReadMailAttBindingImpl extends ItemReadMailAttBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views located by id rather than by binding tag, with their slot in the bindings array:
        // the container goes to slot 8 and the LottieCheckBox to slot 9.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.backside_button_container, 8);
        sViewsWithIds.put(R.id.lcbReadMailAtt, 9);
    }
    // views
    @NonNull
    public final com.sina.mail.layout.maillist.MessageCell mboundView0;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with only the
     * full-refresh bit 0x2000, which every mask tested in executeBindings contains.
     */
    public long mDirtyFlags = -1L;

    public ItemReadMailAttBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the ten bound views into an array, using sViewsWithIds for the two views found
        // by id, and hands it to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private ItemReadMailAttBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of observable slots this binding registers, matching local field ids 0
        // to 10 in onFieldChange.
        super(bindingComponent, root, 11
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.sina.lib.common.widget.lottie.LottieCheckBox) bindings[9]
            , (com.sina.lib.common.widget.DownloadLottieAnimationView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        // Clears the tags mapBindings used to find each view, so the views keep no leftover
        // binding tag.
        this.icon.setTag(null);
        this.badgeIcon.setTag(null);
        this.progressView.setTag(null);
        this.mboundView0 = (com.sina.mail.layout.maillist.MessageCell) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        this.sizeView.setTag(null);
        this.dateView.setTag(null);
        this.sourceView.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first executeBindings so every view is filled even before a variable is
        // set; with no attachment, the defaults in executeBindings apply.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: pending per-field bits can be dropped because 0x2000
                // already makes every block in executeBindings run.
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a lone cell-state bit, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 9 and 80 match the ids the two setters pass to notifyPropertyChanged; any other id
        // returns false so the caller knows this layout has no such variable, and a value of the
        // wrong type fails at the cast.
        if (9 == variableId) {
            setCellState((MessageCell.CellDelegate) variable);
        }
        else if (80 == variableId) {
            setAttachment((AttachmentItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCellState(@Nullable com.sina.mail.layout.maillist.MessageCell.CellDelegate CellState) {
        // Only 0x800 is set, and it lies outside the 0x37ff mask, so the next pass calls
        // setCellDelegate on the root without re-reading the attachment.
        this.mCellState = CellState;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setAttachment(@Nullable AttachmentItemViewModel Attachment) {
        // 0x1000 is in every attachment mask, so the next pass re-reads and re-registers all
        // eleven fields of the new model, which also moves the listeners off the previous model's
        // fields.
        this.mAttachment = Attachment;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, from 0 for
        // mimeType to 10 for iconVisible; unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeAttachmentMimeType(fieldId);
            case 1 :
                return onChangeAttachmentIconRes(fieldId);
            case 2 :
                return onChangeAttachmentIsChecked(fieldId);
            case 3 :
                return onChangeAttachmentFileExtension(fieldId);
            case 4 :
                return onChangeAttachmentIsFailed(fieldId);
            case 5 :
                return onChangeAttachmentName(fieldId);
            case 6 :
                return onChangeAttachmentSize(fieldId);
            case 7 :
                return onChangeAttachmentIsDownloaded(fieldId);
            case 8 :
                return onChangeAttachmentIsDownloading(fieldId);
            case 9 :
                return onChangeAttachmentProgress(fieldId);
            case 10 :
                return onChangeAttachmentIconVisible(fieldId);
        }
        return false;
    }
    public final boolean onChangeAttachmentMimeType(int fieldId) {
        // Only a whole-object change, signalled as BR._all, marks the bit, and returning true lets
        // the base class request a rebind; other ids return false and change nothing.
        if (fieldId == com.sina.mail.free.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x2 reruns only the icon image request; icon visibility has its own bit 0x400.
     */
    public final boolean onChangeAttachmentIconRes(int fieldId) {
        if (fieldId == com.sina.mail.free.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 observes attachment.isCancelable, so 0x4 re-applies the root cell's checked state.
     */
    public final boolean onChangeAttachmentIsChecked(int fieldId) {
        if (fieldId == com.sina.mail.free.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x8 refreshes the text and visibility of dateView, which shows the file extension.
     */
    public final boolean onChangeAttachmentFileExtension(int fieldId) {
        if (fieldId == com.sina.mail.free.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x10 re-applies the root cell's activated state.
     */
    public final boolean onChangeAttachmentIsFailed(int fieldId) {
        if (fieldId == com.sina.mail.free.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x20 refreshes titleView.
     */
    public final boolean onChangeAttachmentName(int fieldId) {
        if (fieldId == com.sina.mail.free.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x40 reformats the size into sizeView.
     */
    public final boolean onChangeAttachmentSize(int fieldId) {
        if (fieldId == com.sina.mail.free.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x80 toggles the badge and, inverted, the progress view.
     */
    public final boolean onChangeAttachmentIsDownloaded(int fieldId) {
        if (fieldId == com.sina.mail.free.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x100 and 0x200 share one block in executeBindings, so a change to either field re-reads
     * both.
     */
    public final boolean onChangeAttachmentIsDownloading(int fieldId) {
        if (fieldId == com.sina.mail.free.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeAttachmentProgress(int fieldId) {
        if (fieldId == com.sina.mail.free.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * 0x400 only changes whether the icon is shown, not which image it loads.
     */
    public final boolean onChangeAttachmentIconVisible(int fieldId) {
        if (fieldId == com.sina.mail.free.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock, so a change that arrives while views are being
        // updated sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MessageCell.CellDelegate cellState = mCellState;
        AttachmentItemViewModel attachment = mAttachment;
        // These defaults reach the views when the attachment or one of its fields is null: null
        // text, false flags and zero progress.
        java.lang.String attachmentMimeTypeGet = null;
        boolean attachmentMimeTypeNotEmpty = false;
        java.lang.Integer attachmentIconResGet = null;
        boolean attachmentIsCheckedGet = false;
        java.lang.String attachmentFileExtensionGet = null;
        boolean attachmentFileExtensionNotEmpty = false;
        boolean attachmentIsFailedGet = false;
        java.lang.String attachmentNameGet = null;
        java.lang.String attachmentSizeFormatFileSizeDecimalAttachmentSizeGet = null;
        boolean attachmentIsDownloadedGet = false;
        boolean attachmentIsDownloadedGetInv = false;
        java.lang.Boolean attachmentIsDownloadingGet = null;
        float attachmentProgressGet = 0f;
        boolean attachmentIconVisibleGet = false;
        ObservableField<java.lang.String> attachmentMimeType = null;
        ObservableField<java.lang.Integer> attachmentIconRes = null;
        ObservableField<java.lang.Boolean> attachmentIsChecked = null;
        ObservableField<java.lang.String> attachmentFileExtension = null;
        ObservableField<java.lang.Boolean> attachmentIsFailed = null;
        ObservableField<java.lang.String> attachmentName = null;
        ObservableField<java.lang.Long> attachmentSize = null;
        ObservableField<java.lang.Boolean> attachmentIsDownloaded = null;
        ObservableField<java.lang.Boolean> attachmentIsDownloading = null;
        ObservableField<java.lang.Float> attachmentProgress = null;
        ObservableField<java.lang.Boolean> attachmentIconVisible = null;

        // 0x37ff covers the eleven field bits plus 0x1000 and 0x2000 but not 0x800, so a
        // cell-state-only change skips every read below; each inner mask is one field bit ORed
        // with 0x3000.
        if ((dirtyFlags & 0x37ffL) != 0) {
            if ((dirtyFlags & 0x3001L) != 0) {
                // With a null attachment the local stays null, and updateRegistration(0, null)
                // drops any listener left on a previous model's field.
                if (attachment != null) {
                    attachmentMimeType = attachment.mimeType;
                }
                // Registering before reading the value means later changes to this field arrive in
                // onFieldChange as slot 0.
                updateRegistration(0, attachmentMimeType);
                if (attachmentMimeType != null) {
                    attachmentMimeTypeGet = attachmentMimeType.get();
                }
                // Example: a null or empty mime type gives false here, and sourceView is then
                // bound with false through bindVisibleOrGone.
                attachmentMimeTypeNotEmpty = !TextUtils.isEmpty(attachmentMimeTypeGet);
            }
            if ((dirtyFlags & 0x3002L) != 0) {
                if (attachment != null) {
                    attachmentIconRes = attachment.iconRes;
                }
                updateRegistration(1, attachmentIconRes);
                if (attachmentIconRes != null) {
                    attachmentIconResGet = attachmentIconRes.get();
                }
            }
            if ((dirtyFlags & 0x3004L) != 0) {
                if (attachment != null) {
                    // Slot 2 is named for the checked state but reads attachment.isCancelable, and
                    // that value is what setChecked receives below.
                    attachmentIsChecked = attachment.isCancelable;
                }
                updateRegistration(2, attachmentIsChecked);
                // safeUnbox turns a null Boolean into false, so a missing field leaves the cell
                // unchecked.
                attachmentIsCheckedGet = ViewDataBinding.safeUnbox(attachmentIsChecked != null ? attachmentIsChecked.get() : null);
            }
            if ((dirtyFlags & 0x3008L) != 0) {
                if (attachment != null) {
                    attachmentFileExtension = attachment.fileExtension;
                }
                updateRegistration(3, attachmentFileExtension);
                if (attachmentFileExtension != null) {
                    attachmentFileExtensionGet = attachmentFileExtension.get();
                }
                attachmentFileExtensionNotEmpty = !TextUtils.isEmpty(attachmentFileExtensionGet);
            }
            if ((dirtyFlags & 0x3010L) != 0) {
                if (attachment != null) {
                    attachmentIsFailed = attachment.isFailed;
                }
                updateRegistration(4, attachmentIsFailed);
                attachmentIsFailedGet = ViewDataBinding.safeUnbox(attachmentIsFailed != null ? attachmentIsFailed.get() : null);
            }
            if ((dirtyFlags & 0x3020L) != 0) {
                if (attachment != null) {
                    attachmentName = attachment.name;
                }
                updateRegistration(5, attachmentName);
                if (attachmentName != null) {
                    attachmentNameGet = attachmentName.get();
                }
            }
            if ((dirtyFlags & 0x3040L) != 0) {
                if (attachment != null) {
                    attachmentSize = attachment.size;
                }
                updateRegistration(6, attachmentSize);
                // A null size unboxes to 0 before formatting, so formatFileSizeDecimal always
                // receives a number.
                attachmentSizeFormatFileSizeDecimalAttachmentSizeGet = CommonUtils.formatFileSizeDecimal(ViewDataBinding.safeUnbox(attachmentSize != null ? attachmentSize.get() : null));
            }
            if ((dirtyFlags & 0x3080L) != 0) {
                if (attachment != null) {
                    attachmentIsDownloaded = attachment.isDownloaded;
                }
                updateRegistration(7, attachmentIsDownloaded);
                attachmentIsDownloadedGet = ViewDataBinding.safeUnbox(attachmentIsDownloaded != null ? attachmentIsDownloaded.get() : null);
                // Example: isDownloaded true gives true here and false for the inverse, so the
                // badge is bound visible and the progress view with false; null acts like false
                // and reverses both.
                attachmentIsDownloadedGetInv = ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(!attachmentIsDownloadedGet));
            }
            // Downloading state and progress are read together and registered in slots 8 and 9.
            if ((dirtyFlags & 0x3300L) != 0) {
                if (attachment != null) {
                    attachmentIsDownloading = attachment.isDownloading;
                    attachmentProgress = attachment.progress;
                }
                updateRegistration(8, attachmentIsDownloading);
                updateRegistration(9, attachmentProgress);
                // Kept as a nullable Boolean; the Boolean.TRUE.equals check below treats null like
                // false.
                attachmentIsDownloadingGet = attachmentIsDownloading != null ? attachmentIsDownloading.get() : null;
                attachmentProgressGet = ViewDataBinding.safeUnbox(attachmentProgress != null ? attachmentProgress.get() : null);
            }
            if ((dirtyFlags & 0x3400L) != 0) {
                if (attachment != null) {
                    attachmentIconVisible = attachment.iconVisible;
                }
                updateRegistration(10, attachmentIconVisible);
                attachmentIconVisibleGet = ViewDataBinding.safeUnbox(attachmentIconVisible != null ? attachmentIconVisible.get() : null);
            }
        }
        if ((dirtyFlags & 0x3400L) != 0) {
            // Visibility and the image request are gated separately, so toggling iconVisible does
            // not restart the image load.
            BindingAdapters.bindVisibleOrGone(this.icon, attachmentIconVisibleGet);
        }
        if ((dirtyFlags & 0x3002L) != 0) {
            // iconRes is null here when the attachment or its field is null; the other three
            // arguments are passed as null.
            BindingAdapters.bindImageRequest(this.icon, attachmentIconResGet, null, null, null);
        }
        if ((dirtyFlags & 0x3080L) != 0) {
            // The badge uses visible-or-invisible, keeping its space, while the progress view uses
            // visible-or-gone with the inverted flag.
            BindingAdapters.bindVisibleOrInvisible(this.badgeIcon, attachmentIsDownloadedGet);
            BindingAdapters.bindVisibleOrGone(this.progressView, attachmentIsDownloadedGetInv);
        }
        if ((dirtyFlags & 0x3300L) != 0) {
            // Progress is pushed on every change of either field, before the downloading check.
            this.progressView.setDownloadProgress(attachmentProgressGet);
            // put the progress view into its downloading state once a download runs
            if (java.lang.Boolean.TRUE.equals(attachmentIsDownloadingGet)) {
                com.sina.lib.common.widget.DownloadLottieAnimationView.setDownloadState(this.progressView, null);
            }
        }
        // 0x2800 is the cell-state bit plus the full-refresh bit, so an attachment change alone
        // does not re-apply the delegate.
        if ((dirtyFlags & 0x2800L) != 0) {
                this.mboundView0.setCellDelegate(cellState);
        }
        if ((dirtyFlags & 0x3004L) != 0) {
                this.mboundView0.setChecked(attachmentIsCheckedGet);
        }
        if ((dirtyFlags & 0x3010L) != 0) {
                // The activated state follows isFailed.
                this.mboundView0.setActivated(attachmentIsFailedGet);
        }
        if ((dirtyFlags & 0x3020L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, attachmentNameGet);
        }
        if ((dirtyFlags & 0x3040L) != 0) {
            TextViewBindingAdapter.setText(this.sizeView, attachmentSizeFormatFileSizeDecimalAttachmentSizeGet);
        }
        if ((dirtyFlags & 0x3008L) != 0) {
            // dateView displays the file extension and is bound as gone when that extension is
            // null or empty.
            TextViewBindingAdapter.setText(this.dateView, attachmentFileExtensionGet);
            BindingAdapters.bindVisibleOrGone(this.dateView, attachmentFileExtensionNotEmpty);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            // sourceView displays the mime type under the same empty rule.
            TextViewBindingAdapter.setText(this.sourceView, attachmentMimeTypeGet);
            BindingAdapters.bindVisibleOrGone(this.sourceView, attachmentMimeTypeNotEmpty);
        }
    }
}
