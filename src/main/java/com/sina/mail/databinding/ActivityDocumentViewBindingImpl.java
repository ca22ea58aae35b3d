/*
 * Connects DocumentViewActivity to the document layout through data binding. A dirty-flag word
 * records what changed: 0x1 means a new activity and 0x2 means a full invalidation. setActivity
 * and invalidateAll set these bits under the object lock and request a rebind. executeBindings
 * then takes the flags and clears them atomically, copies the activity's fileName into the title,
 * and installs the click callback only on a full invalidation. A click on the action button calls
 * back into handleClick, which opens the activity's file in an external app.
 */
package com.sina.mail.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.sina.mail.free.R;

import app.util.common.CommonUtils;
import app.binding.adapter.BindingAdapters;

import java.util.Objects;

public class ActivityDocumentViewBindingImpl extends ActivityDocumentViewBinding implements com.sina.mail.generated.callback.ViewConsumer.ViewClickHandler {

  /**
   * The toolbar and viewer carry no binding expressions, so they are found by id and placed in
   * bindings slots 3 and 4.
   */
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.viewer, 4);
  }
  /**
   * Starts with every bit set until the constructor's invalidateAll replaces it with 0x2.
   */
  public long mDirtyFlags = -1L;
  @Nullable
  public final com.sina.lib.common.util.ViewConsumer mCallback2;

  public ActivityDocumentViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: 0 content layout, 1 title, 2 action button, 3 toolbar, 4 viewer.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }
  private ActivityDocumentViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.TextView) bindings[1]
      , bindToolbar(bindings[3])
      , (androidx.appcompat.widget.AppCompatButton) bindings[2]
      , (android.widget.LinearLayout) bindings[0]
      , (com.sina.lib.common.widget.DocumentReader) bindings[4]
      );
    // Clears the tags that mapBindings used to locate these views.
    this.titleText.setTag(null);
    this.actionButton.setTag(null);
    this.contentLayout.setTag(null);
    setRootTag(root);
    // The callback must exist before invalidateAll, so that the first executeBindings installs a
    // non-null handler on the button.
    mCallback2 = new com.sina.mail.generated.callback.ViewConsumer(this, 1);
    invalidateAll();
  }

  // The included toolbar layout's root view is the Toolbar itself.
  @Nullable
  private static IncToolbarBinding bindToolbar(@Nullable Object view) {
    // Slot 3 may be empty, and in that case no toolbar binding is built.
    if (view == null) {
      return null;
    }
    View rootView = (View) view;
    Objects.requireNonNull(rootView, "rootView");
    Toolbar toolbar = (Toolbar) rootView;
    return new IncToolbarBinding(toolbar, toolbar);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of ORing, and 0x2 still refreshes the title because executeBindings
        // tests the title against mask 0x3.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only variable id 1 (the activity) is accepted, and any other id returns false.
    if (1 == variableId) {
      setActivity((com.sina.mail.controller.document.DocumentViewActivity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setActivity(@Nullable com.sina.mail.controller.document.DocumentViewActivity Activity) {
    this.mActivity = Activity;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observable local fields (the count is 0), so no field change can need a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String activityFileName = null;
    com.sina.mail.controller.document.DocumentViewActivity activity = mActivity;

    // After only setActivity, flags are 0x1, so the title updates but the click handler is not
    // reinstalled.
    if ((dirtyFlags & 0x3L) != 0) {
                if (activity != null) {
                    // read activity.fileName
                    activityFileName = activity.fileName;
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, activityFileName);
    }
    if ((dirtyFlags & 0x2L) != 0) {
        BindingAdapters.bindOnClick(this.actionButton, mCallback2, null);
    }
  }

  @Override
  public final void handleClick(int viewCallbackId, android.view.View callbackArg_0) {
    // activity != null
    boolean activityJavaLangObjectNull = false;
    com.sina.mail.controller.document.DocumentViewActivity activity = mActivity;

    activityJavaLangObjectNull = (activity) != (null);
    // When no activity is set, the click does nothing.
    if (activityJavaLangObjectNull) {
        java.lang.String activityFilePath = activity.filePath;
        java.lang.String activityMimeType = activity.mimeType;
        // A null mimeType is passed on as an empty string.
        CommonUtils.openWithExternalApp(activity, activityFilePath, activityMimeType == null ? "" : activityMimeType);
    }
  }
}
// flag mapping
//   flag 0 (0x1L): activity
//   flag 1 (0x2L): null
// flag mapping end
