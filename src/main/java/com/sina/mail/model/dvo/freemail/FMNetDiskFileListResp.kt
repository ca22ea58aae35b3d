/*
 * Holds the net-disk entries listed under one path, plus a total count.
 */
package com.sina.mail.model.dvo.freemail

data class FMNetDiskFileListResp(
    val files: List<NetDiskFile>,
    val path: String,
    val total: Int
)
