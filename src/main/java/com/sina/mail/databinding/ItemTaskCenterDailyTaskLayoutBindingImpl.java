/*
 * Fills a daily-task item from a TaskItemBean and routes clicks on its button to a Consumer.
 * setTask and setClickListener record bits in mDirtyFlags and request a rebind. executeBindings
 * then copies the task's title, score text, image, enabled state and progress count into the
 * views, taking the button text from the enabled or the disabled description. Bits are 0x1
 * listener, 0x2 task and 0x4 full refresh, while 0x8 and 0x10 are set only inside executeBindings
 * to choose the description.
 */
package com.sina.mail.databinding;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sina.mail.controller.taskcenter.TaskItemBean;

import app.binding.adapter.BindingAdapters;

public class ItemTaskCenterDailyTaskLayoutBindingImpl extends ItemTaskCenterDailyTaskLayoutBinding implements com.sina.mail.generated.callback.ViewConsumer.ViewClickHandler {

    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Created once in the constructor with this handler and source id 1, and attached to the
     * button only on a full-refresh pass.
     */
    @Nullable
    public final com.sina.lib.common.util.ViewConsumer mCallback1;

    /**
     * Starts fully set; the constructor's invalidateAll replaces it with 0x4.
     */
    public long mDirtyFlags = -1L;

    public ItemTaskCenterDailyTaskLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six views are collected and none is found by id, so the id table is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }
    private ItemTaskCenterDailyTaskLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots: the task is read through plain getters, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        this.button.setTag(null);
        this.icon.setTag(null);
        this.scoreText.setTag(null);
        this.titleText.setTag(null);
        this.contentText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.sina.mail.generated.callback.ViewConsumer(this, 1);
        invalidateAll();
    }

    @Override
    public final void handleClick(int sourceId, View view) {
        // Reads both fields at click time, so the listener gets whatever task is bound then,
        // possibly null; with no listener the click does nothing, and sourceId and view are
        // unused.
        TaskItemBean task = mTask;
        Consumer<TaskItemBean> clickListener = mClickListener;
        if (clickListener != null) {
            clickListener.accept(task);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4, which both the 0x6 and 0x4 masks contain, so every view is refilled
                // and the click handler attached.
                mDirtyFlags = 0x4L;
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
        // Ids 6 and 68 match those sent by notifyPropertyChanged in the setters; any other id
        // returns false.
        if (6 == variableId) {
            setClickListener((androidx.core.util.Consumer<com.sina.mail.controller.taskcenter.TaskItemBean>) variable);
        }
        else if (68 == variableId) {
            setTask((com.sina.mail.controller.taskcenter.TaskItemBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable androidx.core.util.Consumer<com.sina.mail.controller.taskcenter.TaskItemBean> ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            // No block of executeBindings tests 0x1, so this pass changes no view; handleClick
            // uses the new listener on the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setTask(@Nullable com.sina.mail.controller.taskcenter.TaskItemBean Task) {
        this.mTask = Task;
        synchronized(this) {
            // 0x2 is inside the 0x6 mask, so the next pass refreshes every task-driven view.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The 0x8 and 0x10 bits set below live only in this local copy, never in mDirtyFlags.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String taskGetScoreDesc = null;
        java.lang.String taskGetTitle = null;
        boolean taskGetShowTitleTime = false;
        boolean taskGetButtonEnable = false;
        int taskGetAchievedTask = 0;
        int taskGetImgRes = 0;
        TaskItemBean task = mTask;
        java.lang.String taskGetButtonUnableDesc = null;
        java.lang.String taskGetButtonEnableDesc = null;
        int taskGetTotalTask = 0;
        java.lang.String numTaskText = null;
        java.lang.String buttonText = null;

        if ((dirtyFlags & 0x6L) != 0) {



                // With a null task every value keeps its default: null texts, zero counts and
                // image id, false flags, so the count text becomes 0/0 and the button is disabled.
                if (task != null) {
                    // read task.showTitleTime
                    taskGetShowTitleTime = task.isShowTitleTime();
                    // read task.buttonEnable
                    taskGetButtonEnable = task.getButtonEnable();
                    // read task.achievedTask
                    taskGetAchievedTask = task.getAchievedTask();
                    // read task.scoreDesc
                    taskGetScoreDesc = task.getScoreDesc();
                    // read task.title
                    taskGetTitle = task.getTitle();
                    // read task.totalTask
                    taskGetTotalTask = task.getTotalTask();
                    // read task.imgRes
                    taskGetImgRes = task.getImgRes();
                }


                // the button text source depends on task.buttonEnable
                if((dirtyFlags & 0x6L) != 0) {
                    // Sets a local bit so that only the matching description getter is called:
                    // 0x10 for the enabled text, 0x8 for the disabled one.
                    if(taskGetButtonEnable) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // Example: 3 achieved of 5 gives 3/5.
                numTaskText = taskGetAchievedTask + "/" + taskGetTotalTask;
        }
        // Skipped when the button is enabled, so buttonUnableDesc stays null and is never read.
        if ((dirtyFlags & 0x8L) != 0) {

                if (task != null) {
                    // read task.buttonUnableDesc
                    taskGetButtonUnableDesc = task.getButtonUnableDesc();
                }
        }
        if ((dirtyFlags & 0x10L) != 0) {

                if (task != null) {
                    // read task.buttonEnableDesc
                    taskGetButtonEnableDesc = task.getButtonEnableDesc();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // read (task.buttonEnable) ? (task.buttonEnableDesc) : (task.buttonUnableDesc)
            buttonText = taskGetButtonEnable ? taskGetButtonEnableDesc : taskGetButtonUnableDesc;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.button.setEnabled(taskGetButtonEnable);
            TextViewBindingAdapter.setText(this.button, buttonText);
            // The image id is 0 when the task is null; the other two arguments are null.
            BindingAdapters.bindImage(this.icon, taskGetImgRes, null, null);
            TextViewBindingAdapter.setText(this.scoreText, taskGetScoreDesc);
            TextViewBindingAdapter.setText(this.titleText, taskGetTitle);
            // contentText's visibility follows showTitleTime, while its text is the count string
            // set just below.
            BindingAdapters.bindVisibleOrGone(this.contentText, taskGetShowTitleTime);
            // highlight the achieved count before the slash of the progress text
            if (numTaskText.length() != 0) {
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FF8C01"));
                SpannableString string = new SpannableString(numTaskText);
                string.setSpan(span, 0, numTaskText.indexOf('/'), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.contentText.setText(string);
                this.contentText.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        // Only invalidateAll sets 0x4, so the click binding is attached on the first pass and on
        // full refreshes, not on every task change.
        if ((dirtyFlags & 0x4L) != 0) {

            BindingAdapters.bindOnClick(this.button, mCallback1, null);
        }
    }
}
