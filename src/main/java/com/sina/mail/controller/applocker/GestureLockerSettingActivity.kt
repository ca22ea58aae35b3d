/*
 * Each finished drawing goes through onPattern, which records the first valid drawing in this
 * screen's GestureLockerState and compares the next one against it. A match is saved through
 * AppLockerExt and closes the screen with RESULT_OK. A mismatch throws the first drawing away, so
 * the user starts over.
 */
package com.sina.mail.controller.applocker

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.github.ihsg.patternlocker.OnPatternChangeListener
import com.github.ihsg.patternlocker.PatternLockerView
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.databinding.ActivityGestureLockerBinding

/**
 * Sets the gesture password: drawn twice alike, with at least four cells. RESULT_OK once it is
 * saved (AppLockerActivity then turns the gesture lock on, request 1012).
 */
class GestureLockerSettingActivity : SMBaseActivity() {

    val binding by lazy { ActivityGestureLockerBinding.inflate(layoutInflater) }
    val state = GestureLockerState()

    override fun createContentView(): View = binding.root

    override fun initActivity(savedInstanceState: Bundle?) {
        state.isSetting = true
        binding.patternLocker.setOnPatternChangedListener(object : OnPatternChangeListener {
            override fun onStart(view: PatternLockerView) {
                state.isDrawing = true
            }

            override fun onChange(view: PatternLockerView, hitIndexList: List<Int>) {}
            override fun onClear(view: PatternLockerView) {}
            override fun onComplete(view: PatternLockerView, hitIndexList: List<Int>) = onPattern(view, hitIndexList)
        })
    }

    fun onPattern(view: PatternLockerView, hitIndexList: List<Int>) {
        state.isDrawing = false
        // The hit cells become their ids joined in order: for example, [0, 1, 2, 4] gives "0124".
        // This is the same form that checkGesturePattern later compares against.
        state.pattern = hitIndexList.joinToString("")
        // The cases are tried in order. A drawing shorter than four cells is rejected before any
        // comparison, so it neither sets nor clears the first drawing.
        val isError = when {
            hitIndexList.size < 4 -> {
                binding.titleText.text = state.message4
                true
            }
            state.previousPattern == null -> {
                state.previousPattern = state.pattern
                binding.titleText.text = state.message1
                false
            }
            // A mismatch drops the first drawing as well, so both drawings must be made again.
            state.previousPattern != state.pattern -> {
                state.previousPattern = null
                binding.titleText.text = state.message5
                true
            }
            else -> {
                // The non-null assertion holds because pattern was assigned a few lines above.
                AppLockerExt.saveGesturePattern(state.pattern!!)
                binding.titleText.text = state.message2
                setResult(Activity.RESULT_OK)
                finish()
                false
            }
        }
        // The indicator and the pad both show the outcome. On success this still runs, because
        // finish() only schedules the close.
        binding.patternIndicator.updateState(hitIndexList, isError)
        view.updateStatus(isError)
    }
}
