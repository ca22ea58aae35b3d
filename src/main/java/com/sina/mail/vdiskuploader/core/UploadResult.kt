/*
 * Marker type with no members, shared by InitInfo and UploadedFile.
 */
package com.sina.mail.vdiskuploader.core

internal interface UploadResult
