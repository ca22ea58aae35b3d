/*
 * Wraps a single notification-settings upload in a sequential task. prepareSubAt keeps offering
 * the upload subtask, built with or without an account to match the constructor used, until a
 * completion with the expected category is seen. onATComplete sets mUploaded when that happens,
 * and the expected category depends on whether the app is the enterprise edition.
 */
package com.sina.mail.model.asyncTransaction.http;

import com.sina.mail.MailApp;
import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dvo.SMSetupSettings;

import app.task.TaskCallback;
import app.task.TaskKey;
import app.task.BaseTask;
import app.task.SequentialTask;

public class UploadNotifySettingFMCAT extends SequentialTask {
    private GDAccount mAccount;
    /**
     * Set once the matching upload subtask completes. After that, prepareSubAt stops returning
     * work.
     */
    private boolean mUploaded = false;
    public SMSetupSettings settings;    // UploadNotifySettingSMAT 需要

    public UploadNotifySettingFMCAT(TaskKey identifier, TaskCallback taskCallback, SMSetupSettings setupSettings) {
        super(identifier, taskCallback, 1, true, true);
        this.settings = setupSettings;
    }

    public UploadNotifySettingFMCAT(TaskKey identifier, GDAccount account, TaskCallback taskCallback, SMSetupSettings setupSettings) {
        super(identifier, account, taskCallback, 1, true, true);
        this.mAccount = account;
        this.settings = setupSettings;
    }

    @Override
    public GDAccount getAccount() {
        return this.mAccount;
    }


    @Override
    public void onATComplete(BaseTask baseTask) {
        TaskKey taskKey = baseTask.identifier;
        // Enterprise builds wait for the "UploadNotifySettingEMAT" category and other builds for
        // "UploadNotifySettingFMAT". A completion from any other category leaves mUploaded
        // unchanged.
        if ((!MailApp.getInstance2().isEnterpriseVersion() && taskKey.category.equals("UploadNotifySettingFMAT"))
                || (MailApp.getInstance2().isEnterpriseVersion() && taskKey.category.equals("UploadNotifySettingEMAT"))) {
            mUploaded = true;
        }
        super.onATComplete(baseTask);
    }




    @Override
    public BaseTask prepareSubAt() throws Exception {
        // Returns null when the upload is done or when there are no settings to send.
        if (!this.mUploaded && this.settings != null) {
            return this.mAccount != null ?
                    ATFactory.makeUploadNotifySettingSMAT(null, mAccount, settings, this, false) :
                    ATFactory.makeUploadNotifySettingSMAT(null, settings, this, false);
        }
        return null;
    }
}
