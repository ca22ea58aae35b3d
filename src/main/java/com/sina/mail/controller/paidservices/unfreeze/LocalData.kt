/*
 * Holds a name in three locales; only zh_CN is readable outside.
 */
package com.sina.mail.controller.paidservices.unfreeze

class LocalData(
    /**
     *  英文
     */
    private val en_US: String,

    /**
     * 简体中文
     */
    val zh_CN: String,

    /**
     * 繁体中文
     */
    private val zh_HK: String

)
