/*
 * Drives one row of an upload list. It stores the values handed in through setVariable or the
 * typed setters and marks a dirty bit for each one. On the next binding pass it redraws only the
 * views whose bits are set. The upload status decides the size line, the progress bar and the
 * colored status label, while the title, the progress value and the image request feed the other
 * views. The root's click listener is attached once and reads the current item and click action
 * only when tapped, so changing either needs no redraw.
 */
package com.sina.mail.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sina.mail.free.R;
import com.sina.mail.generated.callback.ViewConsumer;

import app.binding.adapter.BindingAdapters;
import app.upload.vdisk.VUState;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.entity.node.BaseNode;
import app.util.common.CommonUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Implements ViewClickHandler so the click consumer built in the constructor calls back into
 * handleClick.
 */
public class ItemUploadIngLayoutBindingImpl extends ItemUploadIngLayoutBinding implements ViewConsumer.ViewClickHandler {

    /**
     * Holds one bit per bound value: 0x1 title, 0x4 status, 0x8 image options, 0x10 progress, 0x20
     * click action, 0x40 item, 0x80 payload, 0x100 subtitle, plus 0x400 for a full rebind. It
     * starts with every bit set until the constructor's invalidateAll narrows it.
     */
    public long mDirtyFlags = -1L;

    /**
     * Click consumer for the root view, created with source id 1, that forwards taps to
     * handleClick.
     */
    @Nullable
    public final com.sina.lib.common.util.ViewConsumer mCallback3;

    /**
     * Root ConstraintLayout taken from slot 1 of the mapped views; it is the view that gets the
     * click listener.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemUploadIngLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a seven-slot array with the layout's bound views, and the private
        // constructor casts each slot to its field type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
    }
    private ItemUploadIngLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local observable fields, since no value here is observed for changes, which is
        // why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[4]
            , (com.sina.lib.common.widget.SwipeLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        // These views were found through their binding tags; clearing the tags once mapping is
        // done leaves each tag free.
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        this.swipeLayout.setTag(null);
        this.titleView.setTag(null);
        this.detailView.setTag(null);
        this.iconView.setTag(null);
        this.speedView.setTag(null);
        // Attaches this binding to the root view so it can be found from that view later.
        setRootTag(root);
        // listeners
        mCallback3 = new com.sina.mail.generated.callback.ViewConsumer(this, 1);
        // Sets the full-rebind bit so the first pass binds every view, including the click
        // listener, which is bound only on a full rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them in: 0x400 alone makes every block in
                // executeBindings run, because every mask there includes it.
                mDirtyFlags = 0x400L;
        }
        // Schedules executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, means a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stays true for every recognized id; only the final else clears it, telling the caller
        // this binding has no such variable.
        boolean variableSet = true;
        if (47 == variableId) {
            this.mTitle = (String) variable;
            synchronized(this) {
                // Title bit; only the detail view's text block checks it.
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(47);
            super.requestRebind();
        }
        else if (39 == variableId) {
            ((java.lang.Boolean) variable).booleanValue();
        }
        else if (77 == variableId) {
            this.mStatus = (VUState) variable;
            synchronized(this) {
                // Status bit; it triggers both the size line block and the progress bar and label
                // block.
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(77);
            super.requestRebind();
        }
        else if (30 == variableId) {
            this.mInfo = (RequestOptions) variable;
            synchronized(this) {
                // Image options bit; the icon is reloaded when this bit or the payload bit is set.
                mDirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(30);
            super.requestRebind();
        }
        else if (60 == variableId) {
            // The Integer is unboxed on the way to setProgress, so a null value here throws
            // NullPointerException.
            setProgress((java.lang.Integer) variable);
        }
        else if (10 == variableId) {
            // Unchecked cast; the stored function is read only when the root is clicked.
            setClickAction((Function1<BaseNode, Unit>) variable);
        }
        else if (48 == variableId) {
            setItem((BaseNode) variable);
        }
        else if (70 == variableId) {
            this.mPayload = variable;
            synchronized(this) {
                // Payload bit; together with the image options bit it reloads the icon.
                mDirtyFlags |= 0x80L;
            }
            notifyPropertyChanged(70);
            super.requestRebind();
        }
        else if (24 == variableId) {
            this.mSubtitle = (java.lang.String) variable;
            synchronized(this) {
                // Subtitle bit; it affects only the size line.
                mDirtyFlags |= 0x100L;
            }
            notifyPropertyChanged(24);
            super.requestRebind();
        }
        else if (61 == variableId) {
            ((java.lang.Integer) variable).intValue();
        }
        else {
            // An unknown id leaves every field and flag untouched.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickAction(@Nullable Function1<BaseNode, Unit> ClickAction) {
        this.mClickAction = ClickAction;
        synchronized(this) {
            // No block in executeBindings checks 0x20, so the pass this schedules changes no view;
            // the new action simply takes effect on the next click.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable BaseNode Item) {
        this.mItem = Item;
        synchronized(this) {
            // Like the click action, the item bit is checked by no binding block; handleClick
            // reads mItem directly.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }
    @Override
    public void setProgress(int Progress) {
        this.mProgress = Progress;
        synchronized(this) {
            // Progress bit; it drives the end margins of three views.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock, so a setter called during this pass
            // marks bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies each value to a local once, so every block in this pass works from the same
        // values.
        java.lang.String title = mTitle;
        VUState status = mStatus;
        RequestOptions info = mInfo;
        int progress = mProgress;
        java.lang.Object payload = mPayload;
        java.lang.String subtitle = mSubtitle;

        if ((dirtyFlags & 0x400L) != 0) {
            // Bound only on a full rebind; the listener itself looks up mItem and mClickAction at
            // click time.
            BindingAdapters.bindOnClick(this.mboundView0, mCallback3, null);
        }
        if ((dirtyFlags & 0x488L) != 0) {
            // Reloads the icon when the payload (0x80) or the image options (0x8) change, passing
            // null for the adapter's last two arguments.
            BindingAdapters.bindImageRequest(this.iconView, payload, info, null, null);
        }
        if ((dirtyFlags & 0x410L) != 0) {
            // The same progress value becomes the end margin of the bar, the detail view and the
            // status label.
            BindingAdapters.bindMarginEnd(this.progressBar, progress);
            BindingAdapters.bindMarginEnd(this.detailView, progress);
            BindingAdapters.bindMarginEnd(this.speedView, progress);
        }
        // Runs when the status (0x4) or the subtitle (0x100) changes.
        if ((dirtyFlags & 0x504L) != 0) {
            // uploaded size / file size
            TextView titleView = this.titleView;
            if (status instanceof VUState.Waiting || status instanceof VUState.Running
                    || status instanceof VUState.Failed || status instanceof VUState.Paused) {
                // Example: with a total above 0 the text is the formatted uploaded size, a slash,
                // then the subtitle; with a total of 0 or less the text starts with "0/".
                if (status.getTotal() > 0L) {
                    titleView.setText(CommonUtils.formatFileSizeDecimal(status.getProgress()) + "/" + subtitle);
                } else {
                    titleView.setText("0/" + subtitle);
                }
            } else if (status instanceof VUState.Finished) {
                // A finished upload shows the subtitle on both sides of the slash. A null status
                // or any other state leaves the text as it was.
                titleView.setText(subtitle + "/" + subtitle);
            }
        }
        if ((dirtyFlags & 0x404L) != 0) {
            ProgressBar progressBar = this.progressBar;
            // A null status matches no instanceof test, so the bar keeps its value and only the
            // label color is reset.
            boolean waiting = status instanceof VUState.Waiting;
            if (waiting || status instanceof VUState.Running || status instanceof VUState.Failed
                    || status instanceof VUState.Paused) {
                long uploaded = status.getProgress();
                long total = status.getTotal();
                // Example: 250 of 1000 bytes gives 25. Uploaded at or above a positive total
                // shows 100, and a total of 0 or less shows 0.
                if (uploaded < total) {
                    // The float division keeps the fraction before scaling: 1 of 3 gives 33.33,
                    // which the int cast truncates to 33.
                    progressBar.setProgress((int) ((float) uploaded / total * 100));
                } else {
                    progressBar.setProgress(total > 0L ? 100 : 0);
                }
            } else if (status instanceof VUState.Finished) {
                progressBar.setProgress(100);
            }
            TextView speedView = this.speedView;
            // The caption color is set first so that a row leaving the Failed state gets its
            // normal color back; only the Failed branch overrides it.
            speedView.setTextColor(ContextCompat.getColor(speedView.getContext(), R.color.textColorCaption));
            if (waiting) {
                // Each state gets its own fixed label text, written as a literal rather than a
                // string resource.
                speedView.setText("\u7b49\u5f85\u4e2d");
            } else if (status instanceof VUState.Running) {
                speedView.setText("\u6b63\u5728\u4e0a\u4f20");
            } else if (status instanceof VUState.Paused) {
                speedView.setText("\u5df2\u6682\u505c");
            } else if (status instanceof VUState.Failed) {
                speedView.setText("\u4e0a\u4f20\u5931\u8d25");
                // Failed is the only state that changes the label color.
                speedView.setTextColor(ContextCompat.getColor(speedView.getContext(), R.color.download_error));
            } else if (status instanceof VUState.Finished) {
                speedView.setText("\u5df2\u5b8c\u6210");
            }
        }
        if ((dirtyFlags & 0x401L) != 0) {
            // The title goes to the detail view; the title view holds the size line instead.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailView, title);
        }
    }

    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        BaseNode item = mItem;
        // clickAction != null
        boolean clickActionJavaLangObjectNull = false;
        // clickAction
        Function1<BaseNode, Unit> clickAction = mClickAction;

        // With no click action set, a tap is ignored; the item is passed even when it is null.
        clickActionJavaLangObjectNull = (clickAction) != (null);
        if (clickActionJavaLangObjectNull) {
            clickAction.invoke(item);
        }
    }
}
