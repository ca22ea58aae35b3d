/*
 * On any check change, redraws the preview activity's selection UI from its selected set, leaving
 * the set unchanged.
 */
package com.sina.mail.newcore.editor

import com.google.android.material.button.MaterialButton

internal class PreviewSelectionRefreshListener(

    @JvmField val activity: MediaPreviewActivity
) :

    MaterialButton.OnCheckedChangeListener {

    override fun onCheckedChanged(

        btn: MaterialButton, 
        isChecked: Boolean
    ) {

        activity.refreshSelectionUi(activity.selectedMediaSet)
    }
}
