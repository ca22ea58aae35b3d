/*
 * Shows a quick-reply bottom sheet with a title, a reply field filled from the "title" and
 * "srcContent" arguments, a send button and AI, thanks and refuse buttons, and can hand off to the
 * AI card of the hosting ReadMailActivity. The view getters look up their view by id on each
 * access rather than caching it, so they always reach the current layout. The framework runs the
 * steps in order: the dialog is built, then the layout is inflated, then onViewCreated styles it,
 * wires the clicks and fills the text, then the sheet is expanded and dimmed, and onResume puts
 * the cursor after the text.
 */
package com.sina.mail.controller.readmail

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.adapter.ViewConsumerClickWrapper
import app.readmail.listener.QuickReplyFallbackSendConsumer
import app.readmail.listener.QuickReplySendConsumer
import app.shape.setDefaultCaptionCornerRadius
import com.sina.lib.common.ext.ShapeStyle
import com.sina.lib.common.ext.applyRippleShape
import com.sina.lib.common.ext.applyShape
import app.util.common.CommonUtils
import app.widget.DebouncedClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.sina.lib.common.dialog.BaseDialogFragment
import androidx.lifecycle.lifecycleScope
import com.sina.mail.controller.compose.AiDialogHelper
import com.sina.mail.controller.compose.ComposeAiCardDialog
import com.sina.mail.controller.compose.getAiPrivacy
import com.sina.mail.controller.maillist.MessageListViewClickConsumer
import kotlinx.coroutines.launch
import com.sina.mail.free.R
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat

class QuickReplyDialog : BaseDialogFragment() {

    var onTitleCallback: ((title: String) -> Unit)? = null
    var onSendCallback: ((content: String) -> Unit)? = null
    var onAiCallback: ((content: String) -> Unit)? = null

    // The views of dialog_quick_reply; the title is null while the dialog has no view.
    private val tvQuickReplyTitle: AppCompatTextView?
        get() = view?.let { ViewCompat.requireViewById(it, R.id.tvQuickReplyTitle) }
    /**
     * Throws through requireView when called before the view exists or after it is destroyed.
     */
    private val etQuickReplyContent: AppCompatEditText
        get() = ViewCompat.requireViewById(requireView(), R.id.etQuickReplyContent)
    /** The typed reply; empty while the dialog has no view. */
    val content: String
        get() = view?.let { etQuickReplyContent.text.toString() } ?: ""
    private val btnQuickReplySend: AppCompatTextView
        get() = ViewCompat.requireViewById(requireView(), R.id.btnQuickReplySend)

    /**
     * Replacing the default dialog with a BottomSheetDialog makes the fragment slide up from the
     * bottom edge.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.AppThemeOverlay_Dialog_BottomSheet_FullEdit)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_quick_reply, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val captionCornerRadius = requireContext().resources.getDimension(R.dimen.textBtnCornerRadius)
        // Only the top corners are rounded because the sheet sits on the bottom edge of the
        // screen.
        val cllShape = ShapeAppearanceModel.Builder()
            .setTopLeftCorner(CornerFamily.ROUNDED, captionCornerRadius)
            .setTopRightCorner(CornerFamily.ROUNDED, captionCornerRadius)
            .build()
        view.applyShape(
            ShapeStyle(
                shapeModel = cllShape,
                fillColorRes = CommonUtils.resolveAttrResourceId(requireContext().theme, R.attr.colorSurface),
                elevation = requireContext().resources.getDimension(R.dimen.elevation_medium)
            )
        )
        val title: AppCompatTextView = ViewCompat.requireViewById(view, R.id.tvQuickReplyTitle)
        // The title's ripple reuses the sheet's corner model, so its pressed highlight follows the
        // same rounded top.
        title.applyRippleShape(ShapeStyle(cllShape))
        etQuickReplyContent.requestFocus()

        setDefaultCaptionCornerRadius(btnQuickReplySend)
        btnQuickReplySend.setOnClickListener(
            DebouncedClickListener(ViewConsumerClickWrapper(QuickReplySendConsumer(this), btnQuickReplySend))
        )
        // The title is clickable too and is wired to its own send consumer, separate from the send
        // button's.
        title.setOnClickListener(
            DebouncedClickListener(ViewConsumerClickWrapper(QuickReplyFallbackSendConsumer(this), title))
        )

        // The AI choices: the AI card on the mail read, or its thanks and refusal written at once.
        view.findViewById<View>(R.id.btnQuickReplyAi).setOnClickListener(
            DebouncedClickListener(ViewConsumerClickWrapper(MessageListViewClickConsumer(this, 1), view.findViewById(R.id.btnQuickReplyAi)))
        )
        view.findViewById<View>(R.id.btnQuickReplyThanks).setOnClickListener(
            DebouncedClickListener(ViewConsumerClickWrapper(ActionClickConsumer(this, 0), view.findViewById(R.id.btnQuickReplyThanks)))
        )
        view.findViewById<View>(R.id.btnQuickReplyRefuse).setOnClickListener(
            DebouncedClickListener(ViewConsumerClickWrapper(QuickReplyRefuseConsumer(this), view.findViewById(R.id.btnQuickReplyRefuse)))
        )

        // A missing argument gives an empty string, not null. The view already exists at this
        // point, so showTitle does not skip the update.
        showTitle(requestArgs().getString("title", ""))
        // setText leaves the cursor at the start, and onResume later moves it to the end.
        etQuickReplyContent.setText(requestArgs().getString("srcContent", ""))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Expands the bottom sheet and installs the base class's behavior callback
        forbidBehavior(true, false)
        setDimAmount(0.3F)
    }

    override fun onResume() {
        super.onResume()
        // 光标
        etQuickReplyContent.requestFocus()
        // The cursor goes after the last character, for example to 12 for a 12-character reply. If
        // the text is null, it falls back to INITIAL_VALUE.
        etQuickReplyContent.setSelection(etQuickReplyContent.text?.length ?: INITIAL_VALUE)
    }

    fun showTitle(title: String) {
        this.tvQuickReplyTitle?.text = title
    }

    /**
     * Has the AI card write the reply of [scene] (13 thanks, 14 refuse) to the mail being read, or, with
     * no scene, offer the replies to pick from. The sheet closes first (its dismissal clears the pending
     * mail); with the AI functions off, the privacy dialog comes before the card.
     */
    fun goAiContent(scene: Int?) {
        // Does nothing if the host is not a ReadMailActivity or no mail is currently open.
        val host = activity as? ReadMailActivity ?: return
        val detail = host.currentMessage ?: return
        dismiss()
        // pendingUuid is set inside this lambda, which runs after dismiss(). That way, the
        // clearing done when the sheet closes cannot erase it.
        val open = {
            ReadMailStrings.pendingUuid = detail.message.messageId
            host.startActivity(ComposeAiCardDialog.createIntent(host, if (scene == null) 3 else 5, detail.account.email, scene = scene))
        }
        // Launches on the activity's scope rather than this fragment's, because the fragment has
        // just been dismissed. The privacy check runs inside this coroutine.
        host.lifecycleScope.launch { if (getAiPrivacy()) open() else AiDialogHelper.showAiPrivacyDialog(host, open) }
    }

    /** The AI icon: the AI card's reply choices for the mail being read. */
    fun onAiIconClick() = goAiContent(null)

    companion object {
        // Cursor position used when the reply field has no text object.
        const val INITIAL_VALUE = 0
    }
}
