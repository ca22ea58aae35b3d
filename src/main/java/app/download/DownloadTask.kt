/*
 * Describes one download as its key, the file's ETag, its creation and completion times in
 * milliseconds, and its DownloadState. Equality and hashing take every field into account,
 * including the nested state's exact subclass.
 */
package app.download

/**
 * 下载任务
 * @param eTag         下载文件的ETag
 * @param key          下载key
 * @param createTime   创建时间（精确到毫秒）
 * @param completeTime 下载完成时间（没有完成则为null）
 * @param state        下载状态
 */
data class DownloadTask(
    val key: String,
    val eTag: String,
    val createTime: Long,
    val completeTime: Long?,
    val state: DownloadState
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadTask) return false

        if (key != other.key) return false
        if (eTag != other.eTag) return false
        if (createTime != other.createTime) return false
        if (completeTime != other.completeTime) return false
        // Delegates to DownloadState.equals, so a task that moves from pending to running stops
        // equalling its earlier copy even when the byte counts are the same.
        if (state != other.state) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + eTag.hashCode()
        result = 31 * result + createTime.hashCode()
        // A null completeTime adds 0, so unfinished tasks with equal other fields share a hash.
        result = 31 * result + (completeTime?.hashCode() ?: 0)
        result = 31 * result + state.hashCode()
        return result
    }

    /**
     * Uses the short label DTask instead of the class name.
     */
    override fun toString(): String {
        return "DTask(key=$key, eTag=$eTag, createTime=$createTime, completeTime=$completeTime, state=$state)"
    }

}
