/*
 * Maps a cloud attachment share's integer status 0, 1 or 2 to an enum; fromValue throws
 * UnsupportedOperationException for any other value.
 */
package com.sina.mail.fmcore

enum class FMCloudAttSharedStatus(val value: Int) {
    CANCELED(0),
    VALID(1),
    EXPIRED(2);

    companion object {
        fun fromValue(value: Int): FMCloudAttSharedStatus {
            return when (value) {
                0 -> CANCELED
                1 -> VALID
                2 -> EXPIRED
                else -> throw UnsupportedOperationException()
            }
        }
    }
}
