/*
 * Hides the invite panel of MeetingDetailActivity with a closing animation, then refreshes the
 * attendee list. The activity's attendeeAdapter must already be set when the runnable runs.
 */
package app.listeners.meeting;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.mail.R$id;
import com.sina.mail.controller.meeting.MeetingDetailActivity;
import com.sina.mail.free.R;

public final class MeetingInviteHideRunnable implements Runnable {
    public final MeetingDetailActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        MeetingDetailActivity meetingDetailActivity = this.activity;
        int i2 = MeetingDetailActivity.DEFAULT_FLAG;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(meetingDetailActivity, "this$0");
        // The bottom_close animation is loaded from resources with the activity as context.
        Animation loadAnimation = AnimationUtils.loadAnimation(meetingDetailActivity, R.anim.bottom_close);
        // The animation starts on the invite root before it is set to visibility 4,
        // View.INVISIBLE, which keeps its space in the layout but stops drawing it.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(loadAnimation, "loadAnimation(this, R.anim.bottom_close)");
        ((ConstraintLayout) meetingDetailActivity.findViewById(R$id.meetingDetailInviteRootLayout)).startAnimation(loadAnimation);
        ((ConstraintLayout) meetingDetailActivity.findViewById(R$id.meetingDetailInviteRootLayout)).setVisibility(4);
        RecyclerView.Adapter adapter = meetingDetailActivity.attendeeAdapter;
        // An unset attendeeAdapter throws an UninitializedPropertyAccessException naming the
        // property, rather than skipping the refresh.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("attendeeAdapter");
            throw null;
        }
    }

    public MeetingInviteHideRunnable(MeetingDetailActivity meetingDetailActivity) {
        this.activity = meetingDetailActivity;
    }
}
