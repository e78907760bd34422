package bank.sync;

/** Input for RequestMapper kind 8, which builds no request; it carries no values. */
public final class UnhandledRequest {
}
