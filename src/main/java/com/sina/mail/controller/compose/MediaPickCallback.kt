/*
 * Passes picked media to the compose helper's doPickMedia together with the activity's draft uuid,
 * and forwards the hasRawFile flag unchanged.
 */
package com.sina.mail.controller.compose

import com.sina.mail.common.entity.MediaFile

internal class MediaPickCallback(private val activity: MessageComposeActivity): (List<MediaFile>, Boolean) -> Unit {

    override fun invoke(items: List<MediaFile>, hasRawFile: Boolean) {
        activity.messageComposeHelper.doPickMedia(
            activity.draftUuid,
            items,
            hasRawFile
        )
    }
}
