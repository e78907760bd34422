package app.oblanex;

/** A step run under the session store's lock; returns its result. */
public interface w0_2 {
    Object a();
}
