/*
 * Parcelable input for the permission screen: the permissions to ask for, plus an icon resource, a
 * title and a content text.
 */
package com.sina.mail.lib.permission

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MultiPermissionsRequest(
    val permissions: Array<out String>,
    val iconRes: Int,
    val title: String,
    val content: String
): Parcelable {

    /**
     * The generated data-class equals compares arrays by identity, so permissions are compared by
     * content here. hashCode uses contentHashCode to stay consistent with this equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MultiPermissionsRequest

        if (!permissions.contentEquals(other.permissions)) return false
        if (iconRes != other.iconRes) return false
        if (title != other.title) return false
        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        var result = permissions.contentHashCode()
        result = 31 * result + iconRes
        result = 31 * result + title.hashCode()
        result = 31 * result + content.hashCode()
        return result
    }
}
