package bank.sync;

/** Input for RequestMapper kind 3 (the institution countries); it carries no values. */
public final class BankConnectionBaseBinding {
}
