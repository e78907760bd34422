/*
 * Serializable base type with no members of its own, extended by the login data value classes.
 */
package app.login;

import java.io.Serializable;

public abstract class LoginData implements Serializable {
}
