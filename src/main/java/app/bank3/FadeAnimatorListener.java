package app.bank3;

import android.view.View;

import z3.a1_2;

public final class FadeAnimatorListener implements a1_2 {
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

    /**
     * Only this callback acts: it shows contentLayout whichever way the alpha moved.
     */
    @Override
    public void e() {
        this.fragment.binding.contentLayout.setVisibility(View.VISIBLE);
    }
}
