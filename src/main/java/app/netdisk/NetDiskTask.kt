package app.netdisk

import app.upload.vdisk.VUState

/**
 * Value type: equality and copy cover every field, including password and completedTime.
 */
data class NetDiskTask(
    val key: Long,
    val fid: String,           // 网盘文件id
    val email: String,         // 邮箱账号
    val toPath: String,        // 目标网盘相对路径
    val password: String?,     // 文件提取码
    val filename: String,      // 最终的文件名
    val fileLength: Long,      // 文件总字节数
    val mimeType: String,      // 文件MIME类型
    val createTime: Long,      // 任务创建时间
    val completedTime: Long?,  // 完成时间（null表示未完成）
    val state: VUState         // 任务状态
)
