/*
 * Computes integer state codes for the send, download and open actions from a list of attachments.
 * Each method returns its first code as soon as it sees an empty list or a blocking attachment. It
 * returns its second code only after every attachment passes.
 */
package com.sina.mail.controller.readmail

import com.sina.mail.newcore.attachment.AttachmentModel

object AttachmentFlags {
    /**
     * Returns 64 only when each attachment is downloaded, or is cloud-hosted and neither
     * unavailable nor shared. For example, one local attachment that is not downloaded gives 128.
     */
    fun flagsForSend(attachments: List<AttachmentModel>): Int {
        if (attachments.isEmpty()) {
            return 128
        }
        for (attModel in attachments) {
            val isCloud = attModel.isCloud
            val isDL = attModel.downloaded
            if (isCloud) {
                if (!isDL && (attModel.isCloudUnavailable() || attModel.cloudShared)) {
                    return 128
                }
            } else if (!isDL) {
                return 128
            }
        }
        return 64
    }

    /**
     * Only a cloud attachment that is unavailable and not downloaded yields 8. Local attachments
     * never block, so a single local attachment that is not downloaded still gives 4.
     */
    fun flagsForDownload(attachments: List<AttachmentModel>): Int {
        if (attachments.isEmpty()) {
            return 8
        }
        for (attModel in attachments) {
            val isCloud = attModel.isCloud
            val isDL = attModel.downloaded
            if (isCloud && attModel.isCloudUnavailable() && !isDL) {
                return 8
            }
        }
        return 4
    }

    /**
     * Gives 16 only when no cloud attachment is unavailable or shared and at least one attachment
     * is not downloaded. A list with every attachment downloaded gives 32.
     */
    fun flagsForOpen(attachments: List<AttachmentModel>): Int {
        if (attachments.isEmpty()) {
            return 32
        }
        var allDownloaded = true
        for (attModel in attachments) {
            val isCloud = attModel.isCloud
            val isDL = attModel.downloaded
            if (isCloud && (attModel.isCloudUnavailable() || attModel.cloudShared)) {
                return 32
            } else if (allDownloaded && !isDL) {
                allDownloaded = false
            }
        }
        return if (allDownloaded) 32
        else 16
    }
}
