package com.sina.mail.jmcore;

import org.robolectric.config.AndroidConfigurer;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.ShadowProviders;

/**
 * Host setting for Robolectric (a plug-in it finds through META-INF/services): Robolectric loads
 * com.sun.* outside its sandbox, so Jakarta Mail's API (jakarta.*), which com.sun.mail implements,
 * must be loaded there too, or the app's IMAP/SMTP classes can't link to it.
 */
public class JakartaMailConfigurer extends AndroidConfigurer {

    public JakartaMailConfigurer(ShadowProviders shadowProviders) {
        super(shadowProviders);
    }

    @Override
    public void configure(InstrumentationConfiguration.Builder builder, Interceptors interceptors) {
        super.configure(builder, interceptors);
        builder.doNotAcquirePackage("jakarta.");
    }
}
