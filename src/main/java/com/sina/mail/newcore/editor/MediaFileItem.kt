/*
 * Wraps a MediaFile as a MediaItem; equality and ordering both come from the wrapped file.
 */
package com.sina.mail.newcore.editor

import com.sina.mail.common.entity.MediaFile

internal data class MediaFileItem(

    @JvmField val mediaFile: MediaFile
) :

    MediaItem, Comparable<MediaFileItem> {

    override fun compareTo(
        other: MediaFileItem
    ) = mediaFile.compareTo(
        other
            .mediaFile
    )
}
