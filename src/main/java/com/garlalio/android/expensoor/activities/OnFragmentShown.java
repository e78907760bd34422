/*
 * Single-method callback that takes the shown fragment; it can be implemented as a lambda.
 */
package com.garlalio.android.expensoor.activities;

import androidx.fragment.app.Fragment;

public interface OnFragmentShown {
    void onFragmentShown(Fragment fragment);
}
