/*
 * Holds the full name of the app's C2D_MESSAGE permission as a string constant.
 */
package com.garlalio.android.expensoor;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.garlalio.android.expensoor.permission.C2D_MESSAGE";
  }
}
