/*
 * Once a Lottie composition has loaded, sets it on both the enabled and disabled animation views
 * of a LottieUnEnableCheckBox, tints both through LottieTint, then redraws the box.
 */
package app.widget.anim;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.sina.lib.common.widget.lottie.LottieUnEnableCheckBox;

public final class LottieUnEnableCheckBoxResultListener implements LottieListener<LottieComposition> {

    public final LottieUnEnableCheckBox lottieUnEnableCheckBox;

    public LottieUnEnableCheckBoxResultListener(LottieUnEnableCheckBox lottieUnEnableCheckBox) {
        this.lottieUnEnableCheckBox = lottieUnEnableCheckBox;
    }

    @Override
    public final void onResult(LottieComposition result) {
        LottieComposition composition = result;
        int[] enabledState = LottieUnEnableCheckBox.Companion.getENABLED_STATE();
        // A single loaded composition serves both the enabled and disabled views.
        lottieUnEnableCheckBox.getEnabledAnimation().setComposition(composition);
        lottieUnEnableCheckBox.getDisabledAnimation().setComposition(composition);
        // Both views, the enabled one included, get applyDisabledTint here, while
        // LottieCheckBoxResultListener uses applyThemeTint.
        LottieTint.applyDisabledTint(lottieUnEnableCheckBox.getContext(), new LottieTint.LottieDelegate(null, lottieUnEnableCheckBox.getEnabledAnimation()));
        LottieTint.applyDisabledTint(lottieUnEnableCheckBox.getContext(), new LottieTint.LottieDelegate(null, lottieUnEnableCheckBox.getDisabledAnimation()));
        // Requests a redraw so the box shows the newly set animations.
        lottieUnEnableCheckBox.invalidate();
    }
}
