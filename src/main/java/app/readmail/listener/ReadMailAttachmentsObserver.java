/*
 * Reacts to each emitted list of attachment download work states by updating the read screen's
 * attachment list. Running states push progress, successes refresh the matching row, pauses redraw
 * a row with a pause payload, and failures mark the row failed; each adapter step is skipped while
 * the activity has no adapter. After that update, a failure or success whose key matches the
 * attachment the activity is waiting on clears the waiting flag and the pending attachment. A
 * matching success also reloads the part from the database and opens it if it is cached.
 */
package app.readmail.listener;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.sina.lib.common.util.SMLogger;
import com.sina.mail.MailApp;
import com.sina.mail.controller.readmail.AttListAdapter;
import com.sina.mail.controller.readmail.ReadMailActivity;
import com.sina.mail.model.dao.GDBodyPart;

import java.util.List;

import app.paging.state.Progress;
import app.paging.state.WorkState;
import app.paging.state.WorkStateFailed;
import app.paging.state.WorkStatePause;
import app.paging.state.WorkStateRunning;
import app.paging.state.WorkStateSuccess;
import attachment.AttachmentModel;
import kotlin.jvm.internal.Intrinsics;

public final class ReadMailAttachmentsObserver implements Observer {
    public final ReadMailActivity activity;

    @Override
    public final void onChanged(Object value) {
        ReadMailActivity activity = this.activity;
        List<WorkState> states = (List<WorkState>) value;
        for (WorkState state : states) {
            if (state instanceof WorkStateRunning) {
                Progress progress = ((WorkStateRunning) state).getProgress();
                AttListAdapter adapter = activity.attListAdapter;
                if (adapter != null) {
                    // The progress key is turned into text and parsed back as a long attachment
                    // key, so a key that is not a decimal number throws NumberFormatException.
                    adapter.updateProgress(Long.parseLong(progress.getKey().toString()), progress.getCurrent(), progress.getTotal());
                }
            } else if (state instanceof WorkStateSuccess) {
                WorkStateSuccess success = (WorkStateSuccess) state;
                // prefer the instance the activity already holds for this attachment
                GDBodyPart part = null;
                // The search compares pkeys with areEqual, so null pkeys are handled. It stops at
                // the first match among the activity's held attachments.
                Iterable<GDBodyPart> attachments = activity.attachments;
                if (attachments != null) {
                    for (GDBodyPart candidate : attachments) {
                        if (Intrinsics.areEqual(candidate.getPkey(),
                                ((AttachmentModel) success.data).getData().getPkey())) {
                            part = candidate;
                            break;
                        }
                    }
                }
                // When no held instance matched, the adapter is updated with the part carried in
                // the success data instead.
                if (part == null) {
                    AttListAdapter adapter = activity.attListAdapter;
                    if (adapter != null) {
                        adapter.update(((AttachmentModel) success.data).getData());
                    }
                } else {
                    part.resetDownload();
                    AttListAdapter adapter = activity.attListAdapter;
                    if (adapter != null) {
                        adapter.update(part);
                    }
                }
                // The log reports the held instance only, so when none matched, both key and name
                // print as null.
                SMLogger.getInstance().logDebug("DownLoadNetDiskFile",
                        "ReadMailActivity -> Succeed -> key: " + (part == null ? null : part.getPkey())
                                + "  bodyPart name: " + (part == null ? null : part.getName()));
            } else if (state instanceof WorkStatePause) {
                WorkStatePause pause = (WorkStatePause) state;
                SMLogger.getInstance().logDebug("DownLoadNetDiskFile",
                        "ReadMailActivity -> Pause -> key: " + pause.progress.key + " }");
                AttListAdapter adapter = activity.attListAdapter;
                if (adapter != null) {
                    long key = Long.parseLong(pause.getProgress().getKey().toString());
                    int position = -1;
                    int index = 0;
                    // This is a linear search for the row whose pkey equals the paused key. For
                    // example, pkeys [7, 12, 30] with key 12 give position 1. A null pkey never
                    // matches.
                    for (GDBodyPart item : adapter.getCurrentList()) {
                        Long pkey = item.getPkey();
                        if (pkey != null && pkey == key) {
                            position = index;
                            break;
                        }
                        index++;
                    }
                    // Only a found row is notified. The Bundle payload lets the adapter apply a
                    // partial pause update instead of a full rebind.
                    if (position >= 0) {
                        Bundle payload = new Bundle();
                        payload.putBoolean("pause", true);
                        adapter.notifyItemChanged(position, payload);
                    }
                }
            } else if (state instanceof WorkStateFailed) {
                WorkStateFailed failed = (WorkStateFailed) state;
                SMLogger.getInstance().logDebug("DownLoadNetDiskFile",
                        "ReadMailActivity -> Fail -> key: " + failed.key + " }");
                // The failed key is parsed as a long for markFailed, so it must hold a decimal
                // number.
                long key = Long.parseLong(String.valueOf(failed.key));
                AttListAdapter adapter = activity.attListAdapter;
                if (adapter != null) {
                    adapter.markFailed(key);
                }
            }

            // the attachment the user is waiting for has finished (or failed) downloading
            if (state instanceof WorkStateFailed) {
                // A failure only releases the wait; nothing is opened for it.
                long key = Long.parseLong(String.valueOf(((WorkStateFailed) state).getKey()));
                if (activity.waitingForDownload) {
                    GDBodyPart pending = activity.pendingAttachment;
                    // areEqual compares the pending part's boxed pkey with the boxed parsed key,
                    // so a pending part with a null pkey never matches.
                    if (pending != null && Intrinsics.areEqual(pending.getPkey(), key)) {
                        activity.waitingForDownload = false;
                        activity.pendingAttachment = null;
                    }
                }
                continue;
            }
            if (state instanceof WorkStateSuccess) {
                long key = Long.parseLong(String.valueOf(
                        ((AttachmentModel) ((WorkStateSuccess) state).data).getData().getPkey()));
                if (activity.waitingForDownload) {
                    GDBodyPart pending = activity.pendingAttachment;
                    if (pending != null && Intrinsics.areEqual(pending.getPkey(), key)) {
                        activity.waitingForDownload = false;
                        activity.pendingAttachment = null;
                        // The part is reloaded by key from the database session rather than taken
                        // from the success data. It is opened only if the reloaded row reports
                        // cached content; otherwise the wait is released without opening anything.
                        GDBodyPart part = MailApp.getInstance().daoSession.getGDBodyPartDao().load(key);
                        if (part != null && part.isCached()) {
                            activity.getAttachmentHelper().open(part);
                        }
                    }
                }
            }
        }
    }

    public ReadMailAttachmentsObserver(ReadMailActivity readMailActivity) {
        this.activity = readMailActivity;
    }
}
