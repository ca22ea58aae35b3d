/*
 * A FrameLayout whose first child, an ImageView, floats back and forth while the view is attached
 * to a window. start() records the request and plays the forward animation, and onAnimationEnd
 * keeps alternating it with the backward one. stop() detaches the listeners, clears the animation
 * and hides the view. Attaching to a window resumes the loop only if started is still set, and
 * detaching calls stop(), which clears it.
 */
package com.sina.mail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.sina.mail.free.R;

public class TransiteStatusIcon extends FrameLayout implements Animation.AnimationListener {

    public static final int VISIBLE = View.VISIBLE;

    public ImageView imageView;

    public Animation forwardAnim;
    public Animation backwardAnim;

    /**
     * attached mirrors window attachment, while started records that animation was requested, so a
     * start() made before attachment is replayed by onAttachedToWindow.
     */
    public boolean attached = false;
    public boolean started = false;

    public TransiteStatusIcon(Context context) {
        super(context);
    }

    public TransiteStatusIcon(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    //============================================================
    //======== Custom View

    private Animation getFloatBackwardAnim() {
        // Loaded once and reused. A repeat count of 0 means the animation runs once, so its end can start the other one.
        if (backwardAnim == null) {
            backwardAnim = AnimationUtils.loadAnimation(getContext(), R.anim.float_backward);
            backwardAnim.setRepeatCount(0);
            backwardAnim.setRepeatMode(-1);
        }
        return backwardAnim;
    }

    /**
     * Same as the backward loader: built once, runs a single pass and is reused on every cycle.
     */
    private Animation getFloatForwardAnim() {
        if (forwardAnim == null) {
            forwardAnim = AnimationUtils.loadAnimation(getContext(), R.anim.float_forward);
            forwardAnim.setRepeatCount(0);
            forwardAnim.setRepeatMode(-1);
        }
        return forwardAnim;
    }


    public void start() {
        started = true;
        startForwardAnim();
    }

    /**
     * Without the child or while detached this is a no-op. Visibility is restored because stop()
     * sets it to GONE.
     */
    public final void startForwardAnim() {
        if(imageView == null || !attached)
            return;

        setVisibility(View.VISIBLE);

        Animation anim = getFloatForwardAnim();
        anim.setAnimationListener(this);
        imageView.startAnimation(anim);
    }

    /**
     * Listeners are removed before clearAnimation, so an end callback fired during clearing cannot
     * start the next leg.
     */
    public void stop() {
        started = false;

        if (backwardAnim != null)
            backwardAnim.setAnimationListener(null);
        if (forwardAnim != null)
            forwardAnim.setAnimationListener(null);

        if (imageView != null)
            imageView.clearAnimation();

        setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    // Forward and backward animations alternate: each one's end starts the other.
    @Override
    public void onAnimationEnd(Animation animation) {
        // Matched by identity, so only the cached forward instance leads to the backward leg, and
        // any other ending restarts forward.
        if (animation == forwardAnim) {
            if(imageView == null || !attached)
                return;

            setVisibility(View.VISIBLE);

            Animation anim = getFloatBackwardAnim();
            anim.setAnimationListener(this);
            imageView.startAnimation(anim);
        } else {
            startForwardAnim();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }


    //============================================================
    //======== Lifecycle

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;

        // Replays a start() requested while detached.
        if (started)
            start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        // stop() resets started, so a later reattach will not restart the loop unless start() is
        // called again.
        stop();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // getChildAt(0) gives null with no children, leaving every start a no-op. A non-ImageView
        // first child makes this cast throw.
        imageView = (ImageView) getChildAt(0);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }


}
