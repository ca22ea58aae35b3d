/*
 * Holds views of the bar_search_layout layout, found by id under a root view. bind passes fab and
 * extendedFab to the constructor and then assigns timePicker, goTop and tvDate on the new object.
 * inflate inflates the layout detached, adds it to the parent only when asked, and then calls
 * bind.
 */
package com.sina.mail.databinding;

import com.sina.mail.free.R;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class BarSearchLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ExtendedFloatingActionButton extendedFab;
    /**
     * The three non-final fields are filled only by bind, so on an instance built directly with
     * the constructor they stay null.
     */
    @NonNull
    public android.widget.TextView timePicker;
    @NonNull
    public android.view.View goTop;
    @NonNull
    public android.widget.TextView tvDate;


  public BarSearchLayoutBinding(@NonNull View rootView, @NonNull FloatingActionButton fab,
      @NonNull ExtendedFloatingActionButton extendedFab) {
    this.rootView = rootView;
    this.fab = fab;
    this.extendedFab = extendedFab;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

    @NonNull
    public static BarSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BarSearchLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false lets the parent supply layout params without attaching; the
        // explicit addView that follows needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.bar_search_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BarSearchLayoutBinding bind(@NonNull View rootView) {
        BarSearchLayoutBinding binding = new BarSearchLayoutBinding(rootView,
                rootView.findViewById(R.id.fab),
                rootView.findViewById(R.id.extendedFab));
        // findViewById returns null when the inflated layout has no view with this id.
        binding.timePicker = rootView.findViewById(R.id.timePicker);
        binding.goTop = rootView.findViewById(R.id.goTop);
        binding.tvDate = rootView.findViewById(R.id.tvDate);
        return binding;
    }
}
