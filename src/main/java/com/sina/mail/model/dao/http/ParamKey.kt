/*
 * Holds string keys for HTTP header settings; each constant's value equals its own name.
 */
package com.sina.mail.model.dao.http

object ParamKey {
    const val HEADER_FIXED_KEY = "HEADER_FIXED_KEY"

    const val HEADER_DEVICE_ID_UN_INTERCEPTOR = "HEADER_DEVICE_ID_UN_INTERCEPTOR"
}
