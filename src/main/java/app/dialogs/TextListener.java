/*
 * Single-method callback interface that is passed a String through onTextChanged.
 */
package app.dialogs;

public interface TextListener {

    void onTextChanged(String text);
}
