/*
 * Links the address suggestion list of MeetingDetailActivity to its tag layout: the adapter
 * supplies the tapped GDAddress, and the activity supplies the tag view, looked up by id on each
 * tap.
 */
package app.listeners.meeting;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sina.mail.R;
import com.sina.mail.controller.compose.addresstag.AddressTagLayout;
import com.sina.mail.controller.meeting.MeetingDetailActivity;
import com.sina.mail.core.SimpleAddress;
import com.sina.mail.model.dao.GDAddress;

/**
 * A tap on an address suggestion of the meeting detail adds it to the invite tags and clears the
 * typed keyword.
 */
public final class MeetingDetailHolder implements OnItemClickListener {
    public final MeetingDetailActivity activity;

    public MeetingDetailHolder(MeetingDetailActivity meetingDetailActivity) {
        this.activity = meetingDetailActivity;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The cast assumes every item in the adapter is a GDAddress; any other item type fails
        // here with a ClassCastException.
        GDAddress address = (GDAddress) adapter.getItem(position);
        // requireViewById throws if the activity has no view with this id, instead of returning
        // null.
        AddressTagLayout tagLayout = ActivityCompat.requireViewById(activity, R.id.detailMeetingTagLayout);
        String name = address.getDisplayName();
        // A null display name becomes an empty string, so the SimpleAddress is always built with a
        // non-null name.
        tagLayout.addAddress(new SimpleAddress(address.getEmail(), name == null ? "" : name));
        tagLayout.getEditText().setText("");
    }
}
