package app.listeners

import android.view.View
import android.view.animation.AnimationUtils
import app.mail.template.PendingChapterLoadTask
import app.mail.template.PendingTitleLoadTask
import com.bifan.txtreaderlib.ui.HwTxtPlayActivity
import com.sina.lib.common.adapter.BaseViewBindingAdapter
import com.sina.mail.controller.meeting.MeetingDetailActivity
import com.sina.mail.free.R
import webview.links.DetailPreviewWebViewClient

/**
 * Dispatch by action; target must match the branch's type. Every action other than 0 to 2 is
 * treated as DetailPreviewWebViewClient.
 */
class ActionRunnable(
    val target: Any,
    val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> (target as HwTxtPlayActivity).apply {
                // A non-null x queues a chapter load; otherwise a title load for y is queued. Both
                // are posted to m rather than run here.
                x?.let { this.m.post(PendingChapterLoadTask(this.m, it, ChapterLoadCallback(this))) }
                    ?: this.m.post(PendingTitleLoadTask(this.m, y, TitleLoadCallback(this)))
            }
            1 -> (target as BaseViewBindingAdapter<*,*>).apply {
                // Rebinds every current item without changing the count; with zero items the range
                // is empty.
                notifyItemRangeChanged(0, itemCount)
            }
            2 -> (target as MeetingDetailActivity).apply {
                AnimationUtils.loadAnimation(this, R.anim.bottom_close).also {
                    binding.addressTagLayout.startAnimation(it)
                    // INVISIBLE rather than GONE keeps the layout's space, so nearby views do not
                    // shift.
                    binding.addressTagLayout.visibility = View.INVISIBLE
                }
                this.attendeeAdapter.notifyDataSetChanged()
            }
            else -> (target as DetailPreviewWebViewClient)
                .activity.apply { showToast(getString(R.string.web_crash_toast)) }
        }
    }
}
