/*
 * Inflates item_category_manager_switch and checks that its four child views exist before building
 * the binding. Each lookup first stores its id in id, so when one returns null the labelled block
 * is left with id naming that view, and the method throws NullPointerException carrying its
 * resource name. The root is never added to parent; parent only supplies layout parameters.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sina.mail.free.R;

public final class ItemCategoryManagerSwitchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final AppCompatTextView labelOne;

  @NonNull
  public final AppCompatTextView labelTwo;

  @NonNull
  public final SwitchCompat switchSettings;

  public ItemCategoryManagerSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerLine, @NonNull AppCompatTextView labelOne,
      @NonNull AppCompatTextView labelTwo, @NonNull SwitchCompat switchSettings) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.switchSettings = switchSettings;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryManagerSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_category_manager_switch, parent, false);
    int id;
    // break missingId skips the return and falls through to the error path below; reaching the
    // return means all four views were found.
    missingId: {
      id = R.id.divider_line;
      // findChildViewById searches below the root, so the root's own id is not matched.
      View dividerLine = ViewBindings.findChildViewById(root, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.labelOne;
      AppCompatTextView labelOne = ViewBindings.findChildViewById(root, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.labelTwo;
      AppCompatTextView labelTwo = ViewBindings.findChildViewById(root, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.switchSettings;
      SwitchCompat switchSettings = ViewBindings.findChildViewById(root, id);
      if (switchSettings == null) {
        break missingId;
      }

      return new ItemCategoryManagerSwitchBinding((ConstraintLayout) root, dividerLine, labelOne,
          labelTwo, switchSettings);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
