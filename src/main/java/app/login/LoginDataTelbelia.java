/*
 * AutoValue login data holding a username and password. The generated class rejects null for
 * either value and supplies value-based equals and hashCode.
 */
package app.login;

import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class LoginDataTelbelia extends LoginData {

    @NonNull
    public abstract String username();

    @NonNull
    public abstract String password();

    public static LoginDataTelbelia create(String username, String password) {
        return new AutoValue_LoginDataTelbelia(username, password);
    }
}
