package com.garlalio.android.expensoor.utils;

/** Gen-B name of the keyboard helper (util.KeyboardHelper). */
public class KeyboardHelper extends com.garlalio.android.expensoor.util.KeyboardHelper {
}
