/*
 * On any check change, asks the bottom picker to redraw its selection UI from its selected media
 * set; isChecked is ignored.
 */
package com.sina.mail.newcore.editor

import com.google.android.material.button.MaterialButton

internal class SelectedMediaChangeListener(

    @JvmField val picker: BottomAttPicker
) :

    MaterialButton.OnCheckedChangeListener {

    override fun onCheckedChanged(

        btn: MaterialButton, 
        isChecked: Boolean
    ) {

        picker.updateSelectionUi(
            picker.selectedMediaSet
        )
    }
}
