/*
 * Hosts one AttPreviewFragment for the body part whose key comes in the "pKey" extra, or -1
 * without it. When the activity is recreated, the fragment is found again by its tag and reused,
 * so a new one is added only on first launch or when none is found.
 */
package com.sina.mail.controller.attachment;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sina.mail.controller.SMBaseActivity;
import com.sina.mail.free.R;

public class AttPreviewActivity2 extends SMBaseActivity {
    public static final int defaultFlag = 0;
    @Override
    public int getLayoutId() {
        return R.layout.activity_att_preview_2;
    }

    @Override
    public void initActivity(Bundle savedInstanceState) {
        long pKey = getIntent().getLongExtra("pKey", -1);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The lookup runs only when restoring state, since only then can the fragment already
        // exist.
        AttPreviewFragment fragment = savedInstanceState != null ? (AttPreviewFragment) fragmentManager.findFragmentByTag("fragTag") : null;
        if (fragment == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            fragment = new AttPreviewFragment();

            Bundle bundle = new Bundle();
            // The key is passed through unchanged; the fragment loads nothing for a key below 0.
            bundle.putLong("pKey", pKey);
            fragment.setArguments(bundle);

            transaction.add(R.id.ll_att_preview_container, fragment, "fragTag");
            transaction.commit();
        }
    }

}
