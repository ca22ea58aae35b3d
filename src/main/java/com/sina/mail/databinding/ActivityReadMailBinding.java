/*
 * Binds the read-mail screen's layout and groups its views by region: toolbar and scroll content,
 * subject and tags, a tip line, the message web view, the attachment list with its multi-select
 * controls, and three bottom bars for sent mail, received mail and reply actions. Two included
 * sections, the header and the meeting panel, are wrapped in their own binding classes through
 * their bind methods. inflate creates the layout and optionally adds it to a parent. bind casts
 * the root and passes it to the private constructor, which resolves all fields once.
 */
package com.sina.mail.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sina.lib.common.widget.BottomMenuBar;
import com.sina.mail.controller.readmail.MessageTagLayout;
import com.sina.mail.controller.readmail.NestedWebView;
import com.sina.mail.free.R;

/**
 * Binds activity_read_mail, the read-mail screen: header, meeting panel, body, attachments and the
 * bottom bars.
 */
public final class ActivityReadMailBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final Toolbar toolbar;
  @NonNull public final NestedScrollView scrollView;
  @NonNull public final LinearLayout contentLayout;
  @NonNull public final AppCompatTextView subjectInput;
  /**
   * Holds a separate binding for the included header layout, so callers reach its views through
   * incHead, not through this class.
   */
  @NonNull public final IncReadMailHeadBinding incHead;
  @NonNull public final MessageTagLayout messageTagLayout;
  @NonNull public final AppCompatTextView tipView;
  /**
   * Holds the included meeting-detail section, bound the same way as incHead.
   */
  @NonNull public final LayoutReadMailMeetingDetailLayoutBinding incMeeting;
  @NonNull public final FrameLayout containerReadMailWeb;
  /**
   * The message body view, reached by id inside containerReadMailWeb.
   */
  @NonNull public final NestedWebView webView;
  @NonNull public final LinearLayout attListLayout;
  @NonNull public final AppCompatTextView tvAttCount;
  @NonNull public final AppCompatCheckBox cbReadMailAttMultiSelectToggle;
  @NonNull public final AppCompatButton cbReadMailAttMultiTransferEntry;
  @NonNull public final RecyclerView rvReadMailAttList;
  @NonNull public final BottomMenuBar bottomMenuBar;
  @NonNull public final LinearLayout sentBar;
  @NonNull public final AppCompatButton recallButton;
  @NonNull public final AppCompatButton resendButton;
  @NonNull public final LinearLayout receivedBar;
  @NonNull public final AppCompatTextView btnReadMailOpenQuickReplyDialog;
  @NonNull public final AppCompatButton btnReadMailQuickForward;
  @NonNull public final AppCompatButton btnReadMailQuickDelete;
  @NonNull public final LinearLayout bottomToolbar;
  @NonNull public final AppCompatButton btnReadMailReply;
  @NonNull public final AppCompatButton btnReadMailReplyAll;
  @NonNull public final AppCompatButton btnReadMailMore;

  /**
   * Reached only through bind. All lookups happen once, and the nested bindings are created here
   * as well.
   */
  private ActivityReadMailBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.scrollView = rootView.findViewById(R.id.scrollView);
    this.contentLayout = rootView.findViewById(R.id.contentLayout);
    this.subjectInput = rootView.findViewById(R.id.subjectInput);
    // The view with id incHead is the root of the included layout and is handed to that layout's
    // own bind method.
    this.incHead = IncReadMailHeadBinding.bind(rootView.findViewById(R.id.incHead));
    this.messageTagLayout = rootView.findViewById(R.id.messageTagLayout);
    this.tipView = rootView.findViewById(R.id.tipView);
    // The included meeting layout must carry the id incMeeting, because its root is found by that
    // id and passed to the nested bind.
    this.incMeeting = LayoutReadMailMeetingDetailLayoutBinding.bind(rootView.findViewById(R.id.incMeeting));
    this.containerReadMailWeb = rootView.findViewById(R.id.containerReadMailWeb);
    this.webView = rootView.findViewById(R.id.webView);
    this.attListLayout = rootView.findViewById(R.id.attListLayout);
    this.tvAttCount = rootView.findViewById(R.id.tvAttCount);
    this.cbReadMailAttMultiSelectToggle = rootView.findViewById(R.id.cbReadMailAttMultiSelectToggle);
    this.cbReadMailAttMultiTransferEntry = rootView.findViewById(R.id.cbReadMailAttMultiTransferEntry);
    this.rvReadMailAttList = rootView.findViewById(R.id.rvReadMailAttList);
    this.bottomMenuBar = rootView.findViewById(R.id.bottomMenuBar);
    this.sentBar = rootView.findViewById(R.id.sentBar);
    this.recallButton = rootView.findViewById(R.id.recallButton);
    this.resendButton = rootView.findViewById(R.id.resendButton);
    this.receivedBar = rootView.findViewById(R.id.receivedBar);
    this.btnReadMailOpenQuickReplyDialog = rootView.findViewById(R.id.btnReadMailOpenQuickReplyDialog);
    this.btnReadMailQuickForward = rootView.findViewById(R.id.btnReadMailQuickForward);
    this.btnReadMailQuickDelete = rootView.findViewById(R.id.btnReadMailQuickDelete);
    // This field's resource id is bottom_toolbar, in snake case, unlike the camel-case ids of the
    // other views.
    this.bottomToolbar = rootView.findViewById(R.id.bottom_toolbar);
    this.btnReadMailReply = rootView.findViewById(R.id.btnReadMailReply);
    this.btnReadMailReplyAll = rootView.findViewById(R.id.btnReadMailReplyAll);
    this.btnReadMailMore = rootView.findViewById(R.id.btnReadMailMore);
  }

  /**
   * Returns the LinearLayout type directly, so callers need no cast.
   */
  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadMailBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree, and the caller must attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadMailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only, and attaching is decided separately just below.
    View root = inflater.inflate(R.layout.activity_read_mail, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on an already inflated read-mail layout, provided its root is a LinearLayout.
   */
  @NonNull
  public static ActivityReadMailBinding bind(@NonNull View rootView) {
    // A root of any other type throws ClassCastException.
    return new ActivityReadMailBinding((LinearLayout) rootView);
  }
}
