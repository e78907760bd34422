package bank.sync;

/** Input for RequestMapper kind 7 (institutions with the countries flow); it carries no values. */
public final class SettingsTable {
}
