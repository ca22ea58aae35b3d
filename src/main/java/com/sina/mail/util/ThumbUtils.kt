/*
 * Keeps a lazily built table from MIME type strings to file-type drawable resource IDs used for
 * thumbnail icons. Several types share one icon; for example, zip and rar both map to the zip
 * drawable.
 */
package com.sina.mail.util

import com.sina.mail.free.R

/**
 * 缩略图的工具类
 */
object ThumbUtils {

    private val mimeIconMap : Map<String, Int> by lazy {
        mutableMapOf<String, Int>().apply {
            put("application/vnd.android.package-archive", R.drawable.file_type_apk)
            put("application/zip", R.drawable.file_type_zip)
            put("application/x-rar-compressed", R.drawable.file_type_zip)
            put("text/html", R.drawable.file_type_html)
            put("text/*", R.drawable.file_type_txt)
            put("video/*", R.drawable.file_type_mov)
            put("audio/*", R.drawable.file_type_mp3)
            put("image/*", R.drawable.file_type_img)

            // Word, Excel and PowerPoint each appear under several key strings, and each group
            // shares one drawable.
            put("application/pdf", R.drawable.file_type_pdf)
            put("application/msword", R.drawable.file_type_doc)
            put("application/vnd.openxmlformats-officedocument.wordprocessingml.document", R.drawable.file_type_doc)
            put("application/vnd.openxmlformats-officedocument.wo", R.drawable.file_type_doc)
            put("application/vnd.ms-excel", R.drawable.file_type_xls)
            put("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", R.drawable.file_type_xls)
            put("application/vnd.openxmlformats-officedocument.sp", R.drawable.file_type_xls)
            put("application/vnd.ms-powerpoint", R.drawable.file_type_ppt)
            put("application/vnd.openxmlformats-officedocument.pr", R.drawable.file_type_ppt)
            put("application/vnd.openxmlformats-officedocument.presentationml.presentation", R.drawable.file_type_ppt)
            put("application/x-exe", R.drawable.file_type_exe)
        }
    }

}
