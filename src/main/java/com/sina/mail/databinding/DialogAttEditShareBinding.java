package com.sina.mail.databinding;

import com.sina.mail.free.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for this dialog: three lists, a divider and a title, all final.
 */
public final class DialogAttEditShareBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final RecyclerView thirdList;

  @NonNull
  public final AppCompatTextView titleText;


  /**
   * The three RecyclerViews share one type, so argument order alone decides which becomes
   * firstList, secondList or thirdList.
   */
  public DialogAttEditShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView firstList, @NonNull View divider, @NonNull RecyclerView secondList,
      @NonNull RecyclerView thirdList, @NonNull AppCompatTextView titleText) {
    this.rootLayout = rootView;
    this.firstList = firstList;
    this.divider = divider;
    this.secondList = secondList;
    this.thirdList = thirdList;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

    @NonNull
    public static DialogAttEditShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAttEditShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_att_edit_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAttEditShareBinding bind(@NonNull View rootView) {
        DialogAttEditShareBinding binding = new DialogAttEditShareBinding((ConstraintLayout) rootView,
                rootView.findViewById(R.id.firstList),
                rootView.findViewById(R.id.divider),
                rootView.findViewById(R.id.secondList),
                rootView.findViewById(R.id.thirdList),
                rootView.findViewById(R.id.titleText));
        return binding;
    }
}
