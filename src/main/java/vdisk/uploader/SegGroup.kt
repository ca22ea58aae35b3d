package vdisk.uploader

import com.google.gson.annotations.SerializedName

/**
 * Gson model of a signing reply: S3 server and port, plus signed parts keyed by integer.
 */
data class SegGroup(
    @SerializedName("s3Server") val s3Server: String,
    @SerializedName("s3Port") val s3Port: String,
    @SerializedName("part_sign") val segments: Map<Int, Seg>
)
