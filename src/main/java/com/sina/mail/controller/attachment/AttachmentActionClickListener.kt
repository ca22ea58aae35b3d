/*
 * Runs one click action on a screen, chosen by the integer action code given with an untyped
 * target object. The target is cast to the class that the code expects, so a code paired with the
 * wrong object throws ClassCastException when clicked. Code 0 builds a chain of reward-video ad
 * loaders from promotion config and calls release() on its head. Codes 1–5 request AI text, hide
 * reader chrome, switch tabs, or forward to a picker callback. Any other code cycles the camera
 * flash mode.
 */
package com.sina.mail.controller.attachment

import android.content.res.Configuration
import android.view.View
import com.otaliastudios.cameraview.controls.Flash
import com.sina.mail.controller.compose.ComposeAiCardDialog
import com.sina.mail.controller.document.TxtViewerActivity
import com.sina.mail.controller.maillist.ad.AdLoaderNode
import com.sina.mail.controller.maillist.ad.AdLoaderChain
import com.sina.mail.controller.maillist.ad.GdtRewardVideoAdLoader
import com.sina.mail.controller.maillist.ad.MsRewardVideoAdLoader
import com.sina.mail.controller.maillist.ad.TTRewardVideoAdLoader
import com.sina.mail.controller.paidservices.unfreeze.UnfreezeChooseTypeFragment
import com.sina.mail.controller.search.AllSearchFragment
import com.sina.mail.free.R
import com.sina.mail.model.proxy.FreePromotionProxy
import com.sina.mail.newcore.editor.BottomAttPicker
import com.sina.mail.view.imagepicker.SMCustomerCameraActivity
import com.umeng.analytics.MobclickAgent
import app.binding.BindingAdapters as ImageLoader

class AttachmentActionClickListener(private val target: Any, private val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val activity = target as AttRewardActivity
                // The holder keeps its chain between clicks, and head is not reset here, so new
                // loaders are appended after any loaders already linked.
                val holder = activity.adNodeHolder
                val callback = AttRewardActivity.AttRewardPromotionCallback(activity)
                // When no config exists for this id, no loaders are built, and only the existing
                // head, if any, is released. The same id is reused as each loader's eventId.
                val sdaBean = FreePromotionProxy.getSdaBean("002025")
                if (sdaBean != null) {
                    // Chain order follows PromotionComparator. sortedWith returns a new list and
                    // leaves plist unchanged.
                    for (bean in sdaBean.plist.sortedWith(AdLoaderChain.PromotionComparator())) {
                        // Masking uiMode isolates the night bits. Dark theme selects ps_dark, and
                        // any other mode selects ps.
                        val ps = if ((activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                            bean.ps_dark
                        } else {
                            bean.ps
                        }
                        // Only these three pids produce a loader, and any other pid yields null
                        // and is skipped. The loader for agc002 takes the id through its ps
                        // property, while the other two use placementId.
                        val loader: AdLoaderNode? = when (bean.pid) {
                            "agc001" -> GdtRewardVideoAdLoader(activity).apply {
                                placementId = ps
                                eventId = "002025"
                                this.callback = callback
                            }
                            "agc002" -> TTRewardVideoAdLoader(activity).apply {
                                this.ps = ps
                                eventId = "002025"
                                this.callback = callback
                            }
                            "agc006" -> MsRewardVideoAdLoader(activity).apply {
                                placementId = ps
                                eventId = "002025"
                                this.callback = callback
                            }
                            else -> null
                        }
                        if (loader != null) {
                            var tail = holder.head
                            // For an empty chain the first loader becomes the head, and continue
                            // skips the walk to the tail.
                            if (tail == null) {
                                holder.head = loader
                                continue
                            }
                            // Walk to the last loader of the chain and append the new one there
                            while (tail?.getNext() != null) {
                                tail = tail.getNext()
                            }
                            tail?.setNext(loader)
                        }
                    }
                }
                // This runs even when no bean produced a loader, and nothing happens when the
                // chain is still empty.
                holder.head?.release()
            }
            1 -> {
                val dialog = target as ComposeAiCardDialog
                // The analytics event is logged before the content request.
                MobclickAgent.onEvent(dialog, "ai_reply_thanks", "智能回复-表达感谢")
                // The sibling listeners pass 5 and 6 to createAiContent for their actions.
                dialog.createAiContent(13)
            }
            2 -> {
                val activity = target as TxtViewerActivity
                // GONE removes the toolbar, the cover and the bottom settings menu from layout,
                // not just from view.
                arrayOf(
                    activity.binding.toolbarGp,
                    activity.binding.hwTxtPlayCover,
                    activity.binding.hwTxtPlayMenuSettingBottom.root
                ).forEach { it.visibility = View.GONE }
            }
            3 -> {
                (target as UnfreezeChooseTypeFragment).selectQuicklyTab()
            }
            4 -> {
                val fragment = target as AllSearchFragment
                // Code 4 in AttachmentMoreClickListener selects the same tab.
                fragment.selectTab(2)
            }
            5 -> {
                val picker = target as BottomAttPicker
                // Without a callback the click does nothing.
                val callback = picker.callback ?: return
                callback.onReadTraceClick()
            }
            else -> {
                val activity = target as SMCustomerCameraActivity
                // Each click cycles AUTO → TORCH → OFF → AUTO and swaps the button icon to match.
                // For example, AUTO becomes TORCH with ic_open_flash. Any other mode falls to the
                // else branch, and neither flash nor icon changes.
                val flash = activity.binding.cameraView.flash
                when (flash) {
                    Flash.AUTO -> {
                        activity.binding.cameraView.flash = Flash.TORCH
                        ImageLoader.loadImage(activity.binding.btnFlash, R.drawable.ic_open_flash)
                    }
                    Flash.TORCH -> {
                        activity.binding.cameraView.flash = Flash.OFF
                        ImageLoader.loadImage(activity.binding.btnFlash, R.drawable.ic_no_flash)
                    }
                    Flash.OFF -> {
                        activity.binding.cameraView.flash = Flash.AUTO
                        ImageLoader.loadImage(activity.binding.btnFlash, R.drawable.ic_auto_flash)
                    }
                    else -> Unit
                }
            }
        }
    }

}
