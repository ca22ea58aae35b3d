/*
 * Merges the values of two non-null live data sources into one derived value. Each source change
 * stores the new value and recomputes it through combine, which must accept nulls. Outside callers
 * cannot add or remove sources.
 */
package com.sina.lib.common.lifecycle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class Combine2LiveData<T1 : java.io.Serializable, T2 : java.io.Serializable, R>(data1: NNMutableLiveData<T1>, data2: NNMutableLiveData<T2>,
                                  private val combine: (t1: T1?, t2: T2?) -> R?) : MediatorLiveData<R>() {

    /**
     * Seeded from the sources at construction, so the first change already has the other side's
     * value.
     */
    private var data1: T1? = data1.value
    private var data2: T2? = data2.value

    init {
        super.addSource(data1, FunctionObserver<T1?> {
            this.data1 = it
            value = combine(this.data1, this.data2)
        })
        super.addSource(data2, FunctionObserver<T2?> {
            this.data2 = it
            value = combine(this.data1, this.data2)
        })
    }

    /**
     * Blocks callers from adding sources, while the constructor uses super.addSource directly.
     */
    override fun <S : Any?> addSource(source: LiveData<S>, onChanged: Observer<in S>) {
        throw UnsupportedOperationException()
    }

    override fun <S : Any?> removeSource(toRemote: LiveData<S>) {
        throw UnsupportedOperationException()
    }

    /**
     * Equality compares the wrapped function, so two observers around the same lambda count as
     * equal.
     */
    class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
        override fun onChanged(value: T) {
            function.invoke(value)
        }

        override fun getFunctionDelegate() = function

        override fun equals(other: Any?): Boolean {
            if (other is Observer<*> && other is FunctionAdapter) {
                return function == other.getFunctionDelegate()
            }
            return false
        }

        override fun hashCode() = function.hashCode()
    }
}
