package app.privacy.ui;

import com.sina.mail.controller.privacy.PrivacyProtocolActivity;

/**
 * Holds the privacy activity. InitPrivacyAdapterTask sets an instance as the adapter's
 * mOnItemChildClickListener.
 */
public final class PrivacyActivityHolder {
    public final PrivacyProtocolActivity activity;

    public PrivacyActivityHolder(PrivacyProtocolActivity privacyProtocolActivity) {
        this.activity = privacyProtocolActivity;
    }
}
