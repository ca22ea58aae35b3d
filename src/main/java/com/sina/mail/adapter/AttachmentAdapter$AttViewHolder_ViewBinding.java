/*
 * Binds the four views of an attachment row holder by resource id as soon as the holder is built.
 * Each lookup goes through findRequiredView and castView, which throw if the id is absent or the
 * view has another type. unbind leaves the holder's view references in place.
 */
package com.sina.mail.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sina.mail.free.R;

public class AttachmentAdapter$AttViewHolder_ViewBinding implements Unbinder {

    @UiThread
    public AttachmentAdapter$AttViewHolder_ViewBinding(final AttachmentAdapter.AttViewHolder target, View source) {

        // The quoted field name is used only in the exception message when the lookup or cast
        // fails.
        target.mIconImageview = Utils.castView(Utils.findRequiredView(source, R.id.icon_image_view, "field 'mIconImageview'"), R.id.icon_image_view, "field 'mIconImageview'", ImageView.class);

        target.mNameTextView = Utils.castView(Utils.findRequiredView(source, R.id.name_text_view, "field 'mNameTextView'"), R.id.name_text_view, "field 'mNameTextView'", TextView.class);

        target.mSizeTextView = Utils.castView(Utils.findRequiredView(source, R.id.size_text_view, "field 'mSizeTextView'"), R.id.size_text_view, "field 'mSizeTextView'", TextView.class);

        target.mIconVideoView = Utils.castView(Utils.findRequiredView(source, R.id.icon_image_video_view, "field 'mIconVideoView'"), R.id.icon_image_video_view, "field 'mIconVideoView'", ImageView.class);

    }

    @Override
    public void unbind() {
        // No bindings are released
    }
}
