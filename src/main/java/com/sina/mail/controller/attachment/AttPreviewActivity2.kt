/*
 * Hosts an AttPreviewFragment for the Key passed in the launch intent. When the promotion proxy's
 * business flag is false, it also loads an ad through an AdLoaderChain, which is destroyed along
 * with the activity. createIntent stores the key under "key", initData reads it back, and the
 * fragment receives it in its arguments.
 */
package com.sina.mail.controller.attachment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.controller.maillist.ad.AdLoaderChain
import com.sina.mail.free.R
import com.sina.mail.model.proxy.FreePromotionProxy

class AttPreviewActivity2: SMBaseActivity() {


    override fun getLayoutId(): Int {
        return R.layout.activity_att_preview_2
    }

    lateinit var adLoader: AdLoaderChain

    override fun onDestroy() {
        super.onDestroy()
        adLoader.destroy()
    }

    override fun initData(savedInstanceState: Bundle?) {

        // Created here and destroyed in onDestroy.
        adLoader = AdLoaderChain()

        val key = intent.getParcelableExtra<AttPreviewFragment.Key>("key")


        supportFragmentManager.apply {
            //从savedInstanceState恢复FragTag
            val fragTag = if(savedInstanceState != null)  "fragTag" else null

            var fragment: Fragment? = fragTag?.let { findFragmentByTag(it) as AttPreviewFragment? }

            if(fragment == null){
                beginTransaction().run {

                    val tag = "fragTag"

                    fragment = AttPreviewFragment().apply {
                        arguments = Bundle().apply { putParcelable("key", key) }
                    }
                    add(R.id.ll_att_preview_container, fragment!!, tag)
                    commit()
                }
            }
        }

        // The ad is requested only when isBizOpen() returns false.
        if(FreePromotionProxy.isBizOpen() == false){
            adLoader.loadAd(this, "002018", null, true)
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, key: AttPreviewFragment.Key): Intent {
            return Intent(context, AttPreviewActivity2::class.java).apply {
                putExtra("key", key)
            }
        }
    }
}
