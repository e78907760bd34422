/*
 * Declares one callback that receives a boolean login state.
 */
package com.garlalio.android.expensoor.activities.export;

public interface OnEvernoteLogin {
    public void onEvernoteLogin(boolean state);
}
