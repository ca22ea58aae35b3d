/*
 * Holds one upload's identity key, file metadata and creation and completion timestamps.
 */
package app.upload.model

data class UploadBean(
    val key: Long,
    val fileName: String,
    val fileSize: Long,
    val mimeType: String,
    val createTime: Long,
    val completedTime: Long,
)
