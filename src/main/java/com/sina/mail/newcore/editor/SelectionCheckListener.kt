/*
 * One listener class serves two buttons, picked by kind. Kind 0 treats target as a thumbnail
 * holder and toggles that row's media item in its adapter's selected items. Any other kind treats
 * target as the gallery bottom bar, stores the compress flag in PickerPreferences and redraws the
 * bar from its selected items.
 */
package com.sina.mail.newcore.editor

import com.google.android.material.button.MaterialButton
import com.sina.mail.view.imagepicker.SMGalleryPickerBottomBar
import picker.PickerPreferences

internal class SelectionCheckListener(

    @JvmField val target: Any?, 
    @JvmField val kind: Int
) :

    MaterialButton.OnCheckedChangeListener {

    override fun onCheckedChanged(

        btn: MaterialButton, 
        isChecked: Boolean
    ) {

        when (kind) {

            0 -> {
                val holder = target as BottomAttPicker.ThumbViewHolder
                val adapter = holder.bindingAdapter as? BottomAttPicker.MediaAdapter
                    ?: return
                // Returns quietly when the holder's adapter is not a MediaAdapter, or its position
                // has no row or a row that is not a MediaFileItem.
                val selected =
                    adapter.items.getOrNull(holder.bindingAdapterPosition) as? MediaFileItem
                        ?: return

                adapter.selectedItems.let {

                    // Acts only when the set disagrees with the button, avoiding a redundant UI
                    // update.
                    if (isChecked != it.contains(selected)) {

                        if (isChecked) {

                            it.add(selected)
                        }
                        else {

                            it.remove(selected)
                        }

                        adapter.updateSelectionUi(it)
                    }
                }
            }

            else -> {
                val bar = target as SMGalleryPickerBottomBar

                PickerPreferences.compressChecked = isChecked

                bar.updateBottomBar(
                    bar.selectedItems
                )
            }
        }
    }
}
