/*
 * A MediatorLiveData whose addSource and removeSource always throw UnsupportedOperationException,
 * so no source can be attached through them.
 */
package com.sina.lib.common.lifecycle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class Combine3LiveData<T1, T2, T3, S> : MediatorLiveData<S>() {
    override fun <S : Any?> addSource(source: LiveData<S>, onChanged: Observer<in S>) {
        throw UnsupportedOperationException()
    }

    override fun <S : Any?> removeSource(toRemote: LiveData<S>) {
        throw UnsupportedOperationException()
    }
}
