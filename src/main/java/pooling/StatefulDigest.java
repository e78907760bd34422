package pooling;

/** A pooled object that carries its own recycled state. */
public interface StatefulDigest {
    DigestState getState();
}
