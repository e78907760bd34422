package bank.sync;

/** Input for RequestMapper kind 9 (the credentials request without key and value); it carries no values. */
public final class EmptyCredentialsRequest {
}
