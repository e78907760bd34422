/*
 * Four constants naming sign-up methods; their lowercase names are what name() and valueOf() use.
 */
package com.garlalio.android.expensoor;

public enum  SignUpMethod {

    google,
    facebook,
    apple,
    telbelia;


}
