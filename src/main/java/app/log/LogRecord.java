/*
 * Holds five strings and formats them in toString as one comma-separated line. The line has a
 * millisecond timestamp, appId, userId and a fixed tag pair, then payload, detail and context,
 * each cut to its first 20 characters.
 */
package app.log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class LogRecord {
    public final String appId;
    public final String context;
    public final String detail;
    public final String payload;
    public final String userId;

    public LogRecord(String appId, String userId, String payload, String detail, String context) {
        this.appId = appId;
        this.userId = userId;
        this.payload = payload;
        this.detail = detail;
        this.context = context;
    }

    @Override // java.lang.Object
    public final String toString() {
        Object valueOf;
        // A new formatter per call means no formatter state is shared between threads; the stamp
        // is 17 digits, down to milliseconds.
        DateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        StringBuffer stringBuffer = new StringBuffer(simpleDateFormat.format(Calendar.getInstance().getTime()));
        stringBuffer.append("," + this.appId);
        stringBuffer.append("," + this.userId);
        stringBuffer.append(",APPSecuritySDK-ALIPAYSDK,3.4.0.202109291244");
        // Each trailing field is cut to at most 20 characters
        if (ch.qos.logback.core.util.OptionHelper.isEmpty(this.payload) || this.payload.length() < 20) {
            valueOf = this.payload;
        } else {
            valueOf = this.payload.substring(0, 20);
        }
        stringBuffer.append("," + valueOf);
        stringBuffer.append("," + (!ch.qos.logback.core.util.OptionHelper.isEmpty(this.detail) && this.detail.length() >= 20 ? this.detail.substring(0, 20) : this.detail));
        stringBuffer.append("," + (!ch.qos.logback.core.util.OptionHelper.isEmpty(this.context) && this.context.length() >= 20 ? this.context.substring(0, 20) : this.context));
        return stringBuffer.toString();
    }
}
