package vdisk.uploader

import com.google.gson.annotations.SerializedName

/**
 * Gson model of the reply that starts a multipart upload: upload id and key, S3 server and port,
 * and the signed parts.
 */
data class InitInfo(
    @SerializedName("upload_id") val uploadId: String,
    @SerializedName("upload_key") val uploadKey: String,
    @SerializedName("s3Server") val s3Server: String,
    @SerializedName("s3Port") val s3Port: String,
    @SerializedName("part_sign") val segments: List<Seg>
) : UploadInfo
