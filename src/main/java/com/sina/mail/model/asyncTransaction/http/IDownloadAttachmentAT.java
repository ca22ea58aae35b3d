/*
 * Exposes an attachment download's part key and its compression flag.
 */
package com.sina.mail.model.asyncTransaction.http;

public interface IDownloadAttachmentAT {
    Long getPkey();

    boolean whetherRequestCompress();
}
