package bank.sync;

/** Input for RequestMapper kind 6 (institutions of all countries); it carries no values. */
public final class RemindersTable {
}
