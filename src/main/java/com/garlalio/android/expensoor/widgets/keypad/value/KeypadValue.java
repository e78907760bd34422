/*
 * Empty Serializable base type for values a keypad holds and returns.
 */
package com.garlalio.android.expensoor.widgets.keypad.value;

import java.io.Serializable;

public class KeypadValue implements Serializable {

}
