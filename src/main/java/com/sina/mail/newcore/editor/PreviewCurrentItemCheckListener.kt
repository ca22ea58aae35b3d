/*
 * On each check change, adds the media at the preview pager's current index to the activity's
 * selected set or removes it, then refreshes the selection UI.
 */
package com.sina.mail.newcore.editor

import com.google.android.material.button.MaterialButton
import com.sina.mail.common.entity.MediaFile

internal class PreviewCurrentItemCheckListener(

    @JvmField val medias: ArrayList<MediaFile>, 
    @JvmField val activity: MediaPreviewActivity
) :

    MaterialButton.OnCheckedChangeListener {

    override fun onCheckedChanged(

        btn: MaterialButton, 
        isChecked: Boolean
    ) {

        val media = medias[activity.vpMediaPreviewImage.currentItem]

        activity.selectedMediaSet.let {

            // Skipped when the set already matches the button, so a repeated check state causes no
            // extra refresh.
            if (it.contains(media) != isChecked) {

                if (isChecked) {

                    it.add(media)
                } else {

                    it.remove(media)
                }

                activity.refreshSelectionUi(it)
            }
        }
    }
}
