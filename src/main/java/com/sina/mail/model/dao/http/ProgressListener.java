/*
 * Callback that receives transferred bytes, the total, and a completion flag.
 */
package com.sina.mail.model.dao.http;

public interface ProgressListener {

    void onProgress(long progress, long total, boolean done);


}
