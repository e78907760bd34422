/*
 * Pairs a MessageDigest with its own DigestState so it can serve as a StatefulDigest. getState
 * returns that same state object on every call.
 */
package memory;

import java.security.MessageDigest;

import pooling.DigestState;
import pooling.StatefulDigest;

public final class MessageDigestWrapper implements StatefulDigest {
    public final MessageDigest digest;
    public final DigestState state;

    public MessageDigestWrapper(MessageDigest digest) {
        this.state = new DigestState();
        this.digest = digest;
    }

    @Override  // pooling.StatefulDigest
    public final DigestState getState() {
        return this.state;
    }
}
