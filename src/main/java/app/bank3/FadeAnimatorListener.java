package app.bank3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import z3.a1_2;

public final class FadeAnimatorListener extends AnimatorListenerAdapter implements a1_2 {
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

    /**
     * Only this callback acts: it shows contentLayout whichever way the alpha moved.
     */
    @Override
    public void e() {
        this.fragment.binding.contentLayout.setVisibility(View.VISIBLE);
    }
}
