package app.bank;

/** A state of a bank connection job, as its screen shows it. */
public abstract class BankConnectionState {
}
