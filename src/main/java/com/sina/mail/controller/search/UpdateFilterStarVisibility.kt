/*
 * Hides the star filter when the region is the all-starred item; any other region, or null, shows
 * it.
 */
package com.sina.mail.controller.search

import android.view.View
import com.sina.mail.databinding.FragmentMailSearchBinding

fun updateFilterStarVisibility(
    binding: FragmentMailSearchBinding,
    regionItem: SearchFolderItem?
) {
    binding.rbMsgFilterStar.visibility = if (regionItem is SearchFolderItem.AllStarItem) View.GONE
        else View.VISIBLE
}
