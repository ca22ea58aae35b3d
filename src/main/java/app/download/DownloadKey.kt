/*
 * Identifies what a download refers to: either the single shared EmptyKey.EMPTY or a KeySet that
 * wraps a set of DownloadTask keys.
 */
package app.download

sealed class DownloadKey {
    // 空Key
    class EmptyKey : DownloadKey() {
        companion object {
            @JvmField
            val EMPTY = EmptyKey()
        }
    }

    /**
     * 下载key集
     * @param keys 下载key
     * @see DownloadTask.key
     */
    class KeySet(@JvmField val keys: Set<String>) : DownloadKey() {
        /**
         * Equality depends only on the set's contents, so two KeySets built from {"a","b"} and
         * {"b","a"} are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is KeySet) return false
            if (keys != other.keys) return false
            return true
        }

        override fun hashCode(): Int {
            return keys.hashCode()
        }

        override fun toString(): String {
            return "Key(keys=$keys)"
        }
    }
}
