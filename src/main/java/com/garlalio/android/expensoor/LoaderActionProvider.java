/*
 * Supplies a toolbar action view holding a spinner image. The spinner fades in and rotates
 * endlessly while loading, then fades out when loading stops. onCreateActionView must run before
 * startLoading or stopLoading, because both use spinnerView without a null check. startTime, set
 * in startLoading, is passed to the delayed task that stopLoading posts one second later.
 */
package com.garlalio.android.expensoor;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.listeners.AttachStateListener;
import app.listeners.CallbackAction;
import app.listeners.DelayedRunnable;

import androidx.core.view.ActionProvider;

public class LoaderActionProvider extends ActionProvider {
    public ImageView spinnerView;
    public long startTime;
    /**
     * Zero means no tint; any other value is applied as a color filter when the view is created.
     */
    public int tintColor;

    public final Context context;

    public LoaderActionProvider(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public final View onCreateActionView() {
        View actionView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.action_loader, null);
        spinnerView = (ImageView) actionView.findViewById(R.id.ivLoader);
        if (tintColor != 0) {
            spinnerView.setColorFilter(tintColor);
        }
        // Starts fully transparent, so nothing shows until startLoading fades it in.
        spinnerView.setAlpha(0f);
        actionView.addOnAttachStateChangeListener(new AttachStateListener(
                this, new CallbackAction(this, 0)
        ));
        return actionView;
    }

    public final void startLoading() {
        startTime = System.currentTimeMillis();
        // One full turn every 1000 ms at constant speed, repeated for as long as the animation
        // runs, while the fade-in below takes the same 1000 ms.
        RotateAnimation anim = new RotateAnimation(0f, 360f, 1, 0.5f, 1, 0.5f);
        anim.setDuration(1000);
        anim.setRepeatCount(-1);
        anim.setRepeatMode(1);
        anim.setInterpolator(new LinearInterpolator());
        spinnerView.animate().alpha(1f).setDuration(1000).setInterpolator(new LinearInterpolator()).start();
        spinnerView.startAnimation(anim);
    }

    public final void stopLoading() {
        spinnerView.animate().alpha(0f).setDuration(1000).setInterpolator(new LinearInterpolator()).start();
        // A Handler with no arguments binds to the calling thread's looper, so stopLoading must
        // run on a looper thread. The task fires as the 1000 ms fade-out ends.
        new Handler().postDelayed(
                new DelayedRunnable(this, startTime, 0),
                1000
        );
    }

    /** Drops the tint set through setLoaderItemColor. */
    public final void resetTintColor(Context context) {
        tintColor = 0;
        // Covers the case where the action view does not exist yet; the zeroed tintColor then
        // stops the next onCreateActionView from tinting.
        if (spinnerView != null) {
            spinnerView.clearColorFilter();
        }
    }
}
