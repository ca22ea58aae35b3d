package com.sina.mail.controller.search

import com.sina.mail.databinding.FragmentMailSearchBinding
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * A suspend function to produce region items. This calls trySend for the current item,
 * sets a selection callback on the spinner, and suspends until the channel is closed,
 * then runs the close block.
 */
suspend fun ProducerScope<SearchFolderItem?>.produceRegionItems(binding: FragmentMailSearchBinding) {
    // The current selection, possibly null, is sent first so collectors get a value before any
    // spinner change.
    trySend(binding.spinner.selectItem)
    binding.spinner.setSelectCallBack(RegionSelectListener(this))
    awaitClose { binding.spinner.setSelectCallBack(null) }
}
