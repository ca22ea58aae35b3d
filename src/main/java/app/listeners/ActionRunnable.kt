/*
 * Runs one of three deferred UI updates picked by the action code when posted as a Runnable:
 * refreshing every row of a binding adapter, hiding a meeting detail screen's tag layout with an
 * animation and refreshing its attendee list, or showing a crash toast through a web view client's
 * activity.
 */
package app.listeners

import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.app.ActivityCompat
import com.sina.lib.common.adapter.BaseViewBindingAdapter
import com.sina.mail.controller.meeting.MeetingDetailActivity
import com.sina.mail.free.R
import webview.links.DetailPreviewWebViewClient

/**
 * Dispatch by action; target must match the branch's type. Every action other than 1 and 2 is
 * treated as DetailPreviewWebViewClient.
 */
class ActionRunnable(
    val target: Any,
    val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            1 -> (target as BaseViewBindingAdapter<*,*>).apply {
                // Passing 0 and itemCount marks every current row as changed; an empty adapter
                // gives a zero-length range.
                notifyItemRangeChanged(0, itemCount)
            }
            2 -> (target as MeetingDetailActivity).apply {
                val addressTagLayout = ActivityCompat.requireViewById<View>(this, R.id.detailMeetingTagLayout)
                AnimationUtils.loadAnimation(this, R.anim.bottom_hide).also {
                    addressTagLayout.startAnimation(it)
                    // INVISIBLE, unlike GONE, keeps the layout's space, and the view stays hidden
                    // after bottom_hide ends.
                    addressTagLayout.visibility = View.INVISIBLE
                }
                this.attendeeAdapter.notifyDataSetChanged()
            }
            else -> (target as DetailPreviewWebViewClient)
                .activity.apply { showToast(getString(R.string.web_crash_toast)) }
        }
    }
}
