/*
 * Model holding a single url string read from the JSON response.
 */
package com.sina.mail.model.dvo.gson

data class FMNetDiskDownLoadUrl(
        val url:String
)
