/*
 * Single-method callback that takes the detached fragment; it can be implemented as a lambda.
 */
package com.garlalio.android.expensoor.activities;

import androidx.fragment.app.Fragment;

public interface OnFragmentDetached {
    void onFragmentDetached(Fragment fragment);
}
