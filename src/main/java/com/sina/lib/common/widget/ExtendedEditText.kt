/*
 * An EditText that takes over paste, backspace at the start and line breaks. It registers itself
 * as a TextWatcher only while attached to a window. When a PasteCallback is set, a paste flattens
 * the clipboard into non-empty lines and offers them to the callback before the default paste
 * runs. The input connection it hands to the IME strips newlines from committed text. It reports
 * backspace at position 0 to KeyCallback instead of deleting, and it swallows Enter key presses.
 * setEditable swaps the key listener captured at construction, and setTouchable stops touch
 * handling.
 */
package com.sina.lib.common.widget

import android.content.ClipboardManager
import android.content.Context
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.KeyListener
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import androidx.appcompat.R
import androidx.appcompat.widget.AppCompatEditText

open class ExtendedEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr), TextWatcher {
    /**
     * Captured once at construction so that setEditable(true) can restore it after
     * setEditable(false) has set the listener to null.
     */
    private val defaultKeyListener: KeyListener = keyListener
    /**
     * Holds the downTime of the last DEL or ENTER ACTION_DOWN that sendKeyEvent recorded. The
     * later events of that press carry the same downTime and are consumed too.
     */
    private var lastDownTime: Long = 0
    private var touchable: Boolean = true

    private var keyCallback: KeyCallback? = null
    private var pasteCallback: PasteCallback? = null

    interface KeyCallback {
        /** Backspace with the caret at the start of an empty selection. */
        fun onBackspaceAtStart()
    }
    interface PasteCallback {
        fun onPaste(texts: List<String>): Boolean
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable?) {
        keyCallback?.apply {

        }
    }

    /**
     * Adding here and removing in onDetachedFromWindow keeps the view registered as its own
     * watcher only while it is attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        addTextChangedListener(this)
    }

    override fun onDetachedFromWindow() {
        removeTextChangedListener(this)
        super.onDetachedFromWindow()
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        // Only the paste and paste-as-plain-text menu items are intercepted. If the clipboard
        // yields no lines, or the callback returns false, the default paste in super runs.
        if (pasteCallback != null && (id == android.R.id.paste || id == android.R.id.pasteAsPlainText)) {
            val clipboardList = getClipBoardTexts()
            if (clipboardList.isNotEmpty()) {
                val handlePaste = pasteCallback!!.onPaste(clipboardList)
                if (handlePaste) return true
            }
        }
        return super.onTextContextMenuItem(id)
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val ic = super.onCreateInputConnection(outAttrs)
        // The wrapper is built with mutable false. If super returns no connection, none is
        // returned.
        return ic?.run { ExtendedInputConnection(this, false) }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // When not touchable, super is skipped and false is returned. The view then takes no
        // focus, cursor or selection from touch, and the event goes back to the parent.
        return if (touchable) super.onTouchEvent(event) else false
    }

    //获取剪切板全部内容
    fun getClipBoardTexts(): List<String> {
        // Each clipboard item is turned into text, and every item is made to end in a newline. The
        // joined text is split on newlines with empty pieces dropped. For example, items "a\n\nb"
        // and "c" give "a\n\nb\nc\n", which yields [a, b, c]. A null clip gives an empty list.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = clipboard.primaryClip
        val content = StringBuilder()
        val res = ArrayList<String>()
        clipData?.run {
            val count = itemCount
            if (count > 0) {
                for (i in 0 until count) {
                    val item = getItemAt(i)
                    // coerceToText also turns URI and intent items into text. Spanned results are
                    // flattened to plain strings, so styling is lost.
                    val text = item.coerceToText(context)
                    content.append(
                        if (text is Spanned) text.toString() else text
                    )
                    if (!content.endsWith("\n")) content.append("\n")
                }
            }
            content.split("\n").forEach { text -> if (text.isNotEmpty()) res.add(text) }
        }
        return res
    }

    fun setOnPasteCallback(onPasteCallback: PasteCallback) {
        pasteCallback = onPasteCallback
    }

    fun setKeyCallback(keyCallback: KeyCallback) {
        this.keyCallback = keyCallback
    }

    //控制是否可以输入
    fun setEditable(editable: Boolean) {
        // The saved listener is put back only when none is set, so an already editable view keeps
        // whatever listener it has now.
        if (editable) {
            if (getKeyListener() == null) {
                setKeyListener(defaultKeyListener)
            }
        } else {
            setKeyListener(null)
        }
    }

    fun setTouchable(touchable: Boolean) {
        this.touchable = touchable
        if (!touchable) {
            // After touch is switched off, the parent is allowed to intercept touch events again.
            this.getParent().requestDisallowInterceptTouchEvent(false)
        }
    }

    /**
     * Wraps the IME connection so that committed text, surrounding deletes and key events pass
     * through this view's rules. Selection positions are read from the enclosing EditText.
     */
    inner class ExtendedInputConnection(inputConnection: InputConnection, mutable: Boolean) :
        InputConnectionWrapper(inputConnection, mutable) {

        /**
         * 处理换行事件
         */
        override fun commitText(text: CharSequence?, newCursorPosition: Int): Boolean {
            // A commit of exactly "\n" is consumed and returns true without inserting anything.
            if (text?.toString() == "\n") {
                keyCallback?.run {
                    if (selectionStart != selectionEnd) {

                    } else {

                    }
                }
            } else {
                // Any other text has every newline removed before it is committed, e.g. "a\nb"
                // becomes "ab".
                return super.commitText(
                    if (!text.isNullOrEmpty() && text.contains("\n")) text.replace("\n".toRegex(), "") else text,
                    newCursorPosition
                )
            }
            return true
        }

        override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
            val selectionStart = selectionStart
            val selectionEnd = selectionEnd
            // Backspace with the caret at 0 and no selection deletes nothing. It is reported to
            // keyCallback instead.
            if (selectionStart == 0 && selectionStart == selectionEnd) {
                keyCallback?.onBackspaceAtStart()
                return true
            }
            return super.deleteSurroundingText(beforeLength, afterLength)
        }

        /**
         * A null event, or a key other than DEL or ENTER, goes straight to super.
         */
        override fun sendKeyEvent(event: KeyEvent?): Boolean {
            var handle = false
            if (event != null) {
                if (event.keyCode == KeyEvent.KEYCODE_DEL) {
                    when (event.action) {
                        KeyEvent.ACTION_DOWN -> {
                            val selectionStart = selectionStart
                            val selectionEnd = selectionEnd
                            // DEL is consumed only with the caret at 0 and no selection. In that
                            // case the press's downTime is recorded and KeyCallback is told. A DEL
                            // anywhere else reaches super and deletes normally.
                            if (selectionStart == 0 && selectionStart == selectionEnd) {
                                lastDownTime = event.downTime
                                keyCallback?.onBackspaceAtStart()
                                handle = true
                            }
                        }
                        else -> {
                            // Up or repeat events are consumed only when they belong to the
                            // recorded press. For example, a consumed down with downTime 1000 also
                            // swallows its up with downTime 1000, while events of other presses
                            // pass through.
                            if (event.downTime == lastDownTime) {
                                handle = true
                            }
                        }
                    }
                } else if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
                    when (event.action) {
                        KeyEvent.ACTION_DOWN -> {
                            // Every Enter down is recorded and consumed, whatever the selection,
                            // so Enter never reaches the editor through this path.
                            lastDownTime = event.downTime
                            keyCallback?.let {
                                if (selectionStart != selectionEnd) {

                                } else {

                                }
                            }
                            handle = true
                        }
                        else -> {
                            if (event.downTime == lastDownTime) {
                                handle = true
                            }
                        }
                    }
                }
            }
            return if (handle) true else super.sendKeyEvent(event)
        }
    }
}
