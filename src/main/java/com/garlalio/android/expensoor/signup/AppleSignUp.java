package com.garlalio.android.expensoor.signup;

/**
 * What Sign in with Apple hands back about the user, the first time only: the user JSON
 * ({"id", "name": {"firstName", "middleName", "lastName"}, "email"}).
 */
public final class AppleSignUp {
    private AppleSignUp() {
    }

    public static final class AppleUser {
        public String id;
        public String email;
        public Name name;
    }

    public static final class Name {
        public String firstName;
        public String middleName;
        public String lastName;
    }
}
