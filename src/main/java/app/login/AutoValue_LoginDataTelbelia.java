/*
 * Holds a username and password as one immutable value. Both are required to be non-null when it
 * is built, and equality and hashing cover both fields. The string form prints only the username.
 */
package app.login;

import java.util.Objects;

/** The value class for LoginDataTelbelia, as AutoValue writes it. */
final class AutoValue_LoginDataTelbelia extends LoginDataTelbelia {
    private final String username;
    private final String password;

    AutoValue_LoginDataTelbelia(String username, String password) {
        this.username = Objects.requireNonNull(username, "Null username");
        this.password = Objects.requireNonNull(password, "Null password");
    }

    @Override
    public String username() {
        return username;
    }

    @Override
    public String password() {
        return password;
    }

    @Override
    public String toString() {
        // The password is left out of the string, so logging this value shows the username alone.
        return "LoginDataTelbelia{username=" + username + "}";
    }

    @Override
    public boolean equals(Object o) {
        // Any LoginDataTelbelia is compared through its accessors, so an instance of another
        // implementation with the same two strings counts as equal.
        return o instanceof LoginDataTelbelia && username.equals(((LoginDataTelbelia) o).username()) && password.equals(((LoginDataTelbelia) o).password());
    }

    @Override
    public int hashCode() {
        return Objects.hash(username, password);
    }
}
