/*
 * MutableLiveData built with an initial value, whose getValue asserts non-null with !! and throws
 * if the stored value is null.
 */
package com.sina.lib.common.lifecycle

import androidx.lifecycle.MutableLiveData
import java.io.Serializable

class NNMutableLiveData<T : Serializable>(value: T) : MutableLiveData<T>(value) {
    override fun getValue(): T {
        return super<MutableLiveData>.getValue()!!
    }

    override fun postValue(value: T) {
        super.postValue(value)
    }

    override fun setValue(value: T) {
        super.setValue(value)
    }

}
