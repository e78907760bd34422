package com.garlalio.android.expensoor.activities;

import androidx.fragment.app.Fragment;

/**
 * Receives a fragment once it has been attached.
 */
public interface OnFragmentAttached {
    void onFragmentAttached(Fragment fragment);
}
