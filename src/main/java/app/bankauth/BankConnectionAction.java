/*
 * Enumerates the two actions a bank connection flow can take, CREATE and REAUTH.
 */
package app.bankauth;

public enum BankConnectionAction {CREATE, REAUTH}
