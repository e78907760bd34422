/*
 * Callback taking the entered text and an extras Bundle, returning a boolean.
 */
package app.dialog;

import android.os.Bundle;

public interface InputListener {

	boolean onInput(final String input, final Bundle extras);
}
