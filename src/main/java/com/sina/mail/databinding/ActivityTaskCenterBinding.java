/*
 * Declares the bindable variables and views of the task center screen for data binding. The
 * implementation class overrides each abstract setter to store the value and schedule a rebind,
 * and the getters here return whatever was last stored. The five consumer variables are called
 * with the current task info when their views are clicked. The constructor hands the binding
 * component, root and observed-field count to ViewDataBinding.
 */
package com.sina.mail.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Consumer;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.sina.mail.model.dvo.gson.FMTaskInfo;

import com.bumptech.glide.request.RequestOptions;

public abstract class ActivityTaskCenterBinding extends ViewDataBinding {
  /**
   * Supplies the sign-in count, VIP and F+ flags and weibo image url to the implementation's
   * bindings, and is the argument every click consumer receives; when null the count is shown as
   * zero.
   */
  @Bindable
  public FMTaskInfo mTaskInfo;

  @Bindable
  public String mDailyTitle;

  /**
   * The implementation unboxes null as false, so null or false shows the sign button and hides the
   * signed label, and true gives both views the opposite flag.
   */
  @Bindable
  public Boolean mSigned;

  /**
   * Shown in titleOne after a fixed prefix; mDoneTextB is handled the same way for titleTwo.
   */
  @Bindable
  public String mDoneTextA;

  @Bindable
  public String mDoneTextB;

  @Bindable
  public String mSignDesc;

  @Bindable
  public String mSignDescSecond;

  /**
   * Sets the remind switch's checked state; null leaves it unchecked.
   */
  @Bindable
  public Boolean mRemindOn;

  /**
   * Glide options applied when the task info's weibo image is loaded into weiboImageView.
   */
  @Bindable
  public RequestOptions mImageConfig;

  /**
   * Called with mTaskInfo when vipBadge is clicked; while null, that click does nothing.
   */
  @Bindable
  public Consumer<FMTaskInfo> mOnSignInClick;

  /**
   * Called with mTaskInfo when actionButton is clicked; null means no action.
   */
  @Bindable
  public Consumer<FMTaskInfo> mOnShareClick;

  /**
   * Called with mTaskInfo when signButton is clicked; null means no action.
   */
  @Bindable
  public Consumer<FMTaskInfo> mOnCouponClick;

  /**
   * Called with mTaskInfo when contentLayout is clicked; null means no action.
   */
  @Bindable
  public Consumer<FMTaskInfo> mOnRemindClick;

  /**
   * Called with mTaskInfo when taskCard is clicked; null means no action.
   */
  @Bindable
  public Consumer<FMTaskInfo> mOnTaskClick;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AppCompatImageView weiboImageView;

  @NonNull
  public final AppCompatImageView vipBadge;

  @NonNull
  public final AppCompatTextView dailyTitleView;

  @NonNull
  public final AppCompatImageButton signButton;

  @NonNull
  public final MaterialCardView taskCard;

  @NonNull
  public final Switch remindSwitch;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Receives every view the layout maps by id but stores only eight in fields; the switch arrives
   * as taskRemindSwitch and is kept as remindSwitch.
   */
  public ActivityTaskCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout contentLayout, MaterialCardView taskCenterDailyLayout,
      AppCompatTextView taskCenterDailySignInTitle, RecyclerView taskCenterDailyTaskRV,
      FrameLayout taskCenterEmpty, MaterialCardView taskCenterGoodsLayout,
      AppCompatImageView weiboImageView, AppCompatImageView vipBadge,
      AppCompatTextView dailyTitleView, AppCompatTextView taskCenterMineScoreTitle,
      MaterialCardView taskCenterNoviceLayout, RecyclerView taskCenterNoviceTaskRV,
      RecyclerView taskCenterRecommendGoodsRV, AppCompatImageButton signButton,
      MaterialCardView taskCard, Switch taskRemindSwitch, MaterialCardView taskSignLayout,
      MaterialCardView taskSignRemindLayout, ConstraintLayout taskCenterTopLayout,
      Toolbar toolbar) {
    // The implementation passes 0 here, so the base class tracks no observable sub-objects for
    // this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.weiboImageView = weiboImageView;
    this.vipBadge = vipBadge;
    this.dailyTitleView = dailyTitleView;
    this.signButton = signButton;
    this.taskCard = taskCard;
    this.remindSwitch = taskRemindSwitch;
    this.toolbar = toolbar;
  }

  /**
   * Implementations must store the value in the matching field, because the getters below only
   * read those fields.
   */
  public abstract void setTaskInfo(@Nullable FMTaskInfo taskInfo);

  public abstract void setDailyTitle(@Nullable String dailyTitle);

  public abstract void setSigned(@Nullable Boolean signed);

  public abstract void setDoneTextA(@Nullable String doneTextA);

  public abstract void setDoneTextB(@Nullable String doneTextB);

  public abstract void setSignDesc(@Nullable String signDesc);

  public abstract void setSignDescSecond(@Nullable String signDescSecond);

  public abstract void setRemindOn(@Nullable Boolean remindOn);

  public abstract void setImageConfig(@Nullable RequestOptions imageConfig);

  public abstract void setOnSignInClick(@Nullable Consumer<FMTaskInfo> onSignInClick);

  public abstract void setOnShareClick(@Nullable Consumer<FMTaskInfo> onShareClick);

  public abstract void setOnCouponClick(@Nullable Consumer<FMTaskInfo> onCouponClick);

  public abstract void setOnRemindClick(@Nullable Consumer<FMTaskInfo> onRemindClick);

  public abstract void setOnTaskClick(@Nullable Consumer<FMTaskInfo> onTaskClick);

  /**
   * Returns null until a value has been set.
   */
  @Nullable
  public FMTaskInfo getTaskInfo() {
    return mTaskInfo;
  }

  @Nullable
  public String getDailyTitle() {
    return mDailyTitle;
  }

  @Nullable
  public Boolean getSigned() {
    return mSigned;
  }

  @Nullable
  public String getDoneTextA() {
    return mDoneTextA;
  }

  @Nullable
  public String getDoneTextB() {
    return mDoneTextB;
  }

  @Nullable
  public String getSignDesc() {
    return mSignDesc;
  }

  @Nullable
  public String getSignDescSecond() {
    return mSignDescSecond;
  }

  @Nullable
  public Boolean getRemindOn() {
    return mRemindOn;
  }

  @Nullable
  public RequestOptions getImageConfig() {
    return mImageConfig;
  }

  @Nullable
  public Consumer<FMTaskInfo> getOnSignInClick() {
    return mOnSignInClick;
  }

  @Nullable
  public Consumer<FMTaskInfo> getOnShareClick() {
    return mOnShareClick;
  }

  @Nullable
  public Consumer<FMTaskInfo> getOnCouponClick() {
    return mOnCouponClick;
  }

  @Nullable
  public Consumer<FMTaskInfo> getOnRemindClick() {
    return mOnRemindClick;
  }

  @Nullable
  public Consumer<FMTaskInfo> getOnTaskClick() {
    return mOnTaskClick;
  }
}
