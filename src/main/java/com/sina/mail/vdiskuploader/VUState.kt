/*
 * Models the five states of an upload, and each state carries a key, a progress value and a total.
 */
package com.sina.mail.vdiskuploader

/**
 * Subclasses add no fields, so the three values declared here are all that equality, hashing and
 * printing use.
 */
sealed class VUState(val key:Long, val progress:Long, val total:Long){
    class Failed(key: Long, progress: Long, total: Long) : VUState(key,progress, total)
    class Paused(key: Long, progress: Long, total: Long) : VUState(key,progress, total)
    class Uploading(key: Long, progress: Long, total: Long) : VUState(key,progress, total)
    class Completed(key: Long, progress: Long, total: Long) : VUState(key,progress, total)
    class Pending(key: Long, progress: Long, total: Long) : VUState(key,progress, total)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        /**
         * Comparing runtime classes keeps states of different kinds apart, so Paused(1, 5, 10) is
         * not equal to Uploading(1, 5, 10).
         */
        if (javaClass != other?.javaClass) return false

        other as VUState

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

    override fun toString(): String {
        // Prints the subclass name, for example "Failed(key=3, progress=0, total=10)".
        return "${this::class.simpleName}(key=$key, progress=$progress, total=$total)"
    }
}
