/*
 * Receives attachment lists from a flow and shows the non-inline ones in the read-mail screen's
 * attachment section. It writes directly into the activity's binding and its attListAdapter field.
 * That adapter field also acts as the set-up flag: while it is null, the RecyclerView has not been
 * configured. Each emission updates the list, the count label and the section's visibility
 * together.
 */
package com.sina.mail.controller.readmail

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alimm.tanx.ui.R
import com.sina.lib.common.widget.RecyclerViewChildrenAttachHelper
import com.sina.lib.common.widget.recyclerview.divider.HorizontalDividerItemDecoration
import com.sina.mail.newcore.attachment.AttachmentModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shows the attachments that are not inline (inline ones show in the body). The RecyclerView is set
 * up once, on the first non-empty emission.
 */
class AttachmentListCollector(private val activity: ReadMailActivity) :
    FlowCollector<List<AttachmentModel>> {

    override suspend fun emit(value: List<AttachmentModel>) {
        // Inline attachments are left out, so the count shown is of the filtered list.
        val visibleAtts = value.filter { !it.attachment.isInline }

        // An empty list hides the section. Before the first non-empty emission the adapter is
        // still null, so the submit is skipped and nothing is configured.
        if (visibleAtts.isEmpty()) {
            activity.attListAdapter?.submitList(visibleAtts)
            activity.binding.tvAttCount.text = "${visibleAtts.size}个附件"
            activity.binding.attListLayout.visibility = View.GONE
            return
        }

        if (activity.attListAdapter == null) {
            activity.binding.rvReadMailAttList.apply {
                itemAnimator = null
                isNestedScrollingEnabled = false
                layoutManager = LinearLayoutManager(activity)
                val decoration = HorizontalDividerItemDecoration
                    .Builder(activity)
                    .let {
                        it.size(1)
                        it.colorResId(R.color.divider)
                        HorizontalDividerItemDecoration(it)
                    }
                addItemDecoration(decoration)
                RecyclerViewChildrenAttachHelper(this)

                val adapter = AttListAdapter(activity)
                activity.binding.rvReadMailAttList.addOnChildAttachStateChangeListener(
                    object : RecyclerView.OnChildAttachStateChangeListener {
                        override fun onChildViewAttachedToWindow(view: View) {}

                        override fun onChildViewDetachedFromWindow(view: View) {}
                    }
                )
                // Storing the adapter on the activity marks set-up as done, so later emissions
                // skip this block and reuse the same adapter.
                this.adapter = adapter
                activity.attListAdapter = adapter
            }

        }
        // Runs for every non-empty emission. For example, three attachments with one inline give a
        // count of 2 and a visible section.
        activity.attListAdapter?.submitList(visibleAtts)
        activity.binding.tvAttCount.text = "${visibleAtts.size}个附件"
        activity.binding.attListLayout.visibility = View.VISIBLE
    }
}
