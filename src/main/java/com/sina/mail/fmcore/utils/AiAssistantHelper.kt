/*
 * Wraps the AI endpoints of FMApiManager.api as suspend calls, each returning only the data field
 * of the response. Every request passes the sender through formatEmail first. The six generation
 * methods all call aiRequest and differ only in the scene number and in which of mail, question,
 * answer, quotedMail, toList and ccList they fill. getAIResult, getAiQuota and reportAiResult use
 * their own endpoints, and the class holds no state, so calls need no set order.
 */
package com.sina.mail.fmcore.utils

import com.sina.mail.common.utils.formatEmail
import com.sina.mail.fmcore.rest.FMApiManager
import com.sina.mail.fmcore.rest.pojo.AiCommonResponse
import com.sina.mail.fmcore.rest.pojo.AiQuota
import com.sina.mail.fmcore.rest.pojo.AiResult

class AiAssistantHelper {
    suspend fun aiCommon(
        from: String,
        content: String,
        scene: Int
    ): AiCommonResponse {
        return FMApiManager.api.aiRequest(
            from = from.formatEmail(),
            scene = scene,
            mail = content
        ).data
    }

    /**
     * Uses the fixed scene 15 and sends no mail body, only the question and answer pair.
     */
    suspend fun aiCustomerReply(
        from: String,
        question: String,
        answer: String
    ): AiCommonResponse {
        return FMApiManager.api.aiRequest(
            from = from.formatEmail(),
            scene = 15,
            question = question,
            answer = answer,
        ).data
    }

    /**
     * Scene 1; the recipient lists go as single strings, passed through unchanged.
     */
    suspend fun aiMailSubject(
        from: String,
        content: String,
        toList: String,
        ccList: String
    ): AiCommonResponse {
        return FMApiManager.api.aiRequest(
            from = from.formatEmail(),
            scene = 1,
            mail = content,
            toList = toList,
            ccList = ccList
        ).data
    }

    suspend fun aiQuickReplyThanksOrRefuse(
        from: String,
        question: String,
        isThanks: Boolean
    ): AiCommonResponse {
        // Thanks picks scene 13, otherwise scene 14; the same question text is sent either way.
        val scene = if (isThanks) 13 else 14
        return FMApiManager.api.aiRequest(
            from = from.formatEmail(),
            scene = scene,
            question = question,
        ).data
    }

    suspend fun aiRewriteMail(
        from: String,
        content: String,
        quotedMail: String?
    ): AiCommonResponse {
        // Null and empty quotedMail both count as a new mail, so an empty string picks scene 17
        // yet is still sent as quotedMail; any other text picks scene 3.
        val isNewMail = quotedMail.isNullOrEmpty()
        val scene = if (isNewMail) 17 else 3
        return FMApiManager.api.aiRequest(
            from = from.formatEmail(),
            scene = scene,
            mail = content,
            quotedMail = quotedMail,
        ).data
    }

    suspend fun createNewMail(from: String, text: String, quotedMail: String?): AiCommonResponse {
        val isNewMail = quotedMail.isNullOrEmpty()
        // Same rule as aiRewriteMail with scenes 16 and 2, but the user's text goes in the answer
        // field rather than mail.
        val scene = if (isNewMail) 16 else 2
        return FMApiManager.api.aiRequest(
            from = from.formatEmail(),
            scene = scene,
            quotedMail = quotedMail,
            answer = text,
        ).data
    }


    suspend fun getAIResult(from: String, id: String): AiResult {
        return FMApiManager.api.aiResult(
            from = from.formatEmail(),
            id = id
        ).data
    }

    suspend fun getAiQuota(from: String): AiQuota {
        return FMApiManager.api.aiQuota(
            from = from.formatEmail()
        ).data
    }

    suspend fun reportAiResult(
        from: String,
        id: String,
        type: String,
        comment: String,
        matchedExample: String
    ): Any {
        // The response data comes back typed as Any, so callers get no typed result.
        return FMApiManager.api.reportResult(
            from = from.formatEmail(),
            id = id,
            type = type,
            comment = comment,
            matchedExample = matchedExample
        ).data
    }
}
