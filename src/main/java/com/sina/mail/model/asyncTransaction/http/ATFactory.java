/*
 * Builds tasks that upload notification settings. Both overloads construct an
 * UploadNotifySettingFMAT and return it typed as a BaseTask; they differ only in whether a
 * GDAccount is passed through to that task.
 */
package com.sina.mail.model.asyncTransaction.http;

import com.sina.mail.model.dao.GDAccount;
import com.sina.mail.model.dvo.SMSetupSettings;

import app.task.BaseTask;
import app.task.TaskCallback;
import app.task.TaskKey;

public class ATFactory {

    public static BaseTask makeUploadNotifySettingSMAT(TaskKey baseKey, SMSetupSettings gdSetupSettings, TaskCallback callback, boolean dup) {
        return new UploadNotifySettingFMAT(baseKey, gdSetupSettings, callback, dup);
    }

    public static BaseTask makeUploadNotifySettingSMAT(TaskKey baseKey, GDAccount gdAccount, SMSetupSettings gdSetupSettings, TaskCallback callback, boolean dup) {
        return new UploadNotifySettingFMAT(baseKey, gdAccount, gdSetupSettings, callback, dup);
    }
}
