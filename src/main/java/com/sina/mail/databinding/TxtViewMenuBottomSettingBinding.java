/*
 * Wraps a LinearLayout inflated from txt_view_menu_bottom_setting and exposes its child views as
 * final fields. The inflate overloads build the view tree and hand its root to bind. bind looks up
 * each child by id and passes them positionally to the private constructor. getRoot then returns
 * that same root. No field changes after construction.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.bifan.txtreaderlib.ui.CircleView;
import com.sina.mail.free.R;

/**
 * View binding for txt_view_menu_bottom_setting, the TXT reader's settings panel: progress, brightness, text size, bold and the five colour swatches.
 */
public final class TxtViewMenuBottomSettingBinding implements ViewBinding {
  /**
   * Root passed to bind; it is private and reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout hwTxtPlayMenuSettingBottom;

  @NonNull
  public final SeekBar seekBarReaderProgress;

  @NonNull
  public final SeekBar seekBarMBrightness;

  @NonNull
  public final TextView tvReaderProgress;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvBrightness;

  @NonNull
  public final TextView tvTextSize;

  @NonNull
  public final TextView txtReadMenuTextSize;

  @NonNull
  public final TextView txtReadMenuTextSizeAdd;

  @NonNull
  public final TextView txtReadMenuTextsizeDel;

  @NonNull
  public final TextView tvTextFont;

  @NonNull
  public final TextView tvBackground;

  @NonNull
  public final CircleView txtReaderMenuStyle1;

  @NonNull
  public final CircleView txtReaderMenuStyle2;

  @NonNull
  public final CircleView txtReadMenuStyle3;

  @NonNull
  public final CircleView txtReaderMenuStyle4;

  @NonNull
  public final CircleView txtReaderMenuStyle5;

  /**
   * Private, so instances come only from bind. Each argument lands in the field of the same name,
   * so this order must match the order of the findViewById calls in bind.
   */
  private TxtViewMenuBottomSettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout hwTxtPlayMenuSettingBottom, @NonNull SeekBar seekBarReaderProgress, @NonNull SeekBar seekBarMBrightness, @NonNull TextView tvReaderProgress, @NonNull TextView tvProgress, @NonNull TextView tvBrightness, @NonNull TextView tvTextSize, @NonNull TextView txtReadMenuTextSize, @NonNull TextView txtReadMenuTextSizeAdd, @NonNull TextView txtReadMenuTextsizeDel, @NonNull TextView tvTextFont, @NonNull TextView tvBackground, @NonNull CircleView txtReaderMenuStyle1, @NonNull CircleView txtReaderMenuStyle2, @NonNull CircleView txtReadMenuStyle3, @NonNull CircleView txtReaderMenuStyle4, @NonNull CircleView txtReaderMenuStyle5) {
    this.rootView = rootView;
    this.hwTxtPlayMenuSettingBottom = hwTxtPlayMenuSettingBottom;
    this.seekBarReaderProgress = seekBarReaderProgress;
    this.seekBarMBrightness = seekBarMBrightness;
    this.tvReaderProgress = tvReaderProgress;
    this.tvProgress = tvProgress;
    this.tvBrightness = tvBrightness;
    this.tvTextSize = tvTextSize;
    this.txtReadMenuTextSize = txtReadMenuTextSize;
    this.txtReadMenuTextSizeAdd = txtReadMenuTextSizeAdd;
    this.txtReadMenuTextsizeDel = txtReadMenuTextsizeDel;
    this.tvTextFont = tvTextFont;
    this.tvBackground = tvBackground;
    this.txtReaderMenuStyle1 = txtReaderMenuStyle1;
    this.txtReaderMenuStyle2 = txtReaderMenuStyle2;
    this.txtReadMenuStyle3 = txtReadMenuStyle3;
    this.txtReaderMenuStyle4 = txtReaderMenuStyle4;
    this.txtReaderMenuStyle5 = txtReaderMenuStyle5;
  }

  /**
   * Returns the LinearLayout given to bind, narrowing the ViewBinding return type so callers need
   * no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TxtViewMenuBottomSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so layout params from the root XML are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TxtViewMenuBottomSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent so layout params are generated, but always with attach false. The
    // root is then added by hand when attachToParent is true, so parent must be non-null in that
    // case or addView throws a NullPointerException. Example: inflate(inflater, container, true)
    // yields a binding whose root is already a child of container.
    View root = inflater.inflate(R.layout.txt_view_menu_bottom_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TxtViewMenuBottomSettingBinding bind(@NonNull View rootView) {
    // rootView must be a LinearLayout, or the cast throws ClassCastException. Each child is found
    // by id within rootView, and findViewById returns null for an absent id, so the layout must
    // hold all seventeen ids for every field to be set.
    return new TxtViewMenuBottomSettingBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.hwTxtPlayMenuSettingBottom),
        rootView.findViewById(R.id.seekBarReaderProgress),
        rootView.findViewById(R.id.seekBarMBrightness),
        rootView.findViewById(R.id.tvReaderProgress),
        rootView.findViewById(R.id.tvProgress),
        rootView.findViewById(R.id.tvBrightness),
        rootView.findViewById(R.id.tvTextSize),
        rootView.findViewById(R.id.txtRead_menu_textSize),
        rootView.findViewById(R.id.txtRead_menu_textSize_add),
        rootView.findViewById(R.id.txtRead_menu_textSize_del),
        rootView.findViewById(R.id.tvTextFont),
        rootView.findViewById(R.id.tvBackground),
        rootView.findViewById(R.id.txtReader_menu_style1),
        rootView.findViewById(R.id.txtReader_menu_style2),
        rootView.findViewById(R.id.txtRead_menu_style3),
        rootView.findViewById(R.id.txtReader_menu_style4),
        rootView.findViewById(R.id.txtReader_menu_style5));
  }
}
