/*
 * Immutable record of one task: its key, account email, file name, MIME type, byte size, SHA-1,
 * remote path, creation and completion times, and current VUState. Equality covers every field, so
 * two snapshots differ as soon as the state subclass or its counters change.
 */
package app.upload.vdisk

class VUTask (
    val key: Long,
    val email: String,
    val filename: String,
    val mimeType: String,
    val bytes: Long,
    val sha1: String,
    val remotePath: String,
    val createTime: Long,
    val completedTime: Long,
    val state: VUState
) {

    override fun equals( other: Any?): Boolean {
        if (this === other) {
            return true;
        }

        // An is-check is enough here because VUTask is a final class, so no subclass instance can
        // reach the comparison.
        if ( other !is VUTask) {
            return false
        }
        return  key == other.key &&
                email == other.email &&
                filename == other.filename &&
                mimeType == other.mimeType &&
                bytes == other.bytes &&
                sha1 == other.sha1 &&
                remotePath == other.remotePath &&
                createTime == other.createTime &&
                completedTime == other.completedTime &&
                state == other.state;
    }

    /**
     * Folds all ten fields in declaration order with the factor 31, covering exactly the fields
     * that equals compares.
     */
    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + email.hashCode()
        result = 31 * result + filename.hashCode()
        result = 31 * result + mimeType.hashCode()
        result = 31 * result + bytes.hashCode()
        result = 31 * result + sha1.hashCode()
        result = 31 * result + remotePath.hashCode()
        result = 31 * result + createTime.hashCode()
        result = 31 * result + completedTime.hashCode()
        result = 31 * result + state.hashCode()
        return result
    }

    override fun toString(): String {
        return "VUTask(key=$key, email=$email, filename=$filename, mimeType=$mimeType, bytes=$bytes, sha1=$sha1, remotePath=$remotePath, createTime=$createTime, completedTime=$completedTime, state=$state)"
    }

}
