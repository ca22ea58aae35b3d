/*
 * Gives the net-disk file list screen typed access to its views. inflate builds the layout without
 * a parent and hands the root to bind. bind casts the root to LinearLayout and passes it to the
 * private constructor, which looks every view up by id a single time. The fields fall into four
 * groups: the title bar used in pick and folder modes, the search row, the file list, and the
 * bottom bar with create-folder and save actions.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sina.mail.free.R;

/**
 * Binds activity_net_disk_file_list: the title bar of the pick and folder modes, the search row,
 * the file list and the save bar.
 */
public final class ActivityNetDiskFileListBinding implements ViewBinding {
  /**
   * Private here, and exposed only through getRoot.
   */
  @NonNull private final LinearLayout rootView;
  @NonNull public final AppCompatImageView pickModeBackIcon;
  @NonNull public final AppCompatTextView folderModeBack;
  @NonNull public final AppCompatTextView tvSelectedTitle;
  @NonNull public final AppCompatTextView tvSelectedSubtitle;
  @NonNull public final AppCompatTextView pickModeSelectAll;
  @NonNull public final AppCompatTextView btnCancelFolderModes;
  @NonNull public final LinearLayout netDiskSearchLayout;
  @NonNull public final AppCompatImageView netDiskSearchBack;
  @NonNull public final LinearLayout netDiskSearchInputLayout;
  @NonNull public final AppCompatEditText netDiskSearchSearchEt;
  @NonNull public final RecyclerView rvAttachmentStore;
  @NonNull public final LinearLayout diskOperateBottomLayout;
  @NonNull public final AppCompatTextView diskOperateCreateFolder;
  @NonNull public final AppCompatTextView diskOperateSave;

  /**
   * Reached only through bind. Every lookup searches the whole tree under the root, so an id that
   * repeats deeper in the layout resolves to its first match.
   */
  private ActivityNetDiskFileListBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.pickModeBackIcon = rootView.findViewById(R.id.pickModeBackIcon);
    this.folderModeBack = rootView.findViewById(R.id.folderModeBack);
    this.tvSelectedTitle = rootView.findViewById(R.id.tvSelectedTitle);
    this.tvSelectedSubtitle = rootView.findViewById(R.id.tvSelectedSubtitle);
    this.pickModeSelectAll = rootView.findViewById(R.id.pickModeSelectAll);
    this.btnCancelFolderModes = rootView.findViewById(R.id.btnCancelFolderModes);
    this.netDiskSearchLayout = rootView.findViewById(R.id.netDiskSearchLayout);
    this.netDiskSearchBack = rootView.findViewById(R.id.netDiskSearchBack);
    this.netDiskSearchInputLayout = rootView.findViewById(R.id.netDiskSearchInputLayout);
    this.netDiskSearchSearchEt = rootView.findViewById(R.id.netDiskSearchSearchEt);
    this.rvAttachmentStore = rootView.findViewById(R.id.rvAttachmentStore);
    this.diskOperateBottomLayout = rootView.findViewById(R.id.diskOperateBottomLayout);
    this.diskOperateCreateFolder = rootView.findViewById(R.id.diskOperateCreateFolder);
    this.diskOperateSave = rootView.findViewById(R.id.diskOperateSave);
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the concrete root without
   * a cast.
   */
  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetDiskFileListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent and attachToRoot false leaves the root detached, and the caller
    // is responsible for adding it.
    return bind(inflater.inflate(R.layout.activity_net_disk_file_list, null, false));
  }

  /**
   * Also works on an already inflated view, as long as that view is the layout's LinearLayout
   * root.
   */
  @NonNull
  public static ActivityNetDiskFileListBinding bind(@NonNull View rootView) {
    // A root of any other type throws ClassCastException here.
    return new ActivityNetDiskFileListBinding((LinearLayout) rootView);
  }
}
