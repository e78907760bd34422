/*
 * Holds one static method, disableOverScroll, that accepts a View and returns nothing.
 */
package com.garlalio.android.expensoor.util;

import android.view.View;

public class OverScrollDisabler {
  
  public static void disableOverScroll(View scrollableView) {
  }
  
}
