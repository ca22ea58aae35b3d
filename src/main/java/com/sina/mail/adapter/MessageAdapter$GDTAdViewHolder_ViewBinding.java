/*
 * Looks up an ad row's container and close image by id in the item view. It stores the container
 * in GDTAdViewHolder and attaches a click listener to the close image, and unbind later drops the
 * stored container. unbind clears target before it nulls fields, so a second call throws
 * IllegalStateException.
 */
package com.sina.mail.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.sina.mail.controller.SMBaseActivity;
import com.sina.mail.free.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MessageAdapter$GDTAdViewHolder_ViewBinding implements Unbinder {
  private MessageAdapter.GDTAdViewHolder target;

  @UiThread
  public MessageAdapter$GDTAdViewHolder_ViewBinding(MessageAdapter.GDTAdViewHolder target, View source) {
    this.target = target;

    // findRequiredView fails with an exception naming this field if the layout lacks the id, and
    // castView then checks that the view is a ViewGroup.
    target.container = Utils.castView(Utils.findRequiredView(source, R.id.containerMailListAd, "field 'container'"), R.id.containerMailListAd, "field 'container'", ViewGroup.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ad_close_image, "field 'imageClose' and method 'closeAd'");
    ImageView imageClose = Utils.castView(view, R.id.ad_close_image, "field 'imageClose'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        boolean isSMBaseActivity = clickedView.getContext() instanceof SMBaseActivity;
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAdapter.GDTAdViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
  }
}
