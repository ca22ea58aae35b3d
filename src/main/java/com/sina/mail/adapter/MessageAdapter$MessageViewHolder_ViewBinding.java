/*
 * Fills the ten view fields of MessageViewHolder from its row layout, and unbind nulls the same
 * fields so the holder drops its view references. Each field is found by id and cast to its
 * declared type, so a missing id or the wrong widget type in the layout fails at bind time rather
 * than at first use. The constructor must run before unbind, and unbind works only once per
 * binding.
 */
package com.sina.mail.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.sina.mail.free.R;
import com.sina.mail.view.TransiteStatusIcon;

import butterknife.internal.Utils;

public class MessageAdapter$MessageViewHolder_ViewBinding implements Unbinder {
  private MessageAdapter.MessageViewHolder target;

  @UiThread
  public MessageAdapter$MessageViewHolder_ViewBinding(MessageAdapter.MessageViewHolder target, View source) {
    this.target = target;

    // The quoted description only labels the field in the error raised when the id is absent or
    // the view has another type.
    target.mEmailTextView = Utils.castView(Utils.findRequiredView(source, R.id.emailTextView, "field 'mEmailTextView'"), R.id.emailTextView, "field 'mEmailTextView'", TextView.class);
    target.mDateTextView = Utils.castView(Utils.findRequiredView(source, R.id.dateTextView, "field 'mDateTextView'"), R.id.dateTextView, "field 'mDateTextView'", TextView.class);
    target.mSubjectTextView = Utils.castView(Utils.findRequiredView(source, R.id.subjectTextView, "field 'mSubjectTextView'"), R.id.subjectTextView, "field 'mSubjectTextView'", TextView.class);
    target.mSketchTextView = Utils.castView(Utils.findRequiredView(source, R.id.sketchTextView, "field 'mSketchTextView'"), R.id.sketchTextView, "field 'mSketchTextView'", TextView.class);
    target.mStarImageView = Utils.castView(Utils.findRequiredView(source, R.id.starIconImageView, "field 'mStarImageView'"), R.id.starIconImageView, "field 'mStarImageView'", ImageView.class);
    target.mUnreadImageView = Utils.castView(Utils.findRequiredView(source, R.id.unreadIconImageView, "field 'mUnreadImageView'"), R.id.unreadIconImageView, "field 'mUnreadImageView'", ImageView.class);
    target.mAttachmentImageView = Utils.castView(Utils.findRequiredView(source, R.id.attachmentIconImageView, "field 'mAttachmentImageView'"), R.id.attachmentIconImageView, "field 'mAttachmentImageView'", ImageView.class);
    target.iconGroup = Utils.castView(Utils.findRequiredView(source, R.id.iconGroup, "field 'iconGroup'"), R.id.iconGroup, "field 'iconGroup'", ViewGroup.class);
    // Both status icons must be TransiteStatusIcon views, because bindMessage calls start and stop
    // on them.
    target.sendingIcon = Utils.castView(Utils.findRequiredView(source, R.id.sending_icon, "field 'sendingIcon'"), R.id.sending_icon, "field 'sendingIcon'", TransiteStatusIcon.class);
    target.uploadingIcon = Utils.castView(Utils.findRequiredView(source, R.id.uploading_icon, "field 'uploadingIcon'"), R.id.uploading_icon, "field 'uploadingIcon'", TransiteStatusIcon.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAdapter.MessageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail the check above.
    this.target = null;

    // This list has to match the constructor's, because a field bound there but not nulled here
    // keeps its view alive after unbind.
    target.mEmailTextView = null;
    target.mDateTextView = null;
    target.mSubjectTextView = null;
    target.mSketchTextView = null;
    target.mStarImageView = null;
    target.mUnreadImageView = null;
    target.mAttachmentImageView = null;
    target.iconGroup = null;
    target.sendingIcon = null;
    target.uploadingIcon = null;
  }
}
