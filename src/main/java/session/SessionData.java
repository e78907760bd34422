package session;

import java.util.Properties;

/** The stored values of a session. */
public class SessionData extends Properties {
}
