/*
 * Callback receiving the ValueHolder of a submitted entry.
 */
package app.dialog;

import app.layout.ValueHolder;

public interface SubmitListener {

	void onSubmit(final ValueHolder value);
}
