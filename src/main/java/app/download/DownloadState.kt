/*
 * Describes a download's state as one of six subclasses, each carrying a key, the bytes done so
 * far and the total byte count. IdleState has an empty key and zero counts.
 */
package app.download

/**
 * 文件下载状态
 */
sealed class DownloadState(
    @JvmField val key: String,

    /**
     * 下载进度
     */
    @JvmField val progress: Long,

    /**
     * 总字节数
     */
    @JvmField val total: Long
) {
    // 筹备中
    class PendingState(key: String, progress: Long, total: Long) : DownloadState(key, progress, total)
    // 完成
    class CompletedState(key: String, progress: Long, total: Long) : DownloadState(key, progress, total)
    // 失败
    class FailedState(key: String, progress: Long, total: Long) : DownloadState(key, progress, total)
    // 取消
    class CanceledState(key: String, progress: Long, total: Long) : DownloadState(key, progress, total)
    // 下载中
    class RunningState(key: String, progress: Long, total: Long) : DownloadState(key, progress, total)
    // 空闲/闲置
    class IdleState : DownloadState("", 0L, 0L)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        /**
         * Compares runtime classes, so a PendingState and a RunningState with the same key and
         * numbers are unequal, and any two IdleState instances are equal.
         */
        if (this::class.java != other?.javaClass) return false

        other as DownloadState

        if (key != other.key) return false
        if (progress != other.progress) return false
        if (total != other.total) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + progress.hashCode()
        result = 31 * result + total.hashCode()
        return result
    }

    /**
     * Prints the subclass name, for example RunningState(key='k', progress=10, total=100).
     */
    override fun toString(): String {
        return "${this::class.simpleName}(key='$key', progress=$progress, total=$total)"
    }
}
