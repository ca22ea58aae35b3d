/*
 * Exposes the local path of a file being uploaded.
 */
package com.sina.mail.model.asyncTransaction.http;

public interface IUploadFileAT {
    String getFilepath();
}
