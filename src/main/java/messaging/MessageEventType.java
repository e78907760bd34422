/*
 * Kinds of message event, each paired with a fixed number returned by getNumber, from 0 for
 * unknown to 2 for opened.
 */
package messaging;

import enums.NumberedEnum;

public enum MessageEventType implements NumberedEnum {
    UNKNOWN_EVENT(0),
    MESSAGE_DELIVERED(1),
    MESSAGE_OPEN(2);
    public final int number;
    private MessageEventType(int i) {
        this.number = i;
    }
    @Override
    public final int getNumber() {
        return this.number;
    }
}
