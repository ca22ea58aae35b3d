/*
 * Implements the task center binding: setters mark per-variable dirty bits and request a rebind,
 * and executeBindings later consumes those bits to update only the affected views, covering texts,
 * visibility, backgrounds, the remind switch and the weibo image. Views are found once by
 * mapBindings into a 29-slot array and split between the parent's fields and this class's own.
 * Clicks go through five ViewConsumer listeners into handleClick, which calls the matching
 * consumer variable with the current task info. mDirtyFlags is the state shared between setters
 * and executeBindings, guarded by synchronizing on the binding.
 */
package com.sina.mail.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Consumer;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.sina.mail.free.R;
import com.sina.mail.generated.callback.ViewConsumer;
import com.sina.mail.model.dvo.gson.FMTaskInfo;

import app.binding.adapter.BindingAdapters;
import com.bumptech.glide.request.RequestOptions;
import app.util.helpers.StringHelper;

public class ActivityTaskCenterBindingImpl extends ActivityTaskCenterBinding implements ViewConsumer.ViewClickHandler {

    /**
     * Views with no binding expression, mapped from id to their slot in the bindings array; these
     * take slots 16 to 28, while slots 0 to 15 hold the views whose tags the constructor clears.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 16);
        sViewsWithIds.put(R.id.taskCenterTopLayout, 17);
        sViewsWithIds.put(R.id.taskCenterMineScoreTitle, 18);
        sViewsWithIds.put(R.id.taskCenterSignLayout, 19);
        sViewsWithIds.put(R.id.taskCenterDailySignInTitle, 20);
        sViewsWithIds.put(R.id.taskCenterSignRemindLayout, 21);
        sViewsWithIds.put(R.id.taskCenterGoodsLayout, 22);
        sViewsWithIds.put(R.id.taskCenterRecommendGoodsRV, 23);
        sViewsWithIds.put(R.id.taskCenterDailyLayout, 24);
        sViewsWithIds.put(R.id.taskCenterDailyTaskRV, 25);
        sViewsWithIds.put(R.id.taskCenterNoviceLayout, 26);
        sViewsWithIds.put(R.id.taskCenterNoviceTaskRV, 27);
        sViewsWithIds.put(R.id.taskCenterEmpty, 28);
    }

    /**
     * Pending-change bits: 0x1 through 0x2000 belong to the fourteen variables, one each, and
     * 0x4000 forces every view group to update. The initial -1 has all bits set until the
     * constructor's invalidateAll replaces it with 0x4000; bits above 0x4000 appear only on the
     * local copy inside executeBindings.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final View identityView;
    @NonNull
    public final AppCompatTextView signedLabel;
    @NonNull
    public final AppCompatTextView titleOne;
    @NonNull
    public final AppCompatTextView titleTwo;
    @NonNull
    public final AppCompatImageButton actionButton;
    @NonNull
    public final AppCompatTextView signDescView;
    @NonNull
    public final AppCompatTextView signDescSecondView;
    @NonNull
    public final AppCompatTextView signStatusView;
    /**
     * Created once in the constructor; because handleClick reads the consumer fields at click
     * time, these listeners never need replacing when a consumer changes.
     */
    @Nullable
    public final com.sina.lib.common.util.ViewConsumer signInListener;
    @Nullable
    public final com.sina.lib.common.util.ViewConsumer taskListener;
    @Nullable
    public final com.sina.lib.common.util.ViewConsumer shareListener;
    @Nullable
    public final com.sina.lib.common.util.ViewConsumer remindListener;
    @Nullable
    public final com.sina.lib.common.util.ViewConsumer couponListener;

    public ActivityTaskCenterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 is the size of the bindings array, one slot for each mapped view index from 0 to 28.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, null, sViewsWithIds));
    }

    private ActivityTaskCenterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views from both the tagged slots and sViewsWithIds go to the parent; the 0 matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[6]
            , (MaterialCardView) bindings[24]
            , (AppCompatTextView) bindings[20]
            , (RecyclerView) bindings[25]
            , (FrameLayout) bindings[28]
            , (MaterialCardView) bindings[22]
            , (AppCompatImageView) bindings[2]
            , (AppCompatImageView) bindings[4]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[18]
            , (MaterialCardView) bindings[26]
            , (RecyclerView) bindings[27]
            , (RecyclerView) bindings[23]
            , (AppCompatImageButton) bindings[10]
            , (MaterialCardView) bindings[12]
            , (Switch) bindings[13]
            , (MaterialCardView) bindings[19]
            , (MaterialCardView) bindings[21]
            , (ConstraintLayout) bindings[17]
            , (Toolbar) bindings[16]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clearing the tag removes the binding marker used to find the view, freeing the tag for
        // other use; every view in slots 0 to 15 gets the same treatment.
        this.rootLayout.setTag(null);
        this.identityView = (View) bindings[1];
        this.identityView.setTag(null);
        this.signedLabel = (AppCompatTextView) bindings[11];
        this.signedLabel.setTag(null);
        this.titleOne = (AppCompatTextView) bindings[14];
        this.titleOne.setTag(null);
        this.titleTwo = (AppCompatTextView) bindings[15];
        this.titleTwo.setTag(null);
        this.actionButton = (AppCompatImageButton) bindings[5];
        this.actionButton.setTag(null);
        this.signDescView = (AppCompatTextView) bindings[7];
        this.signDescView.setTag(null);
        this.signDescSecondView = (AppCompatTextView) bindings[8];
        this.signDescSecondView.setTag(null);
        this.signStatusView = (AppCompatTextView) bindings[9];
        this.signStatusView.setTag(null);
        this.contentLayout.setTag(null);
        this.weiboImageView.setTag(null);
        this.vipBadge.setTag(null);
        this.dailyTitleView.setTag(null);
        this.signButton.setTag(null);
        this.taskCard.setTag(null);
        this.remindSwitch.setTag(null);
        // Links this binding to the root view so it can be retrieved from that view later.
        this.setRootTag(root);
        // listeners
        this.signInListener = new ViewConsumer(this, 1);
        this.taskListener = new ViewConsumer(this, 5);
        this.shareListener = new ViewConsumer(this, 2);
        this.remindListener = new ViewConsumer(this, 3);
        this.couponListener = new ViewConsumer(this, 4);
        // Marks everything dirty so the first bind fills every view and attaches the click
        // listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial full-rebind bit, means executeBindings still has
            // work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough: every update group also tests 0x4000, so
                // any earlier bits would be handled in the same pass.
                mDirtyFlags = 16384L;
        }
        requestRebind();
    }

    /**
     * Routes a variable id to its setter; an unknown id leaves variableSet false so the caller
     * learns this layout lacks that variable, and a value of the wrong type fails its cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (17 == variableId) {
                setDoneTextA((String) variable);
            }
            else if (49 == variableId) {
                setDoneTextB((String) variable);
            }
            else if (58 == variableId) {
                setOnCouponClick((Consumer<FMTaskInfo>) variable);
            }
            else if (67 == variableId) {
                setTaskInfo((FMTaskInfo) variable);
            }
            else if (81 == variableId) {
                setSignDesc((String) variable);
            }
            else if (42 == variableId) {
                setOnShareClick((Consumer<FMTaskInfo>) variable);
            }
            else if (8 == variableId) {
                setOnRemindClick((Consumer<FMTaskInfo>) variable);
            }
            else if (59 == variableId) {
                setOnTaskClick((Consumer<FMTaskInfo>) variable);
            }
            else if (75 == variableId) {
                setDailyTitle((String) variable);
            }
            else if (29 == variableId) {
                setImageConfig((RequestOptions) variable);
            }
            else if (37 == variableId) {
                setRemindOn((Boolean) variable);
            }
            else if (79 == variableId) {
                setOnSignInClick((Consumer<FMTaskInfo>) variable);
            }
            else if (38 == variableId) {
                setSigned((Boolean) variable);
            }
            else if (46 == variableId) {
                setSignDescSecond((String) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setDoneTextA(@Nullable String DoneTextA) {
        // Each setter stores the field, ORs in its own bit under the lock, notifies observers,
        // then requests a rebind. setDoneTextA owns 0x1, and each following setter takes the next
        // bit in file order, ending with setSignDescSecond at 0x2000.
        this.mDoneTextA = DoneTextA;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The id passed here is the same one setVariable maps to this setter.
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Override
    public void setDoneTextB(@Nullable String DoneTextB) {
        this.mDoneTextB = DoneTextB;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    @Override
    public void setOnCouponClick(@Nullable Consumer<FMTaskInfo> OnCouponClick) {
        // The click setters' bits (0x4, 0x20, 0x40, 0x80, 0x800) drive no view update in
        // executeBindings, because handleClick reads the consumer fields when a click happens.
        this.mOnCouponClick = OnCouponClick;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    @Override
    public void setTaskInfo(@Nullable FMTaskInfo TaskInfo) {
        // Bit 0x8 feeds the sign count, VIP visuals and weibo image groups in executeBindings.
        this.mTaskInfo = TaskInfo;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }
    @Override
    public void setSignDesc(@Nullable String SignDesc) {
        this.mSignDesc = SignDesc;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }
    @Override
    public void setOnShareClick(@Nullable Consumer<FMTaskInfo> OnShareClick) {
        this.mOnShareClick = OnShareClick;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    @Override
    public void setOnRemindClick(@Nullable Consumer<FMTaskInfo> OnRemindClick) {
        this.mOnRemindClick = OnRemindClick;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setOnTaskClick(@Nullable Consumer<FMTaskInfo> OnTaskClick) {
        this.mOnTaskClick = OnTaskClick;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }
    @Override
    public void setDailyTitle(@Nullable String DailyTitle) {
        this.mDailyTitle = DailyTitle;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }
    @Override
    public void setImageConfig(@Nullable RequestOptions ImageConfig) {
        // Bit 0x200 only reloads the weibo image, through the 0x4208 mask it shares with taskInfo.
        this.mImageConfig = ImageConfig;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setRemindOn(@Nullable Boolean RemindOn) {
        this.mRemindOn = RemindOn;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }
    @Override
    public void setOnSignInClick(@Nullable Consumer<FMTaskInfo> OnSignInClick) {
        this.mOnSignInClick = OnSignInClick;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }
    @Override
    public void setSigned(@Nullable Boolean Signed) {
        this.mSigned = Signed;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void setSignDescSecond(@Nullable String SignDescSecond) {
        this.mSignDescSecond = SignDescSecond;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    /**
     * Computes derived values only for the groups whose mask hits the dirty bits, then pushes them
     * to views; each mask is a variable's bit ORed with 0x4000, so a full rebind runs every group.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits under the lock means a setter called during this pass
            // marks its bit for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read once into locals, so every group in this pass works from the same
        // snapshot.
        String doneTextA = mDoneTextA;
        String doneTextB = mDoneTextB;
        FMTaskInfo taskInfo = mTaskInfo;
        String signDesc = mSignDesc;
        String dailyTitle = mDailyTitle;
        RequestOptions imageConfig = mImageConfig;
        Boolean remindOn = mRemindOn;
        Boolean signed = mSigned;
        String signDescSecond = mSignDescSecond;

        // Example: setDoneTextA sets 0x1, so 0x4001 matches and titleOne gets the prefixed text;
        // if only 0x2 is set, this stays null and titleOne is left alone.
        String concatDoneTextA = (dirtyFlags & 0x4001L) != 0
                ? StringHelper.concatStrings("已完成 ", doneTextA) : null;
        String textOneDoneTextB = (dirtyFlags & 0x4002L) != 0
                ? StringHelper.concatStrings("已完成 ", doneTextB) : null;

        boolean changeableTaskInfoIsVip = false;
        boolean changeableTaskInfoIsVip1 = false;
        String mTaskInfoSignNumTextOne = null;
        String taskInfoWeiboImageTextOne = null;
        // The outer 0x4208 runs for a taskInfo change, an imageConfig change or a full rebind; the
        // inner 0x4008 skips the sign count and VIP work when only imageConfig changed.
        if ((dirtyFlags & 0x4208L) != 0) {
                if ((dirtyFlags & 0x4008L) != 0) {
                    int signNum = 0;
                    // With no taskInfo, signNum stays 0 and both VIP flags stay false.
                    if(taskInfo != null) {
                        signNum = taskInfo.getSignNum();
                        changeableTaskInfoIsVip = taskInfo.isVip();
                        changeableTaskInfoIsVip1 = taskInfo.isVip();
                    }
                    // These branches record VIP versus non-VIP in local bits, 0x10000/0x8000 and
                    // 0x400000/0x200000; the non-VIP bits decide below whether isFPlus is read.
                    if(changeableTaskInfoIsVip) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                    if(changeableTaskInfoIsVip1) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                    // "本月已连续签到" + signNum + "天"
                    mTaskInfoSignNumTextOne = StringHelper.concatStrings(StringHelper.concatInt("本月已连续签到", signNum), "天");
                }
            if(taskInfo != null) {
                // The url is read whenever the image group runs, so an imageConfig change alone
                // still reloads the current url.
                taskInfoWeiboImageTextOne = taskInfo.getWeiboImage();
            }
        }

        boolean remindOnBooleanTrueBooleanFalse = false;
        if ((dirtyFlags & 0x4400L) != 0) {
                // safeUnbox turns null into false, so a missing remindOn leaves the switch
                // unchecked.
                remindOnBooleanTrueBooleanFalse = ViewDataBinding.safeUnbox(remindOn);
        }

        boolean androidx1DatabindingViewDataBindingSafeUnboxSigned = false;
        boolean androidx1DatabindingViewDataBindingSafeUnboxSignedBooleanFalse = false;
        if ((dirtyFlags & 0x5000L) != 0) {
                androidx1DatabindingViewDataBindingSafeUnboxSigned = ViewDataBinding.safeUnbox(signed);
                // The sign button receives the negation, so signedLabel and signButton always get
                // opposite flags; a null signed counts as false.
                androidx1DatabindingViewDataBindingSafeUnboxSignedBooleanFalse = ViewDataBinding.safeUnbox(Boolean.valueOf(!androidx1DatabindingViewDataBindingSafeUnboxSigned));
        }

        // non-VIP users fall back to the F+ state
        boolean changeableTaskInfoIsVip2 = (dirtyFlags & 0x8000L) != 0 && taskInfo != null ? taskInfo.isFPlus() : false;
        // isFPlus is read only for non-VIP task info. Example: isVip false and isFPlus true sets
        // 0x200000 above, so this yields true.
        boolean signButtonIsVip = (dirtyFlags & 0x200000L) != 0 && taskInfo != null ? taskInfo.isFPlus() : false;

        Drawable androidx1AppCompatResourcesGetDrawableSignBtn = null;
        Drawable androidx1AppCompatResourcesGetDrawableIdentityView = null;
        if ((dirtyFlags & 0x4008L) != 0) {
                // A VIP task info sets both flags to true without reading isFPlus, so VIP or F+
                // task info gets the badge flag and the VIP drawables.
                if(changeableTaskInfoIsVip) {
                    changeableTaskInfoIsVip2 = true;
                }
                if(changeableTaskInfoIsVip1) {
                    signButtonIsVip = true;
                }

                if(signButtonIsVip) {
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x80000L;
                }

                if(signButtonIsVip) {
                    androidx1AppCompatResourcesGetDrawableSignBtn = AppCompatResources.getDrawable(signButton.getContext(), R.drawable.ic_task_center_un_sign_in_vip);
                }
                else {
                    androidx1AppCompatResourcesGetDrawableSignBtn = AppCompatResources.getDrawable(signButton.getContext(), R.drawable.ic_task_center_un_sign_in_free);
                }

                // The identity background follows the same VIP-or-F+ flag as the sign button
                // drawable.
                androidx1AppCompatResourcesGetDrawableIdentityView = AppCompatResources.getDrawable(identityView.getContext(),
                        signButtonIsVip ? R.drawable.shape_task_center_vip_identity_img
                        : R.drawable.shape_task_center_normal_identity_img);
        }
        else {
                // Without the 0x4008 bits these values are never applied, because the view updates
                // below test the same mask.
                changeableTaskInfoIsVip2 = false;
        }

        if ((0x4008L & dirtyFlags) != 0) {
            ViewBindingAdapter.setBackground(this.identityView, androidx1AppCompatResourcesGetDrawableIdentityView);
            TextViewBindingAdapter.setText(this.signStatusView, mTaskInfoSignNumTextOne);
            // The badge flag comes from changeableTaskInfoIsVip2; the status text is the sign
            // count string built above.
            BindingAdapters.bindVisibleOrGone(this.vipBadge, changeableTaskInfoIsVip2);
            ViewBindingAdapter.setBackground(this.signButton, androidx1AppCompatResourcesGetDrawableSignBtn);
        }
        // Mask 0x5000 covers a signed change or a full rebind.
        if ((0x5000L & dirtyFlags) != 0) {
            BindingAdapters.bindVisibleOrGone(this.signedLabel, androidx1DatabindingViewDataBindingSafeUnboxSigned);
            BindingAdapters.bindVisibleOrGone(this.signButton, androidx1DatabindingViewDataBindingSafeUnboxSignedBooleanFalse);
        }
        if ((dirtyFlags & 0x4001L) != 0) {
            TextViewBindingAdapter.setText(this.titleOne, concatDoneTextA);
        }
        if ((dirtyFlags & 0x4002L) != 0) {
            TextViewBindingAdapter.setText(this.titleTwo, textOneDoneTextB);
        }
        if ((dirtyFlags & 0x4000L) != 0) {
            // Click wiring tests only 0x4000, so it runs at construction and on invalidateAll.
            // Mapping: shareListener on actionButton, remindListener on contentLayout,
            // signInListener on vipBadge, couponListener on signButton, taskListener on taskCard.
            BindingAdapters.bindOnClick(this.actionButton, this.shareListener, null);
            BindingAdapters.bindOnClick(this.contentLayout, this.remindListener, null);
            BindingAdapters.bindOnClick(this.vipBadge, this.signInListener, null);
            BindingAdapters.bindOnClick(this.signButton, this.couponListener, null);
            BindingAdapters.bindOnClick(this.taskCard, this.taskListener, null);
        }
        if ((dirtyFlags & 0x4010L) != 0) {
            TextViewBindingAdapter.setText(this.signDescView, signDesc);
        }
        if ((dirtyFlags & 0x6000L) != 0) {
            TextViewBindingAdapter.setText(this.signDescSecondView, signDescSecond);
        }
        if ((dirtyFlags & 0x4208L) != 0) {
            // The url is null when taskInfo is null; imageConfig is passed along unchanged.
            BindingAdapters.bindImageRequest(this.weiboImageView, taskInfoWeiboImageTextOne, imageConfig, null, null);
        }
        if ((dirtyFlags & 0x4100L) != 0) {
            TextViewBindingAdapter.setText(this.dailyTitleView, dailyTitle);
        }
        if ((dirtyFlags & 0x4400L) != 0) {
            // Receives false when remindOn is null.
            CompoundButtonBindingAdapter.setChecked(this.remindSwitch, remindOnBooleanTrueBooleanFalse);
        }
    }

    /**
     * Dispatches on the listener's source id to the matching consumer, passing the current
     * mTaskInfo, which may be null; ids outside 1 to 5 match no case and do nothing.
     */
    @Override
    public final void handleClick(int sourceId , View view) {
        int eventFlag = sourceId;
        // localize variables for thread safety
        FMTaskInfo taskInfo = mTaskInfo;
        Consumer<FMTaskInfo> viewModelOnSignInClick = mOnSignInClick;
        Consumer<FMTaskInfo> viewModelOnTaskClick = mOnTaskClick;
        Consumer<FMTaskInfo> viewModelOnShareClick = mOnShareClick;
        Consumer<FMTaskInfo> viewModelOnRemindClick = mOnRemindClick;
        Consumer<FMTaskInfo> viewModelOnCouponClick = mOnCouponClick;

        switch(eventFlag) {
            case 1: {
                boolean viewModelJavaLangObjectNull = false;
                // A null consumer skips the call, so clicks before the consumer is set are
                // ignored.
                viewModelJavaLangObjectNull = (viewModelOnSignInClick) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelOnSignInClick.accept(taskInfo);
                }
                break;
            }
            case 2: {
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModelOnShareClick) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelOnShareClick.accept(taskInfo);
                }
                break;
            }
            case 3: {
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModelOnRemindClick) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelOnRemindClick.accept(taskInfo);
                }
                break;
            }
            case 4: {
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModelOnCouponClick) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelOnCouponClick.accept(taskInfo);
                }
                break;
            }
            case 5: {
                boolean viewModelJavaLangObjectNull = false;
                viewModelJavaLangObjectNull = (viewModelOnTaskClick) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModelOnTaskClick.accept(taskInfo);
                }
                break;
            }
        }
    }

    /**
     * Always false because this binding observes no fields; the parent was given a count of 0.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
