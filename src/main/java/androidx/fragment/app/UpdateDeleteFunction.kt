/*
 * Small callback helpers: apply runs a SQLite update or delete statement and returns its
 * affected-row count. The companion resolves a lazy owner's ViewModelStore and mixes a hash.
 */
package androidx.fragment.app

import androidx.arch.core.util.Function
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.sqlite.db.SupportSQLiteStatement

class UpdateDeleteFunction : Function<Any?, Any?> {
    override fun apply(statement: Any?): Any {
        return (statement as SupportSQLiteStatement).executeUpdateDelete()
    }

    companion object {
        // Resolves the lazily created owner and returns its store.
        @JvmStatic
        fun viewModelStoreOf(c: Lazy<ViewModelStoreOwner>, name: String): ViewModelStore {
            val viewModelStore = c.value.viewModelStore
            return viewModelStore
        }

        @JvmStatic
        fun combineHash(l: Long, i: Int, j: Int): Int {
            // For example, l=5, i=2, j=3 gives 3 * (5 + 2) = 21, because a small non-negative Long
            // hashes to its own value.
            return j * (l.hashCode() + i)
        }
    }
}
