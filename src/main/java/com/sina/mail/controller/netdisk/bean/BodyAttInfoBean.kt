package com.sina.mail.controller.netdisk.bean

import androidx.annotation.Keep

/**
 * 邮件正文内嵌资源
 *
 * [modified] 最后更新时间
 * [size] 文件大小
 * [readable_size] readable file size
 * [path] 文件路径
 * [sha1] 16进制encode字符串
 * [md5] 16进制字符串
 * [mime_type] 文件mime类型
 * [is_dir] 是否目录
 * [progress] 文件上传进度
 */

@Keep
data class BodyAttInfoBean(
        val modified: String,
        val size: Long,
        val readable_size: String,
        val path: String,

        val sha1: String,
        val md5: String,

        val mime_type: String,
        val is_dir: String,

        val progress: Int,
        val fid: String,
        val pickcode: Boolean,
        val url: String,
        val thumbnail: String
)
