package bank.sync;

/** Input for RequestMapper kind 5 (a page of institutions); it carries no values. */
public final class CurrencyInfo {
}
