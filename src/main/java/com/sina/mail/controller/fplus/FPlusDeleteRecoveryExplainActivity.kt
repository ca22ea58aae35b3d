/*
 * Shows a static explanation screen for deleted-mail recovery, with a titled toolbar and an
 * enabled up button.
 */
package com.sina.mail.controller.fplus

import android.os.Bundle
import com.sina.mail.controller.SMBaseActivity
import com.sina.mail.free.R

class FPlusDeleteRecoveryExplainActivity : SMBaseActivity(){

    override fun getLayoutId() = R.layout.activity_fplus_delete_recovery_explain

    override fun bindViews(savedInstanceState: Bundle?) {
        super.bindViews(savedInstanceState)

        toolbar.title = getString(R.string.delete_recovery_explain_title)
        setSupportActionBar(toolbar)
        // The non-null assertion relies on setSupportActionBar having just installed the toolbar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun initActivity(savedInstanceState: Bundle?) {
    }
}
