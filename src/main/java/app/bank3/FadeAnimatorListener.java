/*
 * Animator listener for the fragment's content fade. When an animation it is attached to ends, e()
 * makes contentLayout visible. The a and b callbacks do nothing.
 */
package app.bank3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import compat.ViewAnimationListener;

public final class FadeAnimatorListener extends AnimatorListenerAdapter implements ViewAnimationListener {
    public final BankConnectionsFragment fragment;

    public FadeAnimatorListener(BankConnectionsFragment bankConnectionsFragment) {
        this.fragment = bankConnectionsFragment;
    }

    @Override
    public final void a() {

    }

    @Override
    public final void b(View v) {

    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        e();
    }

    @Override
    public void e() {
        this.fragment.binding.contentLayout.setVisibility(View.VISIBLE);
    }
}
