/*
 * Turns a tap on an attachment in the combined search results into a bottom-sheet dialog that
 * shows that attachment's info and its actions.
 */
package com.sina.mail.controller.search

import com.sina.mail.controller.readmail.AttBottomDialogHepler
import com.sina.mail.controller.readmail.AttBottomSheetDialog
import com.sina.mail.newcore.attachment.AttachmentModel

class AllSearchAttachmentClickListener(
    private val fragment: AllSearchFragment
) : AllSearchAttAdapter.AttachmentClickListener {

    override fun onAttachmentClick(model: AttachmentModel) {
        val dialogTag = "ATTACHMENT_STORE_ATT_BOTTOM"

        // The builder gets the dialog tag, the info row, the action items and a listener bound to
        // this fragment and model. Building them uses requireContext, so the fragment must be
        // attached.
        val builder = AttBottomSheetDialog.Builder(dialogTag).also {
            val attEntity = model.attachment
            it.attInfo = AttBottomDialogHepler.buildAttInfoItem(fragment.requireContext(), attEntity)
            it.funList = AttBottomDialogHepler.buildFunItems(fragment.requireContext(), model.attachment)
            it.listener = AttBottomDialogItemListener(fragment, model)
        }
        fragment.dialogHelper
            .getHelper(AttBottomSheetDialog.Launcher::class.java)
            .show(fragment.requireActivity(), builder)
    }
}
