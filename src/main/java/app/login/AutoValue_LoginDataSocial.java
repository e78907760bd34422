/*
 * Holds the social sign-up login data as four values fixed at construction, with value equality:
 * two instances are equal when all four match, and hashCode agrees with equals.
 */
package app.login;

import java.util.HashMap;
import java.util.Objects;

/** The value class for LoginDataSocial, as AutoValue writes it. */
final class AutoValue_LoginDataSocial extends LoginDataSocial {
    private final int signUpMethod;
    private final String token;
    private final String otpServiceToken;
    private final HashMap<String, Object> addParams;

    AutoValue_LoginDataSocial(int signUpMethod, String token, String otpServiceToken, HashMap<String, Object> addParams) {
        this.signUpMethod = signUpMethod;
        // Each reference value is checked here, so a null token, OTP service token or parameter
        // map throws NullPointerException naming the field; the int method needs no check.
        this.token = Objects.requireNonNull(token, "Null token");
        this.otpServiceToken = Objects.requireNonNull(otpServiceToken, "Null otpServiceToken");
        this.addParams = Objects.requireNonNull(addParams, "Null addParams");
    }

    @Override
    public int signUpMethod() {
        return signUpMethod;
    }

    @Override
    public String token() {
        return token;
    }

    @Override
    public String otpServiceToken() {
        return otpServiceToken;
    }

    @Override
    public HashMap<String, Object> addParams() {
        return addParams;
    }

    @Override
    public String toString() {
        return "LoginDataSocial{signUpMethod=" + signUpMethod + ", token=" + token + ", otpServiceToken=" + otpServiceToken + ", addParams=" + addParams + "}";
    }

    @Override
    public boolean equals(Object o) {
        // Compares through the accessors, so an instance equals any LoginDataSocial with the same
        // four values, not only this class.
        if (!(o instanceof LoginDataSocial)) {
            return false;
        }
        LoginDataSocial that = (LoginDataSocial) o;
        return signUpMethod == that.signUpMethod() && token.equals(that.token()) && otpServiceToken.equals(that.otpServiceToken()) && addParams.equals(that.addParams());
    }

    @Override
    public int hashCode() {
        return Objects.hash(signUpMethod, token, otpServiceToken, addParams);
    }
}
