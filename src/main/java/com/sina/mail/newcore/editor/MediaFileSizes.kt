package com.sina.mail.newcore.editor

import com.sina.mail.common.entity.MediaFile
import com.ypx.imagepicker.bean.ImageItem
import java.util.AbstractCollection

// Images count with their file size: no scaled-size estimate stands in the files, and the callers
// read only whether an image was seen; [isScaled] is kept for them.
internal fun Collection<ImageItem>.sumFileSizes(

    isScaled: Boolean
): Pair<Boolean, Long> {

    var hasImage = false 
    var sizes = 0L

    forEach {

        // Images set the flag; every file adds its byte count.
        if (it.isImage()) {

            hasImage = true
            sizes += it.size
        }
        else {

            sizes += it.size
        }
    }

    // First is true if any image was seen. Empty input gives false to 0.
    return hasImage to sizes
}

/**
 * Same rule as sumFileSizes, applied to MediaFile entries.
 */
internal fun AbstractCollection<MediaFile>.sumMediaFileSizes(

    isScaled: Boolean
): Pair<Boolean, Long> {

    var hasImage = false 
    var sizes = 0L

    forEach {

        if (it is MediaFile.Image) {

            hasImage = true
            sizes += it.size
        }
        else {

            sizes += it.size
        }
    }

    return hasImage to sizes
}
