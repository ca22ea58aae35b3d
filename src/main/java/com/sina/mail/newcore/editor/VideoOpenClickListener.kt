/*
 * Opens the clicked preview video through an ACTION_VIEW intent. The media is looked up by the
 * holder's adapter position, and the intent carries its uri with read permission granted. It is
 * then handed to the activity's launchForResult with a null second argument.
 */
package com.sina.mail.newcore.editor

import android.content.Intent
import android.view.View
import com.sina.mail.common.entity.MediaFile

internal class VideoOpenClickListener(

    @JvmField val medias: ArrayList<MediaFile>, 
    @JvmField val holder: MediaPreviewActivity.PreviewViewHolder, 
    @JvmField val activity: MediaPreviewActivity
) :

    View.OnClickListener {

    override fun onClick(

        v: View
    ) {

        // Clicks on anything but a video, or on a row no longer in the adapter, do nothing.
        val video = medias.getOrNull(holder.bindingAdapterPosition) as? MediaFile.Video
            ?: return

        val intent = Intent(
            Intent.ACTION_VIEW
        )
            .addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK 
                        or Intent.FLAG_GRANT_READ_URI_PERMISSION
            )

            .setDataAndType(
                video
                    .uri, 
                video
                    .mimeType
                    .let {

                        if (it.startsWith("video/")) {

                            it
                        } else {

                            "video/*"
                        }
                    }
            )

        activity.launchForResult(
            intent, 
            null
        )
    }
}
