/*
 * Stand-in for the "set only if changed" helpers of an outside toolkit library that no registry
 * serves: the two members the app calls, written from their callers.
 */
package com.toolkit.base.ktx.ext

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData

/** Posts [value] only when it differs from the current one, so observers see no repeat. */
fun <T> MutableLiveData<T>.setValueIfChanged(value: T) {
    if (this.value != value) this.value = value
}

/** Sets the binding variable [variableId] only when [value] differs from [current], its present value. */
fun ViewDataBinding.setVariableIfChanged(variableId: Int, value: Any?, current: Any?) {
    if (value != current) setVariable(variableId, value)
}
