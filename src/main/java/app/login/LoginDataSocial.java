/*
 * AutoValue login data for a social sign-up, carrying a method code, token, OTP service token and
 * extra parameters. The generated class rejects null for the non-primitive properties.
 */
package app.login;

import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

import java.util.HashMap;

@AutoValue
public abstract class LoginDataSocial extends LoginData {

    public abstract int signUpMethod();

    @NonNull
    public abstract String token();

    @NonNull
    public abstract String otpServiceToken();

    @NonNull
    public abstract HashMap<String, Object> addParams();

    /**
     * The factory takes params before otpServiceToken, but the generated constructor follows
     * declaration order, so the arguments are reordered here.
     */
    public static LoginDataSocial create(int signUpMethod, String socialLoginToken, HashMap<String, Object> params, String otpServiceToken) {
        return new AutoValue_LoginDataSocial(signUpMethod, socialLoginToken, otpServiceToken, params);
    }
}
