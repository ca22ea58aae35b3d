/*
 * Lets the user pick one of four text size levels and previews the choice on a sample message row.
 * Levels are ints: 1 small, 2 medium, 3 large and 4 extra large, and scaleButton and selectedScale
 * convert between a level and its button. initViews checks the saved level's button and resizes
 * the preview on each change. When the user goes back with a different button checked, a dialog
 * offers a restart that stores the level before relaunching the message list.
 */
package com.sina.mail.newcore.setting

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import com.google.android.material.button.MaterialButton
import com.sina.lib.common.dialog.BaseAlertDialog
import com.sina.mail.MailApp
import com.sina.mail.common.utils.DSUtil
import com.sina.mail.common.utils.DateTimeUtils
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.maillist.MessageListActivity2
import com.sina.mail.databinding.ActivityTextSizeScaleBinding
import com.sina.mail.free.R
import fontscale.FontScaleHelper

class TextSizeScaleActivity : SMBaseActivity() {


    /**
     * Set in createContentView and null before then; the methods below fall back or skip work
     * while it is null.
     */
    private var binding: ActivityTextSizeScaleBinding? = null

    override fun createContentView(): View {
        ActivityTextSizeScaleBinding.inflate(
            layoutInflater
        ).let {
            binding = it
            return it.root
        }

    }

    override fun onBackPressed() {
        val binding = binding ?: return super.onBackPressed()
        // scaleButton reads the saved level, so an unchanged choice leaves at once without a
        // dialog.
        val default = scaleButton(binding).id
        if (default == binding.radioGroupHelper.checkedId) {
            super.onBackPressed()
        } else {
            val builder = BaseAlertDialog.Builder().apply {
                title = "提示"
                message = "修改后需要重启app才能生效"
                positiveText = "重启"
                positiveCallback = {
                    val scale = selectedScale(binding)//所选缩放
                    if (scale != FontScaleHelper.cachedScale) {
                        FontScaleHelper.cachedScale = scale
                        DSUtil.setSyncNoThrow(
                            MailApp.getInstance(),
                            "app_pref_common", FontScaleHelper.scaleKey,
                            scale
                        )
                    }
                    val intent =
                        MessageListActivity2.newIntent(this@TextSizeScaleActivity)
                            .apply {
                                // NEW_TASK with CLEAR_TASK drops the existing activities, so the
                                // app starts again from the message list and its screens are
                                // rebuilt with the new level.
                                addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                )
                            }
                    this@TextSizeScaleActivity.launchActivity(intent, null)
                }
                negativeText = "放弃"
                // Discarding leaves both the cache and the preferences unchanged and only closes
                // the screen.
                negativeCallback = {
                    finish()
                }
            }
            dialogHelper.getHelper(BaseAlertDialog.AlertDialogShower::class.java).show(this, builder)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        setupToolbar(toolbar, getString(R.string.settings_text_size))

        binding?.also {
            //缩放预览
            it.previewItem.also { item ->
               item.setChecked(true)
               item.setUnread(false)
               item.avatarIcon.visibility = View.GONE
               item.setSender(getString(R.string.text_scale_preview_sender))
               item.setSummary(getString(R.string.text_scale_preview_subject))
               item.setTime(getString(R.string.text_scale_preview_sketch))
               item.setSubject(DateTimeUtils.formatRelativeTime(System.currentTimeMillis(),null))
               item.moreIcon.visibility = View.GONE
               item.badgeView.visibility = View.GONE
               item.executePendingBindings()
            }

            //缩放单选
            it.radioGroupHelper.onCheckedChangeListener = { buttonID->
                val scale =  selectedScale(it)
                val scaleKey = FontScaleHelper.scaleKey
                // The multiplier matches the level: 1 gives 0.85, 3 gives 1.25, 4 gives 1.4, and
                // anything else gives 1.0; this screen's sp already hold the level in use.
                val baseScale = when(scale){
                    // Dividing by getFontScale() cancels the level already applied. If it returns
                    // 1.25 and small is picked, 0.85 / 1.25 = 0.68.
                    1->0.85f
                    3->1.25f
                    4->1.4f
                    else->1.0f
                } / FontScaleHelper.getFontScale()
                it.previewItem.also { item->
                    item.countView.setTextSize(TypedValue.COMPLEX_UNIT_PX,TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,16f,resources.displayMetrics)*baseScale)
                    // Sizes are converted from sp to pixels and then set in px, so baseScale is
                    // applied exactly once. The count view starts from 16sp and these three views
                    // from 14sp.
                    item.tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX,TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,14f,resources.displayMetrics)*baseScale)
                    item.dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX,TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,14f,resources.displayMetrics)*baseScale)
                    item.previewView.setTextSize(TypedValue.COMPLEX_UNIT_PX,TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,14f,resources.displayMetrics)*baseScale)
                }
            }

            // Checks the saved level's button, which is the same one onBackPressed treats as
            // unchanged.
            it.radioGroupHelper.setCheckedId(scaleButton(it).id)
        }
    }



    companion object {
        const val DEFAULT_SCALE = 0
        /**
         * Levels 1, 3 and 4 map to their own buttons; 2 and any other value map to medium.
         */
        fun scaleButton(binding: ActivityTextSizeScaleBinding): MaterialButton {
            val scale = FontScaleHelper.getScale()
            return when (scale) {
                1 -> binding.smallButton
                3 -> binding.largeButton
                4 -> binding.extraLargeButton
                else -> binding.mediumButton
            }
        }

        /**
         * This is the inverse of scaleButton. When the checked id matches none of the three
         * buttons, the level is 2, so medium round-trips as 2.
         */
        fun selectedScale(binding: ActivityTextSizeScaleBinding): Int {
           with(binding){
               return when (radioGroupHelper.checkedId) {
                   largeButton.id -> 3
                   smallButton.id-> 1
                   extraLargeButton.id -> 4
                   else -> 2 //缺省中等
               }
           }
        }
    }
}
