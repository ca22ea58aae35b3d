/*
 * Routes a click to one of ten actions chosen by the action code, each casting target to the
 * screen or widget it acts on. The codes cover dismissing the splash promotion, leaving screens,
 * an AI content request, shrinking reader text, opening the transfer list, switching a search tab,
 * attaching a file, flipping the camera and resetting an image crop.
 */
package com.sina.mail.controller.ad

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import com.otaliastudios.cameraview.controls.Facing
import com.sina.mail.controller.attachment.AttRewardActivity
import com.sina.mail.controller.compose.ComposeAiCardDialog
import com.sina.mail.controller.document.TxtViewerActivity
import com.sina.mail.controller.readmail.ReadMailActivity
import com.sina.mail.controller.search.AllSearchFragment
import com.sina.mail.controller.setting.shutdown.bindphone.ShutdownBindPhoneActivity
import com.sina.mail.controller.transfer.TransferListActivity
import com.sina.mail.newcore.editor.BottomAttPicker
import com.sina.mail.view.imagepicker.SMCustomerCameraActivity
import com.umeng.analytics.MobclickAgent
import com.ypx.imagepicker.views.CustomImageEditView

class ViewClickListener(private val target: Any, private val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> {
                (target as SplashPromotionActivity).apply {
                    // Cancels the pending timeout first so it cannot run after finishAd.
                    handler.removeCallbacks(timeoutTask)
                    finishAd()
                }
            }
            // Codes 1 and 6 both leave the current screen, one by finishing it and the other
            // through its back-press handling.
            1 -> {
                (target as AttRewardActivity).finish()
            }
            2 -> {
                (target as ComposeAiCardDialog).apply {
                    MobclickAgent.onEvent(this, "ai_brief", "精简邮件")
                    createAiContent(4)
                }
            }
            3 -> {
                (target as TxtViewerActivity).apply {
                    // Text shrinks in steps of 2 and never drops below 50. At 52 it becomes 50 and
                    // the size label updates; at 51 the step to 49 is refused and nothing changes.
                    val size = binding.hwTxtPlayReaderView.textSize - 2
                    if (size >= 50) {
                        binding.hwTxtPlayReaderView.textSize = size
                        binding.hwTxtPlayMenuSettingBottom.txtReadMenuTextSize.text = size.toString()
                    }
                }
            }
            4 -> {
                (target as ReadMailActivity).apply {
                    // Opens TransferListActivity and records the click in Umeng analytics.
                    startActivity(Intent(this, TransferListActivity::class.java))
                    MobclickAgent.onEvent(this, "readmail_transfer_btn_click", "读信页_传输列表_点击次数")
                }
            }
            5 -> (target as AllSearchFragment).selectTab(3)
            6 -> (target as ShutdownBindPhoneActivity).onBackPressed()
            7 -> (target as BottomAttPicker).onAttachButtonClick()
            8 -> {
                (target as SMCustomerCameraActivity).apply {
                    binding.cameraView.run {
                        // Toggles between the back and front cameras; any other facing value is
                        // left unchanged.
                        when (facing) {
                            Facing.BACK -> setFacing(Facing.FRONT)
                            Facing.FRONT -> setFacing(Facing.BACK)
                            else -> {}
                        }
                        Handler(Looper.getMainLooper()).postDelayed({
                        }, 200)
                    }
                }
            }
            else -> {
                // Any code above 8 resets the crop of the given image edit view.
                CustomImageEditView.onCropReset(target as CustomImageEditView)
            }
        }
    }
}
