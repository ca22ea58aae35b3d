/*
 * Applies attachment work states to the attachment store list and finishes a pending share. For
 * each state in an update, it derives the attachment key and finds the first list item with that
 * key. It stores the state on that item, also copying collected and icon on success, and redraws
 * that row. Separately, a failed or successful state for the attachment waiting to be shared
 * clears the sharing flag and ends the share progress. On success it also opens the share dialog
 * when the file is cached. The list step runs only while the adapter exists; the share step always
 * runs.
 */
package attachment;

import androidx.lifecycle.Observer;

import com.sina.lib.common.BaseActivity;
import com.sina.lib.common.adapter.ListItem;
import com.sina.mail.controller.attachment.AttachmentStoreActivity;
import com.sina.mail.controller.attachment.AttachmentStoreAdapter;
import com.sina.mail.controller.readmail.AttShareHelper;
import com.sina.mail.model.dao.GDBodyPart;

import app.paging.state.WorkState;
import app.paging.state.WorkStateFailed;
import app.paging.state.WorkStatePause;
import app.paging.state.WorkStateRunning;
import app.paging.state.WorkStateSuccess;
import app.paging.state.WorkStateWait;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public final class AttachmentWorkStateObserver implements Observer {
    public final AttachmentStoreActivity activity;

    public AttachmentWorkStateObserver(AttachmentStoreActivity attachmentStoreActivity) {
        this.activity = attachmentStoreActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        AttachmentStoreActivity activity = this.activity;
        List<WorkState<AttachmentModel>> list = (List) obj;
        for (WorkState<AttachmentModel> state : list) {
            AttachmentStoreAdapter attachmentStoreAdapter = activity.adapter;
            // Without an adapter the rows are skipped, but share handling below still runs.
            if (attachmentStoreAdapter != null) {
                // key of the attachment this state belongs to
                Long key = null;
                if (state instanceof WorkStateWait) {
                    // Wait, running and pause states carry the key as progress data; its text must
                    // be numeric or parseLong throws.
                    key = Long.parseLong(((WorkStateWait) state).progress.data.toString());
                } else if (state instanceof WorkStateRunning) {
                    key = Long.parseLong(((WorkStateRunning) state).progress.data.toString());
                } else if (state instanceof WorkStateFailed) {
                    key = Long.parseLong(String.valueOf(((WorkStateFailed) state).key));
                } else if (state instanceof WorkStateSuccess) {
                    // A success takes the key from the pkey of its result model's body part.
                    key = Long.parseLong(String.valueOf(((AttachmentModel) ((WorkStateSuccess) state).data).data.getPkey()));
                } else if (state instanceof WorkStatePause) {
                    key = Long.parseLong(((WorkStatePause) state).progress.data.toString());
                }
                // Any other state type leaves the key null and touches no row.
                if (key != null) {
                    long longValue = key.longValue();
                    Iterator<ListItem> it = attachmentStoreAdapter.items.iterator();
                    int index = 0;
                    // Linear search for the first AttachmentModel whose pkey matches; non-model
                    // items still count toward the index. Example: items [header, pkey 7, pkey 9]
                    // with key 9 give index 2, and key 5 gives -1.
                    while (true) {
                        if (!it.hasNext()) {
                            index = -1;
                            break;
                        }
                        ListItem next = it.next();
                        boolean found = false;
                        if (next instanceof AttachmentModel) {
                            Long pkey = ((AttachmentModel) next).data.getPkey();
                            if (pkey != null && pkey.longValue() == longValue) {
                                found = true;
                            }
                        }
                        if (found) {
                            break;
                        }
                        index++;
                    }
                    if (index >= 0) {
                        // getOrNull returns null for an index past the end, and the type and pkey
                        // are checked again before the row is changed.
                        Object element = CollectionsKt.getOrNull(attachmentStoreAdapter.items, index);
                        if (!(element instanceof AttachmentModel)) {
                            element = null;
                        }
                        AttachmentModel attachmentModel = (AttachmentModel) element;
                        if (attachmentModel != null) {
                            Long pkey = attachmentModel.data.getPkey();
                            if (pkey != null && pkey.longValue() == longValue) {
                                if (state instanceof WorkStateSuccess) {
                                    AttachmentModel result = (AttachmentModel) ((WorkStateSuccess) state).data;
                                    // Only a success carries a result model, so collected and icon
                                    // are refreshed just then; other states only replace
                                    // workState.
                                    attachmentModel.collected = result.collected;
                                    attachmentModel.icon = result.icon;
                                }
                                attachmentModel.workState = state;
                                // Only the matched row is redrawn, not the whole list.
                                attachmentStoreAdapter.notifyItemChanged(index);
                            }
                        }
                    }
                }
            }
            // Share handling matches on the pending attachment's pkey, whether or not a row was
            // found above.
            if (state instanceof WorkStateFailed) {
                long parseLong = Long.parseLong(String.valueOf(((WorkStateFailed) state).key));
                if (activity.isSharing) {
                    GDBodyPart gDBodyPart = activity.pendingShareAttachment;
                    if (gDBodyPart != null && Intrinsics.areEqual(gDBodyPart.getPkey(), parseLong)) {
                        activity.isSharing = false;
                        // The share progress with tag shareFTag is finished for both failure and
                        // success.
                        BaseActivity.setProgressResultDefault$default(activity, "shareFTag", null, null, null, 14, null);
                    }
                }
            } else if (state instanceof WorkStateSuccess) {
                long parseLong2 = Long.parseLong(String.valueOf(((AttachmentModel) ((WorkStateSuccess) state).data).data.getPkey()));
                if (activity.isSharing) {
                    GDBodyPart gDBodyPart2 = activity.pendingShareAttachment;
                    if (gDBodyPart2 != null && Intrinsics.areEqual(gDBodyPart2.getPkey(), parseLong2)) {
                        activity.isSharing = false;
                        BaseActivity.setProgressResultDefault$default(activity, "shareFTag", null, null, null, 14, null);
                        GDBodyPart gDBodyPart3 = activity.pendingShareAttachment;
                        // The dialog opens only for a cached part; an uncached success just ends
                        // the progress.
                        if (gDBodyPart3.isCached()) {
                            AttShareHelper attShareHelper = activity.getAttShareHelper();
                            GDBodyPart gDBodyPart4 = activity.pendingShareAttachment;
                            attShareHelper.showShareDialog(gDBodyPart4);
                        }
                    }
                }
            }
        }
    }
}
