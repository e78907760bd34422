package resource;

/** A loaded resource: its size in bytes, and recycling once nothing uses it. */
public interface Resource2 {
    int getSize();

    void recycle();
}
