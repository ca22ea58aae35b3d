/*
 * Carries an attachment model and its activity into a list-result callback, then hands both, with
 * the results, the extra failures and the cancel flag, to the activity's static handler when
 * onResult fires.
 */
package com.sina.mail.controller.attachment;

import com.sina.mail.newcore.attachment.AttachmentModel;

import java.util.ArrayList;

import listcallback.ListResultCallback;

public final class StoreAttachmentCallback implements ListResultCallback {
    public final AttachmentModel attachments;
    public final AttachmentStoreActivity activity;


    public StoreAttachmentCallback(AttachmentStoreActivity activity, AttachmentModel attachments) {
        this.attachments = attachments;
        this.activity = activity;
    }

    @Override
    public final void onResult(ArrayList results, ArrayList moreFails, boolean userCancelled) {
        // The handler takes the arguments in a different order from onResult: model and activity
        // first, then the cancel flag, then the two lists.
        AttachmentStoreActivity.handleShareResult(this.attachments, this.activity, userCancelled, results, moreFails);
    }
}
