/*
 * Zips several sources into one MediatorLiveData. The observers share a version table keyed by
 * source, and the zipper runs only after every source has changed since the last emission.
 */
package app.shape

import android.util.SparseArray

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class ZipObserver<T>(
    private val versions: SparseArray<Array<Any?>>,
    private val key: Int,
    private val result: MediatorLiveData<T>,
    private val zipper: (List<Any?>) -> T
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val os = versions[key]!!
        (os[0] as Int).let { os[0] = it + 1 }
        os[1] = value
        val list = ArrayList<Any?>()

        for (k in 0 until versions.size()) {
            val key = versions.keyAt(k)
            val versionAndData = versions.valueAt(k)
            // For example, if A changes while B has not, this returns; B's change then passes, and
            // the values are zipped in ascending key order. A null value also blocks emission.
            if (versionAndData[0] as Int == 0 || versionAndData[1] == null) return
            list.add(versionAndData[1])
        }

        result.value = zipper(list)

        for (k in 0 until versions.size()) {
            val key = versions.keyAt(k)
            val versionAndData = versions.valueAt(k)
            versionAndData[0] = 0
        }
    }
}
