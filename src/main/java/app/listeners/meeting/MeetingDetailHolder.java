package app.listeners.meeting;

import com.sina.mail.controller.meeting.MeetingDetailActivity;

/**
 * Holds only a reference to the meeting detail activity and has no behaviour of its own.
 */
public final class MeetingDetailHolder {
    public final MeetingDetailActivity activity;

    public MeetingDetailHolder(MeetingDetailActivity meetingDetailActivity) {
        this.activity = meetingDetailActivity;
    }
}
