/*
 * Routes three unrelated callbacks by casting the single stored target to the type each callback
 * expects. Buffering changes go to a portrait reward video activity. Progress updates refresh a
 * text reader's labels, progress bar and chapter title. Activity results re-request permissions
 * through an invisible fragment. A target of the wrong type for the callback used makes the cast
 * throw ClassCastException.
 */
package com.alimm.tanx.core.ad.ad.template.rendering.reward

import android.util.Log
import androidx.activity.result.ActivityResultCallback
import com.alimm.tanx.core.view.player.core.OnVideoBufferingListener
import com.alimm.tanx.core.view.player.core.PlayerBufferingState
import com.bifan.txtreaderlib.ui.HwTxtPlayActivity
import com.permissionx.guolindev.request.InvisibleFragment
import reader.ChapterInfo
import reader.CloseClickListener
import java.util.ArrayList

/**
 * Forwards each callback to [target]; the type of [target] depends on which callback is used.
 */
class RewardActivityHandler(private val target: Any) : OnVideoBufferingListener, CloseClickListener,
    ActivityResultCallback<Any?> {
    override fun OnBufferStateChanged(state: PlayerBufferingState) =
        RewardVideoPortraitActivity.updateBufferingState(
            target as RewardVideoPortraitActivity,
            state
        )

    override fun updateBufferProgress(f: Float) {
        val activity = target as HwTxtPlayActivity
        Log.e("zc", "change3: $f")
        val progressText = activity.progressText
        // Percentage rounded down to one decimal place
        val percent = (1000.0f * f).toInt() / 10.0f
        progressText.text = "$percent%"
        activity.binding.progressLabel.text = "$percent%"
        // The bar gets the whole percent, truncated: f = 0.4567 gives 45, while the labels show
        // 45.6%.
        activity.binding.progressBar.progress = (f * 100.0f).toInt()
        val currentChapter: ChapterInfo? = activity.readerView.currentChapter
        if (currentChapter != null) {
            activity.chapterTitleText.text = ("" + currentChapter.title).trim()
        } else {
            // With no current chapter, a fixed fallback text replaces the title.
            activity.chapterTitleText.text = "\u65e0\u7ae0\u8282"
        }
    }

    override fun onActivityResult(o: Any?) {
        val fragment = target as InvisibleFragment
        if (fragment.i()) {
            fragment.task.requestPermissions(ArrayList(fragment.pb.permissions))
        }
    }
}
