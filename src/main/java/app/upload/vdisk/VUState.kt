/*
 * State of one keyed item with progress and total counters, expressed as one of five subclasses
 * that share the same equality rules.
 */
package app.upload.vdisk

sealed class VUState(
    val key: Long,
    val progress: Long,
    val total: Long
) {

    class Waiting(key: Long, progress: Long, total: Long) : VUState( key, progress, total)
    class Running(key: Long, progress: Long, total: Long) : VUState( key, progress, total)
    class Paused(key: Long, progress: Long, total: Long) : VUState( key, progress, total)
    class Finished(key: Long, progress: Long, total: Long) : VUState( key, progress, total)
    class Failed(key: Long, progress: Long, total: Long) : VUState( key, progress, total)

    override fun equals( other: Any?): Boolean {
        if (this === other) {
            return true;
        }

        /**
         * Comparing runtime classes means a Waiting and a Running state with identical numbers are
         * not equal, and a null other fails here too.
         */
        if ( other?.javaClass != this::class.java) {
            return false
        }
        other as VUState;
        return key == other.key &&
               progress == other.progress &&
               total == other.total;
    }

    /**
     * Hashes only the three numbers, so equal states hash alike while states differing only in
     * subclass may share a hash.
     */
    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + progress.hashCode()
        result = 31 * result + total.hashCode()
        return result
    }

    override fun toString(): String {
        return "${this::class.simpleName}(key=$key, progress=$progress, total=$total)"
    }

}
