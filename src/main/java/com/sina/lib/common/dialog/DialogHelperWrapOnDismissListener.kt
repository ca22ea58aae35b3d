/*
 * Runs an optional dismiss callback, then clears DialogHelper's shared current tag and fragment
 * reference when the dismissed dialog's tag matches the tracked one.
 */
package com.sina.lib.common.dialog

internal class DialogHelperWrapOnDismissListener(
    private val srcListener: ((BaseDialogFragment) -> Unit)?,
    private val dialogHelper: DialogHelper
) : ((BaseDialogFragment) -> Unit) {

    override operator fun invoke(dialog: BaseDialogFragment) {
        srcListener?.invoke(dialog)

        DialogHelper.currentTag?.also { fragmentTag ->
            if (fragmentTag == dialog.fTag) {
                DialogHelper.currentFragmentRef?.clear()
                DialogHelper.currentFragmentRef = null
                DialogHelper.currentTag = null
            }
        }
    }
}
