/*
 * Callback interface delivering one string result when something finishes.
 */
package com.garlalio.android.expensoor.activities.entry.edit;

public interface OnFinishListener {
    void onFinish(String result);
}
