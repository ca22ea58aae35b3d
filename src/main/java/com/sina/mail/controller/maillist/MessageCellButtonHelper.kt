package com.sina.mail.controller.maillist

import com.sina.mail.core.FlagFilter
import com.sina.mail.model.dvo.MessageCellButtonParam
import com.sina.mail.newcore.message.MessageListCondition

/**
 * Helpers that derive cell button params for a list condition and
 * apply a flag filter onto an existing list condition.
 */
object MessageCellButtonHelper {

    /**
     * @return the buttons that should decorate each message cell
     * for the given [query], based on its folder standard type.
     */
    fun generateButtonParams(
        activity: MessageListActivity2,
        query: MessageListCondition,
    ): ArrayList<MessageCellButtonParam> = when (query) {
        is MessageListCondition.AllInbox ->
            MessageCellButtonParam.generateCommonButtonParams(activity)
        is MessageListCondition.Folder -> when (query.folderStandardType) {
            "trash", "junk" ->
                MessageCellButtonParam.generateTrashOrJunkFolderButtonParams(activity)
            "drafts" ->
                MessageCellButtonParam.generateDraftButtonParams(activity)
            else ->
                MessageCellButtonParam.generateCommonButtonParams(activity)
        }
        is MessageListCondition.AllStar ->
            MessageCellButtonParam.generateCommonButtonParams(activity)
        else -> arrayListOf()
    }

    /**
     * Returns [listCondition] with a new flag filter on its selection.
     * Star lists always require flag bit 2 in addition to [hasFlags].
     */
    fun applyFlagFilter(
        listCondition: MessageListCondition,
        hasFlags: Int?,
        notFlags: Int?,
    ): MessageListCondition {
        val baseFp = hasFlags
        // Star lists force bit 2 on top of hasFlags: hasFlags 1 gives 3, null gives 2. Other lists
        // pass hasFlags through unchanged, so null stays null.
        val fp = when (listCondition) {
            is MessageListCondition.AllStar -> if (baseFp != null) baseFp or 2 else 2
            else -> baseFp
        }
        // Only the selection's flag filter is replaced. notFlags is passed as given, and the rest
        // of the selection is copied over.
        return listCondition.withSelection(
            listCondition.selection.copy(flagFilter = FlagFilter(fp, notFlags))
        )
    }
}
