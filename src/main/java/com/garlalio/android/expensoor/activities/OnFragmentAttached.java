/*
 * Bridges FragmentAttachListener: its attachFragment default forwards to onFragmentAttached, so
 * implementers supply only that one method.
 */
package com.garlalio.android.expensoor.activities;

import androidx.fragment.app.Fragment;

import app.main.FragmentAttachListener;

public interface OnFragmentAttached extends FragmentAttachListener {
    void onFragmentAttached(Fragment fragment);

    @Override
    default void attachFragment(Fragment fragment) {
        onFragmentAttached(fragment);
    }
}
