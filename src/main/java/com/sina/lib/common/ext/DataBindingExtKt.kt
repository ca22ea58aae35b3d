/*
 * Sets a binding variable only when the new value differs by equals.
 */
package com.sina.lib.common.ext

import androidx.databinding.ViewDataBinding

/**
 * 属性改变则设置
 */
fun ViewDataBinding.setVariableIfChanged(
    brId: Int,
    varValue: Any?,
    originalVarValue: Any?
) {
    if (varValue != originalVarValue) {
        setVariable(brId, varValue)
    }
}
