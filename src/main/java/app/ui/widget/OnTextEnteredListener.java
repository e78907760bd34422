/*
 * The host activity implements this callback to receive the text confirmed in EditTextDialog.
 */
package app.ui.widget;

public interface OnTextEnteredListener {
    void onTextEntered(String text);
}
