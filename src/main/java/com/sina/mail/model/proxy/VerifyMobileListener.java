/*
 * Posts EmailResultEvents for the mobile-verification tasks and builds an HTML detail page from a
 * bundled template. getInstance creates the shared listener lazily, checking again under the class
 * lock so only one is made. As in the register listener, success events are posted before the base
 * class handles the task.
 */
package com.sina.mail.model.proxy;

import org.greenrobot.eventbus.EventBus;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.task.BaseTask;
import app.task.TaskKey;
import com.sina.mail.MailApp;
import com.sina.mail.core.utils.FileUtilsKt;
import com.sina.mail.model.dvo.gson.FMSmsValidatePhone;
import app.event.EmailResultEvent;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Sends an EmailResultEvent for the two verification categories. Each event carries the feature
 * string from the task's TaskKey.
 */
public final class VerifyMobileListener extends AsyncTransactionProxy<Object> {

    public static VerifyMobileListener instance;
    public static VerifyMobileListener getInstance() {
        if(instance == null){
            synchronized (VerifyMobileListener.class) {
                if(instance == null){
                    instance = new VerifyMobileListener();
                }
            }
        }
        return instance;
    }

    @Override
    public void onATComplete(@NonNull BaseTask task) {

        TaskKey identifier = task.identifier;
        EmailResultEvent event = null;

        switch (identifier.category) {

            case "VerifyMobileBySendMail": {
                String feature = identifier.getFeature();
                // Success for this category carries no result object.
                event = new EmailResultEvent("requestVerifyPhone", true, null, feature);
                EventBus.getDefault().post(event);
                break;
            }
            case "requestVerifyMobileCode": {
                // A non-null result of another type makes this cast throw.
                FMSmsValidatePhone result = (FMSmsValidatePhone) task.getResult();
                String feature = identifier.getFeature();
                event = new EmailResultEvent("requestVerifyCode", true, result, feature);
                EventBus.getDefault().post(event);
                break;
            }

        }

        // Base bookkeeping runs only after the event is posted.
        super.onATComplete(task);
    }

    /**
     * Loads webbase/detail.html from the app assets as UTF-8 and replaces every occurrence of the
     * content marker with str. A null or empty str inserts an empty string, so the template is
     * returned without content. Any exception, such as a missing asset, yields an empty string.
     */
    public static String buildDetailHtml(String str) {
        String dimStr = "";
        String detailStr = "";
        try {
            if (!TextUtils.isEmpty(str)) {
                detailStr = str;
            }

            InputStream is = MailApp.getInstance().getAssets().open("webbase/detail.html");
            String result = FileUtilsKt.readText(is, StandardCharsets.UTF_8);

            dimStr = result.replace("<!--CON-TEN-T-->", detailStr);
        } catch (Exception ex) {
            dimStr = "";
        }
        return dimStr;
    }

    @Override
    public boolean onATFault(@NonNull BaseTask operation, Exception fault) {
        // If the base class handles the fault, no event is posted.
        if (super.onATFault(operation, fault)) {
            return true;
        }

        TaskKey identifier = operation.identifier;
        EmailResultEvent event = null;

        switch (identifier.category) {

            case "VerifyMobileBySendMail": {
                String feature = identifier.getFeature();
                event = new EmailResultEvent("requestVerifyPhone", false, fault, feature);
                EventBus.getDefault().post(event);
                break;
            }
            case "requestVerifyMobileCode": {
                String feature = identifier.getFeature();
                event = new EmailResultEvent("requestVerifyCode", false, fault, feature);
                EventBus.getDefault().post(event);
                break;
            }
        }
        // Always reports the fault as handled, including for categories without a case.
        return true;
    }
}
