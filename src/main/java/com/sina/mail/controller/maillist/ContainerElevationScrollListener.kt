/*
 * Gives the mail list top bar a small elevation once the list is scrolled past its first item, and
 * sets it back to zero at the top.
 */
package com.sina.mail.controller.maillist

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sina.mail.free.R

internal class ContainerElevationScrollListener(private val activity: MessageListActivity2) : RecyclerView.OnScrollListener() {
	override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
		// Returns early only when no layout manager is set.
		val layoutManager = recyclerView.layoutManager as LinearLayoutManager? ?: return
		// Example: if the first fully visible item is at position 3, elevation_small is used;
		// position 0, or -1 when no item is fully visible, gives 0.
		val elevation = if (layoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
			activity.resources.getDimension(R.dimen.elevation_small)
		} else {
			0f
		}
		ViewCompat.setElevation(activity.findViewById(com.sina.mail.R.id.containerMailListTopBar), elevation)
	}
}
