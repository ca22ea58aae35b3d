package vdisk.uploader

import com.google.gson.annotations.SerializedName

/**
 * Gson model of the file info returned when an upload completes: size text and byte count,
 * modified time, path, icon, MIME type, MD5 and SHA-1.
 */
data class Succeed(
    @SerializedName("size") val size: String,
    @SerializedName("bytes") val bytes: Long,
    @SerializedName("modified") val modified: String,
    @SerializedName("path") val path: String,
    @SerializedName("icon") val icon: String,
    @SerializedName("mime_type") val mimeType: String,
    @SerializedName("md5") val md5: String,
    @SerializedName("sha1") val sha1: String
) : UploadInfo
