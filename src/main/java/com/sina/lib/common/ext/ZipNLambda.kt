/*
 * Combines several sources into one MediatorLiveData value: invoking this lambda runs zip, which
 * reads each entry of versions as a [version, value] array and hands the collected values to
 * zipper.
 */
package com.sina.lib.common.ext

import android.util.SparseArray
import androidx.lifecycle.MediatorLiveData
import kotlin.jvm.internal.Lambda

class ZipNLambda(val thisApply: MediatorLiveData<Any>,val versions: SparseArray<Array<Any?>>,val zipper:(List<Any?>) -> Any,val sources: List<Any?>) : Lambda<Unit>(0),
    () -> Unit {
     override fun invoke() {
        zip()
    }

    // Emits only once every source has a new value since the last emission, then resets their versions.
    fun zip() {
        val mutableList = mutableListOf<Any?>()
        val size = versions.size()
        for (i in 0 until size) {
            versions.keyAt(i).let { _ ->
                val value = versions.valueAt(i)
                val version = value[0] as Int
                // A return inside let leaves zip entirely, so one zero version blocks the whole
                // emission.
                if (version == 0) return
                // A null stored value also aborts without emitting.
                value[1]?.let { sourceVal ->
                    mutableList.add(sourceVal)
                } ?: return
            }
        }
        // Values arrive in ascending SparseArray key order.
        thisApply.value = zipper(mutableList)
        val last = versions.size()
        // Only the version slot is cleared; stored values remain for the next check.
        for (i in 0 until last) {
            versions.keyAt(i).let { _ ->
                versions.valueAt(i)[0] = 0
            }
        }
    }

}
