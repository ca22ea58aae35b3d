/*
 * Binds a LinearLayout that holds two buttons. inflate creates the layout and optionally attaches
 * it to a parent. bind finds both buttons by id and passes them with the cast root to the private
 * constructor.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.free.R;

/**
 * The two buttons of the send-action test screen: btn1 sends one text, btn2 several files.
 */
public final class ActivitySendActionImportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btn1;

  @NonNull
  public final Button btn2;

  /**
   * Only stores the three views, because the lookups already happened in bind.
   */
  private ActivitySendActionImportBinding(@NonNull LinearLayout rootView, @NonNull Button btn1,
      @NonNull Button btn2) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendActionImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendActionImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout parameters only. The attach step below happens only
    // on request.
    View root = inflater.inflate(R.layout.activity_send_action_import, parent, false);
    // With attachToParent true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendActionImportBinding bind(@NonNull View rootView) {
    // The cast requires a LinearLayout root. Both buttons are looked up once here.
    return new ActivitySendActionImportBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.btn1), rootView.findViewById(R.id.btn2));
  }
}
