package app.transfer.upload.node

/**
 * Plain value holder; equality compares all six fields, times included.
 */
data class UploadBean(
        val key: Long,          //主键值
        val fileName: String,   //文件名称
        val fileSize: Long,     //文件大小
        val mimeType: String,   //附件mtype类型
        val createTime: Long,   //创建时间
        val completedTime: Long //完成时间
)
