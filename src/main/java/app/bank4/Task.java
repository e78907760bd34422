package app.bank4;

import app.databinding.BankInstitutionsBaseBinding;

/** A piece of screen work posted to run after layout; kind 25 shows the institutions grid from its top. */
public final class Task implements Runnable {
    public final Object target;
    public final int kind;

    public Task(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((BankInstitutionsBaseBinding) target).institutions.scrollToPosition(0);
    }
}
