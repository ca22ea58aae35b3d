/*
 * Sealed marker interface implemented here by InitInfo and Succeed.
 */
package vdisk.uploader

sealed interface UploadInfo
