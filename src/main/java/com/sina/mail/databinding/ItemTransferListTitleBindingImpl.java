/*
 * Binds the header row of a transfer list (downloads in progress, finished downloads, uploads in
 * progress or upload records) to three text views and three click targets. Setters store a
 * variable, mark a bit in mDirtyFlags and request a rebind. executeBindings then takes the
 * accumulated bits and redraws only what they cover. For in-progress groups the title label is
 * chosen from the states of the child transfers, and the choice is written back to the node as a
 * numeric code. Clicks go through ViewConsumer callbacks to handleClick, which reads the current
 * handler and item fields at click time.
 */
package com.sina.mail.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sina.mail.generated.callback.ViewConsumer;

import app.binding.adapter.BindingAdapters;
import app.download.DownloadState;
import com.sina.mail.controller.transfer.ArrowTextHelper;
import app.download.model.DownloadCompleteNode;
import app.download.model.DownloadCompleteTitleNode;
import app.download.model.DownloadIngContentNode;
import app.download.model.DownloadIngTitleNode;
import app.transfer.upload.node.UploadCompleteNode;
import app.transfer.upload.node.UploadCompleteTitleNode;
import app.transfer.upload.node.UploadIngContentNode;
import app.transfer.upload.node.UploadIngTitleNode;
import app.upload.vdisk.VUState;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ItemTransferListTitleBindingImpl extends ItemTransferListTitleBinding implements ViewConsumer.ViewClickHandler {

    /**
     * Bit map: 0x1 onTitleClick, 0x2 item, 0x8 onLeftClick, 0x10 onRightClick, 0x20 full rebind.
     * The constructor's invalidateAll replaces the initial -1 with 0x20 before any binding runs.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ConstraintLayout mboundView0;
    @NonNull
    public final AppCompatTextView mboundView2;
    // listeners
    @Nullable
    public final com.sina.lib.common.util.ViewConsumer mCallback2;
    @Nullable
    public final com.sina.lib.common.util.ViewConsumer mCallback3;
    /**
     * The ids given to these callbacks decide the handler that runs. 1 is the subtitle and
     * onLeftClick, 2 is the right text and onRightClick, 3 is the title and onTitleClick.
     */
    @Nullable
    public final com.sina.lib.common.util.ViewConsumer mCallback1;

    public ItemTransferListTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the size of the bindings array, so indices 0 to 3 are the root layout, the
        // subtitle, the right text and the title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }
    private ItemTransferListTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[1]
            );
        // Tags are cleared once the views are captured, so later lookups do not take them for
        // binding markers.
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new ViewConsumer(this, 2);
        mCallback3 = new ViewConsumer(this, 3);
        mCallback1 = new ViewConsumer(this, 1);
        // Queues the first full bind. Only this path sets 0x20, so the click listeners are
        // attached once here and not on every item change.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR, because a full rebind covers every bit.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids are numbers from the binding registry. Id 73 is accepted and reported as set,
        // yet nothing is stored or redrawn for it.
        if (13 == variableId) {
            setOnTitleClick((Function1<BaseNode, Unit>) variable);
        }
        else if (74 == variableId) {
            setItem((BaseNode) variable);
        }
        else if (73 == variableId) {
            // selectCount is accepted but not bound
            String selectCount = (String) variable;
        }
        else if (12 == variableId) {
            setOnLeftClick((Function1<BaseNode, Unit>) variable);
        }
        else if (11 == variableId) {
            setOnRightClick((Function1<BaseNode, Unit>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnTitleClick(@Nullable Function1<BaseNode, Unit> OnTitleClick) {
        this.mOnTitleClick = OnTitleClick;
        synchronized(this) {
            // The click handlers are not read in executeBindings, so this bit triggers a pass that
            // redraws nothing. The new handler takes effect because handleClick reads the field
            // when a click happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable BaseNode Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    @Override
    public void setOnRightClick(@Nullable Function1<BaseNode, Unit> OnRightClick) {
        this.mOnRightClick = OnRightClick;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setOnLeftClick(@Nullable Function1<BaseNode, Unit> OnLeftClick) {
        this.mOnLeftClick = OnLeftClick;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so there are no field changes
        // to react to.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are swapped out under the lock so that setters called during the bind mark
            // a fresh pass and are not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseNode item = mItem;

        // Runs when the item changed (0x2) or on a full rebind (0x20). If the item is null or of
        // some other node type, no branch matches and all three views keep whatever text they had
        // before.
        if ((dirtyFlags & 0x22L) != 0) {
            TextView titleView = this.titleView;
            // Computed once and reused for the title, subtitle and right-text branches below.
            boolean isDownloadIngTitle = item instanceof DownloadIngTitleNode;
            if (isDownloadIngTitle) {
                DownloadIngTitleNode downloadIngTitle = (DownloadIngTitleNode) item;
                List<DownloadIngContentNode> contentNodes = downloadIngTitle.getDownloadNodeList();
                if (!contentNodes.isEmpty()) {
                    boolean hasDownloading = false;
                    boolean hasWaiting = false;
                    boolean hasPaused = false;
                    boolean hasFailed = false;
                    // Each child sets at most one flag, because the checks stop at the first match
                    // in the order running, pending, failed, canceled. A canceled child counts as
                    // paused.
                    for (DownloadIngContentNode contentNode : contentNodes) {
                        DownloadState state = contentNode.getProgress();
                        if (state instanceof DownloadState.RunningState) {
                            hasDownloading = true;
                            continue;
                        }
                        if (state instanceof DownloadState.PendingState) {
                            hasWaiting = true;
                            continue;
                        }
                        if (state instanceof DownloadState.FailedState) {
                            hasFailed = true;
                            continue;
                        }
                        if (state instanceof DownloadState.CanceledState) {
                            hasPaused = true;
                        }
                    }
                    // the node keeps the state shown on its title button
                    if (!hasDownloading && !hasWaiting) {
                        // Precedence is running or pending, then paused, then failed. For children
                        // {Running, Failed} the label is the pause-all text with limit 5. For
                        // {Canceled, Failed} it is the restart text with limit 6. If no child is
                        // in any of the four states, or the list is empty, the text and limit are
                        // left as they were.
                        if (hasPaused) {
                            titleView.setText("\u5f00\u59cb\u4e0b\u8f7d");
                            downloadIngTitle.setVisibleLimit(6);
                        } else if (hasFailed) {
                            titleView.setText("\u91cd\u65b0\u4e0b\u8f7d");
                            downloadIngTitle.setVisibleLimit(7);
                        }
                    } else {
                        titleView.setText("\u5168\u90e8\u6682\u505c");
                        downloadIngTitle.setVisibleLimit(5);
                    }
                }
            } else if (item instanceof DownloadCompleteTitleNode) {
                titleView.setText("\u7f16\u8f91");
            } else if (item instanceof UploadIngTitleNode) {
                UploadIngTitleNode uploadIngTitle = (UploadIngTitleNode) item;
                List<UploadIngContentNode> contentNodes = uploadIngTitle.getUploadNodeList();
                if (!contentNodes.isEmpty()) {
                    boolean hasUploading = false;
                    boolean hasWaiting = false;
                    boolean hasPaused = false;
                    boolean hasFailed = false;
                    for (UploadIngContentNode contentNode : contentNodes) {
                        VUState state = contentNode.getProgressListener();
                        // Waiting is checked before Running here, the reverse of the download
                        // loop. Each child still sets only one flag.
                        if (state instanceof VUState.Waiting) {
                            hasWaiting = true;
                            continue;
                        }
                        if (state instanceof VUState.Running) {
                            hasUploading = true;
                            continue;
                        }
                        if (state instanceof VUState.Paused) {
                            hasPaused = true;
                            continue;
                        }
                        if (state instanceof VUState.Failed) {
                            hasFailed = true;
                        }
                    }
                    // Same precedence as for downloads, with codes shifted by one. Uploading or
                    // waiting gives 6, otherwise paused gives 7, otherwise failed gives 8.
                    if (!hasUploading && !hasWaiting) {
                        if (hasPaused) {
                            titleView.setText("\u5f00\u59cb\u4e0a\u4f20");
                            uploadIngTitle.setSpanCount(7);
                        } else if (hasFailed) {
                            titleView.setText("\u91cd\u65b0\u4e0a\u4f20");
                            uploadIngTitle.setSpanCount(8);
                        }
                    } else {
                        titleView.setText("\u5168\u90e8\u6682\u505c");
                        uploadIngTitle.setSpanCount(6);
                    }
                }
            } else if (item instanceof UploadCompleteTitleNode) {
                titleView.setText("\u6e05\u7a7a\u5217\u8868");
            }

            TextView subtitleView = this.subtitleView;
            if (isDownloadIngTitle) {
                StringBuilder builder = new StringBuilder("\u6b63\u5728\u4e0b\u8f7d(");
                // The count comes from the generic child list, not from the download list used for
                // the title. If it is null, the ternary yields a null Integer and StringBuilder
                // appends the text "null" between the parentheses.
                List<BaseNode> childNodes = item.getChildNode();
                // Expandable groups pass their expanded flag along with the text. The finished
                // groups below set plain text with no arrow.
                ArrowTextHelper.setTextWithArrow(this.subtitleView, builder.append(childNodes == null ? null : Integer.valueOf(childNodes.size())).append(')').toString(),
                        ((DownloadIngTitleNode) item).isExpanded());
            } else if (item instanceof DownloadCompleteTitleNode) {
                StringBuilder builder = new StringBuilder("\u4e0b\u8f7d\u5b8c\u6210(");
                List<DownloadCompleteNode> completeNodes = ((DownloadCompleteTitleNode) item).getList();
                // The finished groups count their own list from getList(), for example three
                // entries give the prefix followed by "(3)".
                subtitleView.setText(builder.append(completeNodes == null ? null : Integer.valueOf(completeNodes.size())).append(')').toString());
            } else if (item instanceof UploadIngTitleNode) {
                StringBuilder builder = new StringBuilder("\u6b63\u5728\u4e0a\u4f20(");
                List<BaseNode> childNodes = item.getChildNode();
                ArrowTextHelper.setTextWithArrow(this.subtitleView, builder.append(childNodes == null ? null : Integer.valueOf(childNodes.size())).append(')').toString(),
                        ((UploadIngTitleNode) item).isExpanded());
            } else if (item instanceof UploadCompleteTitleNode) {
                StringBuilder builder = new StringBuilder("\u4e0a\u4f20\u8bb0\u5f55(");
                List<UploadCompleteNode> completeNodes = ((UploadCompleteTitleNode) item).getList();
                subtitleView.setText(builder.append(completeNodes == null ? null : Integer.valueOf(completeNodes.size())).append(')').toString());
            }

            TextView rightView = this.mboundView2;
            // Both download groups and the uploading group get the same right-side label.
            if (isDownloadIngTitle || item instanceof DownloadCompleteTitleNode) {
                rightView.setText("\u5168\u90e8\u5220\u9664");
            } else if (item instanceof UploadIngTitleNode) {
                rightView.setText("\u5168\u90e8\u5220\u9664");
            } else if (item instanceof UploadCompleteTitleNode) {
                // Upload records clear the right text, so a recycled view does not keep a label
                // from another group type.
                rightView.setText("");
            }
        }
        // Only a full rebind attaches the listeners. Each callback forwards its id to handleClick.
        if ((dirtyFlags & 0x20L) != 0) {
            BindingAdapters.bindOnClick(this.mboundView2, mCallback2, null);
            BindingAdapters.bindOnClick(this.subtitleView, mCallback1, null);
            BindingAdapters.bindOnClick(this.titleView, mCallback3, null);
        }
    }

    @Override
    public final void handleClick(int sourceId , View callbackArg_0) {
        // onTitleClick != null
        boolean onTitleClickJavaLangObjectNull = false;
        // onRightClick != null
        boolean onRightClickJavaLangObjectNull = false;
        // onLeftClick != null
        boolean onLeftClickJavaLangObjectNull = false;
        // The fields are copied into locals before the null checks, so the invoked handler is the
        // same one that was checked.
        BaseNode item = mItem;
        Function1<BaseNode, Unit> onTitleClick = mOnTitleClick;
        onTitleClickJavaLangObjectNull = (onTitleClick) != (null);
        Function1<BaseNode, Unit> onRightClick = mOnRightClick;
        onRightClickJavaLangObjectNull = (onRightClick) != (null);
        Function1<BaseNode, Unit> onLeftClick = mOnLeftClick;
        onLeftClickJavaLangObjectNull = (onLeftClick) != (null);

        // Any source id other than 1, 2 or 3 does nothing, and a missing handler turns the click
        // into a no-op.
        switch(sourceId) {
            case 1: {
                if (onLeftClickJavaLangObjectNull) {
                    onLeftClick.invoke(item);
                }
                break;
            }
            case 2: {
                if (onRightClickJavaLangObjectNull) {
                    onRightClick.invoke(item);
                }
                break;
            }
            case 3: {
                if (onTitleClickJavaLangObjectNull) {
                    onTitleClick.invoke(item);
                }
                break;
            }
        }
    }
}
