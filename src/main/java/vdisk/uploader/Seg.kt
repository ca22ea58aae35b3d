package vdisk.uploader

import com.google.gson.annotations.SerializedName

/**
 * Gson model of one signed part: part number and upload URI.
 */
data class Seg(
    @SerializedName("part_number") val partNum: Int,
    @SerializedName("uri") val uri: String
)
