/*
 * Joins ToolbarActivity and OnFragmentShown in one type and adds no methods of its own.
 */
package com.garlalio.android.expensoor.activities;

public interface FragmentToolbarActivity extends ToolbarActivity, OnFragmentShown {

}
