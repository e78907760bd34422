package app.keypad;

/** The keypad's input modes; each may have its own display view. */
public enum KeypadMode {
    MODE_DEFAULT, MODE_ACTION1, MODE_ACTION2
}
