/*
 * Binds one download row. Setters and setVariable store each value in the base class fields, set a
 * dirty bit and request a rebind. executeBindings then copies and clears the bits under the lock
 * and updates only the views whose bits are set. Bit 0x400, set by invalidateAll, is part of every
 * mask, so a full invalidation rewrites every view. The status label, size text and progress bar
 * are all derived from the DownloadState subtype. A tap on rootLayout reaches handleClick through
 * clickCallback, which passes the current item to the stored click function.
 */
package com.sina.mail.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sina.mail.free.R;
import com.sina.mail.generated.callback.ViewConsumer;

import app.download.DownloadState;
import app.download.model.DownloadIngContentNode;
import com.bumptech.glide.request.RequestOptions;
import app.util.common.CommonUtils;

public class ItemDownloadIngLayoutBindingImpl extends ItemDownloadIngLayoutBinding implements ViewConsumer.ViewClickHandler {

    /**
     * Created in the constructor with source id 1 and attached to rootLayout only on a full
     * rebind; it routes taps to handleClick.
     */
    @Nullable
    public final com.sina.lib.common.util.ViewConsumer clickCallback;

    /**
     * These three views are held here rather than in the base class and are taken from binding
     * indexes 6, 7 and 1 in the constructor.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView sizeText;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView statusText;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Pending-change bits, one per variable: 0x1 file name, 0x2 selected, 0x4 mProgressListener,
     * 0x8 click function, 0x10 progress info, 0x20 file size, 0x40 text color, 0x80 checkable,
     * 0x100 payload, 0x200 item, 0x400 full rebind. It starts with every bit set, then the
     * constructor's invalidateAll narrows it to 0x400. Read and written under this object's lock.
     */
    public long dirtyFlags = -1L;

    public ItemDownloadIngLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the eight views of the inflated layout into an array indexed the way the private
        // constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, null));
    }
    private ItemDownloadIngLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[5]
            , (com.sina.lib.common.widget.SwipeLayout) bindings[0]
            );
        // Clearing each tag removes the marker the layout used to locate the view.
        this.nameText.setTag(null);
        this.statusIcon.setTag(null);
        this.stateIcon.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.sizeText = (androidx.appcompat.widget.AppCompatTextView) bindings[6];
        this.sizeText.setTag(null);
        this.statusText = (androidx.appcompat.widget.AppCompatTextView) bindings[7];
        this.statusText.setTag(null);
        this.progressBar.setTag(null);
        this.swipeLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback = new ViewConsumer(this, 1);
        // Queues the first full bind so every view is filled from the current values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the bits, since 0x400 alone already makes every mask in
                // executeBindings match.
                dirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, that is between a setter or invalidateAll and the next
            // executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the generated variable id. Ids 10, 60 and 4 go through their typed
        // setters, and the others store the field inline with the same lock, notify and rebind
        // steps. An unknown id returns false, so the caller can tell that the variable is not part
        // of this layout.
        boolean variableSet = true;
        if (47 == variableId) {
            this.mFileName = (java.lang.String) variable;
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(47);
            super.requestRebind();
        }
        else if (39 == variableId) {
            this.mSelected = (java.lang.Boolean) variable;
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(39);
            super.requestRebind();
        }
        else if (30 == variableId) {
            this.mProgressListener = (RequestOptions) variable;
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(30);
            super.requestRebind();
        }
        else if (10 == variableId) {
            setOnItemClick((kotlin.jvm.functions.Function1<DownloadIngContentNode, kotlin.Unit>) variable);
        }
        else if (20 == variableId) {
            this.mProgressInfo = (DownloadState) variable;
            synchronized(this) {
                dirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(20);
            super.requestRebind();
        }
        else if (24 == variableId) {
            this.mFileSize = (java.lang.String) variable;
            synchronized(this) {
                dirtyFlags |= 0x20L;
            }
            notifyPropertyChanged(24);
            super.requestRebind();
        }
        else if (60 == variableId) {
            // The Integer is unboxed for setTextColor, so a null value for id 60 throws a
            // NullPointerException.
            setTextColor((Integer) variable);
        }
        else if (34 == variableId) {
            this.mCheckable = (java.lang.Boolean) variable;
            synchronized(this) {
                dirtyFlags |= 0x80L;
            }
            notifyPropertyChanged(34);
            super.requestRebind();
        }
        else if (70 == variableId) {
            this.mPayload = variable;
            synchronized(this) {
                dirtyFlags |= 0x100L;
            }
            notifyPropertyChanged(70);
            super.requestRebind();
        }
        else if (4 == variableId) {
            setItem((DownloadIngContentNode) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setOnItemClick(@Nullable kotlin.jvm.functions.Function1<DownloadIngContentNode, kotlin.Unit> OnItemClick) {
        this.mOnItemClick = OnItemClick;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setItem(@Nullable DownloadIngContentNode Item) {
        this.mItem = Item;
        synchronized(this) {
            dirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setTextColor(int TextColor) {
        this.mTextColor = TextColor;
        synchronized(this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Copying and zeroing under the lock means a setter that runs during binding sets fresh
        // bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String itemName = this.mFileName;
        boolean itemIsSelect = this.mSelected;
        RequestOptions fileTypeInfo = this.mProgressListener;
        DownloadState downloadState = this.mProgressInfo;
        java.lang.String itemSize = this.mFileSize;
        int textColor = this.mTextColor;
        boolean checkable = this.mCheckable;
        java.lang.Object payload = this.mPayload;

        // Mask 0x482 covers selected, checkable and full rebind. The extra 0x1000 or 0x800 bit
        // records which checkable branch applied, but only in this local copy.
        if ((dirtyFlags & 0x482L) != 0) {
            dirtyFlags |= checkable ? 0x1000L : 0x800L;
        }
        // the selection mark is only shown while the item is checkable
        if ((dirtyFlags & 0x482L) == 0 || !checkable) {
            // Example: with checkable false and selected true, itemIsSelect becomes false, so
            // stateIcon is set to gone below.
            itemIsSelect = false;
        }
        if ((dirtyFlags & 0x401L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, itemName);
        }
        if ((dirtyFlags & 0x440L) != 0) {
            app.binding.adapter.BindingAdapters.bindMarginEnd(this.nameText, textColor);
            app.binding.adapter.BindingAdapters.bindMarginEnd(this.statusText, textColor);
            app.binding.adapter.BindingAdapters.bindMarginEnd(this.progressBar, textColor);
        }
        if ((dirtyFlags & 0x504L) != 0) {
            // Reloads statusIcon when the payload, mProgressListener or a full rebind is pending,
            // passing both values to bindImageRequest.
            app.binding.adapter.BindingAdapters.bindImageRequest(this.statusIcon, payload, fileTypeInfo, null, null);
        }
        if ((dirtyFlags & 0x482L) != 0) {
            app.binding.adapter.BindingAdapters.bindVisibleOrGone(this.stateIcon, itemIsSelect);
        }
        if ((dirtyFlags & 0x400L) != 0) {
            // Attached only on a full rebind. Later changes of the click function need no
            // rebinding, because handleClick reads the field when the row is tapped.
            app.binding.adapter.BindingAdapters.bindOnClick(this.rootLayout, clickCallback, null);
        }
        if ((dirtyFlags & 0x430L) != 0) {
            TextView sizeView = this.sizeText;
            // Pending, running, failed and canceled states show the downloaded amount over the
            // size string, and completed shows the size over itself. A null or other state leaves
            // the text as it was. Example: a pending task with total 0 and size "10 MB" shows
            // "0/10 MB".
            if (downloadState instanceof DownloadState.PendingState
                    || downloadState instanceof DownloadState.RunningState
                    || downloadState instanceof DownloadState.FailedState
                    || downloadState instanceof DownloadState.CanceledState) {
                if (downloadState.total > 0L) {
                    // Only the downloaded amount goes through formatFileSizeDecimal; itemSize is
                    // shown exactly as passed in.
                    sizeView.setText(CommonUtils.formatFileSizeDecimal(downloadState.progress) + "/" + itemSize);
                } else {
                    sizeView.setText("0/" + itemSize);
                }
            } else if (downloadState instanceof DownloadState.CompletedState) {
                sizeView.setText(itemSize + "/" + itemSize);
            }
        }
        if ((dirtyFlags & 0x410L) != 0) {
            TextView statusView = this.statusText;
            // The color is reset on every pass, so a binding that showed a failed state loses the
            // error color once the state changes; only the failed branch overrides it.
            statusView.setTextColor(ContextCompat.getColor(statusView.getContext(), R.color.textColorCaption));
            boolean waiting = downloadState instanceof DownloadState.PendingState;
            // Each known state gets a fixed label, while null or another subtype keeps the
            // previous label.
            if (waiting) {
                statusView.setText("等待中");
            } else if (downloadState instanceof DownloadState.RunningState) {
                statusView.setText("正在下载");
            } else if (downloadState instanceof DownloadState.CanceledState) {
                statusView.setText("已暂停");
            } else if (downloadState instanceof DownloadState.FailedState) {
                statusView.setText("下载失败");
                statusView.setTextColor(ContextCompat.getColor(statusView.getContext(), R.color.download_error));
            } else if (downloadState instanceof DownloadState.CompletedState) {
                statusView.setText("已完成");
            }
            ProgressBar progressView = this.progressBar;
            if (waiting
                    || downloadState instanceof DownloadState.RunningState
                    || downloadState instanceof DownloadState.FailedState
                    || downloadState instanceof DownloadState.CanceledState) {
                long downloaded = downloadState.progress;
                long total = downloadState.total;
                // Guards the division, so a total of 0 never divides and shows 0 here.
                // Example: 3 of 4 bytes gives 0.75 and progress 75, and 2 of 3
                // truncates to 66.
                if (total > 0L) {
                    float percent = (float) downloaded / total;
                    String progressLog = "percent: " + percent + ", :: " + downloadState;
                    progressView.setProgress((int) (100 * percent));
                } else {
                    progressView.setProgress(0);
                }
            } else if (downloadState instanceof DownloadState.CompletedState) {
                // Completed always shows a full bar, while a null or other state leaves the bar
                // untouched.
                progressView.setProgress(100);
            }
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so a field change
        // never triggers a rebind.
        return false;
    }

    @Override
    public final void handleClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is not checked because clickCallback is the only callback. The function and
        // item are read at tap time, so the latest setters win. With no function set the tap does
        // nothing, while a null item is passed through.
        kotlin.jvm.functions.Function1<DownloadIngContentNode, kotlin.Unit> onItemClick = this.mOnItemClick;
        DownloadIngContentNode item = this.mItem;
        if (onItemClick != null) {
            onItemClick.invoke(item);
        }
    }
}
