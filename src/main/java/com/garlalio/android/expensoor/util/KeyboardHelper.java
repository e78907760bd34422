/*
 * Hides or shows the soft keyboard through the system input method service. disableInputFocus
 * moves focus to a root view so that an input field does not open the keyboard.
 */
package com.garlalio.android.expensoor.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHelper {
	public static void hideKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Keeps the keyboard closed: focus goes to the root view instead of the input.
	 */
	public static void disableInputFocus(View root, View input) {
		// The root must be focusable in touch mode, or requestFocus would not take focus away from
		// the input.
		root.setFocusableInTouchMode(true);
		root.requestFocus();
		hideKeyboard(input.getContext(), input);
	}

	public void setImeVisibility(View view, boolean visible) {
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (visible) {
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		} else {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
