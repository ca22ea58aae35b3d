package com.sina.mail.newcore.editor

import com.sina.mail.common.entity.MediaFile
import com.ypx.imagepicker.bean.ImageItem
import java.util.AbstractCollection

// Images count with their scaled size when [isScaled] is set.
internal fun Collection<ImageItem>.sumFileSizes(

    isScaled: Boolean
): Pair<Boolean, Long> {

    var hasImage = false 
    var sizes = 0L

    forEach {

        // Only images depend on isScaled; other files always add their raw byte count.
        if (it.isImage()) {

            hasImage = true
            sizes += if (isScaled) com.google.android.gms.common.internal.d_2.e(it.size) else it.size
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
            sizes += if (isScaled) com.google.android.gms.common.internal.d_2.e(it.size) else it.size
        }
        else {

            sizes += it.size
        }
    }

    return hasImage to sizes
}
