/*
 * Defers showing the interstitial ad held by a GDTInterstitialAdLoader until the runnable runs.
 */
package app.ad.loader;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.sina.mail.controller.maillist.ad.GDTInterstitialAdLoader;

public final class InterstitialShowRunnable implements Runnable {
    public final GDTInterstitialAdLoader loader;

    @Override // java.lang.Runnable
    public final void run() {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(loader, "this$0");
        // The ad is read when the runnable runs, not when it is built, so an ad set on the loader
        // after posting is still shown; a null ad means nothing happens.
        UnifiedInterstitialAD unifiedInterstitialAD = loader.getInterstitialAd();
        if (unifiedInterstitialAD == null) {
            return;
        }
        unifiedInterstitialAD.show();
    }

    public InterstitialShowRunnable(GDTInterstitialAdLoader gDTInterstitialAdLoader) {
        this.loader = gDTInterstitialAdLoader;
    }
}
