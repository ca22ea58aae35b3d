/*
 * Shows a meeting's reply state in the mail view. updateReplyState maps the status string from
 * ICalendarParser.getMeetingStatus to view visibility and to a label and icon. setStatusText
 * writes the text and then sets the icon through setCompoundIcon.
 */
package app.meeting.invite

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.sina.mail.free.R

object MeetingDetailView {
    /**
     * The drawable is mutated so that tinting does not spread to other drawables loaded from the
     * same resource. Bounds are set to the minimum size because setCompoundDrawables draws with
     * the bounds it is given. Only the start position gets a drawable, and the other three
     * positions are set to null.
     */
    fun setCompoundIcon(
        context: Context,
        readMailMeetingResult: TextView,
        iconRes: Int,
        tintColorRes: Int?
    ) {
        val drawable = ContextCompat.getDrawable(context, iconRes)
        val drawableMutable: Drawable? = drawable?.mutate()
        drawableMutable?.setBounds(0, 0, drawableMutable.minimumWidth, drawableMutable.minimumHeight)
        // With no tint color, the drawable keeps its own colors.
        if (tintColorRes != null && drawableMutable != null) {
            DrawableCompat.setTintList(
                drawableMutable,
                ContextCompat.getColorStateList(context, tintColorRes)
            )
        }
        readMailMeetingResult.setCompoundDrawables(drawableMutable, null, null, null)
    }

    fun setStatusText(
        context: Context,
        readMailMeetingResult: TextView,
        content: String,
        iconRes: Int,
        tintColorRes: Int? = null
    ) {
        readMailMeetingResult.text = content
        setCompoundIcon(context, readMailMeetingResult, iconRes, tintColorRes)
    }

    fun updateReplyState(
        context: Context,
        fromOthers: Boolean,
        partStat: String,
        readMailMeetingLayout: View,
        readMailMeetingAskGroup: Group,
        readMailMeetingResult: TextView,
        readMailMeetingAccept: TextView,
        readMailMeetingTentative: TextView,
        readMailMeetingRefused: TextView
    ) {
        // The sentinel hides the whole meeting block.
        if (partStat == "DEFAULT_PART_STAT") {
            readMailMeetingLayout.visibility = View.GONE
        } else {
            readMailMeetingLayout.visibility = View.VISIBLE
            // A pending invitation shows the three reply labels and hides the result line.
            if (partStat == "NEEDS-ACTION") {
                readMailMeetingAskGroup.visibility = View.VISIBLE
                readMailMeetingResult.visibility = View.GONE
                setStatusText(context, readMailMeetingAccept, "接受", R.drawable.ic_item_choose)
                setStatusText(
                    context,
                    readMailMeetingTentative,
                    "暂定",
                    R.drawable.ic_item_tentative,
                    R.color.meeting_detail_tentative
                )
                setStatusText(context, readMailMeetingRefused, "拒绝", R.drawable.ic_item_delete)
            } else {
                readMailMeetingAskGroup.visibility = View.GONE
                readMailMeetingResult.visibility = View.VISIBLE
                // fromOthers chooses between wording about another person's reply and wording
                // about the user's own reply for TENTATIVE, ACCEPTED and DECLINED. FORWARDER and
                // ORGANIZER share the sent label.
                val (content, iconRes, resultColor) = when (partStat) {
                    "FORWARDER" -> Triple(
                        "邀请已发送",
                        R.drawable.ic_meeting_sender,
                        null
                    )

                    "ORGANIZER" -> Triple(
                        "邀请已发送",
                        R.drawable.ic_meeting_sender,
                        null
                    )

                    "TENTATIVE" -> Triple(
                        if (fromOthers) "邀请已被暂时接受" else "您已暂时接受该邀请",
                        R.drawable.ic_item_tentative,
                        R.color.meeting_detail_tentative
                    )

                    "ACCEPTED" -> Triple(
                        if (fromOthers) "邀请已被接受" else "您已接受该邀请",
                        R.drawable.ic_item_choose,
                        null
                    )

                    "DECLINED" -> Triple(
                        if (fromOthers) "邀请已被拒绝" else "您已拒绝该邀请",
                        R.drawable.ic_item_delete,
                        null
                    )

                    "EXPIRE" -> Triple(
                        "该邀请已过期",
                        R.drawable.ic_item_expire,
                        R.color.meeting_detail_status_expire
                    )

                    else -> {
                        // An unknown string hides the whole layout and returns before any result
                        // text is set, even though the ask group and result were already toggled
                        // above.
                        readMailMeetingLayout.visibility = View.GONE
                        return
                    }
                }
                setStatusText(context, readMailMeetingResult, content, iconRes, resultColor)
            }
        }
    }
}
