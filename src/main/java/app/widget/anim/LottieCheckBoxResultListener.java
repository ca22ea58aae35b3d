/*
 * Once a Lottie composition has loaded, sets it on both the checked and unchecked animation views
 * of a LottieCheckBox, applies the theme tint to each view through LottieTint, then redraws the
 * box.
 */
package app.widget.anim;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.sina.lib.common.widget.lottie.LottieCheckBox;

public final class LottieCheckBoxResultListener implements LottieListener<LottieComposition> {

    public final LottieCheckBox lottieCheckBox;

    public LottieCheckBoxResultListener(LottieCheckBox lottieCheckBox) {
        this.lottieCheckBox = lottieCheckBox;
    }

    @Override
    public final void onResult(LottieComposition result) {
        LottieComposition composition = result;
        int[] checkedState = LottieCheckBox.Companion.getCHECKED_STATE();
        // One composition backs both states, so a single load serves the checked and unchecked
        // views.
        lottieCheckBox.getUncheckedAnimation().setComposition(composition);
        lottieCheckBox.getCheckedAnimation().setComposition(composition);
        // Tint is applied after setComposition, so it acts on the views that now hold the loaded
        // composition; each view gets its own delegate.
        LottieTint.applyThemeTint(lottieCheckBox.getContext(), new LottieTint.LottieDelegate(null, lottieCheckBox.getCheckedAnimation()));
        LottieTint.applyThemeTint(lottieCheckBox.getContext(), new LottieTint.LottieDelegate(null, lottieCheckBox.getUncheckedAnimation()));
        // Requests a redraw so the box shows the newly set animations.
        lottieCheckBox.invalidate();
    }
}
