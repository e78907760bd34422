/*
 * Declares a single callback that receives a child Fragment.
 */
package com.garlalio.android.expensoor.view.fragment;

import android.support.v4.app.Fragment;

public interface OnChildAttachedListener {

    void onChildAttached(Fragment child);

}
