/*
 * Shows a configurable alert as a dialog fragment: AlertDialogShower.show copies an
 * AlertDialogBuilder's settings into the fragment's arguments Bundle and fields, then shows it
 * under the builder's tag. If a matching fragment is found under that tag, show reconfigures it
 * instead of adding another. onCreateView inflates the layout named in the arguments,
 * onViewCreated inflates the optional input stub and wires the two buttons, and refreshViews
 * pushes title, message, button texts, colors and hint from the arguments onto whichever views
 * exist. Text and layout settings live in the arguments, while listeners, formatter, watcher and
 * movement method are plain fields on the instance.
 */
package com.sina.lib.common.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextWatcher
import android.text.method.MovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.textfield.TextInputLayout
import com.sina.lib.common.R
import com.sina.lib.common.ext.resolveString
import app.common.dialog.AlertDismissListener
import app.common.dialog.AlertInputConfirmListener
import app.common.dialog.DialogHelper
import app.common.dialog.ErrorClearWatcher

/**
 * Keys of the arguments Bundle; AlertDialogShower.show writes every one of them, and onCreateView,
 * onViewCreated and refreshViews read them back.
 */
private const val KEY_TITLE = "title"
private const val KEY_TITLE_GRAVITY = "titleGravity"
private const val KEY_MESSAGE = "msg"
private const val KEY_POSITIVE = "positive"
private const val KEY_POSITIVE_COLOR = "positiveColor"
private const val KEY_NEGATIVE = "negative"
private const val KEY_NEGATIVE_COLOR = "negativeColor"
private const val KEY_HINT = "hint"
private const val KEY_INPUT_TEXT = "inputText"
private const val KEY_INPUT_SELECT_END = "inputSelectEnd"
private const val KEY_IS_SHOW_INPUT = "isShowInput"
private const val KEY_LAYOUT_ID = "layoutId"

class BaseAlertDialog: BaseDialogFragment() {

    //监听
    @JvmField var positiveListener: ((BaseAlertDialog)->Unit)? = null
    /**
     * Set by AlertDialogShower.show from the builder; as plain fields they are not stored in the
     * arguments Bundle.
     */
    @JvmField var negativeListener: ((BaseAlertDialog)->Unit)? = null
    //输出时进行转换
    @JvmField var textFormatter: ((String)->String)? = null
    var movementMethod: MovementMethod? = null
    /**
     * Shared by onViewCreated, which adds it to the input, and onDismiss, which removes it, so
     * both act on the same instance; when it is null, each of them creates an ErrorClearWatcher
     * bound to this dialog.
     */
    var textWatcher: TextWatcher? = null

    companion object{
        /**
         * Marks a resource or color setting as unset: every builder resource field starts at it,
         * and refreshViews only applies a color id above it.
         */
        const val NO_VALUE = 0
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog uses the alert theme overlay and gets the rounded surface background before
        // it is handed back to the fragment.
        val dialog = AppCompatDialog(context, R.style.AppThemeOverlay_Dialog_Alert)
        applyRoundedBackground(dialog)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Relies on show having stored KEY_LAYOUT_ID before the fragment's view is created.
        val args = requireArgs()
        val layoutId = args.getInt(KEY_LAYOUT_ID)
        return inflater.inflate(layoutId, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Detaches the watcher that onViewCreated added while the view still exists; when the
        // layout has no inflated input field the lookup is null and nothing happens.
        view?.findViewById<AppCompatEditText>(R.id.etAlertDialog)?.run {
            if (textWatcher == null) {
                textWatcher = ErrorClearWatcher(this@BaseAlertDialog)
            }
            removeTextChangedListener(textWatcher)
        }
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //Input
        if (isInputShown()) {
            // When input is requested, the layout must contain this stub and the stub must provide
            // etAlertDialog, or the non-null assertions throw.
            view.findViewById<ViewStub>(R.id.stubAlertDialogEditText)!!.inflate()
            view.findViewById<AppCompatEditText>(R.id.etAlertDialog)!!.run {
                if (textWatcher == null) {
                    textWatcher = ErrorClearWatcher(this@BaseAlertDialog)
                }
                addTextChangedListener(textWatcher)
                // The input starts with the given text, selected up to inputSelectEnd when that is set.
                setText(requireArgs().getString(KEY_INPUT_TEXT, ""))
                // -1, the default, means no selection. For the text "report.txt" (length 10):
                // selectEnd 6 selects 0..6, "report"; selectEnd 20 is clamped and selects all 10
                // characters; -1 puts the cursor at 10.
                val selectEnd = requireArgs().getInt(KEY_INPUT_SELECT_END, -1)
                setSelection(if (selectEnd >= 0) 0 else length(), if (selectEnd >= 0) minOf(selectEnd, length()) else length())
            }
        }
        // Runs after the stub is inflated so that views coming from it are present when
        // refreshViews looks them up.
        refreshViews()
        //正向按钮处理
        view.findViewById<AppCompatTextView>(R.id.btnAlertDialogPositive)?.run {
            // Each button gets a listener holding this dialog; a button missing from the layout is
            // skipped.
            val listener = AlertInputConfirmListener(this@BaseAlertDialog)
            setOnClickListener(listener)
        }
        //反向按钮
        view.findViewById<AppCompatTextView>(R.id.btnAlertDialogNegative)?.run {
            val listener = AlertDismissListener(this@BaseAlertDialog)
            setOnClickListener(listener)
        }
    }

    /**
     * Null before the view exists, after it is destroyed, or when the layout has no
     * tilAlertDialog.
     */
    val inputLayout: TextInputLayout?
        get() = view?.findViewById(R.id.tilAlertDialog)

    fun isInputShown(): Boolean {
        // False when show never stored the flag.
        return requireArgs().getBoolean(KEY_IS_SHOW_INPUT, false)
    }

    /**
     * Copies every displayable setting from the arguments onto the views; each lookup is
     * null-safe, so before the view exists the call does nothing, and a layout may leave out any
     * view. Text is set only when it differs from what the view shows, and an empty value hides
     * the view, e.g. a title "" gives GONE.
     */
    fun refreshViews() {
        //Title
        view?.findViewById<AppCompatTextView>(R.id.tvAlertDialogTitle)?.run {
            val title = requireArgs().getString(KEY_TITLE, "")
            if (this.text != title) {
                when (val value: Any = title) {
                    is Int -> setText(value)
                    else -> setText(title)
                }
            }
            visibility = if (title.isNotEmpty()) View.VISIBLE else View.GONE
            // A stored gravity of 0 keeps the layout's own gravity; the builder's default is
            // Gravity.CENTER.
            val gravity = requireArgs().getInt(KEY_TITLE_GRAVITY)
            if (gravity != 0) {
                this.gravity = gravity
            }
        }
        //Msg
        view?.findViewById<AppCompatTextView>(R.id.tvAlertDialogMsg)?.run {
            // Read as a CharSequence so that styled text stored by show reaches the view
            // unchanged.
            val pair = requireArgs().getCharSequence(KEY_MESSAGE, "")
            val content = pair
            if (this.text != content) {
                when (val value: Any = content) {
                    is Int -> setText(value)
                    else -> setText(content)
                }
            }
            val hasContent = content.isNotEmpty()
            visibility = if (hasContent) View.VISIBLE else View.GONE
            // Only a non-null method replaces the view's own; null keeps whatever the layout set.
            val method = this@BaseAlertDialog.movementMethod
            if (method != null) {
                this.movementMethod = method
            }
        }
        //PositiveButton
        view?.findViewById<AppCompatTextView>(R.id.btnAlertDialogPositive)?.run {
            val positive = requireArgs().getString(KEY_POSITIVE, "")
            if (this.text != positive) {
                when (val value: Any = positive) {
                    is Int -> setText(value)
                    else -> setText(positive)
                }
            }
            visibility = if (positive.isNotEmpty()) View.VISIBLE else View.GONE
            //是否存在有效颜色
            val color = requireArgs().getInt(KEY_POSITIVE_COLOR, NO_VALUE)
            if ((color != null) && (color > 0)) {
                val stateList: ColorStateList? =
                    ContextCompat.getColorStateList(context, color)
                setTextColor(stateList)
            }
        }
        //NegativeButton
        view?.findViewById<AppCompatTextView>(R.id.btnAlertDialogNegative)?.run {
            val negative = requireArgs().getString(KEY_NEGATIVE, "")
            if (this.text != negative) {
                when (val value: Any = negative) {
                    is Int -> setText(value)
                    else -> setText(negative)
                }
            }
            visibility = if (negative.isNotEmpty()) View.VISIBLE else View.GONE
            val color = requireArgs().getInt(KEY_NEGATIVE_COLOR, NO_VALUE)
            if ((color != null) && (color > 0)) {
                val stateList: ColorStateList? =
                    ContextCompat.getColorStateList(context, color)
                setTextColor(stateList)
            }
        }
        //Input
        view?.findViewById<TextInputLayout>(R.id.tilAlertDialog)?.run {
            // The hint is applied even when empty, so an empty string clears it.
            val hint = requireArgs().getString(KEY_HINT, "")
            this.hint = hint
        }
    }

    /**
     * Returns the field's current text; "" when the input is hidden, the view is gone or the field
     * is missing.
     */
    fun getInputText(): String {
        if (isInputShown()) {
            return view?.findViewById<AppCompatEditText>(R.id.etAlertDialog)?.text?.toString() ?: ""
        }
        return ""
    }

    /**
     * Holds every alert setting with defaults: each text has a resource field and a literal field,
     * resources and colors start at NO_VALUE, the input is hidden and the title is centered. The
     * tag must not be empty; show uses it both to find an existing dialog and to show this one.
     */
    open class AlertDialogBuilder(fTag: String = "BaseAlertDialog") :
        DialogBuilder<BaseAlertDialog>(fTag) {
        @StringRes
        var titleRes: Int = NO_VALUE
        var title: String = ""
        @StringRes
        var messageRes: Int = NO_VALUE
        var message: CharSequence = ""
        @StringRes
        var positiveRes: Int = NO_VALUE
        var positiveText: String = ""
        @ColorRes
        var positiveColor: Int = NO_VALUE
        @StringRes
        var negativeRes: Int = NO_VALUE
        var negativeText: String = ""
        @ColorRes
        var negativeColor: Int = NO_VALUE
        var cancelable: Boolean = true
        var showInput: Boolean = false
        var hintText = ""
        var inputText = ""
        var inputSelectEnd = -1
        @StringRes
        var hintRes = NO_VALUE
        @LayoutRes
        var layoutRes = R.layout.layout_alert_dialog
        //监听
        var positiveListener: ((BaseAlertDialog)->Unit)? = null
        var negativeListener: ((BaseAlertDialog)->Unit)? = null
        //输出时进行转换
        var textFormatter: ((String)->String)? = null
        var movementMethod: MovementMethod? = null
        //标题对齐方式
        var titleGravity: Int = Gravity.CENTER

        // The other names the screens give these settings.
        var positiveTextRes by ::positiveRes
        /**
         * Delegated through property references, so each alias reads and writes the same backing
         * field: setting onPositiveClick also changes positiveListener and positiveCallback.
         */
        var negativeTextRes by ::negativeRes
        var positiveCallback by ::positiveListener
        var onPositiveClick by ::positiveListener
        var negativeCallback by ::negativeListener
        var onNegativeClick by ::negativeListener
        /**
         * Kotlin would name this setter setCancelable, the same JVM signature as the setter of
         * cancelable, so it is renamed for Java.
         */
        @set:JvmName("setIsCancelable")
        var isCancelable by ::cancelable
        var layoutId by ::layoutRes
        var hasEditText by ::showInput
        var editTextHint by ::hintText

        // The chained forms some screens call.
        @JvmName("message")
        fun setMessage(message: CharSequence) = apply { this.message = message }

        /**
         * Each chained setter returns the builder. Its JVM name differs from the Kotlin name
         * because setTitle, setMessage, setPositiveText and setNegativeText would otherwise clash
         * with the property setters of the same signature; Java calls
         * builder.title("x").positiveText("OK").
         */
        @JvmName("title")
        fun setTitle(title: String) = apply { this.title = title }

        @JvmName("positiveText")
        fun setPositiveText(text: String) = apply { positiveText = text }

        @JvmName("negativeText")
        fun setNegativeText(text: String) = apply { negativeText = text }
    }

    /** The builder under its shorter name. */
    class Builder(fTag: String = "BaseAlertDialog") : AlertDialogBuilder(fTag)

    /**
     * Each of these has an empty body, so it behaves exactly as AlertDialogShower under another
     * name.
     */
    class Helper : AlertDialogShower()
    class AlertDialogType : AlertDialogShower()
    class Manager : AlertDialogShower()
    class Factory : AlertDialogShower()
    class ShowDialogEvent : AlertDialogShower()
    class DialogLauncher : AlertDialogShower()
    class AlertType : AlertDialogShower()

    /** The builder under another name. */
    class AlertBuilder(fTag: String = "BaseAlertDialog") : AlertDialogBuilder(fTag)

    /**
     * Builds on DialogHelper, which supplies findDialog and the three-argument show used below.
     */
    open class AlertDialogShower: DialogHelper() {

        /**
         * Same as show.
         */
        fun showLaunch(context: FragmentActivity, builder: AlertDialogBuilder): BaseAlertDialog = show(context, builder)

        fun show(context: FragmentActivity,
                 builder: AlertDialogBuilder): BaseAlertDialog {
            // An existing BaseAlertDialog under the same tag is reconfigured instead of adding a
            // second one, unless another screen holds it or it was closed (a button's listener
            // that shows the next alert runs after its own alert was dismissed).
            val foundFragment: DialogFragment? = findDialog(builder.fTag)
            // `isShowing != false` holds when the fragment has no Dialog yet or its Dialog is
            // showing. A found fragment attached to a different activity, or whose Dialog was
            // dismissed, is replaced by a new one under the same tag.
            val dialog: BaseAlertDialog = (foundFragment as? BaseAlertDialog)?.takeIf { (it.activity == null || it.activity === context) && it.dialog?.isShowing != false } ?: BaseAlertDialog()
            // Writes the tag and the dismiss and cancel listeners first.
            builder.apply(context, dialog)
            return dialog.also {
                //Title
                val title = context.resolveString(builder.titleRes, builder.title)  //如果是资源就取资源
                it.requireArgs().putString(KEY_TITLE, title)
                // Each refreshViews pushes the arguments written so far onto an existing view; on
                // a new fragment the view is null and the call does nothing.
                it.refreshViews()
                //Message
                val msg = (if (builder.messageRes != NO_VALUE) {
                    context.getText(builder.messageRes)
                } else {
                    builder.message.takeIf{ msg2 -> msg2.isNotEmpty() } ?: ""
                })
                it.requireArgs().putCharSequence(KEY_MESSAGE, msg)
                it.refreshViews()
                //PositiveButton
                val positive = context.resolveString(builder.positiveRes, builder.positiveText)
                it.requireArgs().putString(KEY_POSITIVE, positive)
                it.refreshViews()
                //PositiveButton Color
                val positiveColor = builder.positiveColor
                it.requireArgs().putInt(KEY_POSITIVE_COLOR, positiveColor)
                it.refreshViews()
                //NegativeButton
                val negative = context.resolveString(builder.negativeRes, builder.negativeText)
                it.requireArgs().putString(KEY_NEGATIVE, negative)
                it.refreshViews()
                //NegativeButton color
                val negativeColor = builder.negativeColor
                it.requireArgs().putInt(KEY_NEGATIVE_COLOR, negativeColor)
                it.refreshViews()
                //监听
                it.isCancelable = builder.cancelable
                it.positiveListener = builder.positiveListener
                it.negativeListener = builder.negativeListener
                //Input
                val isShowInput = builder.showInput
                // The input flag, initial text and selection take effect only in onViewCreated, so
                // a dialog whose view already exists keeps its current input field; the hint is
                // applied by the refresh below.
                it.requireArgs().putBoolean(KEY_IS_SHOW_INPUT, isShowInput)
                val hint = context.resolveString(builder.hintRes, builder.hintText)
                it.requireArgs().putString(KEY_HINT, hint)
                it.requireArgs().putString(KEY_INPUT_TEXT, builder.inputText)
                it.requireArgs().putInt(KEY_INPUT_SELECT_END, builder.inputSelectEnd)
                it.refreshViews()
                //输出文本转换
                it.textFormatter = builder.textFormatter
                //布局修改
                val layoutId = builder.layoutRes
                // Read only in onCreateView, when the view is inflated.
                it.requireArgs().putInt(KEY_LAYOUT_ID, layoutId)
                //MovementMethod处理
                val method = builder.movementMethod
                it.movementMethod = method
                //标题对齐方式
                val gravity = builder.titleGravity
                // No refresh follows, so on a dialog whose view already exists the gravity waits
                // for the next refreshViews.
                it.requireArgs().putInt(KEY_TITLE_GRAVITY, gravity)
                //显示
                show(it, context.supportFragmentManager, builder.fTag)
            }
        }
    }
}
