/*
 * A ValueAnimator that eases with AccelerateDecelerateInterpolator and attaches a ValueEvaluator
 * whenever object values are set.
 */
package ui.animation;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import evaluator.ValueEvaluator;

public final class EvaluatorAnimator extends ValueAnimator {
    public ValueEvaluator evaluator;
    public boolean ready = false;

    public EvaluatorAnimator() {
        super();

        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    @Override
    public void setObjectValues(Object... values) {
        // super runs first because ValueAnimator.setEvaluator reaches only the value holders that
        // already exist; one evaluator is created and reused on every later call.
        super.setObjectValues(values);

        if (evaluator == null) {
            evaluator = new ValueEvaluator();
        }

        setEvaluator(evaluator);
    }
}
