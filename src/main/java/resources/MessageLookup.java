package resources;

import org.dyn4j.resources.Messages;

/** The hand-copied physics engine's error texts, read from the served dyn4j message bundle. */
public final class MessageLookup {
    private MessageLookup() {
    }

    public static String get(String key) {
        return Messages.getString(key);
    }
}
