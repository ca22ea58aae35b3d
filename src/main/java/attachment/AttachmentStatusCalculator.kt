/*
 * Returns 2 as soon as any part has isNetFileFail, otherwise 1, including for an empty list.
 */
package attachment

import com.sina.mail.model.dao.GDBodyPart

class AttachmentStatusCalculator {
    fun getStatus(attachments: List<GDBodyPart>): Int {
        attachments.forEach { part ->
            if (part.isNetFileFail) {
                return 2
            }
        }
        return 1
    }
}
