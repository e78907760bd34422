/*
 * Four kinds of passcode flow: set, repeat set, unset and unlock.
 */
package app.settings;

public enum PasscodeAction {
    SET,
    REPEAT_SET,
    UNSET,
    UNLOCK
}
