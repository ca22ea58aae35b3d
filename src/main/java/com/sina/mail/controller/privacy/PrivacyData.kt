/*
 * Holds the text and checked or unchecked image resources for one privacy item, kept from code
 * shrinking.
 */
package com.sina.mail.controller.privacy

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

@Keep
data class PrivacyData(val privacyTitle: String = "", val permissionDes: String, @DrawableRes var imageResChecked: Int = 0, @DrawableRes var imageResUnCheck: Int = 0, val privacyOriginal: String) {

    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it; it starts true.
     */
    var checked: Boolean = true

}
