/*
 * Fills DetailViewHolder's three view fields from its row view, looking each up by id and casting
 * it to TextView or ImageView; ButterKnife.bind in the holder's constructor runs it.
 */
package com.sina.mail.controller.contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.mail.free.R;

public class ContactListActivity$DetailAdapter$DetailViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public ContactListActivity$DetailAdapter$DetailViewHolder_ViewBinding(
      ContactListActivity.DetailAdapter.DetailViewHolder target, View source) {
    // findRequiredView throws if the id is absent from source, and castView throws if the view is
    // of another type.
    target.titleLabel = Utils.castView(Utils.findRequiredView(source, R.id.title_label, "field 'titleLabel'"),
        R.id.title_label, "field 'titleLabel'", TextView.class);
    target.contentLabel = Utils.castView(Utils.findRequiredView(source, R.id.content_label, "field 'contentLabel'"),
        R.id.content_label, "field 'contentLabel'", TextView.class);
    target.rightArrowImageView = Utils.castView(Utils.findRequiredView(source, R.id.right_arrow, "field 'rightArrowImageView'"),
        R.id.right_arrow, "field 'rightArrowImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
  }
}
